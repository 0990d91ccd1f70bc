/*
 * A point item. needShare is true only when lock is exactly "1", so null or any other text gives
 * false.
 */
package com.eldatia.rtk3.app.model;

public class PointItemBean {
    public String key, name, lock;

    public boolean needShare() { return "1".equals(lock); }
}
