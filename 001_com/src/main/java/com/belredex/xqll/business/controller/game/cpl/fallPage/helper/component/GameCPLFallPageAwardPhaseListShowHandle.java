/*
 * Rebuilds the phase list of the game CPL detail page each time the page sends its phase list init
 * message. The chosen reward type key is read from the message parameter, and creatList asks the
 * game phase data tool for that type's rows. The list view is cleared before the new rows are set.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.CPLTaskPhaseShowData;
import com.belredex.xqll.business.controller.game.cpl.fallPage.bztool.GameCPLTaskPhaseShowDataHandle;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskPhaseListManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏CPL详情页的阶段（奖励）列表：GameCplAwardPhaseListInitMsg（参数stairTypeKey）时按该奖励类型重建列表
 */
public class GameCPLFallPageAwardPhaseListShowHandle extends ComponentBase {
    protected String pageId = "GameCplPageId";
    protected String initMsg = "GameCplAwardPhaseListInitMsg";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (!fromKey.equals(pageId) || !msgKey.equals(initMsg)) {
            return false;
        }
        // A missing parameter, a non-map parameter or a missing key all fall back to an empty type
        // key, and a non-string value is converted to text.
        String stairTypeKey = "";
        if (param instanceof ControlMsgParam && ((ControlMsgParam) param).getParam() instanceof Map) {
            Object key = ((Map<?, ?>) ((ControlMsgParam) param).getParam()).get("stairTypeKey");
            stairTypeKey = key == null ? "" : String.valueOf(key);
        }
        ArrayList<CPLTaskPhaseShowData> list = creatList(stairTypeKey);
        CPLDetailTaskPhaseListManage manage = (CPLDetailTaskPhaseListManage) Factoray.getInstance().getTool("CplDetailTaskPhaseListManage");
        // Cleared first so that rows from the previously selected type do not stay next to the new
        // ones.
        manage.removeAll();
        manage.setListData(list);
        return true;
    }

    protected ArrayList<CPLTaskPhaseShowData> creatList(String stairTypeKey) {
        GameCPLTaskPhaseShowDataHandle dataHandle = (GameCPLTaskPhaseShowDataHandle) Factoray.getInstance().getTool("GameCplTaskPhaseShowDataHandle");
        return dataHandle.creatPhaseShowDataList(stairTypeKey);
    }
}
