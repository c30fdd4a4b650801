/*
 * Runs a challenge-game task from opening the game to showing its result. Showing the task page
 * clears other pages, opens the game list and opens the queued game's detail page if one is
 * queued. When the web view reports the game's end, the score is judged against the target and the
 * inherited completion state is set. Completion is then submitted, and a statistic is recorded
 * before a success or failure page opens. Result-page buttons end the task, and the retry button
 * queues the same game again and restarts the task. Popup buttons whose user data names this task
 * close the popup and may also end the game.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleManage;
import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.ChallengeGamePageManage;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIWebView;
import com.frame.abs.ui.iteration.control.util.WebViewJsBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 挑战游戏类型执行任务处理类
 */
public class ChallengeGameExcuteTask extends ExcuteTaskBase {
    /**
     * challengeTarget, resultUnit and scoreValue are filled from the game-end report and later
     * copied into the map for the result page.
     */
    protected String challengeTarget; // 挑战目标
    protected String resultUnit; // 结果单位
    protected String scoreValue; // 游戏分数
    /**
     * A string flag, "0" until the first end report for this task is handled and then "1". Nothing
     * in this class sets it back, so later end reports are absorbed with no effect.
     */
    protected String isAlreadyHandle = "0"; // 是否已经处理过了游戏完结事件

