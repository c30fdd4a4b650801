/*
 * Implements the "audit" task type on top of TypeBase. It fills the inherited display list from
 * the AuditTaskManage model and reports finished icon downloads by message. It also opens and
 * closes the list and detail pages and sends list-page init and update messages tagged "audit". In
 * creatData, tasks are kept or moved to the end depending on whether the replay model has a stage
 * entry for them and whether they can be played now. getListView reuses a single content view,
 * building it only once, and detaches it before returning.
 */
package com.belredex.xqll.business.tool.typeBase;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditGainTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AuditType extends TypeBase{
	protected AuditRePlayManage auditRePlayManage;
	protected AuditTaskManage auditTaskManage;
	protected AuditGainTaskManage auditGainTaskManage;
	
	/**
	 * The replay, task and gain-task models are looked up by string key once, at construction.
	 */
	public AuditType() {
		super("audit");
		auditRePlayManage = (AuditRePlayManage)(Factoray.getInstance().getModel("MyReplayData"));
		auditTaskManage = (AuditTaskManage)(Factoray.getInstance().getModel("VendorPublishManage"));
		auditGainTaskManage = (AuditGainTaskManage)(Factoray.getInstance().getModel("AuditGainTaskManage"));
	}

	/**
	 * 创建数据
	 */
	@Override
	protected void creatData(){
		//清除原有数据，方便最终进行排序
		taskInfoObjList.clear();
		// 任务列表排序，顺序保存数组中
		Collections.sort(auditTaskManage.getTaskObjList());
		// 获取任务列表
		ArrayList<TaskBase> taskInfoList = auditTaskManage.getTaskObjList();
		// 保存已完成试玩的任务
		ArrayList<TaskBase> appObjListPlayed = new ArrayList<TaskBase>();
		// 临时变量-任务对象
		TaskBase taskObj;
		// The manager's list was sorted in place just above, and this loop walks it in that order.
		// Stopped tasks and those isCanShow rejects are skipped. Unplayed tasks, and played ones
		// playable now that are not gain tasks, are added at once; all other played tasks are held
		// back and appended afterwards. E.g. [A played gain task, B unplayed] becomes [B, A].
		for(int i=0;i<taskInfoList.size();i++){
			taskObj = taskInfoList.get(i);
			
			//过滤停止投放数据
			if(taskObj.isStopNewAdd()){
				continue;
			}
			
			boolean isRequest = gainTaskVerifyRequestTool.isCanShow(taskObj);
			if(!isRequest){
				continue;
			}
			// 任务阶段key
			String stageKey = taskObj.getObjKey() + "_TaskStageManage";
			// A stage entry keyed by the object key plus the fixed suffix means the task has been
			// played before.
			if(auditRePlayManage.isInTaskStageList(stageKey)){
				// 是否当前时间可参与
				boolean isDrawAward = false;
				if(tool.isTaskNowCanPlay(taskObj)){
					isDrawAward = true;
				}
				if(isDrawAward && !taskObj.isGainTask()){  //1、可参与的保持原位置
					taskInfoObjList.add(taskObj);
				}else{  //2、其余的放到最后
					// The sort value set here stays on the task object after this call, so it is
					// still present when the model's list is sorted again.
					taskObj.setTaskSort("9999999999");
					appObjListPlayed.add(taskObj);
					continue;
				}
			}else{  //未玩的应用直接加到展示列表
				taskInfoObjList.add(taskObj);
			}
		}

		// Held-back tasks go after every kept one, in the order they were met.
		taskInfoObjList.addAll(appObjListPlayed);

	}
	
	/**
	 * 下载完后需要回调调用方自身处理
	 */
	@Override
	protected void sendDownloadFinishCallBack(ArrayList<TaskBase> finishList) {
		// Object keys are collected in finishList order, serialised by Gson into a JSON array
		// string and sent under "msg"; an empty list sends "[]".
		List<String> objKeyList = new ArrayList<String>();
		for(int i=0; i<finishList.size(); i++){
			objKeyList.add(finishList.get(i).getObjKey());
		}
		
		// 通信消息体 
		ControlMsgParam paramObj = new ControlMsgParam();
		// 要传的值
		HashMap<String, Object> param = new HashMap<>();
		String objValue = new Gson().toJson(objKeyList);
		param.put("msg",objValue);
		paramObj.setParam(param);
		
		// 发消息通知任务图标下载完成
		Factoray.getInstance().getMsgObject().sendMessage(
				"CallBackAuditTaskIconDownloadFinishMsg", 
		        "CallBackMsgId", "", paramObj);
	}
	

	
	/**
	 * 打开活动列表页
	 */
	public void openListPage() {
		String xmlKey = "51星球SDK-列表页"; // 视觉控件父层key
		openActivity(xmlKey);
	}
	
	/**
	 * 关闭活动列表页
	 */
	public void closeListPage() {
		// Acts on the activity EnvironmentTool holds at call time and does nothing if it is
		// already finishing.
		if(!EnvironmentTool.getInstance().getActivity().isFinishing()){
			EnvironmentTool.getInstance().getActivity().finish();
		}
	}

	/**
	 * 打开活动详情页
	 */
	public void openDestailPage(String taskObjKey) {
		// The detail page is opened by task key through TaskOpenHelperTool.
		TaskOpenHelperTool helpToolObj = (TaskOpenHelperTool)(Factoray.getInstance().getTool("TaskOpenHelperTool"));
		helpToolObj.openDetailPage(taskObjKey);
	}
	
	/**
	 * 关闭活动详情页
	 */
	public void closeDestailPage() {
		if(!EnvironmentTool.getInstance().getActivity().isFinishing()){
			EnvironmentTool.getInstance().getActivity().finish();
		}
	}
	
	/**
	 * 获取活动列表页视觉对象
	 */
	public View getListView() {
		String xmlKey = "51星球SDK-列表页-内容层"; // 视觉控件父层key（内容层）
		UIPageBaseView xmlObj = (UIPageBaseView)(FactoryUI.getInstance()
				.getUIControlConfig(xmlKey));
		
		UIPageBaseView contentMainView = (UIPageBaseView)(Factoray.getInstance().getUiObject()).getControl(xmlKey); 
		// Only the first call builds the view from the UI config; later calls return the same
		// instance.
		if(contentMainView.getView() == null){
			// 初始化
			contentMainView.init(xmlObj);
		}
		
		// Sent on every call, so the list page re-initialises each time the view is requested.
		this.initListPage();
		View retObj = contentMainView.getView();
		
		// 避免同一视觉对象多次调用
		ViewGroup contentMainViewParent = (ViewGroup)retObj.getParent();
		if (contentMainViewParent != null) {
			contentMainViewParent.removeView(retObj);
		}
		
		return retObj;
	}
	
	/**
	 * 更新列表页
	 */
	public void updateListPage() {
		ControlMsgParam controlMsgParamObj = new ControlMsgParam();
		
		HashMap<String, Object> paramObj = new HashMap<>();
		// The "audit" tag tells the list page which type's list to update.
		paramObj.put("objTypeKey", "audit");
		
		controlMsgParamObj.setParam(paramObj);
		Factoray.getInstance().getMsgObject().sendMessage("ListPageUpdateStartMsg", 
				"ListPageId", "", controlMsgParamObj);
	}
	
	/**
	 * 初始化列表页
	 */
	protected void initListPage() {
		// Built like updateListPage but sent under the init message name.
		ControlMsgParam controlMsgParamObj = new ControlMsgParam();
		
		HashMap<String, Object> paramObj = new HashMap<>();
		paramObj.put("objTypeKey", "audit");
		
		controlMsgParamObj.setParam(paramObj);
		Factoray.getInstance().getMsgObject().sendMessage("ListPageInitStartMsg", 
				"ListPageId", "", controlMsgParamObj);
	}
}
