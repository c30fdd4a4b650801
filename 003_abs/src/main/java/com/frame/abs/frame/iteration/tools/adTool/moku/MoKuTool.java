/*
 * Holds the settings for the MoKu task SDK, copies them into one shared MokuOptions object and
 * starts or closes the SDK screen. The framework drives it through initSdk, which fills the
 * options, and openDetail, which starts the SDK. Setters only change fields, and their values
 * reach the options only when init runs. Every setter call must therefore come before init, and
 * later changes are not seen by startSdk until init runs again.
 */
package com.frame.abs.frame.iteration.tools.adTool.moku;

import android.app.Activity;
import android.util.Log;

import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.PermissionTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;

public class MoKuTool extends AdToolBase {
    private String userId = "34234237896";
    private String appId = "YOUR_APP_ID";
    private String oaid = "";
    private String imei = "";
    private String appSecret = "YOUR_APP_SECRET";
    private String titleText = "51小游戏";
    private String titleColor = "#AEC7B1";
    private String statusBarColor = "#AEC7B1";
    private String tabIndicatorColor = "#AEC7B1";
    private String titleBackColor = "#ffffff";
    private String titleTextColor = "#ffffff";
    private String tabTextColor = "#D2E5CF";
    private String tabSelectedTextColor = "#AEC7B1";
    private String tabBackgroundColor = "#ffffff";
    private String wxAppId = "000000000000000000";
    /**
     * Single options object, created with the tool, that setParam writes into and startSdk reads.
     * getMokuOptions hands out this same object, so changes a caller makes through it also reach
     * the SDK.
     */
    private final MokuOptions mokuOptions = new MokuOptions();

    /**
     * Copies the current field values into mokuOptions; calling it before the setters leaves the
     * options with the field defaults.
     */
    public void init() {
        setParam();
    }

    /**
     * Returns true only when all three permissions are already granted and startSdk returns
     * without a MokuException. Otherwise it returns false, and a caller that got false because of
     * the permission request must call again once the user has answered.
     */
    public boolean startMoKu() {
        boolean ret = false;
        try {
            PermissionTool pPermissionTool = (PermissionTool) Factoray.getInstance().getTool(FrameKeyDefine.PermissionUtil);
            boolean ret0 = pPermissionTool.isPermission("android.permission.READ_EXTERNAL_STORAGE");
            boolean ret1 = pPermissionTool.isPermission("android.permission.READ_PHONE_STATE");
            boolean ret2 = pPermissionTool.isPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            // Each of the three checks must pass; if only READ_PHONE_STATE is missing, the whole
            // array of three is still requested, not just that one.
            if (ret0 && ret1 && ret2) {
                MokuHelper.startSdk(EnvironmentTool.getInstance().getApplicationContext(), mokuOptions);
                ret = true;
            } else {
                String[] permissionArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                // The request is only issued here; the method does not wait for the user's answer
                // and returns false.
                pPermissionTool.requestPermission(permissionArray);
            }
        } catch (MokuException e) { // 异常需要捕获
            // A failed start is only logged, and ret stays false.
            Log.e("蘑菇星球", "开始失败: 异常内容", e);
        }
        return ret;
    }

    /**
     * Finishes the current activity only when its class belongs to this exact package.
     * Otherwise nothing happens.
     */
    public void closeMoKu() {
        Activity currentActivity = EnvironmentTool.getInstance().getActivity();
        // Prefix match on the fully qualified class name, so a class in a subpackage such as
        // ui.activity.x.SomeActivity is finished as well; an activity from any other package stays
        // open.
        if (currentActivity.getClass().getName().startsWith("com.fendasz.moku.planet.ui.activity" + ".")) {
            currentActivity.finish();
        }
    }

    /**
     * Asks for the same three permissions as startMoKu without checking them first or starting the
     * SDK.
     */
    protected void requestPermission() {
        PermissionTool pPermissionTool = (PermissionTool) Factoray.getInstance().getTool(FrameKeyDefine.PermissionUtil);
        String[] permissionArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        pPermissionTool.requestPermission(permissionArray);
    }

    /**
     * Writes each field under its option key plus a fixed cutInType of 0; oaid and imei go in as
     * empty strings unless setOaid or setImei ran beforehand.
     */
    private void setParam() {
        mokuOptions.putString("userId", userId); // 用户id
        mokuOptions.putString("appId", appId);
        mokuOptions.putString("appSecret", appSecret);
        mokuOptions.putString("oaid", oaid);
        mokuOptions.putString("imei", imei);
        mokuOptions.putInteger("cutInType", 0); // 0：默认方式
        mokuOptions.putString("titleText", titleText); // 设置title的文字
        mokuOptions.putString("titleColor", titleColor); // 设置activity的背景颜色
        mokuOptions.putString("statusBarColor", statusBarColor); // 设置状态栏的颜色
        mokuOptions.putString("tabIndicatorColor", tabIndicatorColor); // 设置tablayout被选中颜色
        mokuOptions.putString("titleBackColor", titleBackColor); // 设置title的文字背景色
        mokuOptions.putString("titleTextColor", titleTextColor); // 设置title的文字颜色
        mokuOptions.putString("tabTextColor", tabTextColor); // 设置tablayout文字颜色
        mokuOptions.putString("tabSelectedTextColor", tabSelectedTextColor); // 设置tablayout文字被选中颜色
        mokuOptions.putString("tabBackgroundColor", tabBackgroundColor); // 设置tablayout背景颜色
        mokuOptions.putString("wxAppId", wxAppId); // 微信AppId
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Stores the value only; it reaches mokuOptions on the next init.
     */
    public void setOaid(String tOaid) {
        oaid = tOaid;
    }

    public void setImei(String tImei) {
        imei = tImei;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getTabIndicatorColor() {
        return tabIndicatorColor;
    }

    public String getTitleBackColor() {
        return titleBackColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getTabTextColor() {
        return tabTextColor;
    }

    public String getTabSelectedTextColor() {
        return tabSelectedTextColor;
    }

    public String getTabBackgroundColor() {
        return tabBackgroundColor;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String tUserId) {
        userId = tUserId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String tAppId) {
        appId = tAppId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTabIndicatorColor(String tabIndicatorColor) {
        this.tabIndicatorColor = tabIndicatorColor;
    }

    public void setTitleBackColor(String titleBackColor) {
        this.titleBackColor = titleBackColor;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTabTextColor(String tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public void setTabSelectedTextColor(String tabSelectedTextColor) {
        this.tabSelectedTextColor = tabSelectedTextColor;
    }

    public void setTabBackgroundColor(String tabBackgroundColor) {
        this.tabBackgroundColor = tabBackgroundColor;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * Returns the live options object, so edits made through it are seen by startSdk but not by
     * the getters of this tool.
     */
    public MokuOptions getMokuOptions() {
        return mokuOptions;
    }

    /** 作为任务墙SDK（SdkMoKuTool）：启动时填参数，打开即启动蘑菇星球 */
    @Override
    public void initSdk() {
        // Only fills the options; permissions are not checked and the SDK is not started until
        // openDetail.
        init();
    }

    @Override
    public void openDetail() {
        // The boolean from startMoKu is not passed on; on false the user sees only the permission
        // request, or the failure appears only in the log.
        startMoKu();
    }
}
