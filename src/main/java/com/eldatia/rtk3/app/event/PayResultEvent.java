package com.eldatia.rtk3.app.event;

/** Posted sticky once a purchase has been paid, so the pages showing identities reload. */
public class PayResultEvent {
}
