/*
 * Seeds two NEIGHBOUR posts straight on the server, one with a picture and one with a video. Each
 * media file is first registered with set_type, and the id it returns is passed as the post's
 * type_id. ME's circle feed must then open the picture viewer from the image and the video player
 * from the video area. The player must receive the full media address.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class LookBigPicActivityTest {

    @Test
    public void feedPictureAndVideoOpenTheirViewers() throws Exception {
        String picType = Neighbours.call("/fth_chat/type/set_type", "type=2&key_id=0&pvAddress=feed/garden.png&appkey=1")
                .getJSONObject("retvalue").getString("");
        Neighbours.call("/fth_chat/issue/set_issue_248/1", "uid=" + NEIGHBOUR + "&content=" + Neighbours.b64("看看这张大图")
                + "&label=&status=0&visual_range=&type_id=" + picType + "&reminding_who=&activities_json=&buluo_id=1");
        // The video gets its own set_type record, which the second post links through type_id.
        String typeId = Neighbours.call("/fth_chat/type/set_type", "type=4&key_id=0&pvAddress=feed/clip.mp4&appkey=1")
                .getJSONObject("retvalue").getString("");
        // This post has empty content, so the test finds it by its rl_show_video view rather than
        // by text.
        Neighbours.call("/fth_chat/issue/set_issue_248/1", "uid=" + NEIGHBOUR + "&content=&label=&status=0&visual_range=&type_id="
                + typeId + "&reminding_who=&activities_json=&buluo_id=1");
        AppConsole host = Neighbours.mainTab(ME, 2);
        Neighbours.tapIn(host, "看看这张大图", "iv_dynamic_pic");
        assertTrue(host.top() instanceof LookBigPicActivity);
        // The position counter reads "1/1": the first of a post's single picture.
        assertEquals("1/1", ((android.widget.TextView) host.find("tv_show_pic_position")).getText().toString());
        host.back();

        host.tap("rl_show_video");
        assertTrue(host.top() instanceof VideoPlayActivity);
        // The relative pvAddress sent to set_type reaches the player as a full address under the
        // media host.
        assertEquals("http://cdn.example/feed/clip.mp4", host.top().getIntent().getStringExtra("dynmaic_video_address"));
    }
}
