// Stand-in for the Umeng analytics SDK's page statistics: keeps the mode it is set to.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** 登录账号（统计按该账号计）；null表示没有登录 */
    public static String profileId = null;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
