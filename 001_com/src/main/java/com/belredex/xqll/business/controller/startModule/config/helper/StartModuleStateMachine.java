/*
 * Tracks five start-up configuration steps as flag records in the inherited
 * stateMachineRecordsObjList and reports the outcome through the SDK's config-init callback.
 * register adds one record per Flags value. initAllStatus puts every record back to waiting and
 * re-arms the success message. Components such as AssetsCopyHandle fetch this machine from
 * Factoray by objKey, mark their own flag and then ask it to send the success message.
 */
package com.belredex.xqll.business.controller.startModule.config.helper;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;

public class StartModuleStateMachine extends StateMachineBase
{
	/**
	 * Lookup key for Factoray.getTool; AssetsCopyHandle uses it to reach this shared instance.
	 */
	public final static String objKey = "TSMStartModuleStateMachine";

	public static class Flags
	{
		// 应用配置同步完成
		public static String AppprogramTaskConfigDataSyncHandle = "AppprogramTaskConfigDataSyncHandle";
		// 互动配置同步完成
		public static String GameTaskConfigDataSyncHandle = "GameTaskConfigDataSyncHandle";
		// 任务配置数据同步完成
		public static String AuditTaskConfigDataSyncHandle = "AuditTaskConfigDataSyncHandle";
		// 全领域任务配置下载完毕
		public static String AllTypeTaskConfigDataSyncHandle = "AllTypeTaskConfigDataSyncHandle";
		// ui配置下载完毕
		public static String AssetsCopyHandle = "AssetsCopyHandle";
	}

	// 初始化所有状态
	public void initAllStatus()
	{
		if (stateMachineRecordsObjList.size() > 0)
		{
			for (int i = 0; i < stateMachineRecordsObjList.size(); i++)
			{
				// A record left in waiting makes isComplete return false.
				stateMachineRecordsObjList.get(i).setStatus(StateMachineRecords.stateStatus.waitting);
			}
		}
		// Cleared so that sendCompleteMsg can call suc() again after a reset.
		isSendComplete = false;
	}

	// 注册所有状态
	@Override
	protected void register()
	{
		// Adds one record per flag (Audit, Appprogram, Game, AllType, Assets), so five records in
		// all; each flag string must match the one its component passes when it marks itself done.
		StateMachineRecords obj;

		// 任务配置数据同步完成
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AuditTaskConfigDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// 应用配置同步完成
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AppprogramTaskConfigDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// 互动配置同步完成
		obj = new StateMachineRecords();
		obj.setFlag(Flags.GameTaskConfigDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// 全领域任务配置下载完毕
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AllTypeTaskConfigDataSyncHandle);
		stateMachineRecordsObjList.add(obj);

		// ui配置下载完毕
		obj = new StateMachineRecords();
		obj.setFlag(Flags.AssetsCopyHandle);
		stateMachineRecordsObjList.add(obj);

	}

	// 当所有状态都完成是才激活下一个状态
	public boolean isComplete()
	{
		// Stops at the first waiting record; an empty list yields true.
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
		// isSendComplete makes suc() run at most once between resets, even when several components
		// finish and call this.
		if (isSendComplete)
			return;

		if (BelreDexSDK.getInstance().getConfigInitCallBack() != null)
		{
			BelreDexSDK.getInstance().getConfigInitCallBack().suc();
		}

		isSendComplete = true;
	}

	// 若无全部执行完毕,则发送失败消息
	@Override
	public void sendFailedMsg()
	{
		// Returns without calling fail() while any record is still waiting.
		if (!isComplete())
			return;

		// config模式初始化失败
		if (BelreDexSDK.getInstance().getConfigInitCallBack() != null)
		{
			BelreDexSDK.getInstance().getConfigInitCallBack().fail();
		}
	}
}
