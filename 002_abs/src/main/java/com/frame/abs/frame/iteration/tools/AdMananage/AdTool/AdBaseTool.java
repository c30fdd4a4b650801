/*
 * Base of every ad tool: holds one ad's config, its host view and shared counters, plus the common
 * steps the GroMore subclasses build on. The base showAd runs the checks a subclass must pass
 * before loading. sendMsg publishes AD_* messages and, for tools not on an SDK control, passes
 * them to AdPositionManage.adEvent for failover and splash display. Click reporting goes through
 * sendAdUpdate and clickEvent, which share clickUploaded so a click is uploaded once. The host is
 * either an abs control with its ViewGroup or an SDK control; setParentControl and
 * setSdkParentControl switch between them, and isSdk reads the result.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool;

import android.app.Activity;
import android.view.ViewGroup;

import com.frame.abs.business.model.AdClickRecord;
import com.frame.abs.business.model.AdTypeInterval;
import com.frame.abs.business.model.v7.adCountSendValid.CodeFactory;
import com.frame.abs.business.tool.SdkAdTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdPositionManage;
import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdShowCountTool;
import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.MotivationVideoNumCheck;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.TimeOutVerifyTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 广告位上的一个广告（一个平台、一个广告代码id）。广告位管理（AdPositionManage）按配置建出它，
 * showAd开始加载/展示，结果以AD_*消息发出（发送者getAdId()即广告位名，参数是工具本身）。
 * 放在abs界面控件上（parentControl）或任务SDK界面控件上（sdkParentControl，isSdk()）。
 */
public class AdBaseTool extends ToolsObjectBase {
    /** 聚合SDK的应用id；广告配置里有appId时用配置的 */
    protected String appId = "YOUR_GM_APP_ID";
    protected boolean isInit = false;
    /**
     * When set, sendMsg uses it instead of the factory's message object.
     */
    protected MessageManager m_pMsgManager = null;

    /** 平台、类型、广告代码id、所在广告位（界面控件编码） */
    protected String adPlatform = "";
    protected String adType = "";
    protected String codeId = "";
    protected String adPositinName = "";
    /** "0"竖屏 "1"横屏 */
    protected String orientation = "0";
    /** 同一广告位上按概率选广告时的占比（合计100） */
    protected int adPercent = 0;
    /** 配置的广告宽度（px），0表示用默认 */
    protected int adConfigWidth = 0;

    /** 展示时的竞价价格（千次）与单次价格，上报收益用 */
    protected double winMoney = 0;
    protected String adDesirecpm = "0";
    /** 实际出广告的平台（聚合返回） */
    protected String gainAdVendor = "";

    /**
     * Cleared by releaseAd.
     */
    protected boolean m_bIsShowing = false;
    /** 广告自己已上报了这次点击（横幅、信息流在发AD_Click前上报） */
    protected boolean clickUploaded = false;
    /**
     * Stopped by releaseAd when present.
     */
    protected TimeOutVerifyTool timeOutVerifyTool = null;

    protected AdShowCountTool adShowCountTool;
    protected MotivationVideoNumCheck motivationVideoNumCheck;
    /**
     * Looked up once in the constructor; a tool keeps whatever instances the factory held then.
     */
    protected CodeFactory codeFactory;
    protected CodeFactory mediaFactory;
    protected SdkAdTool sdkAdTool;

    protected ViewGroup parentView = null;
    protected UIBaseView parentControl = null;
    protected com.belredex.xqll.ui.iteration.control.UIBaseView sdkParentControl = null;
    /**
     * Screen width divided by 1080, e.g. about 0.6667 on a 720 px screen; stays 1 when the width
     * is not known.
     */
    protected float scaleScreen = 1f;
    protected String imageResId = "";
    protected String userId = "";
    /** 展示前的Activity，广告关闭后恢复 */
    protected Activity lastActivity = null;

