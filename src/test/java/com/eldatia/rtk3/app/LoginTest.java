/*
 * Robolectric tests of the login, register and reset-password pages, driven through their views
 * and checked by toasts and started intents. The static fill and submit helpers work on any page
 * that has et_phone, et_password and btn_submit. The instance helpers need open() to have set page
 * first. Server answers arrive from another thread, so results are waited for with Support.await.
 */
package com.eldatia.rtk3.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.net.liantigou.pdu.Pdu;

import com.eldatia.rtk3.app.units.portal.page.LoginActivity;
import com.eldatia.rtk3.app.units.portal.page.RegisterActivity;
import com.eldatia.rtk3.app.units.portal.page.ResetPasswordActivity;
import com.umeng.socialize.UMShareAPI;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    LoginActivity page;

    @Before
    public void setUp() throws Exception {
        Support.start();
        // Must follow Support.start: the startup call goes to the new server and loads config,
        // such as the service number, into the freshly emptied pool before any page opens.
        Support.call("startup", "");
        // With no test account, a WeChat tap reports that WeChat isn't installed;
        // weChatAndTitleCommand sets an account to get past this.
        UMShareAPI.setTestAccount(null);
    }

    void open() {
        page = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("openUnit://portal"))).setup().get();
    }

    void type(String phone, String password) {
        fill(page, phone, password);
    }

    static void fill(Activity form, String phone, String password) {
        ((TextView) form.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_password)).setText(password);
    }

    static void submit(Activity form, String phone, String password, String toast) {
        fill(form, phone, password);
        form.findViewById(R.id.btn_submit).performClick();
        // Waits for this exact toast text; any other latest toast makes Support.await fail after
        // ten seconds.
        Support.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    void click(int id) {
        page.findViewById(id).performClick();
    }

    boolean enabled() {
        return page.findViewById(R.id.btn_login).isEnabled();
    }

    TextView right() {
        return ((CommonTitleBar) page.findViewById(R.id.titleBar)).getRightTextView();
    }

    String started() {
        // Peeking leaves the intent queued so the following get consumes it; a later call then
        // waits for the next start.
        Support.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity().getDataString();
    }

    @Test
    public void loginOpensHome() {
        // Cleared first, so the empty-string check proves that opening the login page set the push
        // alias.
        JPushInterface.alias = null;
        open();
        assertEquals("", JPushInterface.alias);
        assertEquals("您好，\n欢迎登录", ((TextView) page.findViewById(R.id.tv_login_welcome)).getText().toString());
        type("13800000001", "123456");
        click(R.id.btn_login);
        assertEquals("openUnit://home", started());
    }

    @Test
    public void buttonRuleWrongPassword() {
        open();
        assertFalse(enabled());
        // A ten-digit phone here, and a five-character password below, each keep the login button
        // disabled.
        type("1380000000", "123456");
        assertFalse(enabled());
        type("13800000001", "12345");
        assertFalse(enabled());
        // The form is valid but the password isn't the stored one, so the server's refusal shows
        // as a toast and no page starts.
        type("13800000001", "654321");
        click(R.id.btn_login);
        Support.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void registerOrService() {
        open();
        click(R.id.btn_register);
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("RegisterActivity"));
        click(R.id.btn_service);
        assertEquals("tel:4008001234", started());
        // With register.has set to "2", the register button shows a dialog instead of opening
        // RegisterActivity. With the service number emptied, that dialog's positive button only
        // toasts that phone service isn't available.
        Pdu.dp.set("c.other.register.has", "2");
        Pdu.dp.set("c.other.contact.service.value", "");
        open();
        assertEquals("", right().getText().toString());
        click(R.id.btn_register);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.await(() -> !dialog.isShowing());
        assertEquals("电话客服尚未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAndTitleCommand() {
        open();
        click(R.id.btn_login_wechat);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The account map supplies openid, screen_name and profile_image_url, which is enough for
        // WeChat login to reach home.
        UMShareAPI.setTestAccount(java.util.Map.of("openid", "wx", "screen_name", "n", "profile_image_url", "p"));
        click(R.id.btn_login_wechat);
        assertEquals("openUnit://home", started());
        // Reopened after the WeChat login, the title bar's right text also starts home.
        open();
        right().performClick();
        assertEquals("openUnit://home", started());
    }

    @Test
    public void registerAndResetPassword() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 13800000001 already exists on the server, so registration is refused; a new number
        // registers and goes home.
        submit(register, "13800000001", "111111", "该手机号已注册");
        fill(register, "13900000009", "111111");
        register.findViewById(R.id.btn_submit).performClick();
        Support.await(register::isFinishing);
        assertEquals("openUnit://home", shadowOf(register).getNextStartedActivity().getDataString());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        submit(reset, "13700000000", "222222", "该手机号未注册");
        submit(reset, "13800000001", "222222", "密码重置成功");
        assertTrue(reset.isFinishing());
        // Logging in with the new password proves that the reset reached the server.
        assertTrue(Support.call("portal/login", "{\"mobile\":\"13800000001\",\"password\":\"222222\"}").contains("openUnit://home"));
    }
}
