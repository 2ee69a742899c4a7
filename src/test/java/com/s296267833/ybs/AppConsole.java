/*
 * Keeps the app's screens as a list of Robolectric activity controllers and runs each screen's
 * lifecycle the way the system would. settle() is the heart of it: it idles the main looper and
 * turns started services and activities into live objects. It also takes finished screens off the
 * stack and delivers their results, repeating until nothing changes. Every user action (tap, hold,
 * type, back) ends in settle(), and find()/screen() read the window that window() picks. The
 * @Config shadows replace service binding and circular reveals in the Robolectric sandbox this
 * class runs in.
 */
package com.s296267833.ybs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * The host's part: starts the backend replacement (unless one answers already), launches the
 * manifest's launcher activity under Robolectric the way Android does, and plays the system around
 * the app (activities it starts, results, services it starts or binds). Run as a program it reads
 * commands from standard input; the tests drive the same host through its methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppConsole.BindingShadow.class, AppConsole.RevealShadow.class})
public class AppConsole {

    // Open screens, oldest first. Index i here, in requestCodes and in the controller's order
    // always refer to the same screen, so every add and remove touches both lists.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // The request code each screen was started with, -1 when not started for a result; only a code
    // of 0 or more sends a result back.
    private final List<Integer> requestCodes = new ArrayList<>();
    // Covered screens that have already been stopped, so they are restarted before resuming and
    // not stopped again in restart().
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    // The last toast already printed by screen(), so each toast is printed once.
    private android.widget.Toast shownToast;

    /** Binds services as Android does: the service is created and its onBind answers the bind intent. */
    @Implements(Instrumentation.class)
    public static class BindingShadow extends ShadowInstrumentation {
        /**
         * Each live connection maps to {service, bind intent}, so unbinding can tell whether
         * anyone else still uses either.
         */
        private final Map<ServiceConnection, Object[]> bound = new HashMap<>();
        /**
         * Set during super.bindService by getServiceConnectionDataWrapper. bindService clears it
         * first so that a bind that created no service records nothing.
         */
        private Object[] last;

        @Override
        protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
            // Intents that name no resolvable service keep Robolectric's default handling.
            ComponentName cn = resolveService(intent);
            if (cn == null) {
                return super.getServiceConnectionDataWrapper(intent);
            }
            // Each bind creates its own service instance: onCreate runs, onStartCommand does not.
            Service s = AppConsole.startService(cn, intent, false);
            last = new Object[]{s, intent};
            return new ServiceConnectionDataWrapper(cn, s.onBind(intent));
        }

