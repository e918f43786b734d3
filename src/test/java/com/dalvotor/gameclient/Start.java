/*
 * Launches the app as the launcher would, replays the bridge calls the loaded game page makes, and
 * then follows each activity that the current top one starts. It stops when none is started within
 * five seconds. The activities are collected in start order and feed two outputs. The first is a
 * flat outline of the visible views in each window, plus the latest dialog if it is showing. The
 * second is one PNG with every window drawn over the one before and the dialog centred on top.
 */
package com.dalvotor.gameclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README "Start"): the stand-in server, then the app from its launcher as the system
 * would start it, the game page's own bridge calls, then what the screen shows and a PNG of it.
 * Run: mvn -B -q test -Dtest=Start (not part of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = AppDriver.launchFromLauncher();
        List<Activity> screen = new ArrayList<>(Arrays.asList(main));
        WebView webView = AppDriver.webView(main);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Each entry holds the bridge method name at index 0 and its arguments after it. For
        // example, {"login", "a", "b"} prints "page calls dalvotorWebview.login[a, b]" and is then
        // passed to callFromPage as login with ("a", "b").
        for (String[] call : AppDriver.pageCalls(url)) {
            System.out.println("page calls dalvotorWebview." + call[0] + Arrays.toString(Arrays.copyOfRange(call, 1, call.length)));
            AppDriver.callFromPage(webView, call[0], Arrays.copyOfRange(call, 1, call.length));
        }
        Activity top = main;
        Intent next;
        // Each new activity becomes the one watched next, so only a chain of starts is followed. A
        // second start queued by an earlier activity is never picked up.
        while ((next = nextStarted(top)) != null) {
            top = AppDriver.startActivity(next);
            screen.add(top);
        }
        StringBuilder text = new StringBuilder("Started: " + org.robolectric.RuntimeEnvironment.getApplication().getClass().getName()
                + " -> " + main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()).getComponent().getClassName());
        for (Activity activity : screen) {
            text.append(" -> ").append(activity.getClass().getName());
        }
        text.append('\n');
        for (Activity activity : screen) {
            text.append("== ").append(activity.getClass().getName()).append('\n');
            describe(activity.getWindow().getDecorView(), "  ", text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("== dialog\n");
            describe(dialog.getWindow().getDecorView(), "  ", text);
        }
        System.out.println("\nThe screen shows:\n" + text);
        System.out.println("Picture: " + savePicture(screen, dialog));
    }

    /**
     * Waits up to 5000 ms for from to queue a start. waitUntil reports the timeout as an
     * AssertionError, which here only means nothing more was started. peek leaves the intent
     * queued while waiting, and getNextStartedActivity then removes it, so each start is handled
     * once.
     */
    private static Intent nextStarted(Activity from) {
        try {
            AppDriver.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        } catch (AssertionError timeout) {
            return null;
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The walk is depth-first and passes the same indent down, so the outline is flat rather than
     * nested. A WebView is always listed, with its visibility and last URL. Any other view that is
     * not VISIBLE is skipped together with its subtree. A TextView prints its text, else its hint
     * in parentheses, else nothing: an empty EditText with hint Name prints EditText "(Name)".
     */
    private static void describe(View view, String indent, StringBuilder out) {
        String line = null;
        if (view instanceof WebView) {
            line = "WebView (" + (view.getVisibility() == View.VISIBLE ? "shown" : "hidden until login")
                    + ") game page " + shadowOf((WebView) view).getLastLoadedUrl();
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String words = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "(" + tv.getHint() + ")";
            line = words.isEmpty() ? null : view.getClass().getSimpleName() + " \"" + words + "\"";
        }
        if (line != null) {
            out.append(indent).append(line).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent, out);
            }
        }
    }

    private static String savePicture(List<Activity> screen, Dialog dialog) throws Exception {
        View first = screen.get(0).getWindow().getDecorView();
        // The bitmap takes the first window's size, at least 1 by 1, because createBitmap rejects
        // a zero width or height from a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Activity activity : screen) {
            activity.getWindow().getDecorView().draw(canvas);
        }
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog: on a 1080 by 1920 bitmap, a 900 by 600 dialog is shifted by (90,
            // 660). save and restore keep that shift to the dialog alone.
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        File file = new File(System.getProperty("build.dir", "target"), "start-screen.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
