/*
 * Robolectric checks, on a plain Application, that the app's resources fit the code that uses
 * them. They inflate and lay out every layout and confirm the dialog and animation styles. They
 * check the styleable indexes and the datepicker ids the code depends on. Finally they scan the
 * built Java sources with regexes for names resolved at run time and look each one up.
 */
package com.s296267833.ybs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The resources the code uses: layouts, styles, the ids pinned by public.xml, the names looked up at run time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly built and set-up
     * activity to use as its context and resources.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void everyLayoutInflatesAndLaysOut() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Failures are collected instead of thrown, so one run reports every broken layout at
        // once.
        List<String> failed = new ArrayList<>();
        // Every public static int field of R.layout is one layout id.
        Field[] layouts = R.layout.class.getFields();
        for (Field f : layouts) {
            FrameLayout parent = new FrameLayout(activity);
            try {
                // A merge root must be inflated with attachToRoot true; other layouts are inflated
                // detached and then added, so they still get their layout params from the
                // FrameLayout.
                if (isMerge(f.getInt(null))) {
                    inflater.inflate(f.getInt(null), parent, true);
                } else {
                    parent.addView(inflater.inflate(f.getInt(null), parent, false));
                }
                // Measuring at an exact 1080x1920 and then laying out makes errors raised during
                // measure or layout count as failures too.
                parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                parent.layout(0, 0, 1080, 1920);
            } catch (Exception | Error e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        assertTrue(failed.size() + " of " + layouts.length + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }

    /** A layout whose root is <merge> can only be inflated into its parent. */
    private boolean isMerge(int layout) throws Exception {
        XmlResourceParser p = activity.getResources().getLayout(layout);
        // The first START_TAG is the root element of the layout.
        while (p.next() != XmlPullParser.START_TAG) {
        }
        return "merge".equals(p.getName());
    }

    @Test
    public void dialogStylesFloatWithoutTitleAndAnimationStylesNameAnimations() {
        for (int style : new int[]{R.style.CustomDialog, R.style.CustomDialogOne, R.style.MyDialog, R.style.loadingDialog,
                R.style.dialog_scale_anim, R.style.dialog_scale_anim_transparent}) {
            // Floating and no-title are checked only after show, once the style has been applied
            // to the window.
            Dialog d = new Dialog(activity, style);
            d.setContentView(new TextView(activity));
            d.show();
            String name = activity.getResources().getResourceEntryName(style);
            assertTrue(name, d.getWindow().isFloating());
            assertTrue(name, d.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            d.dismiss();
        }
        for (int style : new int[]{R.style.dialog_scale_anim, R.style.dialog_from_bottom_anim, R.style.pop_anim_left_top,
                R.style.pop_anim_left_bottom, R.style.pop_anim_right_top, R.style.pop_anim_right_bottom}) {
            // The values come back in the order of the attribute array, 0 for enter and 1 for
            // exit; a missing attribute gives id 0, and loadAnimation(0) throws NotFoundException,
            // which fails the test.
            TypedArray a = activity.obtainStyledAttributes(style,
                    new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
            assertNotNull(AnimationUtils.loadAnimation(activity, a.getResourceId(0, 0)));
            assertNotNull(AnimationUtils.loadAnimation(activity, a.getResourceId(1, 0)));
            a.recycle();
        }
    }

    /** StoreSearchToolbar reads its attributes by index: 0 back icon, 1 search icon, 2 show the search view. */
    @Test
    public void storeSearchToolbarAttributesSitAtTheIndexesItReads() {
        assertEquals(0, R.styleable.StoreSearchToolbar_toolbarBackIcon);
        assertEquals(1, R.styleable.StoreSearchToolbar_toolbarSearchIcon);
        assertEquals(2, R.styleable.StoreSearchToolbar_toolbarShowSearchView);
    }

    /** TimeSelectionDialog uses the committed com.fentero.datepicker.R; public.xml keeps those numbers. */
    @Test
    public void datepickerIdsKeepTheCommittedNumbers() {
        assertEquals(com.fentero.datepicker.R.layout.activity_time_selection, R.layout.activity_time_selection);
        assertEquals(com.fentero.datepicker.R.id.swv_time, R.id.swv_time);
        assertEquals(com.fentero.datepicker.R.id.tv_ok, R.id.tv_ok);
        assertEquals(com.fentero.datepicker.R.id.tv_exit, R.id.tv_exit);
    }

    /**
     * Every name the built code looks up at run time exists: getIdentifier's, the host's UZResourcesIDFinder's,
     * and the chat's GIF stickers, sent by name and opened from the assets as name.gif.
     */
    @Test
    public void namesLookedUpAtRunTimeExist() throws Exception {
        // For example, getResLayoutID("x") gives group 1 Layout, looked up as type layout, and
        // group 2 x.
        Pattern finder = Pattern.compile("getRes(Id|Layout|Drawable)ID\\(\\s*\"(\\w+)\"");
        // The third group is present only when the literal "android" follows; otherwise the name
        // is looked up in the app's own package. Only calls with string literals match, so names
        // built at run time are not checked.
        Pattern identifier = Pattern.compile("getIdentifier\\(\"(\\w+)\",\\s*\"(\\w+)\",\\s*(\"android\")?");
        // Takes the last quoted word before the closing parenthesis; "x" has to open as the asset
        // x.gif.
        Pattern sticker = Pattern.compile("new GifFaceBean\\([^;]*\"(\\w+)\"\\)");
        List<String> missing = new ArrayList<>();
        int n = 0;
        for (Path p : javaFiles()) {
            String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            for (Matcher m = finder.matcher(s); m.find(); n++) {
                check(m.group(2), m.group(1).toLowerCase(), null, p, missing);
            }
            for (Matcher m = identifier.matcher(s); m.find(); n++) {
                check(m.group(1), m.group(2), m.group(3) == null ? null : "android", p, missing);
            }
            for (Matcher m = sticker.matcher(s); m.find(); n++) {
                try {
                    activity.getAssets().open(m.group(1) + ".gif").close();
                } catch (java.io.IOException e) {
                    missing.add("assets/" + m.group(1) + ".gif (" + p.getFileName() + ")");
                }
            }
        }
        // Fails if fewer than about 200 references match, so a moved source tree or a broken
        // pattern cannot pass by finding nothing.
        assertTrue(n > 200);
        assertTrue(String.join("\n", missing), missing.isEmpty());
    }

    private void check(String name, String type, String pkg, Path file, List<String> missing) {
        // getIdentifier returns 0 when no resource has that name and type.
        if (activity.getResources().getIdentifier(name, type, pkg != null ? pkg : activity.getPackageName()) == 0) {
            missing.add(type + "/" + name + " (" + file.getFileName() + ")");
        }
    }

    /** The built source: src/main/java less the compiler's excludes in pom.xml. */
    private static List<Path> javaFiles() throws Exception {
        // pom.xml and src/main/java are relative paths, so the test expects to run from the
        // project root.
        String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), StandardCharsets.UTF_8);
        List<String> excluded = new ArrayList<>();
        // Only literal exclude entries made of word characters and slashes and ending in .java are
        // read; wildcard patterns are not picked up.
        for (Matcher m = Pattern.compile("<exclude>([\\w/]+\\.java)</exclude>").matcher(pom); m.find(); ) {
            excluded.add(m.group(1));
        }
        Path root = Paths.get("src/main/java");
        try (Stream<Path> s = Files.walk(root)) {
            return s.filter(p -> p.toString().endsWith(".java"))
                    .filter(p -> !excluded.contains(root.relativize(p).toString().replace(File.separatorChar, '/')))
                    .collect(Collectors.toList());
        }
    }
}
