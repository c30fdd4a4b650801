/*
 * Binds the list page of the "audit" type to the tool registered as AuditTaskListStateDataTool. It
 * builds the page's unlock progress from the audit-list entry of UnlockConfig and the done count
 * from UnlockVerifyTool.
 */
package com.belredex.xqll.business.controller.listPage.helper.component;

import com.belredex.xqll.business.model.unlock.AuditListUnlockInfo;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 审核任务列表页（"audit"）
 */
public class AuditTaskInfoShowListHandle extends TypeTaskInfoShowListHandle {

    public AuditTaskInfoShowListHandle() {
        super("audit", "AuditTaskListStateDataTool");
    }

    @Override
    protected ArrayList<String[]> getUnlockItems() {
        UnlockConfig unlockConfig = (UnlockConfig) Factoray.getInstance().getModel(UnlockConfig.objKey);
        UnlockVerifyTool tool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");
        AuditListUnlockInfo info = unlockConfig.getAuditListUnlockInfo();
        ArrayList<String[]> items = new ArrayList<>();
        // Adds a single requirement row. For example, 2 done of 5 required shows "(2/5)" and "0".
        items.add(item(info.getUnlockDes(), tool.getCompleteNum(info), info.getUnlockNum()));
        return items;
    }
}
