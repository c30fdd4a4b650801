// Stand-in for the duoyou try-game SDK: its entry; its pages are full-screen placeholders.
package com.duoyou.task.openapi;

import android.app.Activity;
import android.content.Context;
import stub.ads.AdPlaceholder;

/**
 * Its entry; the game list, detail and "mine" pages are full-screen placeholders.
 */
public class DyAdApi {
    private static final DyAdApi API = new DyAdApi();
    private String title = "";

    public static DyAdApi getDyAdApi() {
        return API;
    }

    /**
     * Init ignores all its arguments here, unlike the real SDK, which uses its app id and secret.
     */
    public void init(Context context, String appId, String appSecret, String oaid) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBarColor(int color) {
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        open(activity, "试玩列表");
    }

    public void jumpAdDetail(Activity activity, String userId, String advertId) {
        open(activity, "试玩详情");
    }

    public void jumpMine(Activity activity, String userId) {
        open(activity, "我的试玩");
    }

    private void open(Activity activity, String page) {
        AdPlaceholder.fullScreen(activity, title + page, new AdPlaceholder.FullScreenListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose(boolean completed) {
            }
        });
    }
}
