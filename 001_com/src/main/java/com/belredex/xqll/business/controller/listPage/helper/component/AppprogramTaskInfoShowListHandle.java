/*
 * Binds the list page of the "appprogram" type to the tool registered as
 * AppprogramTaskListStateDataTool. It builds the page's unlock progress from the app-list entry of
 * UnlockConfig, with the done count taken from UnlockVerifyTool.
 */
package com.belredex.xqll.business.controller.listPage.helper.component;

import com.belredex.xqll.business.model.unlock.AppListUnlockInfo;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 应用任务列表页（"appprogram"）
 */
public class AppprogramTaskInfoShowListHandle extends TypeTaskInfoShowListHandle {

    public AppprogramTaskInfoShowListHandle() {
        super("appprogram", "AppprogramTaskListStateDataTool");
    }

    @Override
    protected ArrayList<String[]> getUnlockItems() {
        UnlockConfig unlockConfig = (UnlockConfig) Factoray.getInstance().getModel(UnlockConfig.objKey);
        UnlockVerifyTool tool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");
        AppListUnlockInfo info = unlockConfig.getAppListUnlockInfo();
        ArrayList<String[]> items = new ArrayList<>();
        // Adds a single requirement row. item caps the shown count at the required number and
        // marks the row "1" once the requirement is met.
        items.add(item(info.getUnlockDes(), tool.getCompleteNum(info), info.getUnlockNum()));
        return items;
    }
}
