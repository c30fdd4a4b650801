/*
 * Drives the reward type tabs of the game CPL detail page and keeps the current choice in
 * selectKey. The page init message rebuilds the tabs from the open game task and keeps the earlier
 * choice if that type still exists; a tab click replaces the choice. Both paths then call
 * sendPhaseListInitMsg so the phase list follows the choice. Both paths stop when getGameTask
 * finds no billing game task open.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailAwardTypeListManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏CPL详情页的奖励类型标签：状态机完成后（GameCplAwardPhaseTypeInitMsg）列出奖励类型，默认选第一个；
 * 点标签切换；选中的类型以GameCplAwardPhaseListInitMsg（参数stairTypeKey）通知阶段列表
 */
public class GameCPLFallPageAwardTypeShowHandle extends ComponentBase {
    /**
     * Also the fromKey of click messages from the tab items, which is how clicks are recognised.
     */
    public static final String ITEM_UI_CODE = "CPL类奖励类型模板";
    protected String selectKey = "";
    protected String pageId = "GameCplPageId";
    protected String initMsg = "GameCplAwardPhaseTypeInitMsg";
    protected String listInitMsg = "GameCplAwardPhaseListInitMsg";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals(pageId) && msgKey.equals(initMsg)) {
            ArrayList<AwardType> list = getAwardTypes();
            if (list == null) {
                return false;
            }
            // Example: with types A and B and selectKey "B" left from before, the choice stays B.
            // If the new list holds only C, selectKey becomes C, and an empty list gives an empty
            // key.
            if (!hasAwardType(list, selectKey)) {
                selectKey = list.isEmpty() ? "" : list.get(0).getStairTypeKey();
            }
            CPLDetailAwardTypeListManage manage = getManage();
            manage.setListData(list, selectKey);
            // The tab row is shown only for more than one type, but the phase list is still
            // initialised when there is a single type.
            manage.setListShow(list.size() > 1);
            sendPhaseListInitMsg();
            // Returns false even though the message was handled here; the click path returns true.
            return false;
        }
        if (fromKey.equals(ITEM_UI_CODE) && msgKey.equals("MSG_CLICK") && param instanceof UIBaseView) {
            ControlMsgParam msgParam = ((UIBaseView) param).getControlMsgObj();
            if (getAwardTypes() == null || msgParam == null) {
                return false;
            }
            // The clicked item's objKey becomes the new reward type key without being checked
            // against the task's types.
            selectKey = msgParam.getObjKey();
            getManage().setSelect(selectKey);
            sendPhaseListInitMsg();
            return true;
        }
        return false;
    }

    protected void sendPhaseListInitMsg() {
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String, String> map = new HashMap<>();
        map.put("stairTypeKey", selectKey);
        msgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage(listInitMsg, pageId, "", msgParam);
    }

    /** 打开的任务的奖励类型；不是本页的任务时为null */
    protected ArrayList<AwardType> getAwardTypes() {
        GameTaskInfo taskInfo = getGameTask();
        return taskInfo == null ? null : taskInfo.getAwardTypeObjList();
    }

    protected boolean hasAwardType(ArrayList<AwardType> list, String key) {
        for (AwardType awardType : list) {
            if (awardType.getStairTypeKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    protected GameTaskInfo getGameTask() {
        TaskBase taskBase = ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
        return taskBase instanceof GameTaskInfo && !taskBase.getBillingType().equals("0") ? (GameTaskInfo) taskBase : null;
    }

    protected CPLDetailAwardTypeListManage getManage() {
        return (CPLDetailAwardTypeListManage) Factoray.getInstance().getTool("CplDetailAwardTypeListManage");
    }
}
