/*
 * Boots the app once. The first START_PAGE message configures the task SDK from AppBaseConfig and
 * device identifiers, then starts the StartModuleBzManage start chain; the isStarted flag makes
 * later START_PAGE messages do nothing. STRAT_PAGE_COMPLETE is relabelled as loginModleComplete
 * for the start chain. Every other message goes to the start chain first and reaches
 * TouristModeBzHandle only when dealMsg returns false. Both handlers are created lazily and kept
 * for the module's lifetime, so any state they hold carries over between messages.
 */
package com.frame.abs.business.controller.startModule;

import android.app.Application;
import android.content.Context;

import com.belredex.xqll.BelreDexCallBack;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.callBack.bztool.CallBackManage;
import com.frame.abs.business.MessageKey;
import com.frame.abs.business.controller.v8.startModule.StartModuleBzManage;
import com.frame.abs.business.controller.v9.tourist.TouristModeBzHandle;
import com.frame.abs.business.model.localFileModel.AppBaseConfig;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 启动模块（工厂键StartModule）：MainEnter发来startPageStart后，先用AppBaseConfig的媒体参数
 * 初始化任务SDK（BelreDexSDK，其任务完成回调开始订单上传的预请求链），再开始v8启动链（StartModuleBzManage）。
 * 旧登录模块完成时发的startPageComplete转成启动链的loginModleComplete；其余启动消息
 * （事件绑定到StartModule）先交给启动链，启动链不处理的交给登录页进入的游客模式（TouristModeBzHandle）。
 */
public class StartModule extends BussinessObjectBase {
    private StartModuleBzManage startModuleBzManage;
    private TouristModeBzHandle touristModeBzHandle;
    /**
     * Guards startPageStart. It is set to true before any initialisation work and is never reset
     * in this class.
     */
    private boolean isStarted = false;

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        if (MessageKey.START_PAGE.equals(msgKey)) {
            startPageStart();
        } else if (MessageKey.STRAT_PAGE_COMPLETE.equals(msgKey)) {
            // The payload is passed through unchanged. Only the message key is rewritten to the
            // name the start chain expects.
            getStartModuleBzManage().dealMsg(msgUid, "loginModleComplete", obj);
        } else if (!getStartModuleBzManage().dealMsg(msgUid, msgKey, obj)) {
            getTouristModeBzHandle().dealMsg(msgUid, msgKey, obj);
        }
    }

    /**
     * Lazy getter: the same instance is returned on every later call, so the handler keeps its
     * state across messages.
     */
    public TouristModeBzHandle getTouristModeBzHandle() {
        if (touristModeBzHandle == null) {
            touristModeBzHandle = new TouristModeBzHandle();
        }
        return touristModeBzHandle;
    }

    public StartModuleBzManage getStartModuleBzManage() {
        if (startModuleBzManage == null) {
            startModuleBzManage = new StartModuleBzManage();
        }
        return startModuleBzManage;
    }

    /** 启动：只走一次 */
    private void startPageStart() {
        // Second and later START_PAGE messages end here, so the SDK is configured and the chain
        // started at most once per module instance.
        if (isStarted) {
            return;
        }
        isStarted = true;
        // SDK setup runs before start() because the method note requires it to come before the
        // chain's install* steps.
        initTaskSdk();
        getStartModuleBzManage().start();
    }

    /**
     * 任务SDK初始化：媒体参数来自AppBaseConfig，须在启动步骤的install*之前
     */
    protected void initTaskSdk() {
        AppBaseConfig appBaseConfig = (AppBaseConfig) Factoray.getInstance().getModel("AppBaseConfig");
        PhoneInfo phoneInfo = (PhoneInfo) Factoray.getInstance().getTool("PhoneInfo");
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        BelreDexSDK sdk = BelreDexSDK.getInstance();
        // init needs an Application. The environment context is used directly if it is one;
        // otherwise its application context is tried. With a null context, or when neither is an
        // Application, init is skipped and only the setters below run.
        if (context instanceof Application) {
            sdk.init((Application) context);
        } else if (context != null && context.getApplicationContext() instanceof Application) {
            sdk.init((Application) context.getApplicationContext());
        }
        // The chained setters copy the media credentials and switches from AppBaseConfig. They
        // also attach the current Activity, the OAID from SystemTool, and PhoneInfo's equipment
        // number as the IMEI.
        sdk.setActivity(EnvironmentTool.getInstance().getActivity())
                .setMediaKey(appBaseConfig.getSdkMediaKey())
                .setProductId(appBaseConfig.getSdkProductId())
                .setSecret(appBaseConfig.getSdkAppSecret())
                .setMediaAppId(appBaseConfig.getMediaAppId())
                .setUseAppId(appBaseConfig.getUseAppId())
                .setMediaVersionId(appBaseConfig.getMediaVersionId())
                .setMediaChannelId(appBaseConfig.getMediaChannelId())
                .setOaid(SystemTool.getOaid())
                .setImei(phoneInfo.getEquipmentNumber())
                .isOpenAntiCheating(appBaseConfig.isOpenAntiCheating());
        sdk.setOpenPlatform(appBaseConfig.isOpenPlatform());
        sdk.setPlatformRecommendAwardMoney(appBaseConfig.getPlatformRecommendAwardMoney());
        // 任务SDK的任务完成（10003，内容为订单JSON，订单已上传）：交给任务页的桥PlanetLandTool，并开始订单上传的预请求链
        sdk.setCallBack(new BelreDexCallBack() {
            @Override
            public void onCallBack(int code, String msg) {
                // Any other callback code is ignored. On task completion the SDK's message text is
                // sent first, then the upload-chain start message with empty fields.
                if (code == CallBackManage.TASK_COMPLETE) {
                    Factoray.getInstance().getMsgObject().sendMessage("BelreDexTaskCompleteMsg", "BelreDexId", "", msg);
                    Factoray.getInstance().getMsgObject().sendMessage("UploadOrderRequsetStartMsg", "", "", "");
                }
            }
        });
    }
}
