/*
 * Runs the first-launch path: stored app data is cleared, the sign-in screen shows its start image
 * and hands over to the splash screen, which opens a consent popup. One test follows the policy
 * link, accepts, and pages the guide to its last page, where the enter button appears. That button
 * returns to a sign-in screen showing its form. The other test refuses consent and checks that
 * both screens close.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first run — start image, guide pages, privacy consent, back to the sign-in form. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity firstRun(LoginActivity[] login) throws Exception {
        // Clearing AppShareData is what makes this launch a first run that leads from sign-in to
        // the splash screen.
        AppShareData.clear();
        login[0] = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(((ImageView) login[0].findViewById(R.id.login_gif)).getDrawable()); // the start image
        SplashActivity splash = LoginSteps.next(login[0], SplashActivity.class);
        // The popup shows after the splash screen starts, so the test waits until the latest popup
        // window is showing.
        assertTrue(LoginSteps.waitFor(() -> consent() != null && consent().isShowing()));
        return splash;
    }

    private static PopupWindow consent() {
        // Robolectric tracks popups per application, so this is the consent popup as long as
        // nothing else opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void guidesThroughConsentBackToSignIn() throws Exception {
        LoginActivity[] login = new LoginActivity[1];
        SplashActivity splash = firstRun(login);
        View pop = consent().getContentView();
        // the policy link opens the policy page
        TextView content = pop.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // A real tap on the text would need layout, so the first clickable span, the policy link,
        // is invoked directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议及隐私政策", page.getStringExtra("title"));

        pop.findViewById(R.id.btn_submit).performClick();
        assertTrue(!consent().isShowing());
        View go = splash.findViewById(R.id.splash_login);
        // The enter button stays hidden on the first guide page.
        assertEquals(View.INVISIBLE, go.getVisibility());
        ViewPager pager = splash.findViewById(R.id.splash_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the 3 guide pages, and reaching it reveals the enter button.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(splash.isFinishing());
        // Leaving the guide returns to the original sign-in screen with its form label shown.
        assertEquals(View.VISIBLE, login[0].findViewById(R.id.login_tv).getVisibility());
    }

    @Test
    public void refusingLeavesTheApp() throws Exception {
        LoginActivity[] login = new LoginActivity[1];
        SplashActivity splash = firstRun(login);
        consent().getContentView().findViewById(R.id.btn_exit).performClick();
        assertEquals("抱歉，不同意将退出应用", ShadowToast.getTextOfLatestToast());
        // Refusal shuts both screens asynchronously, so the test polls for both to be finishing.
        assertTrue(LoginSteps.waitFor(() -> splash.isFinishing() && login[0].isFinishing()));
    }
}
