/*
 * Builds the list of tasks that may be played right now. It walks the played-record lists of the
 * app-program and audit replay models and looks each record up in the matching task manager. A
 * record is kept only if it has orders, resolves to a task, is not already gained and passes
 * isCanPlay. isCanPlay requires billing type "0" and the shared TaskCanExecuteTool timing check.
 * Audit tasks must also be marked pullable, both for the task and for its currently playable
 * phase.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 *
 *获取可运行任务对象
*/
public class GetCanPlayTaskObjTool extends ToolsObjectBase
{
	public final static String objKey = "GetCanPlayTaskObjTool" ;

	protected TaskCanExecuteTool tool ;
	protected AppprogramRePlayManage appprogramRePlayManageObj;
	protected GameRePlayManage gameRePlayManageObj ;
	protected AuditRePlayManage auditRePlayManageObj;
	protected AppprogramTaskManage appprogramTaskManage ;
	protected AuditTaskManage auditTaskManage ;
	protected GameTaskManage gameTaskManage ;
	/**
	 * Result list reused across calls: getCanPlayTaskList clears and refills it, so a caller still
	 * holding the returned reference sees it change on the next call.
	 */
	protected ArrayList<TaskBase> canPlayTaskList;
	/**
	 * Every collaborator is looked up by key from the factory once, here, and the same references
	 * are used on every later call.
	 */
	public GetCanPlayTaskObjTool()
	{
		tool = (TaskCanExecuteTool)Factoray.getInstance().getTool("TaskCanExecuteTool");
		appprogramRePlayManageObj = (AppprogramRePlayManage)Factoray.getInstance().getModel("AppprogramMyReplayData");
		gameRePlayManageObj = (GameRePlayManage)Factoray.getInstance().getModel("GameMyReplayData");
		auditRePlayManageObj = (AuditRePlayManage)Factoray.getInstance().getModel("MyReplayData");
		appprogramTaskManage = (AppprogramTaskManage)Factoray.getInstance().getModel("AppprogramTaskManage");
		auditTaskManage = (AuditTaskManage)Factoray.getInstance().getModel("VendorPublishManage");
		gameTaskManage = (GameTaskManage)Factoray.getInstance().getModel("GameTaskConfigManage");
		canPlayTaskList = new ArrayList<TaskBase>();
		
	}

	public ArrayList<TaskBase> getCanPlayTaskList(){
		canPlayTaskList.clear();
		{
			// App-program pass: records with no orders are skipped first. The record is then
			// converted to a task key and resolved, and a key with no task yields null and is
			// skipped.
			ArrayList<AppprogramTaskStage> list = appprogramRePlayManageObj.getPlayedRecordsList();
			for(int i=0;i<list.size();i++){
				AppprogramTaskStage appObj = list.get(i);
				if(appObj.getOrderObjectList().isEmpty()){
					continue ;
				}
				TaskBase task = appprogramTaskManage.getTaskObj(AppprogramTaskBaseObjKeyTransitionTool.taskStageObjToTaskBaseObjKey(appObj));
				if( task== null){
					continue;
				}
				if(task.isGainTask()){
					continue ;//已领取的任务跳过
				}
				if(isCanPlay(task)){
					canPlayTaskList.add(task);
				}
			}
		}
		{
			ArrayList<AuditTaskStage> list = auditRePlayManageObj.getPlayedRecordsList();
			for(int i=0;i<list.size();i++){
				AuditTaskStage auditTaskStage = list.get(i);
				if(auditTaskStage.getOrderObjectList().isEmpty()){
					continue ;
				}
				// The cast assumes the audit task manager returns AuditTaskInfo objects for keys
				// built from audit stages.
				AuditTaskInfo task = (AuditTaskInfo)auditTaskManage.getTaskObj(AuditTaskBaseObjKeyTransitionTool.taskStageObjToTaskBaseObjKey(auditTaskStage));
				if( task== null){
					continue;
				}
				// Pull flags are compared with the string "1"; any other value, such as "0" or "",
				// leaves the task out.
				if(!task.getIsPullTask().equals("1")){
					continue ;//不可拉取的任务跳过
				}
				if(task.isGainTask()){
					continue ;//已领取的任务跳过
				}
				if(isCanPlay(task)){
					// After the generic check, the phase the task reports as currently playable
					// must exist and be pullable too. A pullable task whose current phase is not
					// pullable is left out.
					PhaseBase phaseObj = task.getPhaseObj(task.getCpaCanPlayPhaseObjKey());
					if(phaseObj==null){
						continue ;
					}
					if(!phaseObj.getIsPullTask().equals("1")){
						continue ;//不可拉取的阶段跳过
					}
					canPlayTaskList.add(task);
				}
			}
		}
		return canPlayTaskList;
	}
	
	/**
	 * Returns false for null and for any billing type other than "0" before deferring to the
	 * TaskCanExecuteTool timing check; both passes in getCanPlayTaskList rely on this gate.
	 */
	public boolean isCanPlay(TaskBase taskObj)
	{
		if(taskObj == null)
		{
			return false ;
		}
		if(!taskObj.getBillingType().equals("0"))
		{
			return false ;
		}
		return tool.isTaskNowCanPlay(taskObj);
	}
}
