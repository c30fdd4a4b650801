/*
 * Runs the guide variant of task-playability detection. It responds only to
 * "GuideTaskCanPlayDetectionStartMsg" whose list key is "guide" or empty. It checks the task key
 * and the detection flags, rejects tasks that the verify tool reports as replays, and then hands
 * over to the base class's startMsgHelper. Failures are reported through sendResultMsg(1) with
 * errorMsg set.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component;

import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class GuideTaskCanPlayDetectionHandle extends TaskCanPlayDetectionHandleBase
{

	@Override
	protected boolean isHandle(String key)
	{
		// Exact, case-sensitive match, so only the "guide" list type belongs to this handler.
		return key.equals("guide");
	}

	@Override
	public boolean isHaveBronze(TaskBase taskObj)
	{
		// 任务类型为铜牌时返回true
		if (taskObj.getTaskTypeFlags().equals("铜牌"))
			return true;
		return false;

	}

	@Override
	protected boolean startMsg(String msgTypeFlag, String msgFlag, Object obj)
	{
		boolean result = false;

		// Once this message matches, every path returns true; false is returned only for other
		// message flags.
		if (msgFlag.equals("GuideTaskCanPlayDetectionStartMsg"))
		{
			// 前端恶意重点拦截：检测中时不动正在检测的标识
			if (isDetetion)
				return true;
			// Earlier results are cleared before the new parameters are read.
			errorMsg = "";
			detectionFlags = "";

			// obj must be a ControlMsgParam whose param is a HashMap, or these casts throw.
			HashMap<String, Object> param = (HashMap<String, Object>) ((ControlMsgParam) obj).getParam();
			String taskListType = (String) param.get("key");

			// 若为空,则默认是要处理的类型
			if (SystemTool.isEmpty(taskListType))
				taskListType = "guide";

			// 与自己无关则返回
			if (!isHandle(taskListType))
				return true;

			// Read only after the key check, so for another handler's key detectionFlags stays "".
			detectionFlags = (String) param.get("detectionFlags");

			// 获取传递过来的任务key
			taskObjKey = (String) param.get("taskObjKey");

			// 检测任务是否存在
			if (SystemTool.isEmpty(taskObjKey))
			{
				// This path reports the error without setting isDetetion.
				errorMsg = "任务不存在";
				sendResultMsg(1);
				return true;
			}

			// 侦测项为空时，不需要检测
			if (SystemTool.isEmpty(detectionFlags))
				return true;

			// Set only after both inputs pass, so further start messages are ignored by the
			// isDetetion check until it is reset.
			isDetetion = true;

			// 判断任务是否重玩
			TaskVerifyTool taskVerifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");
			if (taskVerifyTool.isUserRePlay(taskObjKey))
			{
				errorMsg = "任务今日已领完，请改日再来!";
				sendResultMsg(1);
				return true;
			}

			startMsgHelper();

			result = true;
		}

		return result;
	}

}
