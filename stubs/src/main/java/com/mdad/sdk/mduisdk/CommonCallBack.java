// Stand-in for the mdad task SDK: result of its start.
package com.mdad.sdk.mduisdk;

public interface CommonCallBack {
    void onSuccess(String msg);

    void onFailure(String msg);
}
