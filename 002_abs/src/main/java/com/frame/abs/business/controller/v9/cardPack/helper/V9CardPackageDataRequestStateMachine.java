/*
 * Syncs the three home-page card models with the server. initAllStatus sets all to waiting and
 * sends one request per model. Each response stores the content into its model and marks it
 * complete on code 10000, or marks it failed otherwise. When no model is still waiting, exactly
 * one result message goes out per round: failure if any model failed, completion if none did.
 */
package com.frame.abs.business.controller.v9.cardPack.helper;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v8.cardPack.UserCardInfo;
import com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo;
import com.frame.abs.business.model.v8.cardinfo.HomePageIsWaitGetAdanceCard;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 首页卡牌数据同步的状态机（工具）：initAllStatus把三个卡牌模型（当前卡牌UserCardInfo、待领取卡牌
 * HomePageIsWaitGetAdanceCard、可用卡牌HomePageGetCanCardInfo）都置为等待并同时向服务器请求；
 * 每个请求成功（10000）时写入模型并记为完成，否则记为失败；全部有结果后，全部完成发V9CardPackSyncCompleteMsg，
 * 否则发V9CardPackSyncFailMsg
 */
public class V9CardPackageDataRequestStateMachine extends ToolsObjectBase {
    public static final String WAITTING = "waitting";
    public static final String COMPLETE = "complete";
    public static final String FAILED = "failed";

    /** 模型KEY -> 状态 */
    protected final LinkedHashMap<String, String> stateMap = new LinkedHashMap<>();
    /** 本轮结果消息是否已发出 */
    protected boolean isSendResult = false;

    public V9CardPackageDataRequestStateMachine() {
        stateMap.put(UserCardInfo.objKey, WAITTING);
        stateMap.put(HomePageIsWaitGetAdanceCard.objKey, WAITTING);
        stateMap.put(HomePageGetCanCardInfo.objKey, WAITTING);
    }

    /**
     * 全部步骤回到等待并开始同步
     */
    public synchronized void initAllStatus() {
        // Every state is reset before any request goes out, so an early response cannot combine
        // with last round's states and end the round early.
        for (String key : stateMap.keySet()) {
            stateMap.put(key, WAITTING);
        }
        isSendResult = false;
        for (String key : stateMap.keySet()) {
            request(key);
        }
    }

    /**
     * An unknown key returns "" instead of null.
     */
    public synchronized String getFlagState(String modelKey) {
        String state = stateMap.get(modelKey);
        return state == null ? "" : state;
    }

    /**
     * Synchronized because responses can arrive on different threads. For example, complete,
     * failed, complete arrive in turn: after the third no key is waiting and one is failed, so
     * V9CardPackSyncFailMsg is sent once.
     */
    protected synchronized void setFlagState(String modelKey, String state) {
        stateMap.put(modelKey, state);
        if (isSendResult || stateMap.containsValue(WAITTING)) {
            return;
        }
        isSendResult = true;
        String msg = stateMap.containsValue(FAILED) ? "V9CardPackSyncFailMsg" : "V9CardPackSyncCompleteMsg";
        Factoray.getInstance().getMsgObject().sendMessage(msg, "V9CardPackageDataRequestStateMachine", "", "");
    }

    /** 按模型的服务器KEY请求，应答的content交给模型的jsonToObj */
    protected void request(final String modelKey) {
        // The same key names the factory model and the state entry, so the response lands in the
        // model it tracks.
        final BusinessModelBase model = Factoray.getInstance().getModel(modelKey);
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        RequestAgreement requestAgreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
        String dataParam;
        // The agreement tool is shared: locking it keeps another thread from changing its fields
        // between setting them and reading the JSON.
        synchronized (requestAgreement) {
            requestAgreement.setInfoContentObj(new InfoContent());
            requestAgreement.setServerObjKey(model.getServerRequestObjKey());
            requestAgreement.setServerMsgKey(model.getServerRequestMsgKey());
            requestAgreement.setInfoContent("userId", personInfoRecord.getUserId());
            requestAgreement.objToJson();
            dataParam = requestAgreement.getAgreementJson();
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", dataParam);
        final Upload upload = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        HttpListener listener = new HttpListener() {
            @Override
            public void onProgress(String key, long progress, long total, Object id) {
            }

            @Override
            public void onSuccess(String key, byte[] result, Object id) {
                ReturnAgreement returnAgreement = new ReturnAgreement();
                // Parses a copy of the response bytes, not the buffer passed in.
                returnAgreement.jsonToObj(result.clone());
                // Only "10000" counts as success; on any other code the model is left unchanged.
                if ("10000".equals(returnAgreement.getErrorCode())) {
                    model.jsonToObj(returnAgreement.getInfoContentObj().getJsonData());
                    setFlagState(modelKey, COMPLETE);
                } else {
                    setFlagState(modelKey, FAILED);
                }
                // The finished request is removed from the upload tool's map after either outcome.
                upload.del_mapHttpRequst(key);
            }

            @Override
            public void onSuccess(String key, String result, Object id) {
            }

            @Override
            public void onFailure(String key, String msg, Object id) {
                setFlagState(modelKey, FAILED);
                upload.del_mapHttpRequst(key);
            }
        };
        // The request key depends only on the model key, so every round uses the same key for the
        // same model.
        upload.beganAsynUpload(model.getRequestUrl(), "V9CardPackSync" + modelKey, dataMap, dataParam.length(), listener, null);
    }
}
