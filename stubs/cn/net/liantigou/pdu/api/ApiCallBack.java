// Stand-in for the app framework's API callback (not the framework's own code): see README, stubs/.
package cn.net.liantigou.pdu.api;

public interface ApiCallBack {
    void onResponse(String successResult, boolean dpIsUpdated);

    void onError(String failedResult);
}
