/*
 * Configures and starts the SDK from the host app through one shared instance. init first empties
 * Factoray's models, tools and message dispatch, then registers a lifecycle listener. The chained
 * setters write media, device and user values into Factoray's MediaInfoManage model or into its
 * SoftInfoTool and CallBackManage tools. install checks the phone-state permission and the
 * required values, then starts media verification by message; the success reply comes back through
 * receiveMsg, which registers the task types and starts the modules. Most other public methods
 * only post a named message through Factoray's message object, with a ControlMsgParam map where
 * data is needed.
 */
package com.belredex.xqll;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.belredex.xqll.business.controller.callBack.bztool.CallBackManage;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.GetCanPlayTaskObjTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.taskLock.TaskLockTool;
import com.belredex.xqll.business.tool.typeBase.AllTypes;
import com.belredex.xqll.business.tool.typeBase.AppprogramType;
import com.belredex.xqll.business.tool.typeBase.AuditType;
import com.belredex.xqll.business.tool.typeBase.GameType;
import com.belredex.xqll.business.tool.typeBase.TypeBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.JsonTool;
import com.belredex.xqll.frame.iteration.tools.PermissionTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BelreDexSDK {
    /**
     * Single shared instance, created on the first getInstance call and then kept in this static
     * field.
     */
    protected static BelreDexSDK belreDexSDK;
    protected Application application;
    protected Activity activity;
    /**
     * Task type objects searched by getTypeObj. register fills it, either lazily on the first
     * lookup or when media verification succeeds, and init empties it.
     */
    protected ArrayList<TypeBase> typeBaseObjList = new ArrayList<>();
    protected String taskObjKey = "";
    protected String platformRecommendAwardMoney = "0.0";//每日推广福利获得金额
    protected boolean isOpenPlatform = false;//平台是否处于启动状态
    protected ExecuteCallBack AntiCheatingInitCallBack;
    protected ExecuteCallBack NoTimelyInitCallBack;
    protected ExecuteCallBack NoTimelyUserDataInitCallBack;
    protected ExecuteCallBack ConfigInitCallBack;
    protected ExecuteCallBack UserDataInitCallBack;
    protected String registerCanPushTime = "86400";//注册免推时间
    /**
     * Defaults to the construction time in whole seconds, as a string; for example, 1234567 ms
     * becomes "1234".
     */
    protected String userRegisterTime = String.valueOf(SystemTool.currentTimeMillis() / 1000L);//注册的时间
    protected boolean initSDK = false;

    /**
     * Creates the instance on the first call, without locking, and returns that same object on
     * every later call.
     */
    public static BelreDexSDK getInstance() {
        if (belreDexSDK == null) {
            belreDexSDK = new BelreDexSDK();
        }
        return belreDexSDK;
    }

    //注册类型对象
    protected void register() {
        // Appends the four type objects that getTypeObj searches, in this order. The list is not
        // cleared here; only init clears it.
        typeBaseObjList.add(new AuditType());
        typeBaseObjList.add(new GameType());
        typeBaseObjList.add(new AppprogramType());
        typeBaseObjList.add(new AllTypes());
    }

    /**
     * Resets shared framework state before adopting the new Application. Factoray's models, tools
     * and process message dispatch are deleted, the order-verify callback and type list are
     * dropped, and the previous lifecycle listener is unregistered from the previous Application.
     * Returns this so that the setters can be chained after it.
     */
    public BelreDexSDK init(Application application) {
        Factoray.getInstance().delAllModle();
        Factoray.getInstance().delAllTool();
        Factoray.getInstance().deleteProcessMsgDispatch();
        taskOrderVerifyCallBack = null;
        typeBaseObjList.clear();
        if (appLifecycleCallBack != null && this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(appLifecycleCallBack);
        }

        this.application = application;
        // The environment tool keeps the Application both as itself and as the application
        // context.
        EnvironmentTool.getInstance().setM_application(application);
        EnvironmentTool.getInstance().setApplicationContext(application);
        // The listener from an earlier call is removed above, so only one lifecycle listener
        // stays registered and each activity resume sends MsgCloseFloatWindow once.
        setAppCallBack(application);//注册生命周期
        return this;
    }

    public BelreDexSDK setActivity(Activity activity) {
        // Only stored here for getActivity. closeActivity and cpaUpload use the activity held by
        // the environment tool instead.
        this.activity = activity;
        return this;
    }

    /**
     * 媒体key
     *
     * @param mediaKey
     * @return
     */
    public BelreDexSDK setMediaKey(String mediaKey) {
        getMediaInfoObj().setMediaKey(mediaKey);
        return this;
    }

    /**
     * 产品id
     *
     * @param productId
     * @return
     */
    public BelreDexSDK setProductId(String productId) {
        getMediaInfoObj().setAppKey(productId);
        return this;
    }

    /**
     * 产品密钥
     *
     * @param secret
     * @return
     */
    public BelreDexSDK setSecret(String secret) {
        getMediaInfoObj().setSecret(secret);
        return this;
    }

    /**
     * 媒体appId
     *
     * @param mediaAppId
     * @return
     */
    public BelreDexSDK setMediaAppId(String mediaAppId) {
        getMediaInfoObj().setMediaAppId(mediaAppId);
        return this;
    }

    /**
     * 使用的appId
     *
     * @param useAppId
     * @return
     */
    public BelreDexSDK setUseAppId(String useAppId) {
        ((SoftInfo) Factoray.getInstance().getTool("SoftInfoTool")).setUseAppId(useAppId);
        return this;
    }

    /**
     * 媒体版本id
     *
     * @param mediaVersionId
     * @return
     */
    public BelreDexSDK setMediaVersionId(String mediaVersionId) {
        getMediaInfoObj().setMediaVersionId(mediaVersionId);
        return this;
    }

    /**
     * 渠道编号
     *
     * @param mediaChannelId
     * @return
     */
    public BelreDexSDK setMediaChannelId(String mediaChannelId) {
        getMediaInfoObj().setMediaChannelId(mediaChannelId);
        return this;
    }


    /**
     * 客户的用户唯一ID
     *
     * @param userId
     * @return
     */
    public BelreDexSDK setUserId(String userId) {
        getMediaInfoObj().setUserID(userId);
        return this;
    }

    /**
     * 广告标识符，Android 10 及以上作为设备ID
     *
     * @param oaid
     * @return
     */
    public BelreDexSDK setOaid(String oaid) {
        // On API 29 and above, the oaid also becomes the device ID; setImei does the same below
        // 29. Which setter decides therefore depends on the API level, not on call order.
        // verifyOaid later overwrites the device ID again, preferring a non-empty oaid.
        getMediaInfoObj().setOaid(oaid);
        if (Build.VERSION.SDK_INT >= 29) {
            getMediaInfoObj().setDeviceID(oaid);
        }
        return this;
    }

    public void initProcess() {

        Factoray.getInstance().getMsgObject().sendMessage("PopStartMsgHandle", "", "", "");

    }

    /**
     * SDK用户id
     *
     * @param sdkUserId
     * @return
     */
    public BelreDexSDK setSdkUserId(String sdkUserId) {
        getMediaInfoObj().setSdkUserId(sdkUserId);
        return this;
    }

    /**
     * 媒体平台的虚拟币名称
     *
     * @param virtualCurrencyName
     * @return
     */
    public BelreDexSDK setVirtualCurrencyName(String virtualCurrencyName) {
        getMediaInfoObj().setVirtualCurrencyName(virtualCurrencyName);
        return this;
    }

    /**
     * 媒体虚拟币：金额比率
     *
     * @param virtualCurrencyRatio
     * @return
     */
    public BelreDexSDK setVirtualCurrencyRatio(String virtualCurrencyRatio) {
        getMediaInfoObj().setVirtualCurrencyRatio(virtualCurrencyRatio);
        return this;
    }

    /**
     * 传入应用包名
     *
     * @param packageName
     * @return
     */
    public BelreDexSDK setPackageName(String packageName) {
        getMediaInfoObj().setPackageName(packageName);
        return this;
    }

    /**
     * 是否开启防作弊
     */
    public BelreDexSDK isOpenAntiCheating(boolean isOpen) {
        SoftInfo tool = (SoftInfo) Factoray.getInstance().getTool("SoftInfoTool");
        tool.setOpenAntiCheating(isOpen);
        return this;
    }

    /**
     * 手机imei，Android 10 以下作为设备ID
     *
     * @param imei
     * @return
     */
    public BelreDexSDK setImei(String imei) {
        getMediaInfoObj().setImei(imei);
        if (Build.VERSION.SDK_INT < 29) {
            getMediaInfoObj().setDeviceID(imei);
        }
        return this;
    }

    /**
     * 渠道附加字段
     *
     * @param mediaAdditionalInfo
     * @return
     */
    public BelreDexSDK setMediaAdditionalInfo(String mediaAdditionalInfo) {
        getMediaInfoObj().setMediaCustomExtensionInfo(mediaAdditionalInfo);
        return this;
    }

    /**
     * 回调接口
     *
     * @param callBack
     * @return
     */
    public BelreDexSDK setCallBack(BelreDexCallBack callBack) {
        CallBackManage callBackManage = ((CallBackManage) Factoray.getInstance()
                .getTool("CallBackManage"));
        callBackManage.setCallBack(callBack);
        return this;
    }

    /**
     * 是否是debug模式
     *
     * @param isDebugMode
     * @return
     */
    public BelreDexSDK isDebugMode(boolean isDebugMode) {
        SoftInfo softinfo = ((SoftInfo) Factoray.getInstance().getTool("SoftInfoTool"));
        // init is called right after the flag is set, so each isDebugMode call re-runs SoftInfo's
        // init.
        softinfo.setDebugVersion(isDebugMode);
        softinfo.init();
        return this;
    }

    /**
     * 请用其他初始化方法
     */
    @Deprecated
    public void install() {
        // A missing phone-state grant ends install with callback code 10002 before any media value
        // is checked.
        if (!isPhoneStatePermission(application)) {
            sendInitFailMsg("未授予手机状态权限");
            return;
        }

        // Verification starts only when the device and media values are present. Otherwise the
        // failure message separates a missing device identifier (both oaid and imei empty) from
        // any other missing value, such as the media key, secret or user ID.
        if (verifyIsCanInit()) {
            sendStartVerifyMediaInfo();
        } else {
            if (SystemTool.isEmpty(getMediaInfoObj().getOaid())
                    && SystemTool.isEmpty(getMediaInfoObj().getImei())) {
                sendInitFailMsg("设备信息获取失败");
            } else {
                sendInitFailMsg("媒体验证失败");
            }
        }
    }

    /**
     * 防作弊插入
     */
    public void installAntiCheating() {
        // Each install method below only posts one start message with a fixed sync ID and returns
        // nothing. installUserData and installTaskConfig share StartModuleStartMsg and differ only
        // in their sync ID.
        Factoray.getInstance().getMsgObject().sendMessage("AntiCheatingStartMsg", "AntiCheatingSyncId", "", "");
    }

    /**
     * 非及时
     */
    public void installNoTimely() {
        Factoray.getInstance().getMsgObject().sendMessage("NoTimelyStartMsg", "NoTimelyId", "", "");
    }

    /**
     * 非及时 用户数据
     */
    public void installNoTimelyUserData() {
        // Unlike its siblings, this posts DownloadIpStartMsg with an empty sync ID.
        Factoray.getInstance().getMsgObject().sendMessage("DownloadIpStartMsg", "", "", "");
    }

    /**
     * 用户数据
     */
    public void installUserData() {
        Factoray.getInstance().getMsgObject().sendMessage("StartModuleStartMsg", "StartModuleUserDataId", "", "");
    }

    /**
     * 任务配置
     */
    public void installTaskConfig() {
        Factoray.getInstance().getMsgObject().sendMessage("StartModuleStartMsg", "StartModuleId", "", "");
    }

    /**
     * 防作弊 上传数据
     */
    public void installAntiCheatingUpload() {
        Factoray.getInstance().getMsgObject().sendMessage("AntiCheatingUploadStartMsg", "AntiCheatingUploadSyncId", "", "");
    }

    protected boolean isPhoneStatePermission(Context application) {
        boolean isPermission = true;
        if (Build.VERSION.SDK_INT < 29) {
            // READ_PHONE_STATE is checked only below API 29, the levels where setImei makes the
            // IMEI the device ID; from 29 on this method returns true.
            isPermission = (new PermissionTool())
                    .isPermission("android.permission.READ_PHONE_STATE");
            if (!isPermission) {
                // A missing grant calls SystemTool.getPhoneState with the context and still
                // reports false, so install stops.
                SystemTool.getPhoneState(application);
                isPermission = false;
            }
        }
        return isPermission;
    }

    private MediaInfoManage getMediaInfoObj() {
        // Looked up from Factoray on every call rather than cached, so after init deletes all
        // models the setters reach whatever model Factoray returns at that point.
        MediaInfoManage mediaInfoManage = ((MediaInfoManage) Factoray.getInstance()
                .getModel(MediaInfoManage.objKey));
        return mediaInfoManage;
    }

    /**
     * 根据objKey获得对应的类
     *
     * @param key
     * @return
     */
    public TypeBase getTypeObj(String key) {
        TypeBase typeBase = null;

        // Registers the types on the first lookup if nothing has filled the list yet.
        if (typeBaseObjList.isEmpty()) {
            register();
        }

        // A linear search that returns the first entry whose getTypeObjKey equals key. It returns
        // null when none matches, and also for a null key, since equals with a null argument is
        // false.
        for (int i = 0; i < typeBaseObjList.size(); i++) {
            if (typeBaseObjList.get(i).getTypeObjKey().equals(key)) {
                typeBase = typeBaseObjList.get(i);
                break;
            }
        }

        return typeBase;
    }

    /**
     * 检测任务可玩状态
     *
     * @param taskObjKey
     */
    public void isTaskPlayState(String taskObjKey) {
        // The request map holds detectionFlags "callBack", the task key and key "list".
        // taskCanPlayDetectionEndMsgHandle accepts messages of type "callBack", the same string
        // sent here as detectionFlags, and forwards their result to the host.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        controlMsgParam.setParam(map);
        map.put("detectionFlags", "callBack");
        map.put("taskObjKey", taskObjKey);
        map.put("key", "list");
        Factoray.getInstance().getMsgObject()
                .sendMessage("TaskCanPlayDetectionStartMsg", "", "", controlMsgParam);
    }

    /**
     * 关闭主Activity
     *
     * @return
     */
    public boolean closeActivity() {

        // Returns false when no activity is stored in the environment tool or when it is already
        // finishing. It returns true only when this call starts finishing it.
        // BelreDexActivity.load stores the activity checked here.
        if (EnvironmentTool.getInstance().getActivity() == null) {
            return false;
        }

        if (EnvironmentTool.getInstance().getActivity().isFinishing()) {
            return false;
        } else {
            EnvironmentTool.getInstance().getActivity().finish();
            return true;
        }
    }

    /**
     * 获得可以玩的任务列表
     *
     * @return
     */
    public ArrayList<TaskBase> getCanPlayTaskList() {
        // Delegates to GetCanPlayTaskObjTool, so the list and its filtering come from that tool.
        GetCanPlayTaskObjTool getCanPlayTaskObjTool = (GetCanPlayTaskObjTool) Factoray
                .getInstance().getTool("GetCanPlayTaskObjTool");
        return getCanPlayTaskObjTool.getCanPlayTaskList();
    }

    /**
     * 验证媒体信息是否为空
     *
     * @return
     */
    protected boolean verifyIsCanInit() {
        // verifyOaid runs first because it also copies oaid and imei into DeviceInfo and sets the
        // device ID, which verifyInfo does not do. A false from it skips verifyInfo.
        if (!verifyOaid()) {
            return false;
        }
        if (!verifyInfo()) {
            return false;
        }
        return true;
    }

    protected boolean verifyOaid() {
        String oaid = getMediaInfoObj().getOaid();
        String imei = getMediaInfoObj().getImei();
        DeviceInfo deviceInfo = ((DeviceInfo) Factoray.getInstance().getModel
                ("DeviceInfo"));
        // The values are copied into DeviceInfo even when both are empty, so isUserDeviceInfoSuc
        // compares against whatever install last saw.
        deviceInfo.setOaid(oaid);
        deviceInfo.setImei(imei);

        if (SystemTool.isEmpty(oaid) && SystemTool.isEmpty(imei)) {
            return false;
        } else {
            SystemTool tool = ((SystemTool) Factoray.getInstance().getTool
                    (FrameKeyDefine.SystemUtil));
            tool.setOaid(oaid);
            // A non-empty oaid wins over the imei regardless of API level. Example: on API 28 with
            // imei "A" and oaid "B", setImei had set device ID "A", but this line replaces it with
            // "B".
            if (SystemTool.isEmpty(oaid)) {
                getMediaInfoObj().setDeviceID(imei);
            } else {
                getMediaInfoObj().setDeviceID(oaid);
            }
        }
        return true;
    }

    /**
     * Returns true when the given value is non-empty and equals the oaid or imei that verifyOaid
     * stored in DeviceInfo. An empty input returns false before the model is read.
     */
    protected boolean isUserDeviceInfoSuc(String DeviceInfo) {
        if (SystemTool.isEmpty(DeviceInfo)) {
            return false;
        }

        DeviceInfo deviceInfo = ((DeviceInfo) Factoray.getInstance().getModel
                ("DeviceInfo"));
        String oaid = deviceInfo.getOaid();
        String imei = deviceInfo.getImei();

        return DeviceInfo.equals(oaid) || DeviceInfo.equals(imei);
    }

    public boolean receiveMsg(String type, String syncId, Object param) {
        // Offers the message first to the media-verification handler, then to the task-detection
        // handler. Returns true when either one recognised the type and sync ID pair, and false
        // otherwise.
        boolean suc = mediaVerifyFinishMsgHandle(type, syncId, param);
        if (!suc) {
            suc = taskCanPlayDetectionEndMsgHandle(type, syncId, param);
        }
        return suc;
    }


    public boolean isOpenPlatform() {
        return isOpenPlatform;
    }

    public void setOpenPlatform(boolean openPlatform) {
        isOpenPlatform = openPlatform;
    }

    /**
     * 检测回调任务可玩状态
     *
     * @param type
     * @param syncId
     * @param param
     * @return
     */
    protected boolean taskCanPlayDetectionEndMsgHandle(String type, String syncId, Object param) {
        boolean suc = false;
        // Matches type "callBack" with sync ID TaskCanPlayDetectionEndMsg. The map must carry
        // taskObjKey, an Integer result and errorMsg, because result is unboxed through an int
        // cast.
        if (type.equals("callBack") && syncId.equals("TaskCanPlayDetectionEndMsg")) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) param;
            HashMap<String, Object> map = (HashMap<String, Object>) controlMsgParam.getParam();
            String taskObjKey = (String) map.get("taskObjKey");
            int result = (int) map.get("result");
            String errorMsg = (String) map.get("errorMsg");
            // The integer result is turned into a string, so a result of 1 reaches the host JSON
            // as "result":"1".
            sendTaskCanPlayDetectionEndMsg(taskObjKey, String.valueOf(result), errorMsg);
            suc = true;
        }

        return suc;
    }


    public boolean isUnlock() {
        TaskLockTool taskLockTool = (TaskLockTool) Factoray.getInstance().getTool("TaskLockTool");
        return taskLockTool.getUnlockStatus();
    }

    public void getRecommendTask() {
        Factoray.getInstance().getMsgObject().sendMessage("StartRecommendHandleMsg", "", "", "");
    }

    public void getRecommendTaskChange() {
        Factoray.getInstance().getMsgObject().sendMessage("StartRecommendChangeHandleMsg", "", "", "");
    }


    /**
     * 检测回调任务可玩状态
     *
     * @param taskObjKey
     * @param result
     * @param errorMsg
     */
    protected void sendTaskCanPlayDetectionEndMsg(String taskObjKey, String result, String errorMsg) {
        // A null taskObjKey or errorMsg leaves that key out of the JSON, since JSONObject.put with
        // a null value removes the mapping. The JsonTool text is then sent as the msg entry under
        // sync ID CallBackMsgId.
        JsonTool jsonTool = ((JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil));
        JSONObject returnJson = new JSONObject();
        try {
            returnJson.put("taskObjKey", taskObjKey);
            returnJson.put("result", result);
            returnJson.put("errorMsg", errorMsg);
        } catch (Exception e) {
        }
        String retStr = jsonTool.objectToString(returnJson);
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        controlMsgParam.setParam(param);
        param.put("msg", retStr);
        Factoray.getInstance().getMsgObject()
                .sendMessage("CallBackTaskCanPlayDetectionEndMsg", "CallBackMsgId", "", controlMsgParam);
    }

    protected boolean mediaVerifyFinishMsgHandle(String type, String syncId, Object param) {
        boolean suc = false;
        // Handles only the success reply carrying the MediaInfoVerificationId string that
        // sendStartVerifyMediaInfo posts. On success the task types are registered and
        // StartModultAssetsCopyStartMsg starts the modules under sync ID StartModuleId. Every
        // other pair returns false, so receiveMsg passes it on to the detection handler.
        if (type.equals("MediaInfoVerificationId") && syncId.equals("MediaInfoVerificationSucMsg")) {// 媒体验证结束
            register();
            sendStartModuleMsg();
            suc = true;
        }
        return suc;
    }

    protected boolean verifyInfo() {
        boolean isCan = true;
        String MediaKey = getMediaInfoObj().getMediaKey();
        String AppKey = getMediaInfoObj().getAppKey();
        String Secret = getMediaInfoObj().getSecret();
        String UserID = getMediaInfoObj().getUserID();

        String oaid = getMediaInfoObj().getOaid();
        String imei = getMediaInfoObj().getImei();
        // deviceId falls back to the imei when the oaid is empty, so either one is enough. For
        // example, oaid "" with imei "A" passes, while both empty fails.
        String deviceId = oaid;

        if (SystemTool.isEmpty(deviceId)) {
            deviceId = imei;
        }

        // All five values must be non-empty. Any empty one makes install report a media
        // verification failure, unless both device identifiers are empty.
        if (SystemTool.isEmpty(MediaKey) || SystemTool.isEmpty(AppKey) || SystemTool.isEmpty(Secret)
                || SystemTool.isEmpty(UserID) || SystemTool.isEmpty(deviceId)) {
            isCan = false;
        }

        return isCan;
    }

    protected void sendInitFailMsg(String errorMsg) {
        CallBackManage callBack = ((CallBackManage) Factoray.getInstance().getTool("CallBackManage"));
        // Reports failures to the host through CallBackManage with code 10002 and the given
        // message. install uses it on each of its three failure paths.
        callBack.sendCallBackMsg(10002, errorMsg);
    }

    /**
     * 启动模型管理器
     */
    protected void sendStartModuleMsg() {
        Factoray.getInstance().getMsgObject()
                .sendMessage("StartModultAssetsCopyStartMsg", "StartModuleId", "", "");
    }

    protected void sendStartVerifyMediaInfo() {
        //启动媒体信息合法性验证
        Factoray.getInstance().getMsgObject()
                .sendMessage("MediaInfoVerificationStart", "MediaInfoVerificationId", "", "");
    }

    /**
     * Holds the listener registered by setAppCallBack so that a later init can unregister it from
     * the previous Application.
     */
    private Application.ActivityLifecycleCallbacks appLifecycleCallBack;

    protected void setAppCallBack(Application application) {
        // The assignment happens inside the call, so the field holds the same listener object that
        // is registered.
        application.registerActivityLifecycleCallbacks(appLifecycleCallBack = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Fires for the host app's own activities as well as BelreDexActivity, since the
                // listener is registered on the Application.
                Factoray.getInstance().getMsgObject()
                        .sendMessage("MsgCloseFloatWindow", "ControllServiceManage", "", "");
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Cleared by init, so a host must set it again after each init.
     */
    protected TaskOrderVerifyCallBack taskOrderVerifyCallBack;

    public TaskOrderVerifyCallBack getTaskOrderVerifyCallBack() {
        return taskOrderVerifyCallBack;
    }

    public void setTaskOrderVerifyCallBack(TaskOrderVerifyCallBack taskOrderVerifyCallBack) {
        this.taskOrderVerifyCallBack = taskOrderVerifyCallBack;
    }

    /**
     * CPA 上传
     */
    public void cpaUpload() {
        // Sends CpaUploadMsg only when TaskFallPageOpenRecords holds a task, that task's billing
        // type is "0", and the stored activity is not finishing. Any other case returns silently.
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance()
                .getTool("TaskFallPageOpenRecords");
        TaskBase task = taskFallPageOpenRecords.getTaskBase();
        if (task == null) {
            return;
        }
        if (!task.getBillingType().equals("0")) {
            return;
        }
        if (EnvironmentTool.getInstance().getActivity().isFinishing()) {
            return;
        }
        Factoray.getInstance().getMsgObject().sendMessage("CpaUploadMsg", "", "", "");
    }

    /**
     * taskOrderVerifyComtlete 推荐任务待验证 上传调用
     *
     * @param orderKeyList 已验证完成的任务id
     */
    public void taskOrderVerifyComtlete(String orderKeyList) {
        // Gson parses the text with the raw ArrayList type. A JSON array of strings such as
        // ["a","b"] gives two String entries, while JSON numbers come back as Double values, not
        // String.
        ArrayList<String> list = new Gson().fromJson(orderKeyList, ArrayList.class);

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        controlMsgParam.setParam(param);
        param.put("orderKeyList", list);
        Factoray.getInstance().getMsgObject().sendMessage
                ("TaskOrderVerifyComtleteMsg", "", "", controlMsgParam);
    }

    public void taskShortcutStart(String orderKey) {
        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray
                .getInstance().getModel("AllTaskExecuteManage");

        // Only order keys known to AllTaskExecuteManage are posted; an unknown key returns without
        // any message. taskShortcutComplete below posts without this check.
        TaskBase taskObj = allTaskExecuteManage.getTaskObj(orderKey);
        if (taskObj == null) {
            return;
        }

        Factoray.getInstance().getMsgObject().sendMessage("TaskShortcutStartMsg", "", "", orderKey);
    }

    public void taskShortcutComplete(String orderKey) {
        Factoray.getInstance().getMsgObject().sendMessage("TaskShortcutCompleteMsg", "", "", orderKey);
    }

    protected NoTaskClickCallBack noTaskClickCallBack;

    public NoTaskClickCallBack getNoTaskClickCallBack() {
        return noTaskClickCallBack;
    }

    public void setNoTaskClickCallBack(NoTaskClickCallBack noTaskClickCallBack) {
        this.noTaskClickCallBack = noTaskClickCallBack;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPlatformRecommendAwardMoney() {
        return platformRecommendAwardMoney;
    }

    public void setPlatformRecommendAwardMoney(String platformRecommendAwardMoney) {
        this.platformRecommendAwardMoney = platformRecommendAwardMoney;
    }

    public String getRegisterCanPushTime() {
        return registerCanPushTime;
    }

    public void setRegisterCanPushTime(String registerCanPushTime) {
        this.registerCanPushTime = registerCanPushTime;
    }

    public String getUserRegisterTime() {
        return userRegisterTime;
    }

    public void setUserRegisterTime(String userRegisterTime) {
        this.userRegisterTime = userRegisterTime;
    }

    public ExecuteCallBack getAntiCheatingInitCallBack() {
        return AntiCheatingInitCallBack;
    }

    public void setAntiCheatingInitCallBack(ExecuteCallBack antiCheatingInitCallBack) {
        AntiCheatingInitCallBack = antiCheatingInitCallBack;
    }

    public ExecuteCallBack getNoTimelyInitCallBack() {
        return NoTimelyInitCallBack;
    }

    public void setNoTimelyInitCallBack(ExecuteCallBack noTimelyInitCallBack) {
        NoTimelyInitCallBack = noTimelyInitCallBack;
    }

    public ExecuteCallBack getNoTimelyUserDataInitCallBack() {
        return NoTimelyUserDataInitCallBack;
    }

    public void setNoTimelyUserDataInitCallBack(ExecuteCallBack noTimelyUserDataInitCallBack) {
        NoTimelyUserDataInitCallBack = noTimelyUserDataInitCallBack;
    }

    public ExecuteCallBack getConfigInitCallBack() {
        return ConfigInitCallBack;
    }

    public void setConfigInitCallBack(ExecuteCallBack configInitCallBack) {
        ConfigInitCallBack = configInitCallBack;
    }

    public ExecuteCallBack getUserDataInitCallBack() {
        return UserDataInitCallBack;
    }

    public void setUserDataInitCallBack(ExecuteCallBack userDataInitCallBack) {
        UserDataInitCallBack = userDataInitCallBack;
    }
}
