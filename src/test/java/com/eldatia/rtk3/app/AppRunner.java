package com.eldatia.rtk3.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app from LaunchActivity with the server stand-in, as its host does: it launches the
 * pages that the app starts and prints what each shows. The user's one tap is 同意 on the privacy
 * dialog. Run: mvn -q test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        Support.start();
        Activity page = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        print("LaunchActivity", page.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("privacy dialog", dialog.getWindow().getDecorView());
            System.out.println("-- tapping 同意");
            dialog.findViewById(R.id.btn_agree).performClick();
        }
        for (int i = 0; i < 5; i++) {
            settle();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next == null) break;
            String name = App.context.getPackageManager().resolveActivity(next, 0).activityInfo.name;
            page = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            settle();
            print(name + " (" + next.getDataString() + ")", page.getWindow().getDecorView());
        }
        Support.server.stop();
    }

    /** Runs the main looper for a while, so that delayed posts and the server's answers arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        walk(root);
    }

    private static void walk(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() == 0 && text instanceof EditText ? "[" + text.getHint() + "]" : text.getText().toString();
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i));
        }
    }
}
