/*
 * Handles only the FallPageInitStartMsg sent to FallPageId. It reads the opened task from
 * TaskFallPageOpenRecords and writes the task's name, description and reward money into the page's
 * text controls. It then builds the reward rows with AwardListHandle and hands them to
 * AuditListManage. The key of the first row becomes the current phase, both on the task and in the
 * records. That key is sent in the phaseObjKey parameter of FallPageFhaseDetailInitStartMsg.
 */
package com.belredex.xqll.business.controller.audit.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListHandle;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cpaFallPage.AuditListManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 审核任务详情页初始化（FallPageInitStartMsg）：显示任务信息和阶段列表，记下列表第一行（还能做的阶段排在前面）
 * 为当前阶段，再让阶段详情组件显示它的步骤（FallPageFhaseDetailInitStartMsg）
 */
public class AuditPhaseListHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgObjKey, String msgName, Object data) {
        if (!msgObjKey.equals("FallPageId") || !msgName.equals("FallPageInitStartMsg")) {
            return false;
        }
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        TaskBase taskBase = records.getTaskBase();
        // With no opened task, the message is still reported as handled, but no fields or list are
        // set.
        if (taskBase == null) {
            return true;
        }
        setText("51星球SDK详情页-标题", taskBase.getTaskName());
        setText("51星球SDK详情页-任务信息层-应用标题", taskBase.getTaskName());
        setText("51星球SDK详情页-任务信息层-应用描述", taskBase.getTaskDes());
        setText("51星球SDK详情页-任务信息层-应用描述-奖励金额", taskBase.getUserRewardMoney());
        setText("51星球SDK详情页-任务信息层-应用描述-奖励金额单位", "元");

        ArrayList<AwardListData> list = ((AwardListHandle) Factoray.getInstance().getTool("AwardListHandle")).creatData(taskBase);
        ((AuditListManage) Factoray.getInstance().getTool("AuditListManage")).setListData(list);
        // Because AwardListHandle puts open phases first, row 0 is the first open phase. If every
        // phase is done, row 0 is the last phase. A task that is not an AuditTaskInfo gives an
        // empty key.
        String phaseObjKey = list.isEmpty() ? "" : list.get(0).getPhaseObjKey();
        taskBase.setCpaCanPlayPhaseObjKey(phaseObjKey);
        records.setAuditPhaseObjKey(phaseObjKey);

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        param.put("phaseObjKey", phaseObjKey);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("FallPageFhaseDetailInitStartMsg", "FallPageId", "", controlMsgParam);
        return true;
    }

    protected void setText(String uiCode, String text) {
        // Controls that are missing or are not text views are skipped, and a null text is shown as
        // empty.
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
