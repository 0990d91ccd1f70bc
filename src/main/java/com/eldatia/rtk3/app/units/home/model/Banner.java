/*
 * A home banner that shows only inside its time window; MenuBean.canShow applies the same check.
 * For example, start 100 and end 0 pass for any time from 100 s on.
 */
package com.eldatia.rtk3.app.units.home.model;

public class Banner {
    public String img, cmd;
    public long start_time, end_time;

    public boolean canShowHome() { return inWindow(start_time, end_time); }

    /** Epoch seconds; 0 leaves that end open. */
    static boolean inWindow(long start, long end) {
        long now = System.currentTimeMillis() / 1000;
        return (start == 0 || start <= now) && (end == 0 || now <= end);
    }
}
