/*
 * Tracks six user-data download steps, covering progress data and replay data for Audit,
 * Appprogram and Game, as flag records in the inherited list. It reports the outcome through the
 * SDK's user-data init callback. It works like the configuration state machine: initAllStatus
 * resets every record to waiting, isComplete checks for any waiting record, and sendCompleteMsg
 * fires once per reset. After a successful callback it also starts the gain-task verify download.
 */
package com.belredex.xqll.business.controller.startModule.userData.helper;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.tool.gainTaskTool.GainTaskVerifyRequestTool;
import com.belredex.xqll.frame.base.Factoray;

public class StartModuleUserDataStateMachine extends StateMachineBase
{

	/**
	 * Factoray lookup key for this shared instance.
	 */
	public final static String objKey = "StartModuleUserDataStateMachine";

	public static class Flags
	{
		// 应用程序数据下载完成
		public static String AppprogramUserProgressTaskDataSyncHandle = "AppprogramUserProgressTaskDataSyncHandle";
		// 互动数据下载完成
		public static String GameUserProgressTaskDataSyncHandle = "GameUserProgressTaskDataSyncHandle";
		// 任务数据已下载完毕
		public static String AuditUserProgressTaskDataSyncHandle = "AuditUserProgressTaskDataSyncHandle";
		// 回放数据下载完毕
		public static String AppprogramReplayDataSyncHandle = "AppprogramReplayDataSyncHandle";
		// GAME 回放数据下载完毕
		public static String GameReplayDataSyncHandle = "GameReplayDataSyncHandle";

		// Audit 回放数据下载完毕
		public static String AuditReplayDataSyncHandle = "AuditReplayDataSyncHandle";

	}

	// 初始化所有状态
	public void initAllStatus()
	{
		if (stateMachineRecordsObjList.size() > 0)
		{
			for (int i = 0; i < stateMachineRecordsObjList.size(); i++)
			{
				// Any record reset to waiting keeps isComplete false until it changes.
				stateMachineRecordsObjList.get(i).setStatus(StateMachineRecords.stateStatus.waitting);
			}
		}
		// Re-arms the one-time success message for the next round.
		isSendComplete = false;
	}

	// 注册所有状态
	@Override
	protected void register()
	{
		// Registers six records, one per Flags value, in the order Audit progress, Audit replay,
		// Appprogram replay, Appprogram progress, Game replay, Game progress.
		StateMachineRecords obj;

		// 任务数据已下载完毕
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AuditUserProgressTaskDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// Audit 回放数据下载完毕
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AuditReplayDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// AppProgram 回放数据下载完毕
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AppprogramReplayDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// 应用程序数据下载完成
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AppprogramUserProgressTaskDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// Game 回放数据下载完毕
		obj = new StateMachineRecords();
		obj.setFlag(Flags.GameReplayDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// 互动数据下载完成
		obj = new StateMachineRecords();
		obj.setFlag(Flags.GameUserProgressTaskDataSyncHandle);
		stateMachineRecordsObjList.add(obj);
	}

	// 当所有状态都完成是才激活下一个状态
	public boolean isComplete()
	{
		// Returns false on the first waiting record; an empty list counts as complete.
		for (StateMachineRecords stateMachine : stateMachineRecordsObjList)
		{
			if (stateMachine.getStatus().equals(StateMachineRecords.stateStatus.waitting))
			{
				return false;
			}
		}
		return true;
	}

	// 若全部执行完毕,则发送成功消息
	@Override
	public void sendCompleteMsg()
	{
		// Guard so that suc() and the verify download start at most once per reset.
		if (isSendComplete)
			return;

		// 初始化成功
		if (BelreDexSDK.getInstance().getUserDataInitCallBack() != null)
		{
			BelreDexSDK.getInstance().getUserDataInitCallBack().suc();
			// The verify download starts only after suc(), and only when a callback is set. With
			// no callback, nothing is started, yet isSendComplete still becomes true, so later
			// calls do nothing.
			sendSdkInitMsg();
		}

		isSendComplete = true;
	}

	protected void sendSdkInitMsg()
	{
		// The tool is looked up by string key and cast; the key must name a
		// GainTaskVerifyRequestTool.
		GainTaskVerifyRequestTool gainTaskRequestTool = (GainTaskVerifyRequestTool) Factoray.getInstance()
				.getTool("GainTaskVerifyRequestTool");
		gainTaskRequestTool.startDownload();
	}

	// 若无全部执行完毕,则发送失败消息
	@Override
	public void sendFailedMsg()
	{
		// Returns without calling fail() while any record is still waiting.
		if (!isComplete())
			return;

		// 初始化失败
		if (BelreDexSDK.getInstance().getUserDataInitCallBack() != null)
		{
			BelreDexSDK.getInstance().getUserDataInitCallBack().fail();
		}
	}
}
