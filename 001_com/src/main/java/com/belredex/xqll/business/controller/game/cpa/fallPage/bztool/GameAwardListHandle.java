/*
 * Builds the per-phase reward rows shown for a game CPA task and picks the phase the user can
 * currently play. creatData looks up the task's stage model, creatDayTypeInfo turns each phase of
 * the first award type into a row, and creatTitleDes then swaps each ordinal title for a date.
 * Dates come from getDateDes, which starts from the audit time of the first phase's order in the
 * stage model, so taskStageObj must be loaded by creatData or getNowTaskPhaseObj before it runs.
 * Phase states come from GamePhaseGetStateTool.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.bztool;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.controller.listPage.bztool.game.GamePhaseGetStateTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

public class GameAwardListHandle extends ToolsObjectBase {
	public static final String objKey="GameAwardListHandle";
	/**
	 * Ordinal labels indexed by phaseSort minus one, so they cover phase sorts 1 to 10.
	 */
	public static final String[] phaseName = {"一阶","二阶","三阶","四阶","五阶","六阶","七阶","八阶","九阶","十阶"};
	/**
	 * Stage model for the task last passed to creatData or getNowTaskPhaseObj; getFirstFinishTime
	 * reads it to find the first phase's order.
	 */
	protected GameTaskStage taskStageObj;
	protected GamePhaseGetStateTool gamePhaseGetStateTool=(GamePhaseGetStateTool) Factoray.getInstance().getTool("GamePhaseGetStateTool");
	/**
	 * Reused across calls: creatData clears it and returns this same instance, so an earlier
	 * result changes when creatData runs again.
	 */
	ArrayList<AwardListData> awardListDataObjList=new ArrayList<>();

	public ArrayList<AwardListData> creatData(TaskBase taskBase){
		awardListDataObjList.clear();
		String taskStageKey=taskBase.getObjKey()+"_GameTaskStageManage";
		taskStageObj=(GameTaskStage) Factoray.getInstance().getModel(taskStageKey);
		GameTaskInfo taskObj;
		// Tasks whose type key is not "game" get the freshly cleared, empty list.
		if (taskBase==null || !taskBase.getObjTypeKey().equals("game")){
			return awardListDataObjList;
		}else {
			taskObj = (GameTaskInfo) taskBase;
		}
		creatDayTypeInfo(taskObj);
		creatTitleDes(taskObj);
		return awardListDataObjList;
	}
	/**
	 * Returns the first phase of the first award type that is neither completed (5) nor expired
	 * (6), falling back to the last phase when all are; for states 5, 2, 6 it returns the second
	 * phase, for 5, 6 the second, and an empty phase list gives null.
	 */
	public TaskPhaseConfig getNowTaskPhaseObj(GameTaskInfo gameTaskInfo){
		String taskStageKey=gameTaskInfo.getObjKey()+"_GameTaskStageManage";
		taskStageObj=(GameTaskStage) Factoray.getInstance().getModel(taskStageKey);
		ArrayList<AwardType> awardTypeObjList = gameTaskInfo.getAwardTypeObjList();
		ArrayList<TaskPhaseConfig> taskPhaseObjList = awardTypeObjList.get(0).getTaskPhaseObjList();
		for (int i = 0; i <taskPhaseObjList.size() ; i++) {
			TaskPhaseConfig taskPhaseConfig = taskPhaseObjList.get(i);
			if (isLoseEfficacy(taskPhaseConfig) && i!=taskPhaseObjList.size()-1){
				continue;
			}else {
				return taskPhaseConfig;
			}
		}
		return null;
	}
	/**
	 * Replaces each row's ordinal title with its MM月dd日 date, then with "明天再奖" when that date is
	 * tomorrow or "今天奖励" when it is today; a date can match at most one of the two.
	 */
	protected void creatTitleDes(GameTaskInfo taskObj){
		for (int i = 0; i <awardListDataObjList.size() ; i++) {
			AwardListData awardListData = awardListDataObjList.get(i);
			String phaseDes = getDateDes(taskObj.getAwardTypeObjList().get(0).getTaskPhaseObj(awardListData.getPhaseObjKey()));
			awardListData.setTitle(phaseDes);
			if (isTomorrow(awardListData.getTitle())){
				awardListData.setTitle("明天再奖");
			}
			if (isToday(awardListData.getTitle())){
				awardListData.setTitle("今天奖励");
			}
		}
	}

	/**
	 * The phase with sort "1" is dated at the first finish time; every other phase adds the same
	 * single interval to it, so with audit time T and interval "2" phases 2 and 3 both show T plus
	 * 172800 seconds.
	 */
	protected String getDateDes(TaskPhaseConfig taskPhaseConfig) {
		long firstFinishTime = getFirstFinishTime(taskPhaseConfig);
		if (taskPhaseConfig.getPhaseSort().equals("1")){
		}else {
			firstFinishTime += getTimeIntervalTime(taskPhaseConfig);
		}
		String datePatten="MM月dd日";
		String s = SystemTool.timeSecendToString(firstFinishTime, datePatten);
		return s;
	}

	/**
	 * Returns seconds: 86400 times the timeInterval day count, or one day when timeInterval is
	 * empty; for "3" that is 259200.
	 */
	protected long getTimeIntervalTime(TaskPhaseConfig taskPhaseConfig) {
		long oneDayTime = 24 * 60 * 60;
		if(!SystemTool.isEmpty(taskPhaseConfig.getTimeInterval())){
			String timeInterval = taskPhaseConfig.getTimeInterval();
			long timeIntervalValue = Long.parseLong(timeInterval);
			oneDayTime = oneDayTime*timeIntervalValue;
		}
		return oneDayTime;
	}

	/**
	 * Uses the audit time, in seconds, of the order on the first phase of the first award type;
	 * with no such order or no audit time it falls back to the current time in seconds.
	 */
	protected long getFirstFinishTime(TaskPhaseConfig taskPhaseConfig) {
		GameTaskInfo gameTaskInfo = (GameTaskInfo) taskPhaseConfig.getTaskBase();
		String firstPhaseObjKey = gameTaskInfo.getAwardTypeObjList().get(0).getTaskPhaseObjList().get(0).getObjKey();
		GameOrderInfo gameOrderInfo = taskStageObj.getOrderObj(firstPhaseObjKey);
		if (gameOrderInfo!=null ){
			if (!SystemTool.isEmpty(gameOrderInfo.getAuditTime())){
				return Long.parseLong(gameOrderInfo.getAuditTime());
			}
		}
		return SystemTool.currentTimeMillis()/1000;
	}

	/**
	 * Rows for active phases come first in phase order and finished ones (state 5 or 6) are
	 * appended after, except that the last phase always stays in the first group; for phases in
	 * states 5, 2, 6 the rows come out as second, third, first. An empty award type list adds
	 * nothing.
	 */
	protected void creatDayTypeInfo(GameTaskInfo taskObj){
		ArrayList<AwardListData> temp=new ArrayList<>();
		if (taskObj.getAwardTypeObjList().isEmpty()){
			return ;
		}
		for (int i = 0; i <taskObj.getAwardTypeObjList().get(0).getTaskPhaseObjList().size() ; i++) {
			TaskPhaseConfig taskPhaseConfig = taskObj.getAwardTypeObjList().get(0).getTaskPhaseObjList().get(i);
			if (isLoseEfficacy(taskPhaseConfig) && i!=taskObj.getAwardTypeObjList().get(0).getTaskPhaseObjList().size()-1){
				temp.add(creatAwardDataList(taskPhaseConfig));
			}else {
				awardListDataObjList.add(creatAwardDataList(taskPhaseConfig));
			}
		}
		awardListDataObjList.addAll(temp);
	}
	/**
	 * State 5 reads "已完成" and 6 reads "已失效", both marked complete; other states show the phase
	 * money as "+money元". The title starts as the ordinal label, or the first label when phaseSort
	 * is empty, and showMiaoTi is true only for entry type "personal".
	 */
	protected AwardListData creatAwardDataList(TaskPhaseConfig taskPhaseConfig){
		int phaseExeState = gamePhaseGetStateTool.getPhaseExeState(taskPhaseConfig);
		AwardListData awardTime=new AwardListData();
		awardTime.setPhaseState(phaseExeState);
		if (phaseExeState== 5){
			awardTime.setDes("已完成");
			awardTime.setComptlePhase(true);
		}
		else if(phaseExeState== 6){
			awardTime.setDes("已失效");
			awardTime.setComptlePhase(true);
		}else {
			awardTime.setDes("+" + taskPhaseConfig.getUserPhaseMoney() + "元");
		}
		awardTime.setPhaseObjKey(taskPhaseConfig.getObjKey());
		awardTime.setMoney(taskPhaseConfig.getUserPhaseMoney());
		awardTime.setPhaseFlags(taskPhaseConfig.getPhaseFlags());
		boolean phaseEntryTypePerson = taskPhaseConfig.getPhaseEntryType().equals("personal");
		awardTime.setShowMiaoTi(phaseEntryTypePerson);
		if (!SystemTool.isEmpty(taskPhaseConfig.getPhaseSort())){
			awardTime.setTitle(phaseName[Integer.parseInt(taskPhaseConfig.getPhaseSort())-1]);
		}else {
			awardTime.setTitle(phaseName[0]);
		}
		return awardTime;
	}
	// 阶段已完成(5)或已失效(6)
	protected boolean isLoseEfficacy(TaskPhaseConfig taskPhaseConfig){
		int phaseExeState = gamePhaseGetStateTool.getPhaseExeState(taskPhaseConfig);
		if (phaseExeState== 5){
			return true;
		}
		else if(phaseExeState== 6){
			return true;
		}
		return false;
	}

	/**
	 * Compares only the formatted month and day, so the year plays no part; isToday works the same
	 * way.
	 */
	protected boolean isTomorrow( String s) {
		String datePatten="MM月dd日";
		String s1 = SystemTool.timeSecendToString(SystemTool.currentTimeMillis()/1000+24 * 60 * 60, datePatten);
		if (s.equals(s1)){
			return true;
		}
		return false;
	}
	protected boolean isToday(String s){
		String datePatten="MM月dd日";
		String s1 = SystemTool.timeSecendToString(SystemTool.currentTimeMillis()/1000, datePatten);
		if (s.equals(s1)){
			return true;
		}
		return false;
	}
}
