package com.eldatia.rtk3.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.net.liantigou.pdu.Pdu;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.rtk3.app.units.home.adapter.HomeAdapter;
import com.eldatia.rtk3.app.units.home.model.*;
import com.eldatia.rtk3.app.units.home.page.HomeActivity;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/**
 * The 2000 dp screen height lets all ten rows be laid out at once, which row() relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest {
    HomeActivity home;
    RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        Support.start();
        Support.signIn();
    }

    /**
     * Builds the page on first use and waits for ten children. Later calls reuse it, so pool
     * changes must come before the first call or be followed by a rebind.
     */
    View row(int i) {
        if (rows == null) {
            home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("openUnit://home"))).setup().get();
            // The first fragment's root view is the row list itself.
            rows = (RecyclerView) home.getSupportFragmentManager().getFragments().get(0).getView();
            Support.await(() -> rows.getChildCount() == 10);
        }
        return rows.getLayoutManager().findViewByPosition(i);
    }

    String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    RecyclerView list(int row) {
        return row(row).findViewById(row == 2 ? R.id.recycler_view : R.id.rv_menu);
    }

    static String logged() { // a unit without a page is only logged
        var logs = ShadowLog.getLogsForTag("Pdu");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void homeFromItsUnitShowsEachRow() {
        // Added before row() opens the page; both tabs still count two menus below.
        Pdu.dp.getJsonArray("p.menu").add(new JSONObject().fluentPut("name", "无组")); // in no tab
        ViewGroup banner = row(0).findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        // Six seconds of looper time let the banner move on by itself to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, pager.getCurrentItem());
        // Banner pages open their unit as an activity, so the address is read from the next
        // started one.
        pager.getChildAt(1).performClick();
        assertEquals("openUnit://user_wallet", shadowOf(home).getNextStartedActivity().getDataString());

        assertEquals(2, list(1).getAdapter().getItemCount());
        ((ViewGroup) row(1).findViewById(R.id.tablayout)).getChildAt(1).performClick();
        assertEquals(2, list(1).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        list(1).getChildAt(1).performClick();
        assertEquals("openUnit://identity_course", shadowOf(home).getNextStartedActivity().getDataString());

        // The progress row fills from a server answer, so the test waits for 18 and the continue
        // label.
        Support.await(() -> "18".equals(text(3, R.id.tv_progress)) && "继续练习".equals(text(3, R.id.btn_continue)));
        row(3).findViewById(R.id.btn_continue).performClick();
        // Checked in two parts, since other parameters may sit in the query between them.
        assertTrue(logged().contains("exercise?") && logged().contains("item_no=3"));

        assertFalse(list(4).getLayoutManager().canScrollHorizontally());
        assertTrue(list(7).getLayoutManager().canScrollHorizontally());
        list(4).getChildAt(0).performClick();
        assertTrue(logged().endsWith("course?no=c1"));
        assertEquals(0, row(9).getHeight());
    }

    @Test
    public void timeWindowsFilterBannersAndMenus() {
        // Windows are in seconds: the range now − 9 to now + 9 contains now, but a start 9 s ahead
        // does not.
        long now = System.currentTimeMillis() / 1000;
        Banner banner = new Banner();
        banner.start_time = now - 9;
        banner.end_time = now + 9;
        assertTrue(banner.canShowHome());
        banner.start_time = now + 9;
        assertFalse(banner.canShowHome());
        MenuBean menu = new MenuBean();
        menu.end_time = now - 9;
        assertFalse(menu.canShow());
    }

    @Test
    public void rowsWithNothingToShowAreHidden() {
        // A banner that ended at second 9 is long past. The other lists are emptied before the
        // page opens.
        Pdu.dp.set("p.advertising.home_banner", "[{\"end_time\":9}]");
        for (String p : "user.subject_group menu course question_set special physicalgoods news".split(" ")) Pdu.dp.set("p." + p, "[]");
        for (int i : new int[]{0, 1, 2, 4, 5, 6, 7, 8}) assertEquals(View.GONE, row(i).getVisibility());
        Support.await(() -> "0".equals(text(3, R.id.tv_progress))); // no subjects
        Pdu.dp.set("p.user.profile.subject", "law"); // a subject set later shows the point row again
        // The subject payload rebinds row 2 so that it reads the new subject.
        rows.getAdapter().notifyItemChanged(2, "subject");
        Support.await(() -> row(2).getVisibility() == View.VISIBLE);
        // refreshPointSubject rereads the subject at once, with no wait: an empty subject hides
        // row 2 and acct shows it again.
        Pdu.dp.set("p.user.profile.subject", "");
        ((HomeAdapter) rows.getAdapter()).refreshPointSubject();
        assertEquals(View.GONE, row(2).getVisibility());
        Pdu.dp.set("p.user.profile.subject", "acct");
        ((HomeAdapter) rows.getAdapter()).refreshPointSubject();
        assertEquals(View.VISIBLE, row(2).getVisibility());
    }

    @Test
    public void pointUnlocksBySharingAndSwitchesSubject() {
        assertEquals("法律职业资格", text(2, R.id.tv_point_subject));
        // Sharing from the popup unlocks the second point; the test waits for its lock to hide.
        list(2).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        Support.await(() -> list(2).getChildAt(1).findViewById(R.id.tv_lock).getVisibility() == View.GONE);
        list(2).getChildAt(1).findViewById(R.id.btn_exercise).performClick();
        assertTrue(logged().contains("no=p2"));

        // The subject name opens the subject popup. Its second entry stores acct, and the listener
        // rewrites the row, whose list is then empty.
        row(2).findViewById(R.id.tv_point_subject).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_subjects)).getChildAt(1).performClick();
        assertEquals("acct", Pdu.dp.get("p.user.profile.subject"));
        assertEquals("会计从业", text(2, R.id.tv_point_subject));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void progressNotStartedOpensPoint() {
        // Signs in as another user before the page opens, since row() has not yet run.
        Support.call("portal/login", "{\"mobile\":\"13800000002\",\"password\":\"654321\"}");
        Support.await(() -> "开始练习".equals(text(3, R.id.btn_continue)));
        assertEquals("尚未开始", text(3, R.id.tv_title));
        row(3).findViewById(R.id.btn_continue).performClick();
        // With nothing started, the button opens the point unit instead of an exercise.
        assertTrue(logged().endsWith("openUnit://point"));
    }
}
