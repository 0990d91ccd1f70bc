package com.eldatia.rtk3.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.eldatia.rtk3.app.units.startup.page.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        // Support.start replaces the server and empties the data pool and token, so each test
        // begins signed out and with no merged config.
        Support.start();
    }

    /**
     * Reads the flag that agreeing is expected to write; a missing key counts as never agreed.
     */
    private boolean hasHint() {
        return App.context.getSharedPreferences("runtiku", Context.MODE_PRIVATE).getBoolean("hasHint", false);
    }

    @Test
    public void agreeingStoresTheHintAndStartsUp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The test needs at least two clickable spans. The first must cover the bracketed
        // agreement title. The second, when clicked, must start a VIEW intent whose URL ends in
        // web_no=w744.
        ClickableSpan[] labels = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(labels[0]), text.getSpanEnd(labels[0])).toString());
        labels[1].onClick(content);
        Intent browser = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("web_no=w744"));

        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(hasHint());
        // The click itself starts nothing; the startup page opens only once the main looper's
        // clock is advanced by 1000 ms.
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("openUnit://startup", shadowOf(launch).getNextStartedActivity().getDataString());
        assertTrue(launch.isFinishing());

        // The next launch skips the dialog and starts at once.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("openUnit://startup", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancelStoresNothingSoTheDialogShowsAgain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(launch.isFinishing());
        assertFalse(hasHint());
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startupOpensLoginWithoutASessionAndHomeWithOne() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // The start-up answer arrives from another thread, so the main looper is spun until the
        // page finishes.
        Support.await(startup::isFinishing);
        assertEquals("openUnit://portal", shadowOf(startup).getNextStartedActivity().getDataString());
        // Start-up also leaves this config value in the pool; LoginTest expects the service button
        // to dial the same number.
        assertEquals("4008001234", cn.net.liantigou.pdu.Pdu.dp.get("c.other.contact.service.value"));

        // The login answer carries a token that Pdu.api keeps, so the next StartupActivity sees a
        // session.
        Support.signIn();
        StartupActivity signedIn = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Support.await(signedIn::isFinishing);
        assertEquals("openUnit://home", shadowOf(signedIn).getNextStartedActivity().getDataString());
    }
}
