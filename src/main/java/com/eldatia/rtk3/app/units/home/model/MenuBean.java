package com.eldatia.rtk3.app.units.home.model;

import com.alibaba.fastjson.annotation.JSONField;

/** List block items {no,name,img,cmd} read as menus too. */
public class MenuBean {
    public String gid, name, cmd;
    @JSONField(alternateNames = "img")
    public String icon;
    public long start_time, end_time;

    public boolean canShow() { return Banner.inWindow(start_time, end_time); }
}
