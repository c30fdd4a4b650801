/*
 * Holds static constants used to configure the ad integrations: app IDs, keys, secrets and app
 * names for several ad SDKs, string channel labels, and, under the BD prefix, short font-size
 * codes and integer channel codes. The class has no methods or instance state. Callers read the
 * fields directly, and since every field is final, values change only by editing this source.
 */
package com.frame.abs.frame.iteration.tools.adTool;

/**
 * Desc:投放广告相关定义 . <br><p>
 */
public class AdKeyDefine {

    public static final String DL_APP_SECRET = "YOUR_DL_APP_SECRET";
    public static final String DL_MEDIA_ID = "YOUR_DL_MEDIA_ID";

    public static final String DL_CHANNEL_NONE = "";
    public static final String DL_CHANNEL_APP_STORE = "应用宝";
    public static final String DL_CHANNEL_XIAOMI = "小米";
    public static final String DL_CHANNEL_HUAWEI = "华为";

    public static final String LX_VOICE_APPID = "YOUR_LX_VOICE_APPID";
    public static final String LX_VOICE_APPSECRET = "YOUR_LX_VOICE_APPSECRET";


    // 百度
    public static final String BD_APP_ID = "YOUR_BD_APP_ID";
    public static final String BD_APP_NAME = "网盟demo";

    public static final String BD_FONT_REGULAR = "reg";
    public static final String BD_FONT_LARGE = "lrg";
    public static final String BD_FONT_XX_LARGE = "xxl";
    public static final String BD_FONT_EXTRA_LARGE = "xlg";
    public static final String BD_FONT_SMALL = "sml";

    /**
     * The BD channel codes are not consecutive (1001, 1002, 1003, then 1042, 1005), so no code can
     * be derived from another by an offset; refer to each one by its constant name.
     */
    public static final int BD_CHANNEL_ENTERTAINMENT = 1001;
    public static final int BD_CHANNEL_SPORT = 1002;
    public static final int BD_CHANNEL_PICTURE = 1003;
    public static final int BD_CHANNEL_MOTHER = 1042;
    public static final int BD_CHANNEL_MOBILE = 1005;
    public static final int BD_CHANNEL_FINANCE = 1006;
    public static final int BD_CHANNEL_AUTOMOTIVE = 1007;
    public static final int BD_CHANNEL_HOUSE = 1008;
    public static final int BD_CHANNEL_HOT = 1090;
    public static final int BD_CHANNEL_RECOMMEND = 1022;
    public static final int BD_CHANNEL_DOUBLE = 1085;
    public static final int BD_CHANNEL_HEALTH = 1043;
    public static final int BD_CHANNEL_DRAW = 1094;
    public static final int BD_CHANNEL_LOCAL = 1080;
    public static final int BD_CHANNEL_HOTSPOT = 1021;


    /**
     * YYAPPEarn keeps its own static cid and appKey with the same text as these two fields rather
     * than reading them here, so editing these constants alone does not change what YYAPPEarn.init
     * sends.
     */
    public static final String YY_APP_EARN_APP_ID = "YOUR_YY_APP_ID";
    public static final String YY_APP_EARN_APP_KEY = "YOUR_YY_APP_KEY";


    public static final String MK_APP_ID = "YOUR_MK_APP_ID";
    public static final String MK_APP_SECRET = "YOUR_MK_APP_SECRET";

    // 穿山甲广告
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    public static final String CSJ_APP_NAME = "51小游戏";

}
