// Stand-in for the Umeng social SDK (not its code), a WeChat sign-in service. No WeChat app is on
// this host, so sign-in answers "not installed" through onError, unless a test's own call has
// given it an account with setTestAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static Map<String, String> account;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** For tests only: the account that the next sign-ins answer with (null: none). */
    public static void setTestAccount(Map<String, String> testAccount) {
        account = testAccount;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (account == null) {
            listener.onError(platform, 0, new Throwable("未安装微信"));
        } else {
            listener.onComplete(platform, 2, account);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
