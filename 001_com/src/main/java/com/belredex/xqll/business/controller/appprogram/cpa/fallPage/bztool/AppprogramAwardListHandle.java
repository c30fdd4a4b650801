/*
 * Builds the award rows shown per phase of an app-program task and works out which phase is
 * current. creatData clears the shared row list and loads the task's stage model, keyed by objKey
 * + "_AppprogramTaskStageManage", into taskStageObj. For appprogram tasks it then builds rows from
 * the phases of the first award type and replaces each title with a MM月dd日 date or a
 * today/tomorrow label. Phase states come from AppprogramPhaseGetStateTool; phases in state 5 or 6
 * are flagged comptlePhase and moved toward the end. The returned list is this object's own field,
 * so each call overwrites what an earlier caller holds.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramPhaseGetStateTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

public class AppprogramAwardListHandle extends ToolsObjectBase{
    public static final String objKey = "AppprogramAwardListHandle";
    public AppprogramAwardListHandle(){
        appprogramPhaseGetStateTool=(AppprogramPhaseGetStateTool)Factoray.getInstance().getTool("AppprogramPhaseGetStateTool");
    }

    public ArrayList<AwardListData> creatData(TaskBase taskBase){
        awardListDataObjList.clear();
        String taskStageKey = taskBase.getObjKey() + "_AppprogramTaskStageManage";
        taskStageObj = ( AppprogramTaskStage )Factoray.getInstance().getModel(taskStageKey);

        if(null!=taskBase&&
                taskBase.getObjTypeKey().equals("appprogram")){
            AppprogramTaskInfo taskInfo = (AppprogramTaskInfo)taskBase;
            creatDayTypeInfo(taskInfo);
            creatTitleDes(taskInfo);
        }

        return awardListDataObjList;
    }

    /**
     * Returns the first phase of the first award type whose state is neither 5 nor 6. If all
     * phases are in those states it still returns the last phase, and it returns null only for an
     * empty phase list. It also refreshes taskStageObj.
     */
    public TaskPhaseConfig getNowTaskPhaseObj(AppprogramTaskInfo taskInfo){
        String taskStageKey = taskInfo.getObjKey() + "_AppprogramTaskStageManage";
        taskStageObj = ( AppprogramTaskStage )Factoray.getInstance().getModel(taskStageKey);
        ArrayList<AwardType> awardTypeObjList = taskInfo.getAwardTypeObjList();
        ArrayList<TaskPhaseConfig> taskPhaseObjList = awardTypeObjList.get(0).getTaskPhaseObjList();
        for(int i=0;i<taskPhaseObjList.size();i++){
            TaskPhaseConfig taskPhaseConfig=taskPhaseObjList.get(i);
            if(isLoseEfficacy(taskPhaseConfig)&&i!=taskPhaseObjList.size()-1){
                continue;
            }
            return taskPhaseConfig;
        }
        return null;
    }

    /**
     * Must run after creatDayTypeInfo, because it rewrites the titles of rows already built; each
     * phase-number title set there is replaced by a date.
     */
    protected void creatTitleDes(AppprogramTaskInfo taskInfo){
        for(int i=0;i<awardListDataObjList.size();i++){
            AwardListData data=awardListDataObjList.get(i);
            data.setTitle( getDateDes( taskInfo.getAwardTypeObjList().get(0).getTaskPhaseObj(data.getPhaseObjKey()) ) ) ;
            // A date equal to tomorrow or today becomes a fixed label. The second check compares
            // against the title as already replaced, so at most one of the two applies.
            if(isTomorrow( data.getTitle())) {
                data.setTitle("明天再奖");
            }if( isToday( data.getTitle()))
                data.setTitle("今天奖励");
        }
    }

    /**
     * Phase sort "1" shows the first-finish date itself; any other phase adds its own interval
     * once. Example: an audit time T and timeInterval "2" give T + 172800 seconds, whatever the
     * phase's position.
     */
    protected  String getDateDes(TaskPhaseConfig phaseConfig){
        long firstFinishTime = getFirstFinishTime(phaseConfig);
        if(phaseConfig.getPhaseSort().equals("1")){
            return SystemTool.timeSecendToString(firstFinishTime, "MM月dd日" );
        }
        long timeIntervalTime=firstFinishTime+ getTimeIntervalTime(phaseConfig);
        return SystemTool.timeSecendToString(timeIntervalTime, "MM月dd日" );
    }

    protected long getTimeIntervalTime(TaskPhaseConfig configObj){
        long timeIntervalTime = 60 * 60 * 24;//1天秒
        // The default interval is one day. Otherwise timeInterval counts whole days, so "3" gives
        // 3 * 86400 = 259200 seconds.
        if(!SystemTool.isEmpty(configObj.getTimeInterval())) {
            timeIntervalTime = Long.parseLong(configObj.getTimeInterval())* 60 * 60 * 24;
        }
        return timeIntervalTime;
    }

    /**
     * The base time is the audit time, in seconds, of the order for the first phase. With no
     * order, or an empty audit time, it falls back to now, so dates are counted from today.
     */
    protected long getFirstFinishTime(TaskPhaseConfig configObj){
        AppprogramTaskInfo taskBase=(AppprogramTaskInfo) configObj.getTaskBase();
        String firstPhaseKey = taskBase.getAwardTypeObjList().get(0).getTaskPhaseObjList().get(0).getObjKey();
        AppprogramOrderInfo orderObj = taskStageObj.getOrderObj(firstPhaseKey);
        if( orderObj==null || SystemTool.isEmpty( orderObj.getAuditTime()) ){
            return SystemTool.currentTimeMillis()/1000;
        }
        return  Long.parseLong(orderObj.getAuditTime()) ;
    }

    /**
     * Rows for phases in state 5 or 6 are held back and appended after the rest, in their original
     * order; the last phase is never held back. Example: phases [done, open, done] give rows
     * [open, third, first].
     */
    protected void creatDayTypeInfo(AppprogramTaskInfo taskInfo){
        ArrayList<AwardListData> lateArrayList = new ArrayList<AwardListData>();
        if(taskInfo.getAwardTypeObjList().isEmpty()) {
            return;
        }
        for(int i=0;i<taskInfo.getAwardTypeObjList().get(0).getTaskPhaseObjList().size();i++){
            TaskPhaseConfig configObj=taskInfo.getAwardTypeObjList().get(0).getTaskPhaseObjList().get(i);
            if(  isLoseEfficacy( configObj) && i!=taskInfo.getAwardTypeObjList().get(0).getTaskPhaseObjList().size()-1){
                lateArrayList.add(creatAwardDataList(configObj));
                continue;
            }
            awardListDataObjList.add(creatAwardDataList(configObj));
        }
        awardListDataObjList.addAll(lateArrayList);
    }

    /**
     * States 5 and 6 get a fixed text and comptlePhase true; other states show "+" followed by the
     * money and "元". The title is the phaseName entry for phaseSort ("2" picks index 1); an empty
     * sort uses the first name.
     */
    protected AwardListData creatAwardDataList(TaskPhaseConfig phaseConfigObj){
        int exeAwardState=appprogramPhaseGetStateTool.getPhaseExeState(phaseConfigObj);
        AwardListData data=new AwardListData();
        data.setPhaseState(exeAwardState);
        if(exeAwardState == 5){
            data.setDes("已完成");
            data.setComptlePhase(true);
        }else if( exeAwardState == 6) {
            data.setDes("已失效");
            data.setComptlePhase(true);
        }else {
            data.setDes("+" + phaseConfigObj.getUserPhaseMoney() + "元");
        }
        data.setPhaseObjKey(phaseConfigObj.getObjKey());
        data.setMoney(phaseConfigObj.getUserPhaseMoney());
        data.setPhaseFlags(phaseConfigObj.getPhaseFlags());
        data.setShowMiaoTi(phaseConfigObj.getPhaseEntryType().equals("personal"));
        if(!SystemTool.isEmpty(phaseConfigObj.getPhaseSort())) {
            // phaseSort must lie between 1 and 10 to index phaseName.
            data.setTitle(phaseName[Integer.parseInt(phaseConfigObj.getPhaseSort()) - 1]);
        }else{
            data.setTitle(phaseName[0]);
        }
        return data;
    }

    protected boolean isLoseEfficacy(TaskPhaseConfig configObj){
        int exeAwardState = appprogramPhaseGetStateTool.getPhaseExeState(configObj);
        if( exeAwardState==5 || exeAwardState==6 ){
            return true;
        }
        return false;
    }

    public static final String[] phaseName=
            new String[]{"一阶","二阶","三阶","四阶","五阶","六阶","七阶","八阶","九阶","十阶"};
    /**
     * Set by creatData or getNowTaskPhaseObj and read by getFirstFinishTime, so one of those must
     * run first.
     */
    protected  AppprogramTaskStage
            taskStageObj;
    protected AppprogramPhaseGetStateTool appprogramPhaseGetStateTool;

    ArrayList<AwardListData> awardListDataObjList = new ArrayList<AwardListData>();

    /**
     * Compares the MM月dd日 text for now plus 86400 seconds, so the match is by month and day only,
     * with no year.
     */
    protected boolean isTomorrow(String date){
        if(date.equals(SystemTool.timeSecendToString(SystemTool.currentTimeMillis() / 1000 +1*24*60*60, "MM月dd日"))){
            return true;
        }return false;
    }

    protected boolean isToday(String date){
        if(date.equals(SystemTool.timeSecendToString(SystemTool.currentTimeMillis() / 1000 , "MM月dd日"))){
            return true;
        }return false;
    }
}
