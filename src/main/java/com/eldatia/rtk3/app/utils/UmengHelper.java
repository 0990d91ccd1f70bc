/*
 * Keeps one helper for the whole process. login asks UMShareAPI, bound to the given activity, for
 * the user's profile on the chosen platform and reports through the listener.
 */
package com.eldatia.rtk3.app.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengHelper {
    private static final UmengHelper instance = new UmengHelper();

    public static UmengHelper getInstance(Context context) {
        return instance;
    }

    /** onComplete gets the account's openid, screen_name and profile_image_url. */
    public void login(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }
}
