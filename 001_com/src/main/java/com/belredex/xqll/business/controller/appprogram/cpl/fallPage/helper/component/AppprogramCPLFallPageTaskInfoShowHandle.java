/*
 * Fills the task summary area of the detail page, including name, icon, reward, description,
 * flags, expiry, periods and whether the service contact button is shown, when the page opens. It
 * re-reads the open task from TaskFallPageOpenRecords, stops early when there is none, and returns
 * false for tasks of another typeKey so another handler can take them.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class AppprogramCPLFallPageTaskInfoShowHandle extends ComponentBase {

	protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
	protected CPLDetailTaskInfoShowManage pageManage = (CPLDetailTaskInfoShowManage) Factoray.getInstance().getTool("CplDetailTaskInfoShowManage");
	/** 任务类型键：游戏CPL的子类GameCPLFallPageTaskInfoShowHandle换成游戏的 */
	protected String typeKey = "appprogram";

	public AppprogramCPLFallPageTaskInfoShowHandle() {
		super();
	}

	@Override
	public boolean receiveMsg(String recriver, String msgKey, Object param) {
		boolean f = pageOpenMsgHandle(recriver, msgKey, param);
		return f;
	}

	protected boolean pageOpenMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页") && msgKey.equals("PAGE_OPEN")) {
			// Re-fetched on each open so the handler uses whatever record tool the factory
			// currently returns, not only the one seen at construction.
			this.taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			// 任务数据为空时视为已处理，不再继续
			if(taskFallPageOpenRecords.getTaskBase() == null){
				f = true;
				return f;
			}
			// Returning false here lets the message continue to a handler registered for the other
			// type.
			if(!isAppprogramType()){
				return f;
			}
			setData(); // 设置显示数据
			f = true;
		}
		return f;
	}

	protected void setData() {
		TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
		if (taskBase != null) {
			// Going through castTaskInfo lets the concrete task class change without touching the
			// field copying below.
			TaskBase appTask = castTaskInfo(taskBase);
			pageManage.setName(appTask.getTaskName());
			pageManage.setIcon(appTask.getTaskIconOnlineUrl());
			pageManage.setMoney(appTask.getUserRewardMoney());
			// The unit text is fixed and does not come from the task.
			pageManage.setUnit("元");
			pageManage.setTaskDes(appTask.getTaskDes());
			pageManage.setFlags(appTask.getTaskTypeFlags());
			pageManage.setDate(appTask.getExpirationTime());
			pageManage.setPeriods(appTask.getPeriods());
		}
		if (SystemTool.isEmpty(taskBase.getServiceQicq())) {
			pageManage.hideAddQQ(); // qq联系客服不显示
		}else{
			pageManage.showAddQQ();
		}
	}

	protected boolean isAppprogramType(){
		if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)){
			return true;
		}
		return false;
	}

	/**
	 * 记录的任务按应用任务取（不是应用任务时类型转换抛出）
	 */
	protected TaskBase castTaskInfo(TaskBase taskBase) {
		return (AppprogramTaskInfo) taskBase;
	}
}
