/*
 * Fills the 7.0 sign-in reward popup and opens and closes it through UIManager. It writes the
 * count, money, video-progress text and second-withdraw marker from values kept in fields. needNum
 * and completeNum change only through their setters and reach the screen only when setCount or
 * setVideoText runs, so the setters have to be called first. The last amount passed to setMoney is
 * stored and written again by openPop.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

public class SignInAwardPopManage extends ToolsObjectBase {
    public SignInAwardPopManage() {
    }
    // 对象key值
    public static final String objKey = "SignInAwardPopManage";

    protected String popUiCode = "7.0签到领奖弹窗"; // 弹窗id
    protected String countUiCode= "7.0签到领奖弹窗-内容层-次数";
    protected String moneyUiCode = "7.0签到领奖弹窗-内容层-金额";
    protected String videoUiCode = "7.0签到领奖弹窗-内容层-视频文本";
    protected String secondUiCode = "7.0签到领奖弹窗-内容顶层-秒到账标识";

    /**
     * Required count. setCount writes it, and setVideoText uses it as the upper bound.
     */
    protected  int  needNum = 0;

    /**
     * Completed count, which setVideoText may lower to needNum.
     */
    protected int  completeNum = 0;

    protected int day = 1;

    /**
     * Last amount given to setMoney. It starts empty, so openPop before any setMoney writes "".
     */
    protected String money = "";

    // 打开弹窗
    public void openPop()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(popUiCode);
        // 重新打开（看完视频后）的弹窗由模板重建，金额再设一次
        setMoney(money);
    }
    // 关闭弹窗
    public void closePop()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(popUiCode);
    }

    public void setCount() {

        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(countUiCode);

        // Shows needNum, not completeNum, as the count text.
        uiTextView.setText(""+needNum);
    }

    public void setMoney(String money)
    {
        this.money = money;
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(moneyUiCode);
        uiTextView.setText(money);
    }

    public void setVideoText()
    {
        // Clamping changes the stored field too. Example: completeNum 5 and needNum 3 give
        // "(3/3)", and getCompleteNum then returns 3.
        if (completeNum > needNum)
        {
            completeNum = needNum;
        }
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(videoUiCode);
        uiTextView.setText("观看视频领取奖励  ("+completeNum+"/"+needNum+")");
    }

    public void setSecondWithdraw(boolean isSecondWithdraw)
    {
        UIBaseView uiBaseView = Factoray.getInstance().getUiObject().getControl(secondUiCode);
        // true gives the marker show mode 1, and false gives mode 3.
        if (isSecondWithdraw)
        {
            uiBaseView.setShowMode(1);
        }else {
            uiBaseView.setShowMode(3);
        }
    }



    public int getNeedNum() {
        return needNum;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }


    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
