/*
 * Sets up the task-playability detection controller with three components: task recommendation,
 * guide-task detection and list-task detection. Unlike the start modules, it registers no state
 * machine.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component.GuideTaskCanPlayDetectionHandle;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component.ListTaskCanPlayDetectionHandle;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component.TaskRecommendHandle;

public class TaskCanPlayDetectionManage extends BusinessControlFactoryBase
{

	@Override
	protected void register()
	{
		// Components are added in this order: recommendation, guide, list.
		componentObjList.add(new TaskRecommendHandle());
		componentObjList.add(new GuideTaskCanPlayDetectionHandle());
		componentObjList.add(new ListTaskCanPlayDetectionHandle());
	}

	/**
	 * Left empty, so no state machine records are kept for this controller.
	 */
	@Override
	protected void registerStateMachine()
	{

	}
}
