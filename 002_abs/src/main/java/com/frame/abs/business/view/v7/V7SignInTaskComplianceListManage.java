/*
 * Drives the controls of the sign-in task compliance page: a progress text, a one-row task list
 * and two alternative state layers. setList rebuilds the list, picks the completed or pending
 * style for its single row and sets the row's progress lines. The row's controls are found by
 * adding "_" and the row's mode object key to each template control code. The completed style
 * reads its icon and name from the TodayValidTaskRecord model, which is fetched from the factory
 * on each call. The overload of setCompletePage that takes counts shows one of the two state
 * layers with a reward message.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.business.model.v7.signInData.TodayValidTaskRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

/**
 * 描述：<br>
 * 7.0达标任务完成进度管理
 * <p/>
 */
public class V7SignInTaskComplianceListManage extends ToolsObjectBase {
    public static final String objKey = "V7SignInTaskComplianceListManage";

    protected String progressUiCode = "任务标准层-第一层-完成进度文本";
    protected String listUiCode = "任务标准层-任务个数列表";
    protected String modeUiCode = "完成任务个数模板";
    protected String unLockIconUiCode = "完成任务个数模板-待解锁状态图标";
    protected String lockIconUiCode = "完成任务个数模板-完成状态任务图标";
    protected String stateTextUiCode = "完成任务个数模板-状态文本";
    protected String taskNameUiCode = "完成任务个数模板-任务名称";
    protected String leftLineUiCode = "完成任务个数模板-进度层-左线";
    protected String rightLineUiCode = "完成任务个数模板-进度层-右线";
    //              任务完成状态页面
    protected String completeStateUiCode = "7.0签到任务达标页-任务标准层-任务完成状态";
    protected String noCompleteStateUiCode = "7.0签到任务达标页-任务标准层-待完成状态";
    protected String completeTextContentUiCode = "7.0签到任务达标页-任务标准层-任务完成状态-悬浮文本层-文本内容";
    protected String noCompleteTextContentUiCode = "7.0签到任务达标页-任务标准层-悬浮文本层-文本内容";


    /**
     * 描述：<br>
     * 设置列表
     */
    public void setList(int nowCount, int needNum) {
        // Clamps the count so the text never shows more done than needed, e.g. nowCount 5 with
        // needNum 3 shows "已完成(3/3)".
        if (nowCount > needNum) {
            nowCount = needNum;
        }
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(progressUiCode);
        uiTextView.setText("已完成(" + nowCount + "/" + needNum + ")");

        UIListView uiListView = (UIListView) Factoray.getInstance().getUiObject().getControl(listUiCode);
        // Clearing first means each call ends with exactly one row, the one added at index 0 with
        // key "signIn".
        uiListView.removeAll();

        ItemData itemData = uiListView.addItem("signIn", modeUiCode, 0);

        // Any progress above zero, even 1 of 3, picks the completed row style, while the
        // page-level overload below uses nowCount >= needNum instead.
        if (nowCount > 0) {
            setCompletePage(itemData.getModeObjKey());
        } else {
            setNoCompletePage(itemData.getModeObjKey());
        }
        // Mode 2 asks for both lines, and updateList comes last so the row is redrawn after its
        // controls are styled.
        setLineShowMode(2, itemData.getModeObjKey());
        uiListView.updateList();
    }

    /**
     * 描述：<br>
     * 设置
     * 左右线显示模式
     * 0：显示左边线
     * 1：显示右边线
     * 2：显示左右线
     * 3：无
     */
    protected void setLineShowMode(int mode, String szKey) {
        UIBaseView leftLineView = Factoray.getInstance().getUiObject().getControl(leftLineUiCode + "_" + szKey);
        UIBaseView rightLineView = Factoray.getInstance().getUiObject().getControl(rightLineUiCode + "_" + szKey);

        // Both lines first get mode 2 so that a line switched to mode 1 by an earlier call does
        // not keep it. Mode 3 or any unknown value leaves both lines at 2.
        leftLineView.setShowMode(2);
        rightLineView.setShowMode(2);

        switch (mode) {
            case 0:
                leftLineView.setShowMode(1);
                break;
            case 1:
                rightLineView.setShowMode(1);
                break;
            case 2:
                leftLineView.setShowMode(1);
                rightLineView.setShowMode(1);
                break;
        }
    }

