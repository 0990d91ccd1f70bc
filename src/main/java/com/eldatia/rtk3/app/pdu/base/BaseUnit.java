package com.eldatia.rtk3.app.pdu.base;

/** A unit: its name is its class name in lower case (Portal is portal, User_wallet is user_wallet). */
public class BaseUnit {
    /** The query of the command that opened the unit, as a JSON object text. */
    public String param = "{}";

    public String getName() {
        return getClass().getSimpleName().toLowerCase();
    }
}
