/*
 * Rebuilds the stage list of a task detail page. setListData clears the list control, then adds
 * one template row per AwardListData, keyed by its phase key. It fills each row's title and
 * description and shows or hides its completion layer. Row controls are addressed as the template
 * control code plus "_" plus the key.
 */
package com.belredex.xqll.business.view.cpaFallPage;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.view.PageShowManageBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;

/**
 * 审核任务详情页的阶段（奖励）列表：每个阶段一行（模板"51星球SDK详情页-阶段模板"），已完成/已失效的行显示完成层
 */
public class AuditListManage extends PageShowManageBase {
    public static final String objKey = "AuditListManage";
    protected String listUiCode = "51星球SDK详情页-阶段层-阶段列表";
    protected String modeUiCode = "51星球SDK详情页-阶段模板";
    protected String titleUiCode = "51星球SDK详情页-阶段模板-标题";
    protected String desUiCode = "51星球SDK详情页-阶段模板-描述";
    protected String completeUiCode = "51星球SDK详情页-阶段模板-完成层";

    public void setListData(ArrayList<AwardListData> list) {
        // Cleared first, so a repeat call replaces the rows instead of appending to them.
        getListObj().removeAll();
        for (int i = 0; i < list.size(); i++) {
            AwardListData data = list.get(i);
            String key = data.getPhaseObjKey();
            // i is the insert position, which keeps the rows in list order. A duplicate key would
            // make two rows share one set of control names.
            getListObj().addChild(modeUiCode, key, UIKeyDefine.FragmentView, i);
            // For example, key "p1" addresses the control titleUiCode + "_p1".
            setText(titleUiCode + "_" + key, data.getTitle());
            setText(desUiCode + "_" + key, data.getDes());
            show(completeUiCode + "_" + key, data.isComptlePhase());
        }
    }

    protected UIPageBaseView getListObj() {
        // The list control is looked up on every call rather than cached.
        return (UIPageBaseView) Factoray.getInstance().getUiObject().getControl(listUiCode);
    }
}