    /**
     * 描述：<br>
     * 设置完成页面样式
     */
    protected void setCompletePage(String szKey) {
        UIBaseView unLockIconView = Factoray.getInstance().getUiObject().getControl(unLockIconUiCode + "_" + szKey);
        UIImageView lockIconView = (UIImageView) Factoray.getInstance().getUiObject().getControl(lockIconUiCode + "_" + szKey);
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(stateTextUiCode + "_" + szKey);

        unLockIconView.setShowMode(3);
        lockIconView.setShowMode(1);
        // The online icon path is replaced only when the model gives a non-empty path; otherwise
        // the image keeps its current path.
        String icon = getTaskCompleteIcon();
        if (!SystemTool.isEmpty(icon)) {
            lockIconView.setOnlinePath(icon);
        }
        String text = getTaskCompleteName();
        uiTextView.setText("已完成");

        UITextView taskNameView = (UITextView) Factoray.getInstance().getUiObject().getControl(taskNameUiCode + "_" + szKey);
        taskNameView.setShowMode(1);
        taskNameView.setText(text);
    }

    /**
     * 描述：<br>
     * 设置未完成页面样式
     */
    protected void setNoCompletePage(String szKey) {
        UIBaseView unLockIconView = Factoray.getInstance().getUiObject().getControl(unLockIconUiCode + "_" + szKey);
        UIBaseView lockIconView = Factoray.getInstance().getUiObject().getControl(lockIconUiCode + "_" + szKey);
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(stateTextUiCode + "_" + szKey);

        lockIconView.setShowMode(3);
        unLockIconView.setShowMode(1);
        uiTextView.setText("待完成");

        UITextView taskNameView = (UITextView) Factoray.getInstance().getUiObject().getControl(taskNameUiCode + "_" + szKey);
        // Only the name view's mode changes here, so text set by an earlier completed call stays
        // in the view.
        taskNameView.setShowMode(3);
    }

    protected String getTaskCompleteIcon() {
        TodayValidTaskRecord todayValidTaskRecord = (TodayValidTaskRecord) Factoray.getInstance().getModel("TodayValidTaskRecord");
        return todayValidTaskRecord.getTaskIcon();
    }

    protected String getTaskCompleteName() {
        TodayValidTaskRecord todayValidTaskRecord = (TodayValidTaskRecord) Factoray.getInstance().getModel("TodayValidTaskRecord");
        return todayValidTaskRecord.getTaskName();
    }

    /**
     * 描述：<br>
     * 设置完成签到页面
     */
    public void setCompletePage(int nowCount, int needNum, int videoNum, float money) {
        // A needNum of 0 or less counts as complete at once.
        boolean isComplete = nowCount >= needNum ? true : false;

        UIBaseView completeStateView = Factoray.getInstance().getUiObject().getControl(completeStateUiCode);
        UIBaseView noCompleteStateView = Factoray.getInstance().getUiObject().getControl(noCompleteStateUiCode);

        UITextView completeTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(completeTextContentUiCode);
        UITextView noCompleteTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(noCompleteTextContentUiCode);

        // Both layers get mode 3 before exactly one of them is set to mode 1.
        completeStateView.setShowMode(3);
        noCompleteStateView.setShowMode(3);
        if (isComplete) {
            completeStateView.setShowMode(1);
            // money is a float joined directly into the string, so 0.5f appears as "0.5" and 1f as
            // "1.0".
            completeTextView.setText("观看" + videoNum + "个视频" + money + "元奖励秒到账");
        } else {
            noCompleteStateView.setShowMode(1);
            noCompleteTextView.setText("完成" + needNum + "个符合条件(0.5元≤任务奖励≤1元)的金牌任务即可签到领取" + money + "元签到奖励");
        }
    }
}
