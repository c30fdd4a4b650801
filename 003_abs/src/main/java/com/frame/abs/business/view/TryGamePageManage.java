/*
 * Drives the pages around a try-game task: a middle jump page whose page, back button and go
 * button carry the given task data, the SDK game list reached through TryGameTool, a top tips
 * page, and a coin progress popup. The show methods read state that the setters store in taskId,
 * currentGoldCoins, targetGoldCoins and taskState. So setTaskState must come before the middle
 * page button text is refreshed, and setCurrentGoldCoins and setTargetCoinFormModel must both come
 * before showTryGameCoinTips.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.CustomGoldTask;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.adTool.tryGame.TryGameTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 试玩游戏任务的页面：中间页（"小程序通用跳转页"，去阅读按钮带任务标记）、试玩SDK的游戏列表、
 * 试玩中顶部提示（"任务提示居上模板"）、金币进度弹窗（"金币进度提示弹窗"，我知道按钮的用户数据为 任务id_当前金币_目标金币）。
 */
public class TryGamePageManage extends BusinessViewBase {
    public static final String middlePageId = "小程序通用跳转页";
    public static final String middleButtonId = "小程序通用跳转页-去阅读按钮";
    public static final String topTipsPageId = "任务提示居上模板";
    public static final String coinTipsPageId = "金币进度提示弹窗";
    public static final String coinTipsCurrentId = "金币进度提示弹窗-当前金币数据";
    public static final String coinTipsTargetId = "金币进度提示弹窗-任务金币总数据";
    public static final String coinTipsButtonId = "金币进度提示弹窗-我知道按钮";

    /**
     * Set only by setTargetCoinFormModel; it is used in the coin popup button's user data.
     */
    protected String taskId = "";
    protected int currentGoldCoins = 0;
    protected int targetGoldCoins = 0;
    /** 0未开始试玩 1已试玩过 */
    protected int taskState = 0;

    protected UIManager getUIManager() {
        return (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
    }

    /** 中间页：页面、返回按钮和去阅读按钮带上任务标记 */
    public void showTryGameMiddlePage(String data) {
        getUIManager().openPage(middlePageId);
        // The page and back button lookups are used without null checks, so both controls must
        // exist once the page opens; only the go button is checked.
        uiFactoryObj.getControl(middlePageId, UIKeyDefine.Page).setUserData(data);
        uiFactoryObj.getControl("小程序通用跳转页-返回按钮", UIKeyDefine.Button).setUserData(data);
        UIButtonView button = (UIButtonView) uiFactoryObj.getControl(middleButtonId, UIKeyDefine.Button);
        if (button != null) button.setUserData(data);
        // Refreshes the label from the current taskState, so a setTaskState call made earlier
        // shows up here.
        updateTryGameMiddlePageButtonText();
    }

    /** 中间页在最上面时返回上一页，下面的任务中心页再显示出来 */
    public void closeTryGameMiddlePage() {
        getUIManager().closeOrBackPage(middlePageId);
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void updateTryGameMiddlePageButtonText() {
        UIButtonView button = (UIButtonView) uiFactoryObj.getControl(middleButtonId, UIKeyDefine.Button);
        // Only state 1 shows the continue label; 0 or any other value shows the start label.
        if (button != null) button.setText(taskState == 1 ? "继续试玩" : "去试玩");
    }

    /** 准备试玩SDK：用户id */
    public void initTryGamePage() {
        TryGameTool tryGameTool = (TryGameTool) Factoray.getInstance().getTool("TryGameTool");
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // TryGameTool and PersonInfoRecord are both fetched from the Factoray registry, and the
        // user id is copied onto the tool.
        tryGameTool.setUserId(personInfoObj.getUserId());
    }

    /** 打开试玩SDK的游戏列表 */
    public void showTryGamePage() {
        TryGameTool tryGameTool = (TryGameTool) Factoray.getInstance().getTool("TryGameTool");
        tryGameTool.jumpList();
    }

    /** 试玩中提示（达标后回来领取） */
    public void showBottomTipsPage() {
        // This opens the same page that closeTopTipsPage closes.
        getUIManager().openPage(topTipsPageId);
    }

    public void closeTopTipsPage() {
        getUIManager().closePage(topTipsPageId);
    }

    public void setCurrentGoldCoins(int coins) {
        this.currentGoldCoins = coins;
    }

    /** 目标金币取自任务模板（自定义金币任务的passGoldNumber） */
    public void setTargetCoinFormModel(String taskId) {
        // The id is stored even when no template matches, so the popup still shows it, with a
        // target of 0.
        this.taskId = taskId;
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase template = templateManage.getObj(taskId);
        // Reset first, so a previous task's target never carries over.
        targetGoldCoins = 0;
        if (template instanceof CustomGoldTask) {
            try {
                // passGoldNumber is text: "3000" gives 3000. Non-numeric text, or a template of
                // another type, leaves the target at 0.
                targetGoldCoins = Integer.parseInt(((CustomGoldTask) template).getPassGoldNumber());
            } catch (NumberFormatException e) {
                targetGoldCoins = 0;
            }
        }
    }

    public void showTryGameCoinTips() {
        getUIManager().openPage(coinTipsPageId);
        UITextView current = (UITextView) uiFactoryObj.getControl(coinTipsCurrentId, UIKeyDefine.TextView);
        if (current != null) current.setText(String.valueOf(currentGoldCoins));
        UITextView target = (UITextView) uiFactoryObj.getControl(coinTipsTargetId, UIKeyDefine.TextView);
        if (target != null) target.setText(String.valueOf(targetGoldCoins));
        UIBaseView button = uiFactoryObj.getControl(coinTipsButtonId, UIKeyDefine.Button);
        // The three values are joined with underscores; for example, task 7 at 1200 of 3000 coins
        // gives "7_1200_3000".
        if (button != null) button.setUserData(taskId + "_" + currentGoldCoins + "_" + targetGoldCoins);
    }

    public void closeTryGameCoinTips() {
        getUIManager().closePage(coinTipsPageId);
    }
}
