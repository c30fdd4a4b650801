/*
 * Uploads the outcome of one challenge game and handles claiming its reward, all driven by
 * framework messages routed through receiveMsg. A finished game arrives as
 * challengeGanmeResultHanle, and unless the game page carries a task id, the shared
 * ChallengeGameResultRecord model is turned into an upload tagged RESULT_ID_CARD. The reply comes
 * back as a synchronizer message carrying that id card, and syncResultHandle opens the result
 * popup from its returnData and then resyncs the home page session. A claim from the popup is
 * uploaded under AWARD_ID_CARD, and its successful reply is announced with
 * ChallengeGanmeGetAwardCompleteMsg. Both uploads send the session date and number read from the
 * same record.
 */
package com.frame.abs.business.controller.v9.challengeGame.helper.component;

import com.frame.abs.business.controller.v4.PopWindow.Control.ChallengeGamePopWinBz;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v9.challengeGame.bztool.ChallengeGameResultRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.DataSynchronizerReturnOnly;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIWebView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一局挑战游戏的结果与领奖：challengeGanmeResultHanle时把结果记录（ChallengeGameResultRecord）上传服务器，
 * 按回来的档位和奖励发POPWIN_OPEN_ChallengeGame打开结果弹窗；弹窗的ChallengeGanmeGetAwardMsg领奖，
 * 奖励说明写进RewardDesc后发ChallengeGanmeGetAwardCompleteMsg。挑战任务（003）拉起的游戏由任务自己判定
 */
public class ChallengeGameResultHandle extends ComponentBase {
    /**
     * Id card passed to the synchronizer with the result upload; the reply arrives with this as
     * its id, which is how syncResultHandle tells it apart from other traffic.
     */
    public static final String RESULT_ID_CARD = "ChallengeGameResultHandle_result";
    /**
     * Id card for the reward claim upload; a successful reply carrying it ends in the
     * award-complete message instead of the popup.
     */
    public static final String AWARD_ID_CARD = "ChallengeGameResultHandle_award";

