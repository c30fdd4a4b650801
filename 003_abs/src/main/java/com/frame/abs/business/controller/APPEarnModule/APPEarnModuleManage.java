/*
 * Drives the screens of an app-earn task: a jump page filled from task templates, a confirm popup
 * shown when leaving, and a gold-progress popup. It also asks the server for the user's current
 * gold and broadcasts the reply as a message. The fields `taskId`, `taskState` and
 * `taskTargetGold` are shared between calls. `setTaskState` and `setGoldTipsPageCurrentGold` must
 * run before the methods that read them (`changeState` and `showBusinessGoldProgress`). Otherwise
 * those methods see the defaults: false and an empty string.
 */
package com.frame.abs.business.controller.APPEarnModule;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.CustomGoldTask;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.view.APPEarnPageManage;
import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class APPEarnModuleManage extends BusinessViewBase {
    /**
     * Static, so it is looked up once when the class loads and shared by every instance; only
     * `showBusinessStartPage` uses it.
     */
    private static final APPEarnPageManage appEarnPageManageObj = (APPEarnPageManage) Factoray.getInstance()
            .getBussiness("APPEarnPageManage");
    /**
     * Read only by `changeState`: true gives the "继续完成" label, and the default false gives "开始任务".
     */
    private boolean taskState;
    /**
     * Holds its own copy of the last successful response body, which is also the parameter of the
     * success message.
     */
    private byte[] useResult;
    private final UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    /**
     * Kept as text: compared as an integer in `showBusinessGoldProgress` and copied into that
     * popup's button JSON.
     */
    private String taskTargetGold = "";//任务目标金币

    /**
     * Written by `openAppEarnMiddlePage` and `showBusinessStartPage`, read when building the
     * progress popup's JSON.
     */
    private String taskId = ""; // 子任务ID

    /**
     * `data` is the subtask id. Title, name and rule text come from the subtask template, while
     * the icon comes from its parent template. The same id is stored as user data on the page, the
     * start button and the back button, so each of their events carries the task.
     */
    public void openAppEarnMiddlePage(String data) {
        taskId = data;
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray
                .getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase base = templateManage.getObj(taskId);
        TaskTemplateBase parentTask = templateManage.getObj(base.getParentTaskId());
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage("小程序通用跳转页");
        UIPageBaseView middlePage = (UIPageBaseView) uiFactoryObj.getControl("小程序通用跳转页", UIKeyDefine.Page);
        middlePage.setUserData(data);

        UITextView titleText = (UITextView) uiFactoryObj.getControl("小程序通用跳转页-Title文本", UIKeyDefine.TextView);
        titleText.setText(base.getTaskName());

        UIImageView taskIcon = (UIImageView) uiFactoryObj.getControl("小程序通用跳转页-图标", UIKeyDefine.ImageView);
        taskIcon.setImagePath(parentTask.getTaskIcon());

        UITextView nameText = (UITextView) uiFactoryObj.getControl("小程序通用跳转页-标题", UIKeyDefine.TextView);
        nameText.setText(base.getTaskName());

        UITextView ruleText = (UITextView) uiFactoryObj.getControl("小程序通用跳转页-规则说明", UIKeyDefine.TextView);
        ruleText.setText(base.getTaskDescription());

        // The button label depends on `taskState` at this moment, so callers set the state before
        // opening the page.
        changeState(data);

        UIButtonView backButton = (UIButtonView) uiFactoryObj.getControl("小程序通用跳转页-返回按钮", UIKeyDefine.Button);
        backButton.setUserData(data);


    }

    /**
     * Can be called again after `setTaskState` to refresh the label on the already open page; it
     * also re-stores `data` on the button.
     */
    public void changeState(String data) {
        UIButtonView button = (UIButtonView) uiFactoryObj.getControl("小程序通用跳转页-去阅读按钮", UIKeyDefine.Button);


        if (taskState) {
            button.setText("继续完成");
        } else {
            button.setText("开始任务");
        }
        button.setUserData(data);
    }

    /**
     * The subtask template is cast to `CustomGoldTask`, so any other template type throws
     * ClassCastException. If the parent has a withdrawal amount, it wins. For example, "0.3" gives
     * "提现0.3元". If the amount is empty and the pass gold is 500, the text is "获得500金币". Both popup
     * buttons get the task id.
     */
    public void showBackPopTip(String taskId) {

        //弹窗未完成前

        uiManager.openPage("任务温馨提示弹窗");
        UIButtonView continueButton = (UIButtonView) Factoray.getInstance().getUiObject().getControl("任务温馨提示弹窗-继续完成按钮", UIKeyDefine.Button);
        UIButtonView backButton = (UIButtonView) Factoray.getInstance().getUiObject().getControl("任务温馨提示弹窗-仍要退出按钮", UIKeyDefine.Button);

        UITextView textView = (UITextView) Factoray.getInstance().getUiObject().getControl("任务温馨提示弹窗-数据文本", UIKeyDefine.TextView);
        String text = "";
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");

        CustomGoldTask son = (CustomGoldTask) templateManage.getObj(taskId);
        TaskTemplateBase parent = templateManage.getObj(son.getParentTaskId());

        if (!SystemTool.isEmpty(parent.getWithdrawalAmount())) {
            text = "提现" + parent.getWithdrawalAmount() + "元";
        } else {
            text = "获得" + son.getPassGoldNumber() + "金币";
        }

        textView.setText(text);
        continueButton.setUserData(taskId);
        backButton.setUserData(taskId);
    }


    /**
     * The id is stored first so later calls on this object, such as the progress popup JSON, refer
     * to this task.
     */
    public void showBusinessStartPage(String taskId) {
        this.taskId = taskId;
        appEarnPageManageObj.showAPPEarnPage();

    }


    /**
     * Must be an integer string before `showBusinessGoldProgress` runs, because that method parses
     * it.
     */
    public void setGoldTipsPageCurrentGold(String taskTargetGold) {
        this.taskTargetGold = taskTargetGold;
    }


    /**
     * Shows a loading page, then posts asynchronously to the server object "CallbackBzDataManager"
     * with message "getTrialGold". The info block carries type "appEarn" and the user id. The task
     * id goes to the upload tool as user data and comes back in the failure callback.
     */
    public void getCurrentCoin(String taskId) {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.setLoaddingTipContent("正在请求金币情况");
        pageTool.showLoaddingPage();

        Upload uploadNetworkTool = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool(
                "SoftInfo");
        String requestUrl = softInfo.getRequestDoMain();
        String requestObjKey = "CallbackBzDataManager";
        String requestMsgKey = "getTrialGold";

        RequestAgreement agreement = (RequestAgreement) Factoray.getInstance()
                .getTool("RequestAgreement");

        InfoContent infoContent = new InfoContent();

        agreement.setServerObjKey(requestObjKey);
        agreement.setServerMsgKey(requestMsgKey);


        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().
                getModel("PersonInfoRecord");

        infoContent.setValue("type", "appEarn");
        infoContent.setValue("userId", personInfoRecord.getUserId());

        agreement.setInfoContentObj(infoContent);

        // Serialization runs after every field is set, and `getAgreementJson` is read only after
        // it.
        agreement.objToJson();

        Map<String, String> map = new HashMap<String, String>();
        // The whole agreement travels as the single form field "data", so the size argument below
        // is 1.
        map.put("data", agreement.getAgreementJson());
        HttpListener listener = new HttpListener() {

            @Override
            public void onProgress(String taskID, long curLen, long len,
                                   Object userData) {
                System.out.println("Loading");
            }

            @Override
            public void onSuccess(String taskID, byte[] responseBody,
                                  Object responseUserData) {

                useResult = null;
                // `clone` gives this object its own array rather than the buffer handed to the
                // callback.
                useResult = ((byte[]) responseBody).clone();

                pageTool.closeLoaddingPage();

                Factoray.getInstance().getMsgObject().sendMessage("网络请求成功",
                        "应用赚金币数据网络请求", "", useResult);


                // Both the success and failure paths remove the finished request from the upload
                // tool's map by its task id.
                uploadNetworkTool.del_mapHttpRequst(taskID);
            }

            @Override
            public void onSuccess(String taskID, String message, Object param) {

            }

            @Override
            public void onFailure(String taskID, String responseResult,
                                  Object userData) {

                pageTool.closeLoaddingPage();

                // `userData` is the task id passed at the upload call, so task "t1" yields
                // "networkdAbnormalRetry_应用赚金币请求重试_t1". This string becomes the retry popup's user
                // data.
                String customMsg = "networkdAbnormalRetry_应用赚金币请求重试_" + userData;

                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");

                String content = "网络异常，请点击重试！";
                tipsManage.setTipsInfo(content);
                String customParams = "重试";
                tipsManage.setSureText(customParams);
                tipsManage.setUserData(customMsg);
                tipsManage.showSureTipsPage();

                tipsManage.clearPopupInfo();
                uploadNetworkTool.del_mapHttpRequst(taskID);
            }
        };

        uploadNetworkTool.beganAsynUpload(requestUrl, requestObjKey, map, map.size(),
                listener, taskId);

    }

    /**
     * Opens the popup without removing the current page and pushes it onto the display stack. For
     * example, current 120 with target 100 shows "恭喜完成，马上领取金币完成任务！" and "立即领取", while current 80
     * shows the encouragement text and "我知道了". A non-integer in either value throws
     * NumberFormatException before the JSON step.
     */
    public void showBusinessGoldProgress(String currentGold) {

        uiManager.openPageNotRemove("金币进度提示弹窗");
        uiManager.inputDisStack("金币进度提示弹窗");

        UITextView textView = (UITextView) uiFactoryObj.getControl("金币进度提示弹窗-当前金币文本", UIKeyDefine.TextView);
        textView.setText("当前完成进度:");

        UITextView targetGoldCoinsTextView = (UITextView) uiFactoryObj.getControl("金币进度提示弹窗-任务金币总数据",UIKeyDefine.TextView);
        targetGoldCoinsTextView.setText(taskTargetGold);

        UITextView textView1 = (UITextView) uiFactoryObj.getControl("金币进度提示弹窗-当前金币数据", UIKeyDefine.TextView);
        textView1.setText(currentGold);

        UITextView uiTextView = (UITextView) uiFactoryObj.getControl("金币进度提示弹窗-描述", UIKeyDefine.TextView);

        UIButtonView buttonView = (UIButtonView) Factoray.getInstance().getUiObject().getControl("金币进度提示弹窗-我知道按钮", UIKeyDefine.TextView);

        if (Integer.parseInt(currentGold) >= Integer.parseInt(taskTargetGold)) {
            uiTextView.setText("恭喜完成，马上领取金币完成任务！");
            buttonView.setText("立即领取");
        } else {
            uiTextView.setText("加油完成任务赚金币");
            buttonView.setText("我知道了");
        }

        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);

        JSONObject jsonObject = new JSONObject();
        // `JSONObject.put` declares a checked exception. On failure a tip with a "立即反馈" button is
        // shown, and whatever was put so far is still stored on the button below.
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("currentGold", currentGold);
            jsonObject.put("targetGold", taskTargetGold);
        } catch (Exception e) {
            e.printStackTrace();

            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");

            String content = "应用赚设置参数异常";
            tipsManage.setTipsInfo(content);
            String customParams = "立即反馈";
            tipsManage.setSureText(customParams);
            tipsManage.showSureTipsPage();

            tipsManage.clearPopupInfo();
        }

        // The button's user data carries taskId, currentGold and targetGold, so its click handler
        // gets all three without reading these fields.
        String json = jsonTool.objectToString(jsonObject);
        buttonView.setUserData(json);

    }

    public void closeBusinessGoldProgress() {
        uiManager.closePage("金币进度提示弹窗");
    }

    public void closeBackPopTip() {
        uiManager.closePage("任务温馨提示弹窗");

    }

    public boolean isTaskState() {
        return taskState;
    }

    /**
     * Only affects the next `changeState` call, not a label already shown.
     */
    public void setTaskState(boolean taskState) {
        this.taskState = taskState;
    }
}
