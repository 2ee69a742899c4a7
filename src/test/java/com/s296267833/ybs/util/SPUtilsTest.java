/*
 * Exercises SPUtils against the application's shared preferences under Robolectric. Scalars are
 * stored by their own type and read back by the type of the default passed to get, and clear
 * removes everything. Int and string arrays round-trip, and read as null when never saved or after
 * clearing. Each test first reads an unset key, relying on Robolectric's fresh application per
 * test.
 */
package com.s296267833.ybs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SPUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreStoredByTypeAndReadBackByTheDefaultsType() {
        // The default -1 is an Integer, so get reads the key as an int; before any put, the
        // default itself comes back.
        assertEquals(-1, (int) SPUtils.get(context, "User_Id", -1));
        SPUtils.put(context, "User_Id", 42);
        SPUtils.put(context, "User_Phone", "13800000000");
        SPUtils.put(context, "pca_false", true);
        assertEquals(42, (int) SPUtils.get(context, "User_Id", -1));
        assertEquals("13800000000", SPUtils.getStr(context, "User_Phone", ""));
        assertEquals(true, SPUtils.getBoolean(context, "pca_false", false));

        // clear wipes every key, so the next read falls back to the default -1 again.
        SPUtils.clear(context);
        assertEquals(-1, (int) SPUtils.get(context, "User_Id", -1));
    }

    @Test
    public void arraysAreNullUntilSavedAndAfterClearing() {
        assertNull(SPUtils.getIntArray(context, "friends"));
        SPUtils.saveIntArray(context, "friends", new int[]{3, 5});
        SPUtils.saveStringArray(context, "list", Arrays.asList("a.jpg", "b.jpg"));
        assertArrayEquals(new int[]{3, 5}, SPUtils.getIntArray(context, "friends"));
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), SPUtils.getStringArray(context, "list"));
        // The list saved under "list" can be read back both as a List and as a String array.
        assertArrayEquals(new String[]{"a.jpg", "b.jpg"}, SPUtils.getStrArray(context, "list"));

        // After clerIntArray the array reads as null, just as before the first save.
        SPUtils.clerIntArray(context, "friends");
        assertNull(SPUtils.getIntArray(context, "friends"));
    }
}
