/*
 * Holds the shared message keys and request codes. Most are String keys whose value equals the
 * constant's name, and they are passed as the first argument of sendMsg; for example,
 * MainApplication sends the ACTIVITY_* keys, APP_BEGAN and APP_BACK. The int constants are request
 * codes: 103, 104, 106 and 1010.
 */
package com.frame.appTest;

public class MsgKeyDefine {
    public final static String MSG_CLICK = "MSG_CLICK";//点击
    public final static String TOUCH_TRACK = "TOUCH_TRACK";//一次触摸（按下到抬起）的坐标轨迹
    public final static String AD_SHOW = "AD_SHOW";//广告显示
    public final static String AD_LOAD_COMPLETE = "AD_LOAD_COMPLETE";//加载完成
    public final static String AD_LOAD_FAILD = "AD_LOAD_FAILD";//加载失败
    public final static String AD_SKIP = "AD_SKIP";//用户点击了跳过
    public final static String AD_CLICK = "AD_CLICK";//用户点击了广告

    public final static String LIST_CLICK_ITEM = "LIST_CLICK_ITEM";//列表项被点击
    public final static String WEIXIN_LOGON_AUTHO = "WEIXIN_LOGON_AUTHO";//微信授权登录

    public final static String MSG_UN_SELECT = "MSG_UN_SELECT";//未选中
    public final static String MSG_SELECT = "MSG_SELECT";//被选中
    public final static String LIST_LOAD_ITEM = "LIST_LOAD_ITEM";//列表项加载
    /**
     * The int request codes (103, 104, 106 and 1010) are all distinct, and any new code added here
     * must not reuse one of them.
     */
    public final static int ALBUM_OPEN_KEY = 103;//打开相册的请求码
    public final static String CROP_PICTURE_SUC = "CROP_PICTURE_SUC";//成功剪切图片


    /**
     * These are the cancel and failure outcomes that pair with CROP_PICTURE_SUC.
     */
    public final static String CROP_PICTURE_CANCEL = "CROP_PICTURE_CANCEL";
    public final static String CROP_PICTURE_FAILED = "CROP_PICTURE_FAILED";
    /**
     * Each refresh action has a BEGAN and an END key, one pair for pull-down refresh and one pair
     * for load-more.
     */
    public final static String BEGAN_DOWN_REFRESH_DATA = "BEGAN_DOWN_REFRESH_DATA";
    public final static String END_DOWN_REFRESH_DATA = "END_DOWN_REFRESH_DATA";
    public final static String BEGAN_LOAD_MORE_REFRESH_DATA = "BEGAN_LOAD_MORE_REFRESH_DATA";
    public final static String END_LOAD_MORE_REFRESH_DATA = "END_LOAD_MORE_REFRESH_DATA";
    public static final int ALBUM_OPEN_NEW_KEY = 106;
    public static final String ALBUM_OPEN_SUC = "ALBUM_OPEN_SUC";

    public static final String APP_START = "APP_START";
    public static final String APP_RESUME = "APP_RESUME";
    public static final String APP_RESTART = "APP_RESTART";
    public static final String APP_DESTROY = "APP_DESTROY";

    /**
     * These keys are sent by MainApplication's lifecycle callbacks from onActivityCreated,
     * onActivityResumed, onActivityStarted and onActivityDestroyed.
     */
    public static final String ACTIVITY_CREATE = "ACTIVITY_CREATE";
    public static final String ACTIVITY_RESUME = "ACTIVITY_RESUME";
    public static final String ACTIVITY_STARTED = "ACTIVITY_STARTED";
    public static final String ACTIVITY_DESTROY = "ACTIVITY_DESTROY";

    public static final String PAGE_OPEN = "PAGE_OPEN";
    public static final String PAGE_BACK = "PAGE_BACK";
    public static final String PAGE_RESUME = "PAGE_RESUME";
    public static final String PAGE_CLOSE = "PAGE_CLOSE";
    public static final int ALBUM_PERMISSION_GET = 104;
    public static final int INSTALL_PROMIS = 1010;//获取安装权限
    public static final String INSTALL_PROMIS_SUC = "INSTALL_PROMIS_SUC";
    public static final String OPEN_DIALOG_PAGE = "OPEN_DIALOG_PAGE";
    /**
     * These are the two outcomes of a permission request; the ALBUM_ variants below are the same
     * pair for album access.
     */
    public static final String REQUEST_PERMISSION_SUCCESS = "REQUEST_PERMISSION_SUCCESS";
    public static final String REQUEST_PERMISSION_FAIL = "REQUEST_PERMISSION_FAIL";
    public static final String INIT_FINISH = "INIT_FINISH";
    /**
     * Sent from onTrimMemory when the UI is hidden. APP_BEGAN is the matching key sent on the next
     * resume.
     */
    public static final String APP_BACK = "APP_BACK";

    public static final String ALBUM_REQUEST_PERMISSION_SUCCESS = "ALBUM_REQUEST_PERMISSION_SUCCESS";
    public static final String ALBUM_REQUEST_PERMISSION_FAIL = "ALBUM_REQUEST_PERMISSION_FAIL";
    //微信注册
    public static final String WEIXIN_REGESITER= "WEIXIN_REGESITER";

    /**
     * These are WebView events: a scroll change, a finished page load and a received page title.
     */
    public static final String WEB_VIEW_SCROLL_CHANGED = "WEB_VIEW_SCROLL_CHANGED";
    public static final String WEB_VIEW_PAGE_FINISHED = "WEB_VIEW_PAGE_FINISHED";
    public static final String WEB_VIEW_TITLE_RECEIVED = "WEB_VIEW_TITLE_RECEIVED";
    public static final String OAID_GET_SUC= "OAID_GET_SUC";

    public static final String WEIXIN_PROGRAM_BACK= "WEIXIN_PROGRAM_BACK";

    public static final String APP_BEGAN= "APP_BEGAN";
    public static final String APP_BACK_PRESSED= "APP_BACK_PRESSED";

    public static final String FRAME_ANIMATION_START= "FRAME_ANIMATION_START";
    public static final String FRAME_ANIMATION_STOP= "FRAME_ANIMATION_STOP";
}