        @Override
        protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
            last = null;
            boolean ok = super.bindService(intent, conn, flags);
            if (last != null) {
                bound.put(conn, last);
            }
            return ok;
        }

        /** As Android: onUnbind once no one is bound with that intent, onDestroy once no one is bound to that service. */
        @Override
        protected void unbindService(ServiceConnection conn) {
            super.unbindService(conn);
            Object[] b = bound.remove(conn);
            if (b == null) {
                return;
            }
            Intent intent = (Intent) b[1];
            boolean sameIntent = false;
            boolean sameService = false;
            for (Object[] other : bound.values()) {
                // filterEquals compares action, data, type, class and categories but not extras.
                // Two binds whose intents differ only in extras therefore count as the same
                // intent, and onUnbind waits for both.
                sameIntent |= intent.filterEquals((Intent) other[1]);
                // Services are compared by class, since each bind built a separate instance.
                sameService |= other[0].getClass() == b[0].getClass();
            }
            if (!sameIntent) {
                ((Service) b[0]).onUnbind(intent);
            }
            if (!sameService) {
                ((Service) b[0]).onDestroy();
            }
        }
    }

    /** A circular reveal is timed by the render thread, which this host has not: it runs as a plain animator. */
    @Implements(android.view.ViewAnimationUtils.class)
    public static class RevealShadow {
        @org.robolectric.annotation.Implementation
        protected static android.animation.Animator createCircularReveal(View view, int centerX, int centerY,
                                                                         float startRadius, float endRadius) {
            // Returns an animator over the same radius range; it is not tied to the view, so the
            // view is never clipped.
            return android.animation.ValueAnimator.ofFloat(startRadius, endRadius);
        }
    }

    // An explicit component wins; otherwise the package manager resolves the intent, and null
    // means no service matches.
    static ComponentName resolveService(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        return ri == null ? null : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
    }

    @SuppressWarnings("unchecked")
    static Service startService(ComponentName cn, Intent intent, boolean command) {
        try {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(cn.getClassName());
            // onCreate called directly: the controller's create() would run the main looper here,
            // re-entering a fragment transaction that binds a service from onResume
            Service s = Robolectric.buildService(c, intent).get();
            s.onCreate();
            if (command) {
                s.onStartCommand(intent, 0, 1);
            }
            return s;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the backend and the launcher activity. */
    public static AppConsole launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent the manifest's launcher entry resolves to for this package.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the backend and the given screen, the way its caller in the app starts it. */
    public static AppConsole launch(Intent intent) {
        Backend.startIfNeeded();
        Device.install();
        // a new app process: the screens of an earlier run no longer take the app's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppConsole host = new AppConsole();
        Application app = RuntimeEnvironment.getApplication();
        // the device is on a mobile network, named as Android names it, and the system's standing
        // (sticky) network-change broadcast reaches each receiver registered for it
        ReflectionHelpers.setField(((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo(), "mTypeName", "MOBILE");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // -1: the first screen is not started for a result.
        host.open(intent, -1);
        host.settle();
        return host;
    }

    /**
     * The app stopped and started again: every screen is closed as the system closes them, newest
     * first (the services they bound go with their unbinding), then the launcher screen starts as at
     * every start ({@link #launch()}). The app's stored data (preferences, databases, files) stays.
     * This JVM stays the app's process: the Application object and static fields keep what they hold,
     * as in a process Android keeps; only what launch() resets at every start begins afresh.
     */
    public AppConsole restart() {
        if (!stack.isEmpty()) {
            // Only the top screen is running; those below were paused when covered.
            stack.get(stack.size() - 1).pause();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Screens in stopped are only destroyed; the others are stopped first. requestCodes is
            // trimmed in step to keep indexes aligned.
            ActivityController<? extends Activity> gone = stack.remove(i);
            requestCodes.remove(i);
            (stopped.remove(gone) ? gone : gone.stop()).destroy();
        }
        AppConsole next = launch();
        next.shownToast = shownToast; // a toast of before is not shown again
        return next;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            // Only explicit intents get here; settle() sends intents with no component to outside
            // before calling open.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (covered != null) {
                // Same order as Android: pause the covered screen, then create, start and resume
                // the new one, then stop the covered one.
                covered.pause();
            }
            // setup() runs create, start, postCreate, resume and makes the window visible.
            stack.add(Robolectric.buildActivity(c, intent).setup());
            requestCodes.add(requestCode);
            // as Android does once the new screen shows: the covered one is stopped
            if (covered != null && !covered.get().isFinishing()) {
                covered.stop();
                stopped.add(covered);
            }
            // as Android does for a window out of touch mode: the first focusable view takes focus
            View decor = top().getWindow().getDecorView();
            // Gives the first focusable view focus when the window has none, so typing and the
            // Enter key reach a field.
            if (!decor.hasFocus()) {
                decor.restoreDefaultFocus();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Screens of other apps the app asked for (browser, dialer, camera...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    public Activity top() {
        // null when no screen is open.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread and plays the system's part until nothing changes. */
    public void settle() {
        // At most 50 rounds, so screens that keep starting each other cannot loop forever; a round
        // that changes nothing ends the loop.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Application app = RuntimeEnvironment.getApplication();
            Intent next;
            // Every started service is created and gets onStartCommand; services that do not
            // resolve are dropped.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                ComponentName cn = resolveService(next);
                if (cn != null) {
                    startService(cn, next, true);
                    changed = true;
                }
            }
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    outside.add(next); // another app's screen (browser, dialer, camera...)
                    continue;
                }
                // The request code is taken from the top screen's recorded startActivityForResult,
                // if any; otherwise the new screen gets -1.
                int code = -1;
                Activity top = top();
                if (top != null) {
                    ShadowActivity.IntentForResult ifr = shadowOf(top).getNextStartedActivityForResult();
                    if (ifr != null) {
                        code = ifr.requestCode;
                    }
                }
                open(next, code);
                changed = true;
            }
            // Scanning newest first, so removing an entry does not shift the indexes still to
            // visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    int code = requestCodes.remove(i);
                    // a screen under the top one was paused when it was covered
                    (i == stack.size() ? gone.pause() : gone).stop().destroy();
                    // Only when the finished screen was the top one with a screen under it does
                    // that lower screen come back: result first, then restart if it was stopped,
                    // then resume.
                    if (i > 0 && i == stack.size()) {
                        Activity back = stack.get(i - 1).get();
                        if (code >= 0) {
                            // Delivers the finishing screen's result code and data to the screen
                            // below, which gets them in onActivityResult.
                            shadowOf(back).receiveResult(a.getIntent(),
                                    shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        }
                        if (stopped.remove(stack.get(i - 1))) {
                            stack.get(i - 1).restart();
                        }
                        stack.get(i - 1).resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Lets time pass: the main thread runs what is due and network answers arrive. On a slow machine
     * the time goes on (up to 5 s more) until the server has been quiet for a while.
     */
    public void waitMs(long ms) {
        // Example: waitMs(200) always takes 4 steps of 50 ms. It then goes on while the backend
        // has not been quiet for 400 ms, but stops once t reaches 5200.
        for (long t = 0; t < ms || t < ms + 5000 && !Backend.quiet(400); t += 50) {
            // idleFor moves Robolectric's clock by 50 ms; the real sleep below gives network
            // threads time to deliver answers.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (top() != null) {
                frame(top().getWindow().getDecorView());
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }

    /** What a display frame does for scrolling views: they move on with their running scroll (pagers, lists). */
    private static void frame(View v) {
        // Each call moves a running scroller one step on; running it over the whole tree advances
        // every scrolling view.
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The window the user sees: a showing popup, else the newest showing dialog, else the top activity. */
    public View window() {
        // A showing popup wins over any dialog.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            return pop.getContentView().getRootView();
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Newest dialog first; dialogs without a window, or whose activity is gone or covered,
            // are passed over.
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null && !ownerGone(shown.get(i))) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** A dialog of a screen that is gone or covered by another: Android shows a screen's dialogs with the screen only. */
    private boolean ownerGone(Dialog d) {
        Context c = d.getContext();
        // Unwraps ContextWrapper layers, such as a theme wrapper, down to the activity. A dialog
        // whose base is not an activity is never treated as gone.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && c != top();
    }

    /** A visible view by id name or by its text (whole or part). */
    public View find(String idOrText) {
        View root = window();
        View v = null;
        // Searches the whole window by id first, then by whole text, then by part of the text. A
        // key that is one view's id and another's text therefore finds the view with that id.
        for (int how = 0; v == null && how < 3; how++) {
            v = findIn(root, idOrText, how);
        }
        return v;
    }

    /** how: 0 by id, 1 by the whole text, 2 by part of the text. */
    private View findIn(View v, String key, int how) {
        // Hidden or gone views are skipped together with all their children.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        if (how == 0 ? key.equals(idName(v)) : text != null && (how == 1 ? text.equals(key) : text.contains(key))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Pager pages off screen are skipped, so a text on the next page is not found.
                if (!onPage(g, g.getChildAt(i))) {
                    continue;
                }
                View f = findIn(g.getChildAt(i), key, how);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A pager shows only the page at its scroll position; the pages beside it are off screen. */
    static boolean onPage(ViewGroup g, View child) {
        // Example: a pager 1080 wide scrolled to 1080 shows the child at 1080..2160 but not the
        // one at 0..1080. A pager of width 0, not yet laid out, shows all children.
        return !(g instanceof ViewPager) || g.getWidth() == 0
                || child.getLeft() - g.getScrollX() < g.getWidth() && child.getRight() - g.getScrollX() > 0;
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            // Ids with no resource entry, such as ones made at runtime, make getResourceEntryName
            // throw, and the view then has no name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Taps a view, or the nearest parent that takes taps. */
    public void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("nothing visible is called " + idOrText);
        }
        syncFocus();
        // Climbs to the nearest clickable ancestor. A view that is a row of a list or grid is
        // passed to that list as an item click instead.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // a row of a list or grid: the list takes the tap as an item click
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // The adapter position and item id are taken from the list itself, as a real tap
                // on the row would give them.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        // If no ancestor is clickable, the climb stops at the root and the root is clicked.
        v.performClick();
        settle();
    }

    /** Robolectric keeps the activity's current focus apart from its window: let it follow the window. */
    private void syncFocus() {
        if (top() != null) {
            shadowOf(top()).setCurrentFocus(top().getWindow().getDecorView().findFocus());
        }
    }

    /** Presses a view long (the menus of list rows), or the nearest parent that takes long presses. */
    public void hold(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("nothing visible is called " + idOrText);
        }
        // Climbs to the nearest long-clickable ancestor; with none, the root gets the long press.
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        settle();
    }

    public void type(String id, String text) {
        View v = find(id);
        // find may return a label with the same text; only an EditText can be typed into.
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + id);
        }
        // a text ending in "\n" is sent with the Enter key, as the keyboard's search/done key
        boolean enter = text.endsWith("\\n");
        // The field takes focus first and the activity's current focus is synced, so code reading
        // getCurrentFocus() sees this field.
        v.requestFocus();
        syncFocus();
        ((EditText) v).setText(enter ? text.substring(0, text.length() - 2) : text);
        if (enter) {
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        settle();
    }

    public void back() {
        View w = window();
        // The key goes to the window the user sees: a popup or dialog gets it before the activity
        // does.
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The current screen: the activity and its visible views with id, class and text. */
    public String screen() {
        // The header names the top activity even when a popup or dialog is what is printed below
        // it.
        StringBuilder sb = new StringBuilder("== " + (top() == null ? "(no activity)" : top().getClass().getName()) + "\n");
        dump(window(), 0, sb);
        // A toast is printed only when a new one has appeared since the last screen().
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            sb.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            // Indents by depth, prints "-" for a view with no id, and skips views with neither id
            // nor text while still printing their children.
            sb.append(new String(new char[depth]).replace('\0', ' ')).append(id.isEmpty() ? "-" : id)
                    .append(' ').append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (onPage(g, g.getChildAt(i))) {
                    dump(g.getChildAt(i), depth + 1, sb);
                }
            }
        }
    }

    public void shot(String file) throws Exception {
        View w = window();
        // A window not yet laid out has width or height 0, which createBitmap rejects, so the
        // bitmap is at least 1x1.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The interactive session: one command a line, the screen printed after each. */
    @Test
    public void session() throws Exception {
        // Runs under the Robolectric runner as a test, so the app and its sandbox exist before
        // launch().
        AppConsole host = launch();
        System.out.println("commands: screen | tap <id or text> | hold <id or text> | type <id> <text>[\\n = Enter] | back | wait <ms> | shot <file.png> | restart | quit");
        System.out.print(host.screen());
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // At most three parts, so the text of "type" keeps its spaces. tap and hold take the
            // rest of the line after the command, so names with spaces work too.
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "quit":
                        return;
                    case "screen":
                        break;
                    case "tap":
                        host.tap(line.trim().substring(4));
                        break;
                    case "hold":
                        host.hold(line.trim().substring(5));
                        break;
                    case "type":
                        host.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitMs(Long.parseLong(w[1]));
                        break;
                    case "shot":
                        host.shot(w[1]);
                        break;
                    case "restart":
                        host = host.restart();
                        break;
                    default:
                        System.out.println("unknown command: " + w[0]);
                        // An unknown command prints no screen.
                        continue;
                }
            } catch (RuntimeException e) {
                // A runtime error, such as nothing visible under a name, is printed and the
                // session goes on; a checked exception from shot ends the session.
                System.out.println("! " + e);
            }
            System.out.print(host.screen());
            System.out.flush();
        }
    }

    public static void main(String[] args) {
        // Sets the property to false only when the caller has not chosen a value.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Runs the session as a JUnit test so the Robolectric runner sets up the sandbox; the exit
        // code is 0 only if it passed.
        Result r = JUnitCore.runClasses(AppConsole.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
