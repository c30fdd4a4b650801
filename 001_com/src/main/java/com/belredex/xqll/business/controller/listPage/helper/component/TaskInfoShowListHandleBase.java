/*
 * Drives a paged task list screen for one task type (objTypeKey) by reacting to framework
 * messages. receiveMsg passes each message through six handlers in a fixed order and stops at the
 * first that returns true; an init message stores the label, and lableInitHandle then takes either
 * the unlock-progress path (left to subclasses) or the normal path, which clears state and loads
 * the first page. Scrolling to the bottom loads further pages through addShowListData. It fetches
 * TaskBase lists asynchronously, reports each shown task, converts them to TaskListData and sets
 * the load-more, no-more and no-data indicators on the main thread. The isDetection flag blocks
 * repeated clicks between sendServerMsg and the matching TaskCanPlayDetectionEndMsg.
 */
package com.belredex.xqll.business.controller.listPage.helper.component;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskListData;
import com.belredex.xqll.business.controller.listPage.bztool.TaskListStateDataTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.TaskCancelRecordTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.business.view.TaskInfoShowListManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract base for task list handlers; subclasses supply unlockHandle and noTaskClickMsgHandle,
 * and taskListDataHandle is not assigned in this class although most paths here call it.
 */
public abstract class TaskInfoShowListHandleBase extends ComponentBase
{
	//界面管理
	protected TaskInfoShowListManage pageManage;

	//列表数据管理工具
	protected TaskListStateDataTool taskListDataHandle;
	//当前在第几页
	protected int nowPage = 0;

	//任务撤销撤销记录工具
	protected TaskCancelRecordTool taskCancelRecordTool = (TaskCancelRecordTool) Factoray.getInstance().getTool("TaskCancelRecordTool");
	
	//列表使用类型
	protected String label = "";
	
	//任务大类型key
	protected String objTypeKey = "";
	
	//一次查询数量12条
	protected final static int showNum = 12;
	/**
	 * When nonzero, the next addShowListData requests this many tasks instead of showNum, then
	 * resets it to 0, so the override lasts for one fetch; lockHandle also resets it.
	 */
	protected int lastInitNum = 0;
	
	//解锁状态判定工具列表
	protected UnlockVerifyTool unlockVerifyTool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");
	
	//是否正在入徒检测中
	protected boolean isDetection = false;
	
