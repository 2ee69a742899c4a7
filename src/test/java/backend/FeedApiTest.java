/*
 * Drives the feed server over HTTP with form posts the way the app sends them. It covers who sees
 * a post, refused content, deleted posts and empty comments. Posts are created through publish(),
 * which first asks for a type id and then posts Base64 content. sees() checks a viewer's feed page
 * for the returned post id.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed server's rules, as the app's requests meet them (in the tests' sandbox, which holds the running server). */
@RunWith(RobolectricTestRunner.class)
public class FeedApiTest {

    @Before
    public void start() {
        Backend.startIfNeeded();
    }

    @Test
    public void visibilityFollowsStatusAndRange() throws Exception {
        // Status "3" with range "502" and status "2" with range "502" are the two visibility modes
        // checked below.
        String onlyTo = post(501, "3", "502", "只给502看");
        String hiddenFrom = post(501, "2", "502", "不给502看");
        // Under status 3 the author 501 and the listed 502 see the post, but user 1 does not;
        // under status 2 the listed user 502 is the one left out.
        assertTrue(sees(502, onlyTo) && sees(501, onlyTo) && !sees(1, onlyTo));
        assertTrue(sees(1, hiddenFrom) && !sees(502, hiddenFrom));
        // The static-users endpoint for the hidden-from post names 502 as its first entry.
        JSONArray blind = call("/fth_chat/issue/get_issue_static_users_248/1?issue_id=" + hiddenFrom, null).getJSONArray("data");
        assertEquals("502", blind.getJSONObject(0).getString("uid"));
    }

    @Test
    public void sensitiveWordIsRefused() throws Exception {
        // A post containing a word from the server's sensitive list is refused with code "202".
        // The list endpoint then must contain that word.
        assertEquals("202", publish(501, "0", "", "周末赌博吗").getString("code"));
        assertTrue(call("/fth_chat/issue/mgc", null).getJSONArray("data").toString().contains("赌博"));
    }

    @Test
    public void deletedPostAnswersLikeWith201() throws Exception {
        String id = post(502, "0", "", "马上删掉");
        call("/fth_chat/issue/del_issue/" + id + "/1", null);
        // Liking a post after deletion answers "201", and the post no longer appears in 501's
        // feed.
        assertEquals("201", call("/fth_chat/like/set_like/501/" + id + "/1", null).getString("code"));
        assertFalse(sees(501, id));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        String id = post(502, "0", "", "评论我");
        // A comment of only spaces is refused with "201", and the post's comment total stays "0".
        assertEquals("201", call("/fth_chat/loading/set_loading_248/1", "type=1&uid=501&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + b64("  ")).getString("code"));
        assertEquals("0", call("/fth_chat/issue/get_issue_id_248/1?issue_id=" + id, null)
                .getJSONObject("data").getJSONObject("loading").getString("loading_total"));
    }

    /**
     * Only the first page of up to 100 posts in buluo 1 is searched for the id.
     */
    private static boolean sees(int viewer, String id) throws Exception {
        JSONArray list = call("/fth_chat/issue/get_issue_248/1", "uid=" + viewer + "&buluo_id=1&pagesize=100&page=1&minid=0")
                .getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("issue_id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String post(int uid, String status, String range, String text) throws Exception {
        return publish(uid, status, range, text).getString("data");
    }

    private static JSONObject publish(int uid, String status, String range, String text) throws Exception {
        // Each publish first asks set_type for a fresh type id, which is then sent as type_id.
        String typeId = call("/fth_chat/type/set_type", "type=1&key_id=0&pvAddress=&appkey=1").getJSONObject("retvalue").getString("");
        return call("/fth_chat/issue/set_issue_248/1", "uid=" + uid + "&content=" + b64(text) + "&label=&status=" + status
                + "&visual_range=" + range + "&type_id=" + typeId + "&reminding_who=&activities_json=&buluo_id=1");
    }

    private static String b64(String text) throws Exception {
        // The text is Base64-encoded, then URL-encoded so '+', '/', '=' and MIME line breaks
        // survive the form. Example: two spaces give "ICA=", sent as "ICA%3D".
        return URLEncoder.encode(Base64.getMimeEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }

    private static JSONObject call(String path, String form) throws Exception {
        // form null sends a GET; setDoOutput(true) makes HttpURLConnection send a POST with the
        // form as body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://web.service.example" + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a failing answer fails the test
        // instead of being parsed.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                b.write(buf, 0, n);
            }
            return new JSONObject(b.toString("UTF-8"));
        }
    }
}
