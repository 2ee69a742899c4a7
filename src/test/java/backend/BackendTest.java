/*
 * Scans every file in the server's seed directory for http URLs and requests each one. Each
 * request must answer 200 with a content type chosen by the URL's extension.
 */
package backend;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the server answers outside the areas' endpoints: its files. Run in Robolectric's sandbox beside the running server. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /** Every picture, page and file that the seed names is served, typed by its name (a video may stay unserved). */
    @Test
    public void everyFileTheSeedNamesIsServedTypedByItsName() throws Exception {
        Backend.startIfNeeded();
        for (File seed : new File(Backend.HOME, "seed").listFiles()) {
            // The pattern stops at a double quote, so a URL inside a JSON string ends at its
            // closing quote.
            Matcher m = Pattern.compile("http://[^\"]+").matcher(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            while (m.find()) {
                String url = m.group();
                // URLs ending in ".mp4" are not requested at all.
                if (!url.endsWith(".mp4")) {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    assertEquals(url, HttpURLConnection.HTTP_OK, c.getResponseCode());
                    // Example: ".png" expects image/png and ".html" expects text/html; anything
                    // else, such as ".jpg", expects application/octet-stream.
                    assertEquals(url, url.endsWith(".png") ? "image/png" : url.endsWith(".html") ? "text/html" : "application/octet-stream",
                            c.getContentType());
                }
            }
        }
    }
}
