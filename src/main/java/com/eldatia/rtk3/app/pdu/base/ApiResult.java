package com.eldatia.rtk3.app.pdu.base;

/** Receives the whole text of a successful server answer. */
public interface ApiResult {
    void onSuccess(String data);
}
