/*
 * Builds the ordered task list for the all-types view from the all-type task model, sorted by
 * TaskBase's natural order. Hidden tasks are skipped, and a demoted group keeps its sorted order
 * but moves behind the rest. When task icons finish downloading, it broadcasts their objKeys as a
 * JSON array message.
 */
package com.belredex.xqll.business.tool.typeBase;

import com.google.gson.Gson;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 全部类型（"allTypes"）：全领域任务配置（allTypeTaskManage）里的任务，按taskSort排；
 * 做过但现在不能做、或为领取类的任务排到最后
 */
public class AllTypes extends TypeBase {
	/**
	 * Looked up once, when the object is built.
	 */
	protected AllTypeTaskManage allTypeTaskManage = (AllTypeTaskManage) Factoray.getInstance()
			.getModel(AllTypeTaskManage.objKey);

	public AllTypes() {
		super("allTypes");
	}

	@Override
	protected void creatData() {
		// The previous list is cleared, so each call rebuilds from the model.
		taskInfoObjList.clear();
		// Sorting a copy leaves the model's own list order unchanged.
		ArrayList<TaskBase> taskObjList = new ArrayList<TaskBase>(allTypeTaskManage.getTaskObjList());
		Collections.sort(taskObjList);
		ArrayList<TaskBase> lastList = new ArrayList<TaskBase>();
		for (int i = 0; i < taskObjList.size(); i++) {
			TaskBase taskBase = taskObjList.get(i);
			// Tasks stopped for new additions, and tasks the gain-verify tool hides, are left out
			// entirely.
			if (taskBase.isStopNewAdd()) {
				continue;
			}
			if (!gainTaskVerifyRequestTool.isCanShow(taskBase)) {
				continue;
			}
			// A task the user already played goes last when it cannot be played now or is a gain
			// task; sorted A, B, C with B demoted gives A, C, B.
			if (taskVerifyTool.isUserRePlay(taskBase) && (!tool.isTaskNowCanPlay(taskBase) || taskBase.isGainTask())) {
				lastList.add(taskBase);
				continue;
			}
			taskInfoObjList.add(taskBase);
		}
		taskInfoObjList.addAll(lastList);
	}

	@Override
	protected void sendDownloadFinishCallBack(ArrayList<TaskBase> finishList) {
		List<String> objKeyList = new ArrayList<String>();
		for (int i = 0; i < finishList.size(); i++) {
			objKeyList.add(finishList.get(i).getObjKey());
		}
		ControlMsgParam paramObj = new ControlMsgParam();
		HashMap<String, Object> param = new HashMap<>();
		// objKeys travel as a JSON string such as ["k1","k2"]; an empty finish list sends "[]".
		param.put("msg", new Gson().toJson(objKeyList));
		paramObj.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("CallBackAllTypeTaskIconDownloadFinishMsg",
				"CallBackMsgId", "", paramObj);
	}
}