    /**
     * 消息接收处理
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Each handler is tried in turn and the first one to return true stops the chain. The base
        // class only sees messages that none of these handlers claim.
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = challengeGameFinishProcess(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = challengeGameCompleteProcess(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = keepQuit(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = keepChallenge(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = super.receiveMsg(id, msg, parameter);
        }
        return isHandle;
    }


    /**
     * 挑战游戏完结处理(H5上报游戏完结事件)
     */
    protected boolean challengeGameFinishProcess(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Only web-view messages with an empty id are taken here. gameData is parsed as JSON, and
        // the score is read from its "value" object.
        if (id.equals("") && msg.equals("WEB_VIEW_MSG")) {
            WebViewJsBridge.WebViewData webViewData = (WebViewJsBridge.WebViewData) parameter;
            String resultJson = webViewData.gameData;
            JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
            JSONObject jsonObject = jsonTool.jsonToObject(resultJson);
            JSONObject jsonObject1 = jsonTool.getObj(jsonObject, "value");
            //取出我们之前设置的userdata 找到任务id 然后拿出我们需要的东西
            UIWebView uiWebView = webViewData.pParam;
            // The user data is cast to a string map. It is read for the same keys that
            // openGameDetailPage puts into its map: taskId, gameId, resultJudgmentType,
            // challengeTarget and resultUnit.
            Map<String, String> map = (Map<String, String>) uiWebView.getUserData();
            if (map.containsKey("taskId")) {
                String taskId = map.get("taskId");
                // A report for another task's game returns false, so another handler can claim it.
                if (taskId.equals(this.taskId)) {
                    // A repeated end report is claimed but changes nothing, so completion is sent
                    // only once.
                    if (isAlreadyHandle.equals("1")) {
                        isHandle = true;
                    } else {
                        gameId = map.get("gameId");
                        String resultJudgmentType = map.get("resultJudgmentType");
                        String scoreValue = jsonTool.getString(jsonObject1, "scoreValue");
                        this.scoreValue = scoreValue;
                        String challengeTarget = map.get("challengeTarget");
                        this.challengeTarget = challengeTarget;
                        String resultUnit = map.get("resultUnit");
                        this.resultUnit = resultUnit;
                        // Score judging compares the values as integers. For example, score "120"
                        // with target "100" gives 120 >= 100, so the state is "1", while score
                        // "80" gives "0". A non-numeric value makes Integer.parseInt throw
                        // NumberFormatException.
                        if (resultJudgmentType.equals("scoreJudgeType")) {
                            int intScoreValue = Integer.parseInt(scoreValue);
                            int intChallengeTarget = Integer.parseInt(challengeTarget);
                            if (intScoreValue >= intChallengeTarget) {
                                gameCompleteState = "1";
                            } else {
                                gameCompleteState = "0";
                            }
                        }
                        // If resultJudgmentType matches neither type, gameCompleteState keeps
                        // whatever value it had before.
                        if (resultJudgmentType.equals("winOrLoseJudgeType")) {
                            //输赢判定 scoreValue与挑战目标一致=成功 否则=失败
                            if (scoreValue.equals(challengeTarget)) {
                                gameCompleteState = "1";
                            } else {
                                gameCompleteState = "0";
                            }
                        }
                        // 向服务器发送任务完结请求
                        sendTaskCompleteRqeustHandleMsg();
                        ChallengeGamePageManage challengeGamePageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
                        challengeGamePageManage.setTaskId(null);// 游戏已经结束(任务已经提交),游戏taskid为空
                        // The flag is set only on this path, after completion has been sent.
                        isAlreadyHandle = "1";
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    /**
     * 挑战游戏完结界面处理 比如点击领取按钮
     */
    protected boolean challengeGameCompleteProcess(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Only these four result-page buttons are taken. Their user data must be a string map
        // carrying the task id.
        if (msg.equals("MSG_CLICK") && (id.equals("游戏结束-领取按钮层") || id.equals("游戏结束-关闭按钮") || id.equals("挑战游戏失败页-关闭按钮") || id.equals("挑战游戏失败页-再来一次按钮"))) {
            UIBaseView uiBaseView = (UIBaseView) parameter;
            Map<String, String> map = (Map<String, String>) uiBaseView.getUserData();
            // With no user data, a tip popup with a retry button is shown. isHandle stays false,
            // so the click falls through to the remaining handlers.
            if (map == null) {
                String customMsg = "异常提示框-暂不做处理";
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                String content = "挑战游戏执行任务处理类：未获取到任务数据，无法处理！";
                tipsManage.setTipsInfo(content);
                tipsManage.setSureText("重试");
                tipsManage.setUserData(customMsg);
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();
            } else {
                if (map.containsKey("taskId")) {
                    String taskId = map.get("taskId");
                    // The click is claimed only when the inherited status equals the completed
                    // marker. Otherwise it falls through.
                    if (taskId.equals(this.taskId) && status.equals("已完成")) {
                        ChallengeGamePageManage challengeGamePageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
                        challengeGamePageManage.closeChanllengeGameResultPage();
                        // 发送任务终结消息
                        sendTaskEndMsg();
                        // For retry, the config is looked up by the gameId cached at game end and
                        // queued. The task is then started again with its own taskId, so
                        // openGameDetailPage can pick up the config when the task page is shown.
                        if (id.equals("挑战游戏失败页-再来一次按钮")) {
                            // 再来一次：同一游戏作为待玩游戏，任务重新开始后直接拉起
                            ChallengeGameConfigManage configManage = (ChallengeGameConfigManage) Factoray.getInstance().getModel("ChallengeGameConfigManage");
                            ((ChallengeGameModuleManage) Factoray.getInstance().getBussiness("ChallengeGameModuleManage")).setToPlayGameConfigObj(configManage.getChallengeGameConfig(gameId));
                            Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_START_DO_NOW, "ChallengeGameExcuteTask", "", taskId);
                        }
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }


    /**
     * 任务主页面显示
     */
    @Override
    protected void taskMainPageShow() {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        // Every page is shut first, so the list and detail pages open on a clean stack.
        pageTool.shutAllPage();
        ChallengeGamePageManage challengeGamePageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
        // The page manager keeps this task id until the game-end handler sets it to null.
        challengeGamePageManage.setTaskId(taskId);
        ChallengeGameModuleManage challengeGameModuleManage = (ChallengeGameModuleManage) Factoray.getInstance().getBussiness("ChallengeGameModuleManage");
        //打开挑战游戏列表界面
        challengeGameModuleManage.displayChallengeGameListPage();
        //直接拉起游戏界面
        openGameDetailPage();
    }

    /**
     * 打开游戏详情页(拉起游戏界面)
     */
    protected void openGameDetailPage() {
        ChallengeGameModuleManage challengeGameModuleManage = (ChallengeGameModuleManage) Factoray.getInstance().getBussiness("ChallengeGameModuleManage");
        // The queued config is used once. If it is null, only the list page is shown.
        ChallengeGameConfig challengeGameConfig = challengeGameModuleManage.getToPlayGameConfigObj();
        if (challengeGameConfig != null) {
            Map<String, String> map = new HashMap<>();
            // gameId is cached here so that retry and statistics can use it even if no end report
            // arrives.
            gameId = challengeGameConfig.getGameId();
            map.put("gameId", challengeGameConfig.getGameId());
            map.put("gameUrl", challengeGameConfig.getGameUrl());
            map.put("challengeTarget", challengeGameConfig.getChallengeTarget());
            map.put("resultUnit", challengeGameConfig.getResultUnit());
            map.put("resultJudgmentType", challengeGameConfig.getResultJudgmentType());
            // The queue is cleared after copying, so showing the page again does not reopen the
            // same game.
            challengeGameModuleManage.setToPlayGameConfigObj(null); //用完重置待游戏对象(已经取完)
            ChallengeGamePageManage pageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
            pageManage.dispalychallengeGameDetailPage(map);
        }
    }


    /**
     * 当前任务完成处理
     */
    @Override
    protected void currentTaskCompleteHandle() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.inputDisStack("游戏中");
        // This map is built from the fields cached by the game-end handler. If no end report was
        // handled, those values are null.
        Map<String, String> map = new HashMap<>();
        map.put("challengeTarget", challengeTarget);
        map.put("resultUnit", resultUnit);
        map.put("scoreValue", scoreValue);
        map.put("taskId", taskId);
        uiManager.inputDisStack("任务温馨提示弹窗");
        ((ChallengeGameModuleManage) Factoray.getInstance().getBussiness("ChallengeGameModuleManage")).setToPlayGameConfigObj(null);
        ChallengeGamePageManage challengeGamePageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
        // Both branches create a fresh "ChallengeExeFinish" identifier and stamp the statistic
        // with it. They differ only in the action name and in which result page opens. A state
        // other than "1" or "0" shows neither page.
        if (gameCompleteState.equals("1")) {
            StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
            statisticUniqueIIdentifyManage.createUniqueIIdentify("ChallengeExeFinish");
            StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
            statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("ChallengeExeFinish"));
            statisticalSendTool.setBehaviorType("appChallegeFinish");
            statisticalSendTool.sendStatisticsMessage(gameId, "task_chgame", "m_action_single_app_challenge_suc", "0", "0");
            challengeGamePageManage.openChallengeResultSuccess(map);
        }
        if (gameCompleteState.equals("0")) {
            StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
            statisticUniqueIIdentifyManage.createUniqueIIdentify("ChallengeExeFinish");
            StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
            statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("ChallengeExeFinish"));
            statisticalSendTool.setBehaviorType("appChallegeFinish");
            statisticalSendTool.sendStatisticsMessage(gameId, "task_chgame", "m_action_single_app_challenge_fail", "0", "0");
            challengeGamePageManage.openChallengeResultFail(map);
        }
    }

    /**
     * 挑战游戏-任务温馨提示弹窗仍要退出按钮
     */
    public boolean keepQuit(String id, String msg, Object parameter) {
        // The popup button's user data is a JSON string, and jsonChange extracts the task id from
        // it. The click is claimed only when that id matches this task.
        if (msg.equals("MSG_CLICK") && id.equals("任务温馨提示弹窗-仍要退出按钮")) {
            UIBaseView uiBaseView = (UIBaseView) parameter;
            String taskId = jsonChange((String) uiBaseView.getUserData());
            if (this.taskId.equals(taskId)) {
                ((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).closePage("任务温馨提示弹窗");
                ((UIWebView) Factoray.getInstance().getUiObject().getControl("游戏中-三方游戏界面", UIKeyDefine.WebView)).sendMsgToHtml("endGame", "", "");
                return true;
            }
        }
        return false;
    }

    /**
     * 挑战游戏-任务温馨提示弹窗继续完成按钮
     */
    public boolean keepChallenge(String id, String msg, Object parameter) {
        // Unlike keepQuit, this handler only closes the popup and sends nothing to the game page.
        if (msg.equals("MSG_CLICK") && id.equals("任务温馨提示弹窗-继续完成按钮")) {
            UIBaseView uiBaseView = (UIBaseView) parameter;
            String taskId = jsonChange((String) uiBaseView.getUserData());
            if (this.taskId.equals(taskId)) {
                ((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).closePage("任务温馨提示弹窗");
                return true;
            }
        }
        return false;
    }

    /**
     * 从控件userdata的json中取出当前任务对应的任务id
     */
    public String jsonChange(String json) {
        // The key is built from this task's own id. For example, taskId "42" reads key
        // "ChallengeGameModuleManage_42". Callers compare the result with taskId, so a click
        // matches only when that key holds this task's id.
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        String result = jsonTool.getString(jsonObject, "ChallengeGameModuleManage_" + taskId);
        return result;
    }


}
