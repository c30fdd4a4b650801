/*
 * Routes "start this task" requests and forwards other messages. A start request first goes to a
 * callback content handler whose task id matches. Without one, the task template and today's run
 * state decide between a toast and the internal start message. Handlers are built lazily from the
 * current business content config and rebuilt when that config changes. Other messages go to the
 * PlanetLandTool bridge when sent from "BelreDexId", and then to each handler in turn until one
 * claims them.
 */
package com.frame.abs.business.controller.taskFactory.TaskFactoryTool;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.BzContentExtend.CallbackTaskBusinessContent;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessConfigManage;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessContent;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.AdCallbackBzContentHandle;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.BzContentHandleBase;
import com.frame.abs.business.controller.v5.planetland.bztool.PlanetLandTool;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 子任务路由：收到"taskStartDoNow"（参数任务id，来自任务中心、导航页、搜索、新人红包、引导弹窗等）时：
 * 任务配了回调业务内容（bzcontentlist）的，交给该内容的处理对象（任务首页）；
 * 配置里没有的、今日已做完的（状态4）给出提示；其余交给执行管理者开始（内部通知"startTask"）。
 * 发给"BelreDexId"的任务页列表消息交给桥接工具PlanetLandTool；其他消息依次交给各业务内容处理对象。
 */
public class TaskRouterManagement {
    /**
     * A run-record state equal to this makes a start request toast that the task is done for
     * today.
     */
    public static final int STATE_DAY_LIMIT = 4;
    /** 已实现处理对象的回调业务类型 */
    public static final List<String> CALLBACK_BZ_TYPES = Arrays.asList(CommonMacroManage.CK_BZ_TYPE_BZTRYGAME,
            CommonMacroManage.CK_BZ_TYPE_BZAPPEARN, CommonMacroManage.CK_BZ_TYPE_BZMOGUSTAR, CommonMacroManage.CK_BZ_TYPE_BZVOICEREDPACKAGE);

    /**
     * The handler list and the three fields after it form a cache. The handlers are rebuilt
     * whenever the config model instance, its list size or its contents differ from the snapshot
     * taken at the last build.
     */
    protected ArrayList<BzContentHandleBase> bzContentHandleList = null;
    protected TaskBusinessConfigManage loadedConfig = null;
    protected int loadedConfigSize = -1;
    /**
     * A copy of the config list taken at build time, so in-place refills of the live list can be
     * detected.
     */
    protected List<TaskBusinessContent> loadedContents = null;

    public boolean receiveMsg(String id, String msg, Object parameter) {
        // This check runs first, whatever the sender id is. A start message with a non-String
        // parameter is not treated as a start and falls through.
        if (msg.equals(CommonMacroManage.TASK_START_DO_NOW) && parameter instanceof String) {
            taskStartDoNow((String) parameter);
            return true;
        }
        if (id.equals("BelreDexId")) {
            // 任务页发给任务SDK的列表消息由桥接工具记下
            Object tool = Factoray.getInstance().getTool("PlanetLandTool");
            // The bridge only claims the message when it exists and returns true. Otherwise the
            // message still goes on to the handlers below.
            if (tool instanceof PlanetLandTool && ((PlanetLandTool) tool).receiveMsg(id, msg, parameter)) return true;
        }
        // Handlers are tried in config order, and the first to return true stops the search.
        for (BzContentHandleBase handle : getBzContentHandleList()) {
            if (handle.receiveMsg(id, msg, parameter)) return true;
        }
        return false;
    }

    protected void taskStartDoNow(String taskId) {
        // A matching handler gets the start notice by a direct call rather than through the
        // message bus. Only the first handler with this task id is used.
        for (BzContentHandleBase handle : getBzContentHandleList()) {
            if (handle.getTaskId().equals(taskId)) {
                handle.receiveMsg(CommonMacroManage.INTERNAL_TASK_NOTICE, CommonMacroManage.NOTICE_BZ_CONTENT_START, taskId);
                return;
            }
        }
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase template = templateManage.getObj(taskId);
        // No template means the task is not in the current config, so the user gets a toast and
        // nothing starts.
        if (template == null) {
            toast("任务暂未开放，请稍后再试");
        } else if (getRecordManage().getState(taskId) == STATE_DAY_LIMIT) {
            toast("今日任务已完成，明天再来吧");
        } else {
            // The task id goes out as the parameter of START_TASK; the execution manager picks it
            // up from there.
            Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.START_TASK, CommonMacroManage.INTERNAL_TASK_NOTICE, "", taskId);
        }
    }

    /** 按当前的业务内容配置建处理对象；配置重新下载后重建 */
    protected ArrayList<BzContentHandleBase> getBzContentHandleList() {
        TaskBusinessConfigManage configManage = (TaskBusinessConfigManage) Factoray.getInstance().getModel("TaskBusinessFinishRecord");
        // For example, if the config is downloaded again with the same number of entries, only the
        // content comparison can detect the change. That comparison only works because
        // loadedContents is a separate copy.
        if (bzContentHandleList == null || loadedConfig != configManage || loadedConfigSize != configManage.getContentList().size()
                || !configManage.getContentList().equals(loadedContents)) {
            bzContentHandleList = new ArrayList<>();
            for (TaskBusinessContent content : configManage.getContentList()) {
                // Non-callback entries and callback types without a handler in CALLBACK_BZ_TYPES
                // get no handler. Their tasks fall through to the template path.
                if (!(content instanceof CallbackTaskBusinessContent)) continue;
                CallbackTaskBusinessContent callbackContent = (CallbackTaskBusinessContent) content;
                if (!CALLBACK_BZ_TYPES.contains(callbackContent.getCallbackBzType())) continue;
                AdCallbackBzContentHandle handle = new AdCallbackBzContentHandle();
                handle.setTaskBusinessContentObj(callbackContent);
                // An empty taskId falls back to callbackBzTaskId, so an entry that gives only the
                // callback id still matches start requests.
                handle.setTaskId(callbackContent.getTaskId().equals("") ? callbackContent.getCallbackBzTaskId() : callbackContent.getTaskId());
                bzContentHandleList.add(handle);
            }
            loadedConfig = configManage;
            loadedConfigSize = configManage.getContentList().size();
            // The copy is needed because contentList is cleared and refilled in place. Keeping a
            // reference to it would always compare equal.
            loadedContents = new ArrayList<>(configManage.getContentList());
        }
        return bzContentHandleList;
    }

    protected void toast(String text) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(text);
        tipsManage.showToastTipsPage();
    }

    protected TaskTemplateExeRecordManage getRecordManage() {
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // For example, user id "5" and formatted time T give "5_T_TaskTemplateExeRecordManage". A
        // new record is used whenever getFormatTime returns a different value.
        String key = personInfoObj.getUserId() + "_" + serverInfo.getFormatTime() + "_TaskTemplateExeRecordManage";
        return (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(key);
    }
}
