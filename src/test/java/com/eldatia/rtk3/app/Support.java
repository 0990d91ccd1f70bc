package com.eldatia.rtk3.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Test helpers: a fresh server stand-in and data pool for each test, and waiting for answers. */
public class Support {
    public static ApiServer server;

    /** Starts a fresh server, points the app at it and empties the pool and the session. */
    public static void start() throws Exception {
        if (server != null) server.stop();
        server = new ApiServer(0);
        ApiServer.paid = false;
        Pdu.init(App.context, "a_3.0.0.4", "com.eldatia.rtk3.app.units");
        Pdu.api.server = server.address();
        Pdu.api.token = "";
    }

    /** Runs the main looper until the condition holds (server answers arrive from another thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Calls the server as the app does and waits for the answer (its dp merged, its token kept). */
    public static String call(String url, String body) {
        String[] answer = new String[1];
        Pdu.api.post(url, body, new ApiCallBack() {
            public void onResponse(String successResult, boolean dpIsUpdated) {
                answer[0] = successResult;
            }

            public void onError(String failedResult) {
                answer[0] = failedResult;
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Signs in the data file's first user and loads the pool as start-up does. */
    public static void signIn() {
        call("portal/login", "{\"mobile\":\"13800000001\",\"password\":\"123456\"}");
    }
}