    /**
     * Handlers are tried in order and the first that returns true stops the chain, so a message is
     * handled at most once; false means none of the three recognized it.
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = resultMsgHandle(id, msg);
        if (!isHandle) {
            isHandle = awardMsgHandle(msg, parameter);
        }
        if (!isHandle) {
            isHandle = syncResultHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean resultMsgHandle(String id, String msg) {
        // Both id and message must match; a message with the right name from another sender is
        // left to the later handlers.
        if (!id.equals("challengeGanmeId") || !msg.equals("challengeGanmeResultHanle")) {
            return false;
        }
        // Games launched by a challenge task are judged by the task itself, so the message is
        // consumed here without uploading anything.
        if (isTaskGame()) {
            return true;
        }
        ChallengeGameResultRecord record = getRecord();
        HashMap<String, String> param = sessionParam(record);
        param.put("gameId", record.getGameId());
        param.put("scoreValue", record.getScoreValue());
        param.put("gameCompleteState", record.isGameCompleteState() ? "1" : "0");
        param.put("isChallenge", record.isChallengGame() ? "1" : "0");
        // Play time is the difference of the two recorded times, for example start 1000 and end
        // 61000 give "60000"; the unit is whatever the record stores.
        param.put("useTime", String.valueOf(record.getGameEndTime() - record.getGameStartTime()));
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer freeSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        // The upload goes through the free-use sync object with RESULT_ID_CARD, so its success or
        // failure comes back to syncResultHandle.
        freeSynchronizer.startSyn("ChallengeGameManage", "uploadChallengeResult", "upload", RESULT_ID_CARD, param);
        return true;
    }

    protected boolean awardMsgHandle(String msg, Object parameter) {
        // Matched on the message name alone; the id is not checked.
        if (!msg.equals("ChallengeGanmeGetAwardMsg")) {
            return false;
        }
        HashMap<String, String> param = sessionParam(getRecord());
        // The parameter must be a ControlMsgParam whose map holds strings; its entries are added
        // after the session values, so a popup key named date or num would replace them.
        param.putAll((Map<String, String>) ((ControlMsgParam) parameter).getParam());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        DataSynchronizerReturnOnly returnOnly = (DataSynchronizerReturnOnly) dataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly");
        // Return-only sync under RewardDesc; the reply is routed back to this component by
        // AWARD_ID_CARD.
        returnOnly.startSyn("RewardDesc", "upload", AWARD_ID_CARD, param);
        return true;
    }

    protected boolean syncResultHandle(String id, String msg, Object parameter) {
        // Only replies to this component's own uploads are handled; anything else falls through as
        // unhandled.
        if (!id.equals(RESULT_ID_CARD) && !id.equals(AWARD_ID_CARD)) {
            return false;
        }
        // A failed upload of either kind shows the same network toast and counts as handled.
        if (msg.equals("DataSynchronizerUploadFail")) {
            toastTips("网络异常，请稍后重试");
            return true;
        }
        if (!msg.equals("DataSynchronizerUpload")) {
            return false;
        }
        Map<String, String> result = (Map<String, String>) parameter;
        // The server's success code is "10000"; any other code shows the server's errMsg and
        // neither opens the popup nor sends the completion message.
        if (!"10000".equals(result.get("errCode"))) {
            toastTips(result.get("errMsg"));
        } else if (id.equals(AWARD_ID_CARD)) {
            Factoray.getInstance().getMsgObject().sendMessage("ChallengeGanmeGetAwardCompleteMsg", "", "", "");
        } else {
            // On success of the result upload the popup is requested first and only then is the
            // home page session synced again.
            openResultPop(result.get("returnData"));
            ChallengeGameHomePageHandle.syncSession();
        }
        return true;
    }

    /** 结果弹窗：成功或失败层、得分、奖励、各档位（目标和奖励）与达到的档位 */
    protected void openResultPop(String returnData) {
        // Pass or fail and the score come from the local record, while the reward, the target
        // tiers and the reached tier come from the server's returnData string.
        ChallengeGameResultRecord record = getRecord();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject data = jsonTool.jsonToObject(returnData);
        ArrayList<Map<String, String>> targetList = new ArrayList<>();
        JSONArray targets = jsonTool.getArray(data, "targetScoreList");
        // A missing targetScoreList leaves the tier list empty instead of failing; each tier map
        // keeps target before money because LinkedHashMap preserves insertion order.
        for (int i = 0; targets != null && i < targets.length(); i++) {
            JSONObject target = jsonTool.getObj(targets, i);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("target", jsonTool.getString(target, "target"));
            item.put("money", jsonTool.getString(target, "money"));
            targetList.add(item);
        }
        HashMap<String, Object> param = new HashMap<>();
        // A completed game opens the success layer, anything else the failure layer.
        param.put("popType", record.isGameCompleteState() ? ChallengeGamePopWinBz.PopType.suc : ChallengeGamePopWinBz.PopType.fail);
        param.put("gameId", record.getGameId());
        param.put("score", record.getScoreValue());
        param.put("gold", jsonTool.getString(data, "money"));
        param.put("targetScoreList", targetList);
        // The reached tier is read as an int, unlike the other values, which are passed as
        // strings.
        param.put("scoreLayer", jsonTool.getInt(data, "scoreLayer"));
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setParam(param);
        // The popup receives everything through one ControlMsgParam on POPWIN_OPEN_ChallengeGame.
        Factoray.getInstance().getMsgObject().sendMessage("POPWIN_OPEN_ChallengeGame", "", "", controlMsgParam);
    }

    /**
     * A fresh map is built on each call, so the result and award uploads never share entries.
     */
    protected HashMap<String, String> sessionParam(ChallengeGameResultRecord record) {
        HashMap<String, String> param = new HashMap<>();
        param.put("date", record.getSessionUseDate());
        param.put("num", record.getNowSessionnum());
        return param;
    }

    /** 游戏中页的网页带着任务id时，这局是挑战任务拉起的 */
    protected boolean isTaskGame() {
        // The in-game web view is looked up by its page control name; if it is absent or its user
        // data is not a map, the game counts as a normal challenge game.
        UIWebView webView = (UIWebView) Factoray.getInstance().getUiObject().getControl("游戏中-三方游戏界面", UIKeyDefine.WebView);
        Object userData = webView == null ? null : webView.getUserData();
        // Only a non-null taskId value counts; an empty map or a null taskId gives false.
        return userData instanceof Map && ((Map<?, ?>) userData).get("taskId") != null;
    }

    /**
     * The record is the shared model registered under the class's simple name, so every handler
     * here reads the same game's data.
     */
    protected ChallengeGameResultRecord getRecord() {
        return (ChallengeGameResultRecord) Factoray.getInstance().getModel(ChallengeGameResultRecord.class.getSimpleName());
    }
}
