/*
 * Robolectric tests of the wallet page and its redeem-code page for a signed-in user. Each check
 * searches the window for text once server data has loaded. wallet() returns the activity
 * controller, so a test can pause and resume the page to make it load again.
 */
package com.eldatia.rtk3.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.eldatia.rtk3.app.units.user_wallet.page.WalletActivity;
import com.eldatia.rtk3.app.units.user_wallet.page.WalletCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() throws Exception {
        Support.start();
    }

    private ActivityController<WalletActivity> wallet() {
        return Robolectric.buildActivity(WalletActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("openUnit://user_wallet"))).setup();
    }

    /** Whether a visible view shows the text. */
    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by substring, ignoring case, and ViewGroups skip children that aren't
        // VISIBLE. Hidden cards or tabs therefore count as absent, and "100.00" would also match
        // "1100.00".
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void submit(Activity page, String code) {
        ((TextView) page.findViewById(R.id.et_code)).setText(code);
        page.findViewById(R.id.btn_code).performClick();
    }

    @Test
    public void walletShowsCardsTabsAndRecords() {
        Support.signIn();
        WalletActivity w = wallet().get();
        Support.await(() -> shows(w, "开户赠送") && shows(w, "每日签到"));
        assertTrue(shows(w, "我的钱包") && shows(w, "100.00") && shows(w, "兑换") && shows(w, "积分明细"));
    }

    @Test
    public void codeRefusesEmptyAndUsedCodesThenTopsUp() {
        Support.signIn();
        ActivityController<WalletActivity> wallet = wallet();
        WalletActivity w = wallet.get();
        w.findViewById(R.id.btn_card).performClick();
        // Builds the code page from the exact intent the card button started, so any extras carry
        // over.
        WalletCodeActivity page = Robolectric.buildActivity(WalletCodeActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        assertTrue(shows(page, "充值卡背面"));
        submit(page, "");
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        // An empty code is refused with a toast before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        submit(page, "USED10");
        Support.await(() -> "充值码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        submit(page, "CARD50");
        Support.await(page::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The wallet is expected to reload on resume: the balance shown moves from 100.00 to
        // 150.00, and the top-up appears in the records.
        wallet.pause().resume();
        Support.await(() -> shows(w, "150.00") && shows(w, "充值卡充值"));
    }

    @Test
    public void absentCardAndLoneTabAreHidden() {
        Support.call("portal/login", "{\"mobile\":\"13800000002\",\"password\":\"654321\"}");
        // Set after login and before the page opens, so the page sees only a single integration
        // tab.
        Pdu.dp.set("u.user_wallet.list", "[{\"type\":\"integration\",\"text\":\"积分明细\"}]");
        WalletActivity w = wallet().get();
        assertTrue(shows(w, "兑换"));
        assertFalse(shows(w, "余额") || shows(w, "积分明细"));
    }
}