    public AdBaseTool() {
        adShowCountTool = (AdShowCountTool) Factoray.getInstance().getTool(AdShowCountTool.objKey);
        motivationVideoNumCheck = (MotivationVideoNumCheck) Factoray.getInstance().getTool(MotivationVideoNumCheck.objKey);
        codeFactory = (CodeFactory) Factoray.getInstance().getModel("code_CodeFactory");
        mediaFactory = (CodeFactory) Factoray.getInstance().getModel("media_CodeFactory");
        int screenWidth = EnvironmentTool.getInstance().getScreenWidth();
        if (screenWidth > 0) {
            scaleScreen = screenWidth / 1080f;
        }
    }

    /** 初始化广告SDK；子类（GMAdBase）实现 */
    public boolean initAdConfig() {
        return true;
    }

    /**
     * 展示前的公共检查：SDK已初始化，同类型广告不在间隔期内。子类在此之后加载广告
     */
    public boolean showAd() {
        // A subclass that fails to initialise stops here, before any interval check.
        if (!initAdConfig()) {
            return false;
        }
        AdTypeInterval adTypeInterval = (AdTypeInterval) Factoray.getInstance().getModel(AdTypeInterval.objKey);
        // Without an AdTypeInterval model, the interval check is skipped.
        if (adTypeInterval != null && !adTypeInterval.isAdCanLoad(this)) {
            return false;
        }
        // Recorded before any ad is shown, so resetCurActivity has a value to restore.
        lastActivity = EnvironmentTool.getInstance().getActivity();
        return true;
    }

    /** 释放广告：停超时检测，允许重新加载 */
    public void releaseAd() {
        m_bIsShowing = false;
        if (timeOutVerifyTool != null) {
            timeOutVerifyTool.stop();
        }
    }

    /**
     * 发广告消息；abs界面上的广告再交给广告位管理（加载失败换下一个、开屏加载好就展示）
     */
    protected void sendMsg(String msgKey, String id, String subType, Object param) {
        // The bus message goes out first; AdPositionManage sees it afterwards.
        MessageManager msgManager = m_pMsgManager != null ? m_pMsgManager : Factoray.getInstance().getMsgObject();
        if (msgManager != null) {
            msgManager.sendMessage(msgKey, id, subType, param);
        }
        // SDK-hosted tools never reach AdPositionManage, so they get no failover or splash display
        // from it.
        if (!isSdk()) {
            AdPositionManage adPositionManage = (AdPositionManage) Factoray.getInstance().getModel(AdPositionManage.objKey);
            adPositionManage.adEvent(this, msgKey);
        }
    }

