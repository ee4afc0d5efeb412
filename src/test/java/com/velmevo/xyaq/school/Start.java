/*
 * Drives the app through its first run under Robolectric against a local Backend. It starts the
 * package's launch activity, then follows each activity that one starts. Along the way it confirms
 * the first popup, jumps to the last guide page, enters the backend address and the sample
 * credentials, and signs in. It finally renders the main window to a PNG and writes its visible
 * texts. Robolectric only records started intents, so next() builds each following activity
 * itself.
 */
package com.velmevo.xyaq.school;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the backend stand-in, launches the app's launcher screen as Android would and does
 * what a user does on a first run: guide pages and consent, 设置 → 手动配置 (the backend's address),
 * sign-in with the sample account; then writes target/start.png and target/start.txt of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // The exit status is 0 only when the test passes, so the run can be scripted.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        try (Backend backend = new Backend()) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity login = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // first run: start image, guide pages, privacy consent (同意), 立即体验
            Activity splash = next(login);
            run(() -> popup() != null);
            popup().findViewById(R.id.btn_submit).performClick();
            ViewPager pager = splash.findViewById(R.id.splash_viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            splash.findViewById(R.id.splash_login).performClick();
            // sign-in form: 设置 → 手动配置, the backend's address, 保存
            login.findViewById(R.id.login_tv).performClick();
            View form = popup();
            form.findViewById(R.id.tv_setting).performClick();
            // The option is found by its visible text inside the latest dialog's view tree.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动配置");
            Activity secret = next(login);
            ((EditText) secret.findViewById(R.id.tv_1)).setText(backend.url);
            secret.findViewById(R.id.btn_submit).performClick();
            // the sample account of stubs/server/data; agree to the privacy policy, allow the permissions
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((EditText) form.findViewById(R.id.login_name)).setText("13800138000");
            ((EditText) form.findViewById(R.id.password)).setText("12345678");
            ((CompoundButton) form.findViewById(R.id.cb_check)).setChecked(true);
            form.findViewById(R.id.tv_login).performClick();
            Activity main = next(login);
            // A condition that never holds makes run() use all 200 rounds: about 10 s of real
            // time, while the looper clock advances 100 s.
            run(() -> false); // let the main screen load
            show(main, "target/start");
            System.out.println("signed in on " + backend.url + "; requests: " + backend.requests().size());
        }
    }

    private static View popup() {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has appeared or the latest one has closed, which lets callers poll
        // for it.
        return pop == null || !pop.isShowing() ? null : pop.getContentView();
    }

    /** Lets requests answer and the clock run until done holds (at most 10 s). */
    private static void run(java.util.function.BooleanSupplier done) throws InterruptedException {
        Backend.await(() -> {
            // Each poll advances the main looper clock by 500 ms so that posted delays fire.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The screen from opens next, started with its intent. */
    private static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // The array keeps the intent the lambda found, because the shadow removes it from the
        // queue on the first read.
        run(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                .asSubclass(Activity.class), started[0]).setup().get();
    }

    private static boolean tap(View view, String text) {
        // Depth-first search that clicks the first TextView whose text equals the given text
        // exactly, then stops.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The image takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(name + ".png"); PrintWriter txt = new PrintWriter(name + ".txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            texts(root, txt);
        }
    }

    private static void texts(View view, PrintWriter out) {
        // A hidden or gone view skips its whole subtree, so the text file lists only visible texts
        // in view-tree order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
