/*
 * Decides, during the stop check, whether to open the page of playable tasks. isCustomStop gets
 * the task list from the PlanetLandTool. A non-empty list is sent in a TaskCanPlayPageMsg and the
 * method returns true. An empty list sends monitorPopNoOpenMsgHandle with this monitor's receive
 * key and returns false. The timer and network callbacks do nothing.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.business.controller.v5.planetland.bztool.PlanetLandTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import java.util.ArrayList;
import java.util.HashMap;

public class MonitorLaHuoPopHandle extends CustomApplicationMonitorBase {

	public MonitorLaHuoPopHandle(String receiveObjKey, int allNum,
			int muchGetNum, int delayTime) {
		super(receiveObjKey, allNum, muchGetNum, delayTime);
	}

	@Override
	public boolean isCustomStop() {
		
		
		// The tool's list must not be null, since size() is called on it right away.
		ArrayList<TaskBase> taskBaseArrayList = getCanPlayTaskInfo();
		if (taskBaseArrayList.size() > 0) {
			//拉活页面
			sendCanPlayPopOpenMsg(taskBaseArrayList);
			
			
			return true;
		}else {
			//没有可执行拉活打开
			Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
			
			return false;
		}
	}

	@Override
	public boolean isTimeToolHandle() {
		// With timer handling off, isCustomStop is the only method here that sends anything.
		return false;
	}

	@Override
	public void timeToolHandle() {
		
	}

	@Override
	public void networkSucHandle() {
		
	}
	
	/**
	 * 获取可执行拉活任务
	 * @return
	 */
	protected ArrayList<TaskBase> getCanPlayTaskInfo(){
		PlanetLandTool belreDexTool = (PlanetLandTool)Factoray.getInstance().getTool("PlanetLandTool");
		return belreDexTool.getCanPLayTaskInfoList();
	}
	
	
	protected void sendCanPlayPopOpenMsg(ArrayList<TaskBase> canTaskList) {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, Object> map = new HashMap<String, Object>();
		controlMsgParam.setParam(map);
		
		// The list itself goes under the "taskList" key for the TaskCanPlayPageMsg receiver.
		map.put("taskList", canTaskList);
   	 	Factoray.getInstance().getMsgObject().sendMessage("TaskCanPlayPageMsg", "", "", controlMsgParam);
		
		
	}

}