    /**
     * 上报广告数据（AdUploadDataSyncMsg）：isCode为广告位统计，否则为该广告代码（媒体）统计
     */
    protected void sendAdUpdate(boolean isCode, String key) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("adCode", adPositinName);
        paramMap.put("codeType", adType);
        paramMap.put(key, 1);
        // Marks the click as uploaded so the clickEvent that follows does not upload it again.
        if ("clickNum".equals(key)) {
            clickUploaded = true;
        }
        // Media fields are added only for code-level stats; position stats carry only the
        // position, the type and the counted key.
        if (!isCode) {
            paramMap.put("mediaCode", codeId);
            paramMap.put("adPlatform", adPlatform);
            paramMap.put("adVendor", gainAdVendor);
            paramMap.put("winMoney", winMoney);
            paramMap.put("ecpm", adDesirecpm);
        }
        ControlMsgParam msgContent = new ControlMsgParam();
        msgContent.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "AdUploadDataSyncMsg", "", msgContent);
    }

    /** 全屏广告展示前：记下当前Activity，改在主Activity上展示 */
    protected void setCurActivity() {
        lastActivity = EnvironmentTool.getInstance().getActivity();
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.setCurActivity(uiManager.getMainActivity());
    }

    /** 全屏广告关闭后恢复原来的Activity */
    protected void resetCurActivity() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.setCurActivity(lastActivity);
    }

    /** 广告被点击（AD_Click）：自己没上报点击的广告（插屏、开屏、激励视频）在此上报，下次展示不受间隔限制 */
    public void clickEvent() {
        // E.g. a banner calls sendAdUpdate(false, "clickNum") and then sends AD_Click: the flag is
        // true, so nothing is sent twice.
        if (!clickUploaded) {
            addUpdate();
            sendAdUpdate(false, "clickNum");
        }
        // Reset on every click, so each click starts as unreported.
        clickUploaded = false;
    }

    /** 广告被点击或关闭：下次展示这个广告位时不受展示间隔限制 */
    protected void addUpdate() {
        AdClickRecord adClickRecord = (AdClickRecord) Factoray.getInstance().getModel(AdClickRecord.objKey);
        adClickRecord.addUpdateAd(adPositinName);
    }

    protected void hideUi() {
        // The SDK control wins when set; with neither control set, nothing changes.
        if (isSdk()) {
            sdkParentControl.setShowMode(3);
            sdkParentControl.setAdShow(false);
        } else if (parentControl != null) {
            parentControl.setShowMode(3);
        }
    }

    protected void showParent() {
        if (isSdk()) {
            sdkParentControl.setShowMode(1);
            sdkParentControl.setAdShow(true);
        } else if (parentControl != null) {
            parentControl.setShowMode(1);
        }
    }

    /** 广告容器的宽（px）：容器还没量出时按屏宽 */
    protected int getViewSizeW() {
        if (parentView != null && parentView.getWidth() > 0) {
            return parentView.getWidth();
        }
        return EnvironmentTool.getInstance().getScreenWidth();
    }

    /** 广告容器的高（px）：容器还没量出时按横幅的默认高（150px按1080宽缩放） */
    protected int getViewSizeH() {
        if (parentView != null && parentView.getHeight() > 0) {
            return parentView.getHeight();
        }
        // E.g. 150 × 0.6667 gives 100 px on a 720 px screen.
        return (int) (150 * scaleScreen);
    }

    protected void setWidth(int width) {
        setLayoutSize(width, true);
    }

    protected void setHeight(int height) {
        setLayoutSize(height, false);
    }

    private void setLayoutSize(int size, boolean isWidth) {
        // Does nothing without a host view; otherwise it changes one side and keeps the other.
        if (parentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = parentView.getLayoutParams();
        if (params == null) {
            // With no existing params, the other side defaults to MATCH_PARENT for the width or
            // WRAP_CONTENT for the height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (isWidth) {
            params.width = size;
        } else {
            params.height = size;
        }
        parentView.setLayoutParams(params);
    }

    public boolean isSdk() {
        return sdkParentControl != null;
    }

    /** 消息发送者：广告位名 */
    public String getAdId() {
        return adPositinName;
    }

    /** 媒体（广告代码）统计的键 */
    public String getAdObjKey() {
        // Platform and code id joined with "_", e.g. platform p and code c1 give p_c1;
        // AdShowCountTool uses it as its key.
        return adPlatform + "_" + codeId;
    }

    public String getBussinessName() {
        return "AdBaseTool";
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getAdPositinName() {
        return adPositinName;
    }

    public void setAdPositinName(String adPositinName) {
        this.adPositinName = adPositinName;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getAdPercent() {
        return adPercent;
    }

    public void setAdPercent(int adPercent) {
        this.adPercent = adPercent;
    }

    public int getAdConfigWidth() {
        return adConfigWidth;
    }

    public void setAdConfigWidth(int adConfigWidth) {
        this.adConfigWidth = adConfigWidth;
    }

    public String getGainAdVendor() {
        return gainAdVendor;
    }

    public String getAdDesirecpm() {
        return adDesirecpm;
    }

    public void setImageResId(String imageResId) {
        this.imageResId = imageResId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setParentControl(UIBaseView parentControl) {
        this.parentControl = parentControl;
        // Clearing the SDK control makes isSdk false, so messages go to AdPositionManage again.
        this.sdkParentControl = null;
    }

    public void setSdkParentControl(com.belredex.xqll.ui.iteration.control.UIBaseView sdkParentControl) {
        // Does not clear parentControl; a later setParentControl call switches the tool back to
        // abs hosting.
        this.sdkParentControl = sdkParentControl;
        this.sdkAdTool = (SdkAdTool) Factoray.getInstance().getTool(SdkAdTool.objKey);
    }
}
