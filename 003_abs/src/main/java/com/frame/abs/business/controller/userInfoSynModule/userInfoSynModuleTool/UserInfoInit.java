/*
 * Runs one round of model downloads after login and reports a single outcome: success once every
 * tracked model has come back successfully, or failure on the first failed result or missing
 * response. initAllState fills synState with the model keys, all marked not done, and stops any
 * running round. startSyn sets the running flag and starts a download for each key, tagging every
 * request with SYN_ID_CARD so the responses return to that handler, which then calls synResult or
 * synFail. The running flag means each round sends at most one completion or failure message, and
 * that message goes to whatever initSource holds at that moment.
 */
package com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户信息初始化：登录（或回到前台）后下载用户的数据模型（金币汇总、服务器时间、签到组、用户资料）。
 * 各模型的下载结果由UserInfoSynModuleManage交回synResult；全部成功后以userInfoInitComplete、
 * 任何一个失败时以userInfoInitFail从初始化来源（setInitSource，如"登录模块"）发出。
 */
public class UserInfoInit extends ToolsObjectBase {
    public static final String SYN_ID_CARD = "UserInfoSynModuleManage";
    public static final String COMPLETE_MSG = "userInfoInitComplete";
    public static final String FAIL_MSG = "userInfoInitFail";

    /** 需要初始化的模型 → 是否已完成 */
    private final Map<String, Boolean> synState = new LinkedHashMap<>();
    private String initSource = "";
    /**
     * Set by startSyn and cleared by initAllState, by the first failure and by full completion;
     * synResult and synFail do nothing while it is false.
     */
    private boolean isRunning = false;

    public UserInfoInit() {
        initAllState();
    }

    /** 所有模型置为未同步 */
    public void initAllState() {
        synState.clear();
        synState.put("UserGoldSummary", false);
        synState.put("ServerInfo", false);
        // 签到组：首页预请求链的首次签到引导弹窗按它判断今天是否已签到
        synState.put("SignInGroup", false);
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        if (!SystemTool.isEmpty(personInfoRecord.getUserId())) {
            // The user-info key is added only when a user id is already known when this runs, for
            // example id "123" gives the key "123_UserInfo"; with no id the round tracks just the
            // three fixed keys.
            synState.put(personInfoRecord.getUserId() + "_UserInfo", false);
        }
        isRunning = false;
    }

    public void setInitSource(String initSource) {
        // Null is stored as an empty string so sendMessage always receives a non-null target.
        this.initSource = initSource == null ? "" : initSource;
    }

    public String getInitSource() {
        return initSource;
    }

    /** 开始下载各模型 */
    public void startSyn() {
        isRunning = true;
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // synState is a LinkedHashMap, so downloads start in the order the keys were added in
        // initAllState.
        for (String modelKey : synState.keySet()) {
            // SignInGroup goes through the synchronizer object looked up as
            // "DataSynchronizerReturnOnly" with the user id as its only parameter; every other key
            // uses the default synchronizer with an empty parameter map.
            if (modelKey.equals("SignInGroup")) {
                // 签到组不经类型转换，和签到页一样由只回传结果的同步器填入模型
                PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
                HashMap<String, String> param = new HashMap<>();
                param.put("userId", personInfoRecord.getUserId());
                dataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly").startSyn(modelKey, "download", SYN_ID_CARD, param);
                continue;
            }
            dataSynchronizer.startSyn(modelKey, "download", SYN_ID_CARD, new HashMap<String, String>());
        }
    }

    /**
     * 一个模型的下载结果
     * @param modelKey 模型键（应答的objKey）
     * @param isSuc    是否成功
     */
    public void synResult(String modelKey, boolean isSuc) {
        // Results that arrive with no round running, or whose key is not tracked, are dropped, so
        // late answers after a failure cannot trigger a second message.
        if (!isRunning || modelKey == null || !synState.containsKey(modelKey)) {
            return;
        }
        if (!isSuc) {
            isRunning = false;
            Factoray.getInstance().getMsgObject().sendMessage(FAIL_MSG, initSource, "", modelKey);
            return;
        }
        // A repeated success for the same key leaves it true, so duplicates cannot complete the
        // round early.
        synState.put(modelKey, true);
        if (isAllComplete()) {
            isRunning = false;
            Factoray.getInstance().getMsgObject().sendMessage(COMPLETE_MSG, initSource, "", "");
        }
    }

    /** 网络失败（没有应答）时结束本次初始化 */
    public void synFail() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        Factoray.getInstance().getMsgObject().sendMessage(FAIL_MSG, initSource, "", "");
    }

    public boolean isAllComplete() {
        for (Boolean state : synState.values()) {
            if (!state) {
                return false;
            }
        }
        return true;
    }
}
