package com.frame.abs.business.controller.NavigationPageManage;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.NavigationPage.NavigationPageControlTaskIDBind;
import com.frame.abs.business.model.NavigationPage.NavigationPageRankList;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.NavigationPageTool.GetRankList;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.NavigationPageView.NavigationPageView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.UIBaseView;

/**
 * 导航页（底部目录）模块：打开导航页、切标签；切到任务标签时打开任务中心，切到排行标签时下载排行配置
 * （GetRankList，完成消息来自"RankUpdateConfigHandle"）并显示；导航页上绑了任务id的控件（controlTask.txt）点击即执行该任务。
 */
public class NavigationPageManage extends BusinessControllerBase {

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        NavigationPageView pageView = (NavigationPageView) Factoray.getInstance().getBussiness("NavigationPageView");
        // 排行配置下载结果
        if (id.equals("RankUpdateConfigHandle")) {
            if (msg.equals("RankConfigDownLoadComplete")) {
                rankListShow();
            } else if (msg.equals("RankConfigDownLoadFail")) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("排行榜获取失败，请稍后再试");
                tipsManage.showToastTipsPage();
            }
            return;
        }
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(msgToEvent.getEventKey(id, msg));
        if ("NavigationPageManage.openNavigationPage".equals(funKey)) {
            pageView.showNavigationPage();
        } else if ("NavigationPageManage.tabClick".equals(funKey) || (msg.equals("MSG_CLICK") && pageView.isTab(id))) {
            tabClick(pageView, id);
        } else if ("NavigationPageManage.bindTaskClick".equals(funKey) || msg.equals("MSG_CLICK")) {
            bindTaskClick(id, parameter);
        }
    }

    protected void tabClick(NavigationPageView pageView, String tabId) {
        pageView.selectTab(tabId);
        if (tabId.equals(NavigationPageView.TAB_TASK)) {
            Factoray.getInstance().getMsgObject().sendMessage("openTaskCenterPage", "NavigationPageManage", "", "");
        } else if (tabId.equals(NavigationPageView.TAB_RANK)) {
            // 先显示已有的排行，再下载最新的
            rankListShow();
            new GetRankList().startHandle();
        }
    }

    protected void rankListShow() {
        NavigationPageView pageView = (NavigationPageView) Factoray.getInstance().getBussiness("NavigationPageView");
        NavigationPageRankList rankList = (NavigationPageRankList) Factoray.getInstance().getModel("NavigationPageRankList");
        pageView.setRankList(rankList.getRankList());
    }

    /** 绑了任务的控件：交给任务引擎执行所绑任务 */
    protected void bindTaskClick(String controlId, Object parameter) {
        NavigationPageControlTaskIDBind bind = (NavigationPageControlTaskIDBind) Factoray.getInstance().getModel("NavigationPageControlTaskIDBind");
        String taskId = bind.getTaskId(controlId);
        if (taskId.equals("") && parameter instanceof UIBaseView && ((UIBaseView) parameter).getUserData() != null) {
            taskId = bind.getTaskId(((UIBaseView) parameter).getUserData().toString());
        }
        if (!taskId.equals("")) {
            Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_START_DO_NOW, "NavigationPageManage", "", taskId);
        }
    }
}
