/*
 * Decides whether a task from the shared task cache may be shown in a list. It weighs the task's
 * own fields, local not-playable records, the user's in-progress and replay records for the three
 * task types (audit, appprogram, game), and a result from FrontInspectTool. Collaborators are
 * fetched from the Factoray registry by key, most of them once when the tool is built. Showing can
 * change state: when the front check asks for replay, the task may be added as a new stage to the
 * matching replay manager, but only if its app was installed by this application's own package.
 * Each per-type helper first checks getObjTypeKey and returns false for other types, so at most
 * one of them acts on a task.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage.DayCanNotPlayTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.AuditTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.inspectTool.front.FrontInspectTool;
import com.belredex.xqll.business.tool.inspectTool.front.FrontResult;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.InstallationSourceTool;

/*
 * 任务验证工具
 */
public class TaskVerifyTool extends ToolsObjectBase {
    /**
     * Registry key under which this tool is known.
     */
    public static final String objKey = "TaskVerifyTool";

    /**
     * These collaborators are fetched once from the Factoray registry when the tool is created,
     * and every later check reuses the same instances.
     */
    protected FrontInspectTool frontInspectToolObj = (FrontInspectTool)Factoray.getInstance().getTool("FrontInspectTool");
    protected MediaInfoManage mediaInfoManageObj = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);

    //增加的应用来源
    protected InstallationSourceTool installationSourceObj = (InstallationSourceTool)Factoray.getInstance().getTool(FrameKeyDefine.InstallationSourceTool);

    //我的重玩对象
    protected AuditRePlayManage auditRePlayManageObj = (AuditRePlayManage) Factoray.getInstance().getModel("MyReplayData");
    //应用程序任务重玩对象
    protected AppprogramRePlayManage appprogramRePlayManageObj = (AppprogramRePlayManage) Factoray.getInstance().getModel("AppprogramMyReplayData");
    //游戏任务重玩对象
    protected GameRePlayManage gameRePlayManageObj = (GameRePlayManage) Factoray.getInstance().getModel("GameMyReplayData");

    //用户进行中对象
    protected UserProgressAuditTaskManage userProgressAuditTaskManageObj = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");
    /**
     * The three in-progress managers are searched linearly by isAuditUserProgress,
     * isAppprogramUserProgress and isGameUserProgress respectively.
     */
    protected UserProgressAppprogramTaskManage userProgressAppprogramTaskManageObj = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
    protected UserProgressGameTaskManage userProgressGameTaskManageObj = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");


    //全部的任务缓存对象
    protected AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");

    /**
     * 判断任务是否可以展示
     * <p>
     * 任务本身的状态，不引起用户感应那种显示条件，任务必须满足前置条件才进行展示
     * 此类逻辑判断，前端都可以先跑一遍，得到一个结果后再处理下面的判断
     *
     * @param objTaskBase
     * @return
     */
    public boolean isTaskCanShow(TaskBase objTaskBase) {
        // The checks run in a fixed order and the first decisive one wins. For example, a task the
        // user already gained but marked stop-new-add is hidden, because the stop flag is checked
        // before isGainTask. Only state "2" passes, and equals is called on the state, so it must
        // be non-null.
        if (!objTaskBase.getTaskState().equals("2")){
            //任务不是有效状态不能显示
            return  false;
        }

        if (objTaskBase.isStopNewAdd()){
            //任务停止新增
            return  false;
        }

        if (objTaskBase.isGainTask()){
            //已获取的任务可以展示
            return true;
        }

        // isCanPlay returns true when the task is on either not-playable list, so a true result
        // here hides the task.
        if (isCanPlay(objTaskBase.getObjKey())){
            //不可玩任务
            return false;
        }

        // Any billing type other than "0" is shown without the in-progress, replay or front
        // checks.
        if (!objTaskBase.getBillingType().equals("0")){
            //计费类型不为免费
            return true;
        }

        // Only billing type "0" reaches this point. Tasks the user already has in progress, or in
        // replay with orders, are shown before the front check can filter them.
        if (isUserProgress(objTaskBase) || isUserRePlay(objTaskBase)){
            //用户进行中任务
            return true;
        }

        // The front result carries two flags used below: whether the task should join replay, and
        // whether it should be filtered out.
        FrontResult frontResultObj = frontInspectToolObj.getFrontResultObj(objTaskBase);

        // Set only when a stage was actually added to a replay list, and a successful join
        // overrides the filtration flag.
        boolean isJoinRePlay = false;
        //任务是否应该加入重玩状态
        if (frontResultObj.isJoinRePlay()){
            // Side effect: this may create a stage and append it to one of the replay managers.
            if (joinRePlayData(objTaskBase)){
                //任务加入重玩成功则任务展示
                isJoinRePlay = true;
            }
        }

        // Example: join requested but refused because another installer placed the app, with
        // filtration true, gives a hidden task. If the join succeeded, the same flags give a shown
        // task.
        if (!isJoinRePlay && frontResultObj.isFiltration()){
            //任务应该过滤
            return  false;
        }

        //上面所有的条件都走过了还是需要展示的，那就展示
        return  true;
    }

    /**
     * Key-based variant: looks the task up in the shared cache and returns false when the key is
     * unknown.
     */
    public boolean isTaskCanShow(String taskObjKey) {
        TaskBase objTaskBase = allTaskExecuteManage.getTaskObj(taskObjKey);
        if(objTaskBase==null){
            return false;
        }
        return isTaskCanShow(objTaskBase);
    }

    /**
     * 判断本地数据是否为不可玩
     * @param taskObjKey
     * @return
     */
    protected boolean isCanPlay(String taskObjKey) {
        // Both not-playable managers are looked up on every call rather than kept in fields. A key
        // found in either list marks the task not playable, and true means not playable.
        CanNotPlayManage canNotPlayManageObj = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
        DayCanNotPlayTaskManage dayCanNotPlayTaskManageObj = (DayCanNotPlayTaskManage) Factoray.getInstance().getModel("DayCanNotPlayTaskManage");

        if (canNotPlayManageObj.isNoCanPlayTask(taskObjKey)){
            return true;
        }

        if (dayCanNotPlayTaskManageObj.isNoCanPlayTask(taskObjKey)){
            return true;
        }
        return false;
    }

    /**
     * 判断当前任务是否是用户重玩任务
     * @param taskObjKey
     * @return
     */
    public boolean isUserRePlay(String taskObjKey) {
        // Fetches the task cache from the registry on each call, and an unknown key gives false.
        TaskBase objTaskBase = ((AllTaskExecuteManage)Factoray.getInstance().getModel("AllTaskExecuteManage")).getTaskObj(taskObjKey);
        if (objTaskBase == null) {
            return false;
        }

        // Same three checks as the TaskBase overload, and each returns false for tasks of another
        // type.
        if(isAuditUserRePlay(objTaskBase)){
            return true;
        }

        if(isAppprogramUserRePlay(objTaskBase)){
            return true;
        }

        if(isGameUserRePlay(objTaskBase)){
            return true;
        }

        return false;
    }

    /**
     * 判断当前任务是否是用户重玩任务
     *
     * @param objTaskBase
     * @return
     */
    public boolean isUserRePlay(TaskBase objTaskBase) {

        if(isAuditUserRePlay(objTaskBase)){
            return true;
        }

        if(isAppprogramUserRePlay(objTaskBase)){
            return true;
        }

        if(isGameUserRePlay(objTaskBase)){
            return true;
        }

        return false;
    }

    /**
     * 判断当前任务是否是审核用户重玩任务
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isAuditUserRePlay(TaskBase objTaskBase) {
        if(!objTaskBase.getObjTypeKey().equals("audit")){
            return false;
        }

        // Stage key is the task key plus a suffix, so "T1" gives "T1_TaskStageManage".
        // joinAuditRePlayData creates stages under the same key.
        String taskOrderStageObjKey = objTaskBase.getObjKey()+"_TaskStageManage";
        // Linear scan, and the list is fetched again from the manager on every iteration.
        for (int i = 0; i < auditRePlayManageObj.getPlayedRecordsList().size(); i++) {
            AuditTaskStage objTaskStage = (AuditTaskStage) auditRePlayManageObj.getPlayedRecordsList().get(i);
            if(!objTaskStage.getObjKey().equals(taskOrderStageObjKey)){
                continue;
            }

            // Only a stage with at least one order counts as replay. The first stage with the
            // matching key decides: if its order list is empty, the break ends the scan, so later
            // entries with the same key are never looked at.
            if(!objTaskStage.getOrderObjectList().isEmpty()){
                return true;
            }
            break;
        }

        return false;
    }

    /**
     * 判断当前任务是否是应用程序用户重玩任务
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isAppprogramUserRePlay(TaskBase objTaskBase) {
        if(!objTaskBase.getObjTypeKey().equals("appprogram")){
            return false;
        }

        // Same logic as the audit check, using the suffix "_AppprogramTaskStageManage" and the
        // appprogram replay manager.
        String taskOrderStageObjKey = objTaskBase.getObjKey()+"_AppprogramTaskStageManage";
        for (int i = 0; i < appprogramRePlayManageObj.getPlayedRecordsList().size(); i++) {
            AppprogramTaskStage objTaskStage = (AppprogramTaskStage) appprogramRePlayManageObj.getPlayedRecordsList().get(i);
            if(!objTaskStage.getObjKey().equals(taskOrderStageObjKey)){
                continue;
            }

            if(!objTaskStage.getOrderObjectList().isEmpty()){
                return true;
            }
            break;
        }

        return false;
    }

    /**
     * 判断当前任务是否是游戏用户重玩任务
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isGameUserRePlay(TaskBase objTaskBase) {
        if(!objTaskBase.getObjTypeKey().equals("game")){
            return false;
        }

        // The game check delegates to the game replay manager, passing the whole task instead of a
        // built stage key.
        return gameRePlayManageObj.isTaskHaveOrder(objTaskBase);
    }

    /**
     * 判断当前任务是否是用户进行中
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isUserProgress(TaskBase objTaskBase) {

        // Each per-type check returns false for other types, so at most one of them can return
        // true for a given task.
        if(isAuditUserProgress(objTaskBase)){
            return true;
        }

        if(isAppprogramUserProgress(objTaskBase)){
            return true;
        }

        if(isGameUserProgress(objTaskBase)){
            return true;
        }

        return  false;
    }

    /**
     * 判断当前任务是否是审核用户进行中
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isAuditUserProgress(TaskBase objTaskBase) {
        if(!objTaskBase.getObjTypeKey().equals("audit")){
            return false;
        }

        // Each in-progress record is turned into a task key by the type's transition tool and
        // compared with the task's key. The first match returns true, and an empty list gives
        // false.
        for (int i = 0; i < userProgressAuditTaskManageObj.getProgressTaskList().size(); i++) {
            UserProgressAuditTask objUserProgressTask = (UserProgressAuditTask) userProgressAuditTaskManageObj.getProgressTaskList().get(i);
            if(AuditTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(objUserProgressTask).equals(objTaskBase.getObjKey())){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前任务是否是应用程序用户进行中
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isAppprogramUserProgress(TaskBase objTaskBase) {
        if(!objTaskBase.getObjTypeKey().equals("appprogram")){
            return false;
        }

        // Same search as the audit version over the appprogram in-progress list.
        for (int i = 0; i < userProgressAppprogramTaskManageObj.getProgressTaskList().size(); i++) {
            UserProgressAppprogramTask objUserProgressTask = (UserProgressAppprogramTask) userProgressAppprogramTaskManageObj.getProgressTaskList().get(i);
            if(AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(objUserProgressTask).equals(objTaskBase.getObjKey())){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前任务是否是游戏用户进行中
     *
     * @param objTaskBase
     * @return
     */
    protected boolean isGameUserProgress(TaskBase objTaskBase) {
        if(!objTaskBase.getObjTypeKey().equals("game")){
            return false;
        }

        // Same search as the audit version over the game in-progress list.
        for (int i = 0; i < userProgressGameTaskManageObj.getProgressTaskList().size(); i++) {
            UserProgressGameTask objUserProgressTask = (UserProgressGameTask) userProgressGameTaskManageObj.getProgressTaskList().get(i);
            if(GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(objUserProgressTask).equals(objTaskBase.getObjKey())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when both package names are non-empty and the installer package recorded
     * for appPackageName, read through the application context, equals sourcePackageName exactly.
     */
    protected boolean isSource(String appPackageName,String sourcePackageName){
        if(SystemTool.isEmpty(appPackageName)){
            return false;
        }

        if(SystemTool.isEmpty(sourcePackageName)){
            return false;
        }

        //获取来源
        String source = installationSourceObj.getInstallationPackageName(EnvironmentTool.getInstance().getApplicationContext(),appPackageName);
        // An empty installer package never matches.
        if(SystemTool.isEmpty(source)){
            return false;
        }

        if(source.equals(sourcePackageName)){
            return true;
        }

        return false;
    }

    /**
     * Tries the three join methods in turn, and each accepts only its own type, so at most one can
     * add a stage. Returns true only when a stage was added.
     */
    protected boolean joinRePlayData(TaskBase objTaskBase){

        if (joinAuditRePlayData(objTaskBase)){
            return true;
        }

        if (joinAppprogramRePlayData(objTaskBase)){
            return true;
        }

        if (joinGameRePlayData(objTaskBase)){
            return true;
        }

        return false;
    }

    protected boolean joinAuditRePlayData(TaskBase objTaskBase){
        if(!objTaskBase.getObjTypeKey().equals("audit")){
            return false;
        }

        // Same key that isAuditUserRePlay searches for, so an added stage is found by later replay
        // checks.
        String taskOrderStageObjKey = objTaskBase.getObjKey()+"_TaskStageManage";
        // Keeps a second stage from being added for the same task. A refusal here makes
        // isTaskCanShow fall back to the filtration flag.
        if(auditRePlayManageObj.isInTaskStageList(taskOrderStageObjKey)){
            //重玩中已经包含此任务
            return false;
        }

        // In-progress tasks are never added to replay.
        if(isUserProgress(objTaskBase)){
            //用户进行中，是用户点击的重玩，或是用户已经点击过重玩还没删除
            return false;
        }

        // The installer of the task's app must equal this application's own package name.
        if (isSource(objTaskBase.getAppPackageName(),EnvironmentTool.getInstance().getApplicationContext().getPackageName())){
            //任务的应用包来源是本现成的才加入重玩
            AuditTaskStage objTaskStage = (AuditTaskStage) Factoray.getInstance().getModel(taskOrderStageObjKey);
            // The stage comes from the registry under the per-task key and is filled from the task
            // before it is appended, so the list only receives an initialized stage.
            objTaskStage.creatNarmalData(objTaskBase);
            auditRePlayManageObj.addList(objTaskStage);
            return true;
        }

        return false;
    }

    protected boolean joinAppprogramRePlayData(TaskBase objTaskBase){
        if(!objTaskBase.getObjTypeKey().equals("appprogram")){
            return false;
        }

        // Same sequence as the audit version, with the appprogram suffix and managers.
        String taskOrderStageObjKey = objTaskBase.getObjKey()+"_AppprogramTaskStageManage";
        if(appprogramRePlayManageObj.isInTaskStageList(taskOrderStageObjKey)){
            //重玩中已经包含此任务
            return false;
        }

        if(isUserProgress(objTaskBase)){
            //用户进行中，是用户点击的重玩，或是用户已经点击过重玩还没删除
            return false;
        }

        if (isSource(objTaskBase.getAppPackageName(),EnvironmentTool.getInstance().getApplicationContext().getPackageName())){
            //任务的应用包来源是本现成的才加入重玩
            AppprogramTaskStage objTaskStage = (AppprogramTaskStage) Factoray.getInstance().getModel(taskOrderStageObjKey);
            objTaskStage.creatNarmalData(objTaskBase);
            appprogramRePlayManageObj.addList(objTaskStage);
            return true;
        }

        return false;
    }

    protected boolean joinGameRePlayData(TaskBase objTaskBase){
        if(!objTaskBase.getObjTypeKey().equals("game")){
            return false;
        }

        // Game stages use the suffix "_GameTaskStageManage". isGameUserRePlay does not build this
        // key; it asks the game manager with the task itself.
        String taskOrderStageObjKey = objTaskBase.getObjKey()+"_GameTaskStageManage";
        if(gameRePlayManageObj.isInTaskStageList(taskOrderStageObjKey)){
            //重玩中已经包含此任务
            return false;
        }

        if(isUserProgress(objTaskBase)){
            //用户进行中，是用户点击的重玩，或是用户已经点击过重玩还没删除
            return false;
        }

        if (isSource(objTaskBase.getAppPackageName(),EnvironmentTool.getInstance().getApplicationContext().getPackageName())){
            //任务的应用包来源是本现成的才加入重玩
            GameTaskStage objTaskStage = (GameTaskStage) Factoray.getInstance().getModel(taskOrderStageObjKey);
            objTaskStage.creatNarmalData(objTaskBase);
            gameRePlayManageObj.addList(objTaskStage);
            return true;
        }

        return false;
    }
}
