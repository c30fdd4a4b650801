// Stand-in for the mdad task SDK: its entry; the H5 task page is its activity (AsoWebViewActivity).
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import stub.ads.AdPlaceholder;

/**
 * Its entry; start answers on the main thread (failure without an app id), the H5 task page starts its activity.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private String title = "";

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Context context, String cid, String cuid, String appKey, String imei, CommonCallBack callBack) {
        AdPlaceholder.main(() -> {
            if (cid == null || cid.isEmpty()) {
                callBack.onFailure("cid is empty");
            } else {
                callBack.onSuccess(cid);
            }
        });
    }

    public void setBackGroundColor(String color) {
    }

    public void setTitleTextColor(String color) {
    }

    public void setH5Title(String title) {
        this.title = title;
    }

    public void openH5Task(Activity activity, int type) {
        activity.startActivity(new Intent(activity, AsoWebViewActivity.class).putExtra("title", title));
    }
}
