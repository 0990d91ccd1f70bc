package com.eldatia.rtk3.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;
import com.eldatia.rtk3.app.event.PayResultEvent;
import com.eldatia.rtk3.app.units.identity.page.*;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    @Before
    public void setUp() throws Exception {
        Support.start();
        Support.signIn();
    }

    private IdentityDetailActivity open(String no) {
        return Robolectric.buildActivity(IdentityDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("openUnit://identity?no=" + no))).setup().get();
    }

    /**
     * Joins tip and button text with no space, so one string checks both.
     */
    private String header(View v) {
        return ((TextView) v.findViewById(R.id.tv_identity_tips)).getText() + "" + ((TextView) v.findViewById(R.id.btn_identity)).getText();
    }

    @Test
    public void detailPage() {
        var a = open("vip1");
        assertEquals("黑金会员", ((CommonTitleBar) a.findViewById(R.id.titleBar)).getCenterTextView().getText());
        // vip1 has one page and no visible tab bar; vip9 has no pages.
        assertEquals(1, a.adapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(0, open("vip9").adapter.getCount());
        ((CommonTitleBar) a.findViewById(R.id.titleBar)).getRightCustomView().performClick();
        // The right view's click dials the service number; with its pool key emptied, a later page
        // shows a toast instead.
        assertEquals("tel:4008001234", shadowOf(a).getNextStartedActivity().getDataString());
        cn.net.liantigou.pdu.Pdu.dp.set("c.other.contact.service.value", "");
        // Posted before the page opens; the new page removes it.
        EventBus.getDefault().postSticky(new PayResultEvent());
        var b = open("vip1");
        assertNull(EventBus.getDefault().getStickyEvent(PayResultEvent.class));
        ((CommonTitleBar) b.findViewById(R.id.titleBar)).getRightCustomView().performClick();
        assertEquals("客服电话尚未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyPage() {
        var a = open("vip1");
        var page = a.adapter.getItem(0).getView();
        page.findViewById(R.id.btn_pay).performClick();
        // While the server answers unpaid, paying ends in a toast and the identity stays unowned.
        Support.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.viewModel.getIdentitys().get(0).isOwn);
        // From here the server answers paid; the second case, picked next, sets the expiry 365
        // days ahead.
        server.ApiServer.paid = true;
        ((ViewGroup) page.findViewById(R.id.rg_case)).getChildAt(1).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        Support.await(() -> a.viewModel.getIdentitys().get(0).expiry.equals(java.time.LocalDate.now().plusDays(365) + ""));
        assertNull(EventBus.getDefault().getStickyEvent(PayResultEvent.class));
    }

    @Test
    public void coursePage() {
        Support.call("portal/login", "{\"mobile\":\"13800000002\",\"password\":\"654321\"}");
        // The controller is kept so that the lifecycle can be cycled at the end.
        var page = Robolectric.buildActivity(IdentityCourseActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("openUnit://identity_course"))).setup();
        var host = page.get();
        assertEquals("会员中心", ((CommonTitleBar) host.findViewById(R.id.titleBar)).getCenterTextView().getText());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tabLayout).getVisibility());
        assertEquals("白银会员", host.adapter.getPageTitle(1));
        var f = (IdentityCourseFragment) host.adapter.getItem(0);
        var v = f.getView();
        ViewGroup list = v.findViewById(R.id.recyclerView);
        Support.await(() -> list.getChildCount() == 3);
        assertEquals("月卡仅需30元立即开通", header(v));
        // An item opens its identity's detail; the header button opens the same address with
        // buy=1.
        list.getChildAt(0).performClick();
        assertEquals("openUnit://identity?no=vip1", shadowOf(host).getNextStartedActivity().getDataString());
        v.findViewById(R.id.btn_identity).performClick();
        assertEquals("openUnit://identity?no=vip1&buy=1", shadowOf(host).getNextStartedActivity().getDataString());
        // The second tab's identity is already owned, so its header shows its expiry with 续费.
        assertEquals("有效期至2027-06-30续费", header(host.adapter.getItem(1).getView()));
        var b = host.viewModel.getIdentitys().get(0);
        b.isOwn = true;
        b.expiry = "2027";
        // refresh redraws from the changed view model without a new load, so the set expiry 2027
        // appears.
        f.refresh();
        assertEquals("有效期至2027续费", header(v));
        // Now that the identity is owned, the items start no activity: two log lines carry
        // jump=identity, and the third click adds none.
        for (int i = 0; i < 3; i++) list.getChildAt(i).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        var logs = ShadowLog.getLogsForTag("Pdu");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.endsWith("openUnit://course?no=c1&jump=identity"));
        assertTrue(logs.get(1).msg.endsWith("openUnit://question_set?no=q1&jump=identity"));

        server.ApiServer.paid = true; // bought on the identity page, then back here
        // Bought straight through the API, outside the page.
        Support.call("identity/buy", "{\"no\":\"vip1\",\"case\":\"月卡\"}");
        // Cycling the activity to the background and back is what refreshes the first tab to today
        // plus 30 days.
        page.pause().stop().restart().resume();
        Support.await(() -> header(host.adapter.getItem(0).getView()).equals("有效期至" + java.time.LocalDate.now().plusDays(30) + "续费"));
    }
}