	/**
	 * Binds each view key held by pageManage to a template control name, then reports success
	 * unconditionally.
	 */
	@Override
	protected boolean initModeCode()
	{
		// The Chinese strings are passed unchanged as the identifiers registered for each key, so
		// editing one changes which control that key refers to.
		bzViewManage.registerModeCode(pageManage.iconUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐左侧头像");
		bzViewManage.registerModeCode(pageManage.nameUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-任务名称");
		bzViewManage.registerModeCode(pageManage.moneyUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-总奖金额");
		bzViewManage.registerModeCode(pageManage.unitUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-金额单位");
		bzViewManage.registerModeCode(pageManage.taskDesUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐右侧内容层-任务描述");
		bzViewManage.registerModeCode(pageManage.labelOneUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-第5排-高返标签");
		bzViewManage.registerModeCode(pageManage.labelTwoUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-第5排-简单标签");
		bzViewManage.registerModeCode(pageManage.labelTreeUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-第5排-充值标签");
		bzViewManage.registerModeCode(pageManage.labelOnePageUiCodeKey, "首页子任务列表模板-任务推荐右侧内容层-高返标签层");
		bzViewManage.registerModeCode(pageManage.labelTwoPageUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-第5排-简单标签层");
		bzViewManage.registerModeCode(pageManage.labelTreePageUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-第5排-充值标签层");
		bzViewManage.registerModeCode(pageManage.modeUiCodeKey, "51星球SDK-右边内容列表模板");
		bzViewManage.registerModeCode(pageManage.timeOutUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐右侧内容层-超时描述");
		bzViewManage.registerModeCode(pageManage.countTimeUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐右侧内容层-倒计时");
		bzViewManage.registerModeCode(pageManage.countTimePageUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-任务进行中描述层");
		bzViewManage.registerModeCode(pageManage.playingPageTextUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐右侧内容层-进行状态文本");
		bzViewManage.registerModeCode(pageManage.playingPageDesTextUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐右侧内容层-剩余时间");
		bzViewManage.registerModeCode(pageManage.iconTipsUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐左侧头像标识");
		bzViewManage.registerModeCode(pageManage.treeInfoPageUiCode, "51星球SDK-右边内容列表模板-信息内容层-第3排信息层");
		bzViewManage.registerModeCode(pageManage.fourInfoPageUiCode, "51星球SDK-右边内容列表模板-信息内容层-第4排信息层");

		bzViewManage.registerModeCode(pageManage.treeInfoPageMoneyUiCode, "51星球SDK-右边内容列表模板-信息内容层--第3排-任意玩奖励金额");
		bzViewManage.registerModeCode(pageManage.treeInfoPageDesUiCode, "51星球SDK-右边内容列表模板-信息内容层--第3排-任意玩描述");

		bzViewManage.registerModeCode(pageManage.fourInfoPageMoneyUiCode, "51星球SDK-右边内容列表模板-信息内容层-第4排-充值金额");
		bzViewManage.registerModeCode(pageManage.fourInfoPageDesUiCode, "51星球SDK-右边内容列表模板-信息内容层-第4排-充值金额描述");

		bzViewManage.registerModeCode(pageManage.tpUiCode, "51星球SDK-右边内容列表模板-信息内容层-第5排-铜牌标签层");
		bzViewManage.registerModeCode(pageManage.ypUiCode, "51星球SDK-右边内容列表模板-信息内容层-第5排-银牌标签层");
		bzViewManage.registerModeCode(pageManage.jpUiCode, "51星球SDK-右边内容列表模板-信息内容层-第5排-金牌标签层");

		bzViewManage.registerModeCode(pageManage.lockListModeCode, "任务列表解锁进度列表模板");
		
		bzViewManage.registerModeCode(pageManage.unLockModeCode, "任务列表解锁进度列表模板-待解锁状态图标");
		bzViewManage.registerModeCode(pageManage.lockModeCode, "任务列表解锁进度列表模板-完成状态任务图标");

		bzViewManage.registerModeCode(pageManage.lockStateUiCode, "任务列表解锁进度列表模板-状态文本");

		bzViewManage.registerModeCode(pageManage.secondWithdraw, "51星球SDK-右边内容列表模板-信息内容层-第5排-秒到账标签");
		bzViewManage.registerModeCode(pageManage.addMoenyTips, "51星球SDK-右边内容列表模板-已加价层");
		bzViewManage.registerModeCode(pageManage.addMoenyIconTips, "51星球SDK-右边内容列表模板-任务推荐左侧头像-加价标识");
		bzViewManage.registerModeCode(pageManage.withdrawIconTips, "51星球SDK-右边内容列表模板-任务推荐左侧头像-秒提标识");

		bzViewManage.registerModeCode(pageManage.taskCountNumPage, "51星球SDK-右边内容列表模板-信息内容层-第5排-份数标签层");
		bzViewManage.registerModeCode(pageManage.taskCountNumTitleUiCode, "51星球SDK-右边内容列表模板-信息内容层-第5排-份数标签");
		return true;
	}
	
	/**
	 * pageManage is created and stored as bzViewManage before init() runs, so anything init()
	 * reaches through either field sees the same manager.
	 */
	public TaskInfoShowListHandleBase(String pObjTypeKey)
	{
		objTypeKey = pObjTypeKey;
		pageManage = new TaskInfoShowListManage();
		bzViewManage = pageManage;
		init();
	}

	@Override
	public boolean receiveMsg(String pFromId, String pMsgKey, Object pMsgData)
	{
		// Each handler checks both sender and message key and returns false for messages it does
		// not own, including ones for another objTypeKey, so the next handler or another list
		// instance can take them.
		boolean result = false;
		result = taskInfoListInitMsgHandle(pFromId, pMsgKey, pMsgData);
		if (!result)
			result = scrollBottom(pFromId,pMsgKey,pMsgData);
		if (!result)
			result = itemCLickMsgHandle(pFromId,pMsgKey,pMsgData);
		if (!result)
			result = taskInfoListDoubleInitMsgHandle(pFromId,pMsgKey,pMsgData);
		if (!result)
			result = taskCanPlayDetectionEndMsgHandle(pFromId,pMsgKey,pMsgData);
		if (!result)
			result = noTaskClickMsgHandle(pFromId,pMsgKey,pMsgData);
		return result;
	}

	/**
	 * 滑动屏幕到底部事件
	 * @return 是否处理成功
	 */
	public boolean scrollBottom(String pFromId, String pMsgKey, Object pMsgData)
	{
		// Only load-more requests from this list's own page control are handled; loadData(label)
		// fetches the next page or stops at once when label is empty.
		if (pMsgKey.equals("BEGAN_LOAD_MORE_REFRESH_DATA") && isInCodeKey(pFromId, pageManage.listPageUiCodeKey))
		{
			// 显示加载，发送加载请求
			loaddingShow("加载中...");
			loadData(label);
			return true;
		}
		return false;
	}

	/**
	 * 无任务点击消息处理
	 * @return 是否处理成功
	 */
	protected abstract boolean noTaskClickMsgHandle(String pFromId, String pMsgKey, Object pMsgData);

	/**
	 * 任务列表入徒请求完成事件
	 * @return 是否处理成功
	 */
	protected boolean taskCanPlayDetectionEndMsgHandle(String pFromId, String pMsgKey, Object pMsgData)
	{
		boolean doDone = false;
		// The sender id "listCheck"+objTypeKey is the same detectionFlags value that sendServerMsg
		// sends, so each list only reacts to results of its own checks.
		if (pFromId.equals("listCheck" + objTypeKey) && pMsgKey.equals("TaskCanPlayDetectionEndMsg"))
		{
			// Cleared before the payload is read, so a later click is accepted again even if
			// reading the parameters fails.
			isDetection = false;
			
			ControlMsgParam controlMsgParam = (ControlMsgParam) pMsgData;
			HashMap<String, Object> param = (HashMap<String, Object>) controlMsgParam.getParam();
			String taskObjKey = (String) param.get("taskObjKey");
			
			int result = (int) param.get("result");
			String errorMsg = (String) param.get("errorMsg");
			
			// A result of 0 means the task may be played and its detail page opens; any other
			// value shows errorMsg as a short toast.
			if (result == 0)
			{
				// 跳转到任务详情页面
				TaskOpenHelperTool taskOpenHelperTool = (TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool");
				// 界面跳转
				taskOpenHelperTool.openDetailPage(taskObjKey);
			}else
			{
				//弹窗进行提示
				Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), errorMsg , Toast.LENGTH_SHORT).show();
			}
			
			doDone = true;
		}
		return doDone;
	}
	
	/**
	 * 任务列表双列页面详情页面返回请求完成事件
	 * @return 是否处理成功
	 */
	protected boolean taskInfoListDoubleInitMsgHandle(String pFromId, String pMsgKey, Object pMsgData)
	{
		boolean doDone = false;
		if (pFromId.equals("ListPageId") && pMsgKey.equals("ListPageInitTaskListDoubleStartMsg"))
		{
			ControlMsgParam controlMsgParam = (ControlMsgParam) pMsgData;
			HashMap<String, Object> param = (HashMap<String, Object>) controlMsgParam.getParam();
			
			String newObjTypeKey = (String) param.get("objTypeKey");
			// A return for another task type is left to other handlers.
			if(!objTypeKey.equals(newObjTypeKey))
			{
				return false;
			}
			bzViewManage.setUseModeKey(objTypeKey);
			
			isDetection = false;
			// In unlock-progress mode the whole list is rebuilt through lableInitHandle instead of
			// patching single rows.
			if(label.equals("解锁进度"))
			{
				lableInitHandle();
				return true;
			}
			
			NeedUpdateTaskListTool needUpdateTaskList = (NeedUpdateTaskListTool) Factoray.getInstance().getTool("NeedUpdateTaskListTool");
			// Pending updates are stored per task type; each task is rebuilt into list data,
			// updated in place when that succeeds and the cancel record still allows it, and
			// otherwise removed by its object key.
			ArrayList<TaskBase> taskList = (ArrayList<TaskBase>) needUpdateTaskList.getTaskObjKeyList().get(objTypeKey);
			for(int index = 0;index < taskList.size();index++)
			{
				TaskBase taskBase = taskList.get(index);
				if(taskBase!=null)
				{
					TaskListData taskListData = taskListDataHandle.creatTaskListData(taskBase);
					if (taskListData != null && taskCancelRecordTool.isCanExecute(taskBase.getObjKey()))
					{
						pageManage.upDateData(taskListData);
					}else
					{
						pageManage.remove(taskBase.getObjKey());
					}
				}
			}

			// Clearing after the loop keeps the same updates from being applied again on the next
			// return.
			needUpdateTaskList.clear(objTypeKey);

			return true;
		}
		return doDone;
	}
	
	/**
	 * 任务列表双列页面点击事件
	 * @return 是否处理成功
	 */
	protected boolean itemCLickMsgHandle(String pFromId, String pMsgKey, Object pMsgData)
	{
		boolean doDone = false;
		// Clicks come from any row of the shared template, so the task's own type is checked below
		// before acting.
		if (pFromId.equals("51星球SDK-右边内容列表模板") && pMsgKey.equals("MSG_CLICK"))
		{
			try
			{
				// A failed cast, an unknown view key giving a null task, or any other exception is
				// caught and shown as an error tip, and the message still counts as handled.
				UIBaseView uiBaseView = (UIBaseView) pMsgData;
				AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
				//获取被点击的任务对象
				TaskBase taskBase = allTaskExecuteManage.getTaskObj(uiBaseView.getViewModeKey());
				//只接收自己的消息
				if( !taskBase.getObjTypeKey().equals(objTypeKey))
					return false;
				//局部分帮助类处理点击消息
				clickMsgHelper(taskBase);
				return true;
			}
			catch (Exception e)
			{
				//解析参数错误!
				showErrTips("任务信息展示列表页面处理类", "任务信息展示列表页面处理类-任务点击消息处理-控件消息参数错误");
			}
			doDone = true;
		}
		return doDone;
	}
	
	/**
	 * Opens the detail page directly, without the detection request of sendServerMsg; subclasses
	 * may override this.
	 */
	protected void clickMsgHelper(TaskBase pTaskBase)
	{
		TaskOpenHelperTool taskOpenHelperTool = (TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool");
		//界面跳转
		taskOpenHelperTool.openDetailPage(pTaskBase);
	}

	/**
	 * 点击防连点检测
	 */
	protected void sendServerMsg(TaskBase pTaskBase)
	{
		// While one detection is pending, further calls only show a toast; the flag is cleared by
		// the end message or by either init handler.
		if (isDetection)
		{
			Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), "请求中...", Toast.LENGTH_SHORT).show();
			return;
		}

		isDetection = true;

		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, Object> param = new HashMap<String, Object>();
		controlMsgParam.setParam(param);
		// The end message is later matched on this value as its sender id.
		param.put("detectionFlags", "listCheck" + objTypeKey);
		param.put("taskObjKey", pTaskBase.getObjKey());
		param.put("key", "list");
		Factoray.getInstance().getMsgObject().sendMessage("TaskCanPlayDetectionStartMsg", "", "", controlMsgParam);
	}
	
	/**
	 * 任务列表双列页面初始化事件
	 * @return 是否处理成功
	 */
	protected boolean taskInfoListInitMsgHandle(String pFromId, String pMsgKey, Object pMsgData)
	{
		boolean doDone = false;
		// Starts or restarts this list; only the handler whose objTypeKey matches the message
		// acts.
		if (pFromId.equals("ListPageId") && pMsgKey.equals("ListPageInitTaskListStartMsg"))
		{
			ControlMsgParam controlMsgParam = (ControlMsgParam) pMsgData;
			HashMap<String, Object> param = (HashMap<String, Object>) controlMsgParam.getParam();
			
			String newObjTypeKey = (String) param.get("objTypeKey");
			if(!objTypeKey.equals(newObjTypeKey))
			{
				return false;
			}
			bzViewManage.setUseModeKey(objTypeKey);
			
			// The "Label" value selects the branch in lableInitHandle and is reused as the query
			// label for every page load.
			label = (String) param.get("Label");
			isDetection = false;
			
			lableInitHandle();
			doDone = true;
		}
		return doDone;
	}

	/**
	 * 列表页面初始化事件
	 */
	protected void lableInitHandle()
	{
		//隐藏无数据
		pageManage.hideNoData();
		// The "解锁进度" label selects the unlock-progress view with lock state false; loading is
		// closed right after unlockHandle returns, and every other label uses the normal paged
		// list.
		if(label.equals("解锁进度"))
		{
			unlockHandle();
			pageManage.setLockState(false);
			loaddingClose();
		}else
		{
			lockHandle();
			pageManage.setLockState(true);
		}
	}

	/**
	 * 解锁进度事件
	 */
	protected abstract void unlockHandle();

	/**
	 * 锁定任务列表事件
	 */
	protected void lockHandle()
	{
		// Order matters: counters and list are reset, the data tool is rebuilt for the label, and
		// only then is the first page requested.
		loaddingShow("加载中...");
		lastInitNum = 0;
		//隐藏无数据
		pageManage.hideNoData();
		initData();
		taskListDataHandle.creatNormalTaskInfoList(label);
		loadData(label);
	}
	
	/**
	 * 加载数据
	 */
	protected void loadData(String pLabel)
	{
		//打开加载更多
		pageManage.openLoadMore();
		//加载推荐数据
		if(SystemTool.isEmpty(pLabel))
		{
			// With an empty label nothing is fetched; load-more and the loading indicator are
			// closed so the list does not wait.
			pageManage.closeLoadMore();
			loaddingClose();
			return;
		}
		
		addShowListData();
	}
	
	/**
	 * 向服务器发送列表显示数量信息
	 */
	protected void sendListShowStatisticsMsg(TaskBase pTaskBase)
	{
		// Sends one statistics message per task with the task object as its only parameter,
		// addressed to ListShowStatisticsId.
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, Object> param = new HashMap<String, Object>();
		
		param.put("taskBase", pTaskBase);
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("ListShowStatisticsMsg", "ListShowStatisticsId", "", controlMsgParam);
	}
	
	/**
	 * 初始化页面数据
	 */
	protected void initData()
	{
		// Empties the visible list, resets the page counter to 0 and reinitializes the data tool;
		// called when loading starts fresh.
		pageManage.clearList();
		nowPage = 0;
		taskListDataHandle.init();
	}
	
	/**
	 * 任务数据二次处理
	 */
	protected void pageDataHandle(ArrayList<TaskBase> pTaskList)
	{
		// The callback may arrive on another thread, so all view updates are posted to the main
		// looper.
		taskListDataHandle.creatTaskListDataObjList(new TaskListStateDataTool.InitCallBack() {
			@Override
			public void initSuc(ArrayList<TaskListData> taskListDataArrayList)
			{
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						pageManage.addData(taskListDataArrayList);
						// The no-data state is shown only when both the whole list and this batch
						// are empty, so an empty later page keeps the rows already loaded.
						if(pageManage.getListSize() == 0&&taskListDataArrayList.isEmpty())
						{
							pageManage.closeLoadMore();
							pageManage.hideNoMore();
							pageManage.showNoData();
							loaddingClose();
							return;
						}
						pageManage.hideNoData();
						// The data tool decides whether more pages remain; if not, load-more is
						// closed and the no-more footer is shown.
						if(!taskListDataHandle.isCanGoOnGetData())
						{
							pageManage.closeLoadMore();
							pageManage.showNoMore();
						}else
						{
							pageManage.openLoadMore();
						}
						loaddingClose();
					}
				});
			}
		},pTaskList);
	}
	
	/**
	 * 添加展示列表数据
	 */
	protected void addShowListData()
	{
		// Footers are hidden during the request and set again in pageDataHandle once results
		// arrive.
		pageManage.hideLoadMore();
		pageManage.hideNoMore();
		// Counts requests since the last initData, for example 3 after the first load and two
		// scroll-to-bottom loads.
		nowPage ++;
		//列表显示数据
		Handler handler = new Handler(Looper.getMainLooper());

		// Both branches do the same work except for the requested count; only this one resets
		// lastInitNum.
		if (lastInitNum != 0)
		{
			taskListDataHandle.getTaskShowList(new TaskListStateDataTool.InitCallBack1() {
				@Override
				public void initSuc(ArrayList<TaskBase> taskListDataArrayList)
				{
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Reset on the main thread before the results are processed, so the
							// next scroll requests showNum again.
							lastInitNum = 0;
							for(int index = 0;index < taskListDataArrayList.size();index++)
							{
								TaskBase taskBase = taskListDataArrayList.get(index);
								if(taskBase!=null)
								{
									sendListShowStatisticsMsg(taskBase);
								}
							}
							// Statistics are sent for every non-null task in the batch before
							// conversion; null entries are skipped.
							pageManage.closeLoadMore();
							pageDataHandle(taskListDataArrayList);
						}
					});
				}
			}, lastInitNum);
		}else
		{
			// Normal page size: showNum, which is 12 tasks per request.
			taskListDataHandle.getTaskShowList(new TaskListStateDataTool.InitCallBack1() {
				@Override
				public void initSuc(ArrayList<TaskBase> taskListDataArrayList)
				{
					handler.post(new Runnable() {
						@Override
						public void run() {
							for(int index = 0;index < taskListDataArrayList.size();index++)
							{
								TaskBase taskBase = taskListDataArrayList.get(index);
								if(taskBase!=null)
								{
									sendListShowStatisticsMsg(taskBase);
								}
							}
							pageManage.closeLoadMore();
							pageDataHandle(taskListDataArrayList);
						}
					});
				}
			}, showNum);
		}
	}
}
