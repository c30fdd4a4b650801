/*
 * Specialises the game CPL award phase list for the application page by setting the page id and
 * init message. Rows are built with the app phase data handle.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.CPLTaskPhaseShowData;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.CPLTaskPhaseShowDataHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageAwardPhaseListShowHandle;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 应用CPL详情页的阶段列表：AppprogramCplAwardPhaseListInitMsg时按奖励类型重建（CplTaskPhaseShowDataHandle）
 */
public class AppprogramCPLFallPageAwardPhaseListShowHandle extends GameCPLFallPageAwardPhaseListShowHandle {
    public AppprogramCPLFallPageAwardPhaseListShowHandle() {
        pageId = "AppprogramCplPageId";
        // This equals the listInitMsg that AppprogramCPLFallPageAwardTypeShowHandle sets for the
        // selected type.
        initMsg = "AppprogramCplAwardPhaseListInitMsg";
    }

    @Override
    protected ArrayList<CPLTaskPhaseShowData> creatList(String stairTypeKey) {
        CPLTaskPhaseShowDataHandle dataHandle = (CPLTaskPhaseShowDataHandle) Factoray.getInstance().getTool("CplTaskPhaseShowDataHandle");
        // The received key is passed on as the award type key. An unknown key yields an empty
        // list.
        return dataHandle.creatPhaseShowDataList(stairTypeKey);
    }
}
