/*
 * Runs three NeighbourCircleRelease list parsers against one RelatedContentSQLiteOpenHelper
 * database and checks the RelatedContentBean each one yields. It then queries the helper to show
 * the parsed items were stored and can be found by a word in their text. Each parser gets a null
 * first argument plus the helper and its open database, and the test closes the database at the
 * end. A second test covers sensitive-word parsing.
 */
package com.s296267833.ybs.bean.neighbourCircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.database.neighborsCircle.RelatedContentSQLiteOpenHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Payloads as OkHttp_FTHUtil hands them on: the "retvalue" or "data" of each reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeighbourCircleReleaseTest {

    private final NeighbourCircleRelease parser = new NeighbourCircleRelease();

    @Test
    public void relatedContentIsParsedAndStoredForSearch() {
        RelatedContentSQLiteOpenHelper helper = new RelatedContentSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();

        // get_activity_list: {"code":"200","retvalue":{"totalPage":1,"list":[...]}}
        List<RelatedContentBean> community = parser.setCommunityActivityList(null, helper, db,
                "{\"totalPage\":1,\"list\":[{\"id\":5,\"title\":\"周末烧烤\",\"status\":\"报名中\",\"count\":3,\"url\":\"\"}]}");
        assertEquals(1, community.size());
        // The title is the fixed section label 社区活动, and the post's own title becomes the content.
        // identifying carries the id 5.
        assertEquals("社区活动", community.get(0).getTitle());
        assertEquals("周末烧烤", community.get(0).getContent());
        assertEquals(5, community.get(0).getIdentifying());

        // selectactivityqt: {"code":"200","retvalue":[...]}
        List<RelatedContentBean> city = parser.setCityActivityList(null, helper, db,
                "[{\"id\":8,\"title\":\"城市马拉松\",\"img\":\"http://img/1.png\",\"link\":\"http://x\"}]");
        // City activities get the label 城市活动 in the same way.
        assertEquals("城市活动", city.get(0).getTitle());

        // ads: {"data":[...]}
        List<RelatedContentBean> ads = parser.setAdvertisement(null, helper, db,
                "[{\"id\":3,\"name\":\"新店开业\",\"msg\":\"\",\"head_img_url\":\"\",\"img_url\":\"\"}]");
        // For ads, the name field becomes the content.
        assertEquals("新店开业", ads.get(0).getContent());

        // The partial word 马拉松 matches only the city entry, id 8, so the search matches within
        // stored text and not only whole values.
        List<RelatedContentBean> found = helper.query(db, "马拉松");
        assertEquals(1, found.size());
        assertEquals(8, found.get(0).getIdentifying());
        db.close();
    }

    @Test
    public void sensitiveWords() {
        assertArrayEquals(new String[]{"词一", "词二"}, parser.getSensitive(null, "[\"词一\",\"词二\"]"));
        // An object instead of an array yields null, not an empty array.
        assertNull(parser.getSensitive(null, "{}"));
    }
}
