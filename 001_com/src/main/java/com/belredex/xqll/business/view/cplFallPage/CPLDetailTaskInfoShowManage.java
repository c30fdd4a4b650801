/*
 * Fills in the task summary area of a CPL detail page. Each public method looks up one or two
 * controls by a fixed UI code through the Factoray UI object, then sets text, an online image path
 * or a show mode, where 1 shows and 3 hides. The methods share no state beyond the UI code fields
 * and can be called in any order. setPeriods and setDate hide their controls when given an empty
 * string rather than writing text.
 */
package com.belredex.xqll.business.view.cplFallPage;

import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UITextView;

public class CPLDetailTaskInfoShowManage extends ToolsObjectBase {
    public static final String objKey = "CplDetailTaskInfoShowManage";

    // 显示模式: 1 显示, 3 隐藏
    public void isShowLoadding(boolean isShow) {
        UIBaseView con = (UIBaseView) Factoray.getInstance().getUiObject().getControl(loaddingUiCode);
        if (isShow) {
            con.setShowMode(1);
        } else {
            con.setShowMode(3);
        }
    }

    /**
     * The UI codes below are names the page layout must register, and getControl is called with
     * them on every method call, since nothing is cached.
     */
    protected String taskIconUiCode = "51星球CPL详情页-任务对象层-任务图标";
    protected String taskNameUiCode = "51星球CPL详情页-任务对象内容层-标题描叙层-任务名称";
    protected String taskFlagUiCode = "51星球CPL详情页-任务对象内容层-标题描叙层-任务标识";
    protected String awardMoneyUiCode = "51星球CPL详情页-任务对象层-任务奖励层-奖励内容-奖励金额";
    protected String awardUnitUiCode = "51星球CPL详情页-任务对象层-任务奖励层-奖励内容-奖励单位";
    protected String taskDesUiCode = "51星球CPL详情页-任务对象内容层-标题描叙层-任务描述";
    protected String kfQQUiCode = "51星球CPL详情页-步骤层-第1排-联系客服";
    protected String timeUiCode = "51星球CPL详情页-任务对象内容层-任务期限层-剩余时间";

    protected String downUiCode = "51星球CPL详情页-任务对象内容层-任务期限层-截止日期";

    protected String periodsUiCode = "51星球CPL详情页-任务对象内容层-标题描叙层-期数";

    protected String loaddingUiCode = "51星球CPL详情页-阶段层-loading层";

    // 设置图标
    public void setIcon(String url) {
        UIImageView icon = (UIImageView) Factoray.getInstance().getUiObject().getControl(taskIconUiCode);
        // The URL goes to the image control as given; it is not checked here.
        icon.setOnlinePath(url);
    }

    public void setFlags(String flags) {
    }

    // 期数
    public void setPeriods(String periods) {
        UITextView periodsText = (UITextView) Factoray.getInstance().getUiObject().getControl(periodsUiCode);
        // An empty periods value hides the label, so the prefix and suffix are never shown alone.
        if (SystemTool.isEmpty(periods)) {
            periodsText.setShowMode(3);
            return;
        }
        periodsText.setShowMode(1);
        // For periods "3" the label reads 第3期.
        periodsText.setText("第" + periods + "期");
    }

    // 任务期限展示
    public void setDate(String endTime) {
        UITextView dayText = (UITextView) Factoray.getInstance().getUiObject().getControl(timeUiCode);
        UITextView downDay = (UITextView) Factoray.getInstance().getUiObject().getControl(downUiCode);
        // With no end time, the countdown and the deadline label are hidden together.
        if (SystemTool.isEmpty(endTime)) {
            dayText.setShowMode(3);
            downDay.setShowMode(3);
            return;
        }
        dayText.setShowMode(1);
        downDay.setShowMode(1);
        //当前时间
        long fromServerTime_second = SystemTool.currentTimeMillis() / 1000;
        // endTime must match the pattern yyyy-MM-dd HH:mm:ss, and the deadline label re-formats it
        // to month, day, hour and minute.
        long endTime_second = SystemTool.stringToTimeSecend(endTime, "yyyy-MM-dd HH:mm:ss");
        //截至时间
        String endDate = SystemTool.timeSecendToString(endTime_second, "MM-dd HH:mm");
        long result = endTime_second - fromServerTime_second;
        //剩余天数
        int day = (int) (result / (3600 * 24));
        if (result > 0) {
            dayText.setText("剩余" + day + "天");
        } else {
            dayText.setText("已到期");
        }
        // The deadline label is set whether or not the task has expired.
        downDay.setText(endDate + "下线");
    }

    // 任务名称
    public void setName(String value) {
        UITextView name = (UITextView) Factoray.getInstance().getUiObject().getControl(taskNameUiCode);
        name.setText(value);
    }

    public void setUnit(String value) {
    }

    // 任务奖励金额
    public void setMoney(String value) {
        UITextView money = (UITextView) Factoray.getInstance().getUiObject().getControl(awardMoneyUiCode);
        money.setText(value);
    }

    // 操作步骤描叙
    public void setTaskDes(String value) {
        UITextView des = (UITextView) Factoray.getInstance().getUiObject().getControl(taskDesUiCode);
        des.setText(value);
    }

    //添加QQ群联系客服
    public void showAddQQ() {
        UIBaseView con = (UIBaseView) Factoray.getInstance().getUiObject().getControl(kfQQUiCode);
        // showAddQQ and hideAddQQ switch the same contact control between modes 1 and 3.
        con.setShowMode(1);
    }

    //隐藏QQ群联系客服
    public void hideAddQQ() {
        Factoray.getInstance().getUiObject().getControl(kfQQUiCode).setShowMode(3);
    }


}
