/*
 * Base screen for one unit. onCreate fills the unit's param from the query of the opening URI.
 * doApi sends a POST through Pdu.api and hides the shared Loading dialog whichever way it ends.
 * Only answers whose rt.s is 1 reach the caller's ApiResult; every other answer and every error is
 * shown through Alert. BaseUnitFragment routes its own calls through this doApi, so fragments and
 * pages handle answers the same way.
 */
package com.eldatia.rtk3.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.rtk3.app.pdu.base.ApiResult;
import com.eldatia.rtk3.app.pdu.base.BaseUnit;
import com.eldatia.rtk3.app.pdu.widget.Alert;

/**
 * A unit's page. onCreate runs unitInstance, initData, bindLayout, initView and doBusiness, then
 * hands the unit's data from the pool (u.<unit>) to onConstructUnitData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    public Activity activity;
    /**
     * One dialog serves every doApi call of this page, so whichever answer arrives first dismisses
     * it, even for a call made with showLoading false.
     */
    public Loading loading;
    public RouteHelper routeHelper;
    public BaseUnit baseUnit;

    public abstract BaseUnit unitInstance();

    public abstract int bindLayout();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void onConstructUnitData(boolean loadFromServer, String unitData);

    public abstract void reload(String options);

    public void doBusiness() {
    }

    /** Receives the json of a postApi:// command run on this page. */
    public void postApi(Activity activity, String options) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        loading = new Loading(this);
        routeHelper = new RouteHelper(this);
        // The unit must exist before its param is written below and before constructUnitData reads
        // its name.
        baseUnit = unitInstance();
        // The query of openUnit://<unit>?k=v becomes the unit's param, a JSON object text.
        JSONObject param = new JSONObject();
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            for (String key : data.getQueryParameterNames()) param.put(key, data.getQueryParameter(key));
        }
        // An intent with no data leaves an empty object here, so param is "{}".
        baseUnit.param = param.toJSONString();
        initData(savedInstanceState);
        // The view is inflated with no parent, so the layout root's own layout_ sizes are ignored;
        // setContentView(View) sizes it to match the window.
        View contentView = getLayoutInflater().inflate(bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        doBusiness();
        // This runs last, so doBusiness can start a server call before the pool's unit data is
        // handed on.
        constructUnitData();
    }

    public void constructUnitData() {
        // The key is "u." plus the lower-case unit class name, so HomeActivity's Home unit reads
        // "u.home".
        onConstructUnitData(false, Pdu.dp.get("u." + baseUnit.getName()));
    }

    public void doApi(String url, ApiResult result) {
        doApi(url, "", result);
    }

    public void doApi(String url, String body, ApiResult result) {
        doApi(true, url, body, result);
    }

    /** Calls the server; a failed answer's msg is shown and onSuccess is not called. */
    public void doApi(boolean showLoading, String url, String body, ApiResult result) {
        // With showLoading false the dialog is not started, but both callbacks still call finish.
        if (showLoading) loading.start();
        Pdu.api.post(url, body, new ApiCallBack() {
            @Override
            public void onResponse(String successResult, boolean dpIsUpdated) {
                loading.finish();
                // {"rt":{"s":0,"msg":"x"}} shows "x", and a missing s counts as 0. An answer with
                // no rt object shows its whole text.
                JSONObject rt = JSON.parseObject(successResult).getJSONObject("rt");
                if (rt != null && rt.getIntValue("s") == 1) {
                    // The whole answer text is passed on, not just rt, so callers read paths such
                    // as rt.d.cmd from it themselves.
                    result.onSuccess(successResult);
                } else {
                    Alert.open(rt == null ? successResult : rt.getString("msg"));
                }
            }

            @Override
            public void onError(String failedResult) {
                loading.finish();
                Alert.open(failedResult);
            }
        });
    }

    /**
     * A non-cancelable dialog holding only a progress bar, so Back cannot close it; only finish
     * does.
     */
    public static class Loading {
        private final Dialog dialog;

        public Loading(Context context) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
        }

        public void start() {
            // The isShowing checks make repeated start or finish calls no-ops.
            if (!dialog.isShowing()) dialog.show();
        }

        public void finish() {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * forward starts a page by its class with no extras, using the context given at construction.
     */
    public static class RouteHelper {
        public final Context context;

        public RouteHelper(Context context) {
            this.context = context;
        }

        public void forward(Class<?> page) {
            context.startActivity(new Intent(context, page));
        }
    }
}
