/*
 * Runs in the service process and renders the info JSON prepared by the main process. It derives
 * the mode with InfoToolFactory.getPageMode and tells the content page view that mode. It then
 * picks the title, step-list and reward-list views for that mode and feeds each the matching part
 * of the JSON. Views come from the Factoray registry by string key, so each key here must match a
 * registered view.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage;

import com.belredex.xqll.business.controller.serviceProcess.floatWindwManage.helper.model.OpenFloatWindowBasisInfo;
import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;
import com.belredex.xqll.business.view.suspendedWindowFactory.WindowTitleViewBase;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowContentPageView;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.json.JSONObject;

/**
 * 悬浮窗信息页（服务进程）：按打开信息选模式，把主进程整理好的信息写到标题区、步骤列表和奖励列表
 */
public class SuspendedWindowPageTool extends ToolsObjectBase {
    public static final String objKey = "SuspendedWindowPageTool";

    /**
     * @return 显示的模式：cpa、audit或cpl
     */
    public String showInfo(OpenFloatWindowBasisInfo basisInfo) {
        InfoToolFactory factory = (InfoToolFactory) Factoray.getInstance().getTool("InfoToolFactory");
        String mode = factory.getPageMode(basisInfo.getTaskType(), basisInfo.getBillingType());
        // One content page view serves every mode and is told which one applies; only the title
        // and list views differ per mode.
        SuspendedWindowContentPageView contentView = (SuspendedWindowContentPageView) Factoray.getInstance().getTool("SuspendedWindowContentPageView");
        contentView.setMode(mode);
        String titleKey;
        String stepKey;
        String rewardKey;
        // audit and cpl have their own views; cpa, the only other value getPageMode returns, falls
        // to the last branch.
        if (mode.equals("audit")) {
            titleKey = "AuditAlsoCpaAndCpdTitleView";
            stepKey = "AuditAlsoCpaAndCpdStepListView";
            rewardKey = "AuditAlsoCpaAndCpdRewardListView";
        } else if (mode.equals("cpl")) {
            titleKey = "CplTitleView";
            stepKey = "CplStepListView";
            rewardKey = "CplRewardTabView";
        } else {
            titleKey = "AppAndGameAlsoCpaAndCpdTitleView";
            stepKey = "AppAndGameAlsoCpaAndCpdStepListView";
            rewardKey = "AppAndGameAlsoCpaAndCpdRewardListView";
        }
        // optString gives "" for a missing key, and optJSONArray gives null for missing or
        // non-array steps or rewards, so setList may receive null.
        JSONObject info = basisInfo.getInfoData();
        ((WindowTitleViewBase) Factoray.getInstance().getTool(titleKey))
                .setTitle(info.optString("title"), info.optString("icon"), info.optString("money"));
        ((WindowListViewBase) Factoray.getInstance().getTool(stepKey)).setList(info.optJSONArray("steps"));
        ((WindowListViewBase) Factoray.getInstance().getTool(rewardKey)).setList(info.optJSONArray("rewards"));
        return mode;
    }
}
