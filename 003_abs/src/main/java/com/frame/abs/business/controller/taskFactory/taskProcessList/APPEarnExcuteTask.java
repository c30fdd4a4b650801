/*
 * Runs one task of the "app earn" kind: it opens a middle page, follows the web view activity as
 * it resumes and is destroyed, asks for the current gold count, and completes the task once enough
 * gold is shown. The framework passes each message to receiveMsg, which tries each handler in turn
 * until one claims it. The handlers share taskId and rewardOfGold from the base class, plus
 * appEarnModuleManage and the appLoadState flag. taskMainPageShow has to run first, since it opens
 * the middle page and binds the video image that later clicks depend on.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.controller.APPEarnModule.APPEarnModuleManage;
import com.frame.abs.business.model.taskTemplate.CustomGoldTask;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.tool.buriedStatistical.BuriedStatisticalDistribution;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.business.view.VideoPlayView.VideoPlayView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.TimerTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UITextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APPEarnExcuteTask extends ExcuteTaskBase {

    /**
     * One module manager per task object; every handler calls it to open and close this task's
     * pages, pop-ups and gold progress box, and to request the gold count.
     */
    private final APPEarnModuleManage appEarnModuleManage = new APPEarnModuleManage();

    /**
     * Set true when the go-read button is clicked and false when the web view activity is
     * destroyed; the delayed timer callback reads it to decide whether to show the bottom tip.
     */
    private boolean appLoadState;

    /*
    任务执行对象消息处理
     */
    @Override
    public boolean receiveMsg(String controlId, String szMsgKey, Object param) {
        // Handlers are tried in a fixed order and the first one returning true stops the chain;
        // the base class only sees messages that no handler here claimed.
        boolean bReceive = false;
        if (!bReceive) {
            bReceive = completeTask(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = iKnowButtonClick(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = BaganResumeProcessing(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = TryGameGoldCoinDataGetRetryProcessing(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = appEarnExistStateDestroyProcessing(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = closeTipsButton(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = taskNotCompletePopClickBack(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = taskNotCompletePopClickContinue(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = middlePageBackClickProcessing(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = middlePageButtonClickProcessing(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = videoPlayButtonClick(controlId, szMsgKey, param);
        }
        if (!bReceive) {
            bReceive = super.receiveMsg(controlId, szMsgKey, param);
        }
        return bReceive;
    }

    /*
    播放视频按钮点击处理
     */
    protected boolean videoPlayButtonClick(String controlId, @NonNull String szMsgKey, Object param) {
        boolean bHandle = false;
        // The fetched manager is never used in this method.
        UIManager bussiness = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        if (szMsgKey.equals("MSG_CLICK")) {
            if (controlId.equals("小程序通用跳转页-视频图片")) {
                UIBaseView baseView = (UIBaseView) param;
                // The user data is the tag written by videoBindTask, so the click counts only
                // while this task is bound to the shared video image.
                if (((String) baseView.getUserData()).equals("APPEarnExcuteTask")) {
                    TaskTemplateBase taskTemplateObj = getTaskTemplateObj();
                    if (taskTemplateObj != null) {
                        String url = taskTemplateObj.getVideoUrl();
                        VideoPlayView videoPlayView = (VideoPlayView) Factoray.getInstance().getBussiness("VideoPlayView");
                        videoPlayView.setVideoUrl(url);
                        videoPlayView.openVideo();

                        BuriedStatisticalDistribution buriedStatisticalDistribution = (BuriedStatisticalDistribution) Factoray.getInstance().getTool("BuriedStatisticalDistribution");
                        HashMap<String, Object> statisticParam = new HashMap<>();
                        statisticParam.put("taskId", taskId);
                        buriedStatisticalDistribution.start("basicIntroductionVideoShowMsg", statisticParam);
                    }
                    // The click is claimed even when no template is found, so later handlers never
                    // see it.
                    bHandle = true;
                }
            }
        }
        return bHandle;
    }

    /*
    让视频绑定点击对应的任务，方便点击那个任务出弹出对应的播放内容
     */
    protected void videoBindTask() {
        // The image control is shared by every task that uses the generic jump page, so its user
        // data marks which task owns the next click.
        UIImageView uiImageView = (UIImageView) Factoray.getInstance().getUiObject().getControl("小程序通用跳转页-视频图片", UIKeyDefine.ImageView);
        uiImageView.setUserData("APPEarnExcuteTask");
    }

    /*
    任务不完成提示弹框退出按钮点击
     */
    private boolean taskNotCompletePopClickBack(String controlId, String szMsgKey, Object param) {
        boolean bRefresh = false;
        if (controlId.equals("任务温馨提示弹窗-仍要退出按钮") && szMsgKey.equals("MSG_CLICK")) {
            UIButtonView uiButtonView = (UIButtonView) param;
            // The button's user data holds a task id (set in code not shown), so this pop-up click
            // only acts for the matching task.
            if (uiButtonView.getUserData().equals(this.taskId)) {
                appEarnModuleManage.closeBackPopTip();
                UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                // Leaving the pop-up with "still exit" also leaves the page behind it; the
                // continue handler below only closes the pop-up.
                manager.backPage();
                bRefresh = true;
            }
        }
        return bRefresh;
    }

    /*
    任务不完成提示弹框继续按钮点击
     */
    private boolean taskNotCompletePopClickContinue(String controlId, String szMsgKey, Object param) {
        boolean bRefresh = false;
        if (controlId.equals("任务温馨提示弹窗-继续完成按钮") && szMsgKey.equals("MSG_CLICK")) {
            UIButtonView uiButtonView = (UIButtonView) param;
            if (uiButtonView.getUserData().equals(this.taskId)) {
                appEarnModuleManage.closeBackPopTip();
                bRefresh = true;
            }
        }
        return bRefresh;
    }

    /*
    中间页面返回按钮处理
     */
    private boolean middlePageBackClickProcessing(String controlId, String szMsgKey, Object param) {
        if (controlId.equals("小程序通用跳转页-返回按钮") && szMsgKey.equals("MSG_CLICK")) {
            UIBaseView uiBaseView = (UIBaseView) param;
            // The local taskId comes from the button's user data and shadows the field; it is
            // compared with this.taskId and then passed to showBackPopTip.
            String taskId = (String) uiBaseView.getUserData();
            if (this.taskId.equals(taskId)) {
                UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                uiManager.openPage("任务温馨提示弹窗");
                appEarnModuleManage.showBackPopTip(taskId);
                return true;
            }
        }
        return false;
    }

    /*
    金币数据请求返回处理，将获取的金币数量显示在进度提示框
     */
    private boolean completeTask(String controlId, String szMsgKey, Object param) {
        boolean getGoldNumberNetworkRequestComplete;
        // Only the success reply of the app earn gold request is handled here; the raw byte array
        // is parsed into the ReturnAgreement tool.
        if (controlId.equals("应用赚金币数据网络请求") && szMsgKey.equals("网络请求成功")) {
            ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
            returnAgreement.jsonToObj((byte[]) param);
            // Only error code "10000" takes the gold display path; any other code is passed with
            // its message to ErrCodeTool.
            if (returnAgreement.getErrorCode().equals("10000")) {
                int coins = getGoldCoinInData(returnAgreement.getInfoContentObj().getValue("returnData"));
                TaskTemplateManage taskTemplateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
                // The template is cast to CustomGoldTask, so the task behind taskId must be of
                // that type.
                CustomGoldTask customGoldTask = (CustomGoldTask) taskTemplateManage.getObj(taskId);
                // The target shown in the progress box is the template's pass gold number, while
                // the current value is the totalGoldNumber from the reply.
                appEarnModuleManage.setGoldTipsPageCurrentGold(customGoldTask.getPassGoldNumber());
                appEarnModuleManage.showBusinessGoldProgress(String.valueOf(coins));
            } else {
                ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                errCodeTool.startHandle(returnAgreement.getErrorCode(), returnAgreement.getErrorMsg());
            }
            // The message is claimed whether the reply reported success or an error.
            getGoldNumberNetworkRequestComplete = true;
        } else {
            getGoldNumberNetworkRequestComplete = false;
        }
        return getGoldNumberNetworkRequestComplete;
    }

    /*
    我知道点击按钮的处理
     */
    private boolean iKnowButtonClick(String controlId, String szMsgKey, Object param) {
        if (controlId.equals("金币进度提示弹窗-我知道按钮") && szMsgKey.equals("MSG_CLICK")) {
            UIBaseView uiBaseView = (UIBaseView) param;
            // The user data is a JSON string with taskId, targetGold and currentGold, read through
            // jsonParse.
            String json = (String) uiBaseView.getUserData();
            Map<String, String> jsonMap = jsonParse(json);
            if (taskId.equals(jsonMap.get("taskId"))) {
                String targetGold = jsonMap.get("targetGold");
                String currentGold = jsonMap.get("currentGold");
                // Both values must be decimal integer strings, or Integer.parseInt throws. For
                // example currentGold "3500" and targetGold "3000" gives 3500 >= 3000, so
                // rewardOfGold becomes "3500" and the completion request is sent. With currentGold
                // "1200" the box just closes.
                if (Integer.parseInt(currentGold) >= Integer.parseInt(targetGold)) {
                    rewardOfGold = currentGold;
                    sendTaskCompleteRqeustHandleMsg();
                }
                appEarnModuleManage.closeBusinessGoldProgress();
                return true;
            }
        }
        return false;
    }

    /*
    应用赚页面恢复处理
     */
    private boolean BaganResumeProcessing(String controlId, String szMsgKey, Object param) {
        boolean bResume = false;
        // APP_BEGAN carries the resumed Activity. Only the web view activity class named here
        // triggers a new gold count request for this task.
        if (szMsgKey.equals("APP_BEGAN")) {
            Activity activity = (Activity) param;
            if (activity.getLocalClassName().equals("com.mdad.sdk.mduisdk.AsoWebViewActivity")) {
                appEarnModuleManage.getCurrentCoin(taskId);
                bResume = true;
            }
        }
        return bResume;
    }

    /*
    应用赚金币请求失败重试处理
     */
    protected boolean TryGameGoldCoinDataGetRetryProcessing(String controlId, String szMsgKey, Object param) {
        boolean bRetryOk = false;
        HashMap<String, String> useData = new HashMap<>();
        // The message key, not the control id, is split into the retry fields.
        boolean bCusParm = networkAbnormalCustomParmAnalysis(szMsgKey, useData);
        // The retry is claimed only for the network-abnormal retry type with the app earn gold
        // content type, and only when the id embedded in the key matches this task.
        if (bCusParm && useData.get("handleType").equals("networkdAbnormalRetry") && useData.get("contentType").equals("应用赚金币请求重试")) {
            if (useData.get("taskId").equals(String.valueOf(taskId))) {
                appEarnModuleManage.getCurrentCoin(taskId);
                bRetryOk = true;
            }
        }
        return bRetryOk;
    }

    /*
    应用赚页面销毁处理：页面销毁时再获取一次金币数量，并更新任务状态
     */
    private boolean appEarnExistStateDestroyProcessing(String controlId, String szMsgKey, Object param) {
        boolean bDestroyHandle = false;
        // ACTIVITY_DESTROY carries the Activity being destroyed; only the same web view activity
        // class is handled.
        if (szMsgKey.equals("ACTIVITY_DESTROY")) {
            Activity activity = (Activity) param;
            if (activity.getLocalClassName().equals("com.mdad.sdk.mduisdk.AsoWebViewActivity")) {
                // Clearing the flag first stops a pending go-read timer from opening the bottom
                // tip after the activity is gone.
                appLoadState = false;
                UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                uiManager.closePage("任务提示居下有关闭模板");
                appEarnModuleManage.getCurrentCoin(taskId);
                // The gold count request and the state change both use this task's id, in that
                // order.
                appEarnModuleManage.changeState(taskId);
                bDestroyHandle = true;
            }
        }
        return bDestroyHandle;
    }

    /*
    任务主页面显示
     */
    @Override
    protected void taskMainPageShow() {
        // A fresh unique id is created for "BusinessExeStart" and used as the object timestamp of
        // the start statistic; currentTaskCompleteHandle does the same with "BusinessExeFinish".
        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        statisticUniqueIIdentifyManage.createUniqueIIdentify("BusinessExeStart");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("BusinessExeStart"));
        statisticalSendTool.setBehaviorType("appVactionStart");
        statisticalSendTool.sendStatisticsMessage("168", "task_misad", "m_action_single_app_mission_ad_start", "0", "0");

        // The middle page is opened and the task marked active before the pass gold number is set
        // as the tips target and the first gold count is requested.
        appEarnModuleManage.openAppEarnMiddlePage(taskId);
        appEarnModuleManage.setTaskState(true);
        TaskTemplateManage taskTemplateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        CustomGoldTask customGoldTask = (CustomGoldTask) taskTemplateManage.getObj(taskId);
        appEarnModuleManage.setGoldTipsPageCurrentGold(customGoldTask.getPassGoldNumber());
        appEarnModuleManage.getCurrentCoin(taskId);
        // The video image is bound last, after the middle page has been opened.
        videoBindTask();
    }

    /*
    中间页面按钮点击处理
     */
    private boolean middlePageButtonClickProcessing(String controlId, String szMsgKey, Object param) {
        if (controlId.equals("小程序通用跳转页-去阅读按钮") && szMsgKey.equals("MSG_CLICK")) {
            UIButtonView button = (UIButtonView) param;
            // The button's user data must equal this task's id; clicks meant for another task fall
            // through.
            if (button.getUserData().equals(this.taskId)) {
                appEarnModuleManage.showBusinessStartPage(this.taskId);
                // The business start page is shown and the flag raised before the timer is armed,
                // so the callback sees true unless a destroy message arrives first.
                appLoadState = true;
                // The id is copied into a final local so the anonymous callback captures the value
                // from click time.
                final String taskId = this.taskId;
                // The timer tool is looked up under a key with the "APPEarnExcuteTask" suffix, so
                // every instance of this class shares one timer entry.
                TimerTool time = (TimerTool) Factoray.getInstance().getTool(FrameKeyDefine.TimerTool + "_" + "APPEarnExcuteTask");
                // A 2000 ms delay with a run count of 1 fires the callback once, about two seconds
                // after the click.
                time.setDelyTime(2000);
                time.setRunCount(1);
                time.setCallBack(new TimerTool.TimerCallback() {
                    @Override
                    public void onTimer(String key, int iCount) {
                        if (appLoadState) {
                            UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                            uiManager.openPage("任务提示居下有关闭模板");
                            UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl("任务提示居下有关闭-顶部提示", UIKeyDefine.TextView);
                            uiTextView.setText("按要求操作获得3500金币即可完成任务");

                            UIButtonView uiButtonView = (UIButtonView) Factoray.getInstance().getUiObject().getControl("任务提示居下有关闭-关闭按钮", UIKeyDefine.Button);
                            // The close button's user data is set to JSON such as
                            // {"taskId":"<id>"}, which closeTipsButton reads back with jsonParse1.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("taskId", taskId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
                            uiButtonView.setUserData(jsonTool.objectToString(jsonObject));
                            appEarnModuleManage.getCurrentCoin(taskId);
                        }
                    }
                });
                time.openTimer();
            }
        }
        // The method returns false even after handling a matching click, so the message goes on to
        // videoPlayButtonClick and then super.receiveMsg.
        return false;
    }

    /*
    关闭按钮点击处理
     */
    protected boolean closeTipsButton(String controlId, String szMsgKey, Object param) {
        boolean bClick;
        if (controlId.equals("任务提示居下有关闭-关闭按钮") && szMsgKey.equals("MSG_CLICK")) {
            UIBaseView uiBaseView = (UIBaseView) param;
            String json = (String) uiBaseView.getUserData();
            String result = jsonParse1(json);
            // The page is closed only when the embedded task id matches, but the click is claimed
            // for any task's close button.
            if (taskId.equals(result)) {
                UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                uiManager.closePage("任务提示居下有关闭模板");
            }
            bClick = true;
        } else {
            bClick = false;
        }
        return bClick;
    }

    /*
    当前任务处理完成
     */
    @Override
    protected void currentTaskCompleteHandle() {
        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        statisticUniqueIIdentifyManage.createUniqueIIdentify("BusinessExeFinish");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("BusinessExeFinish"));
        statisticalSendTool.setBehaviorType("appVactionFinish");
        statisticalSendTool.sendStatisticsMessage("168", "task_misad", "m_action_single_app_mission_ad_suc", "0", "0");

        // The finish statistic is sent before the base class completion handling runs.
        super.currentTaskCompleteHandle();
    }

    /*
    给框架发送任务执行完成消息
     */
    @Override
    protected void sendTaskEndMsg() {
        // The UI manager is obtained through a new BusinessViewBase rather than Factoray's UI
        // object.
        UIManager pUIManager = (UIManager) new BusinessViewBase().getUiFactoryObj().getBussiness(UIKeyDefine.UIManager);
        pUIManager.closePage("任务提示居下有关闭模板");
        Activity activity = EnvironmentTool.getInstance().getActivity();
        // The foreground activity is finished only when it is the web view activity, so another
        // screen on top is left alone.
        if (activity.getLocalClassName().equals("com.mdad.sdk.mduisdk.AsoWebViewActivity")) {
            activity.finish();
        }
        // Both this task's pages are closed before the base class sends the end message to the
        // framework.
        pUIManager.closePage("小程序通用跳转页");
        super.sendTaskEndMsg();
    }

    /*
    从获取的金币返回数据里面得到准确的获取的金币数量
     */
    private int getGoldCoinInData(String returnData) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObj = jsonTool.jsonToObject(returnData);
        String currentGoldCoins = jsonTool.getString(jsonObj, "totalGoldNumber");
        // Returns 0 when totalGoldNumber is missing or empty; for example
        // {"totalGoldNumber":"1200"} yields 1200. A non-numeric value makes Integer.parseInt
        // throw.
        return SystemTool.isEmpty(currentGoldCoins) ? 0 : Integer.parseInt(currentGoldCoins);
    }

    /*
    网络异常重试返回自定义参数解析
     */
    protected boolean networkAbnormalCustomParmAnalysis(String controlId, HashMap<String, String> useData) {
        boolean isOk = false;
        // The key must split on "_" into exactly four parts. "a_b_c_d" fills handleType=a,
        // contentType=b and taskId=c, and d is dropped. Any other count leaves useData empty and
        // returns false.
        String[] modelKeys = controlId.split("_");
        if (modelKeys.length == 4) {
            isOk = true;
            useData.put("handleType", modelKeys[0]);
            useData.put("contentType", modelKeys[1]);
            useData.put("taskId", modelKeys[2]);
        }
        return isOk;
    }

    /**
     * Reads only taskId from the close-button JSON, returning whatever JsonTool.getString gives
     * for that key.
     */
    protected String jsonParse1(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        return jsonTool.getString(jsonObject, "taskId");
    }

    /**
     * Returns a new map with exactly the keys taskId, targetGold and currentGold, each holding the
     * string JsonTool.getString returns for that key.
     */
    protected Map<String, String> jsonParse(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        String taskId = jsonTool.getString(jsonObject, "taskId");
        String targetGold = jsonTool.getString(jsonObject, "targetGold");
        String currentGold = jsonTool.getString(jsonObject, "currentGold");
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("targetGold", targetGold);
        map.put("currentGold", currentGold);
        return map;
    }
}
