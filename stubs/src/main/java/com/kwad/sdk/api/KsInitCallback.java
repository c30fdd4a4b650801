// Stand-in for the Kuaishou ad SDK: result of the SDK start.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
