/*
 * Shared base for task types: subclasses rebuild taskInfoObjList in creatData, and the public
 * getters call creatData before reading it, so each read sees a fresh list. Recommended and
 * single-task lookups then pick tasks whose local icon file is missing and start async downloads.
 * Each finished, failed or skipped icon is counted until the whole list is done, and then
 * sendDownloadFinishCallBack is called. Page methods are empty defaults that subclasses override.
 */
package com.belredex.xqll.business.tool.typeBase;

import android.content.Intent;
import android.view.View;

import com.belredex.xqll.BelreDexActivity;
import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage.DayCanNotPlayTaskManage;
import com.belredex.xqll.business.tool.gainTaskTool.GainTaskVerifyRequestTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.http.Download;
import com.belredex.xqll.frame.iteration.tools.http.HttpListener;

import java.util.ArrayList;

public abstract class TypeBase {

	/**
	 * Used by subclasses; GameType checks isTaskNowCanPlay with it.
	 */
	protected TaskCanExecuteTool tool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
	/**
	 * Type key passed by the subclass constructor, for example "game".
	 */
	protected String typeObjKey = "";

	/**
	 * Filled only by creatData, which clears and refills it on each call.
	 */
	protected ArrayList<TaskBase> taskInfoObjList = new ArrayList<TaskBase>();
	protected TaskVerifyTool taskVerifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");
	
	//获取赚钱任务验证用工具
	protected GainTaskVerifyRequestTool gainTaskVerifyRequestTool = ((GainTaskVerifyRequestTool) Factoray
			.getInstance().getTool("GainTaskVerifyRequestTool"));

	public TypeBase(String typeObjKey) {
		this.typeObjKey = typeObjKey;
	}

	/**
	 * Does not call creatData, so the count comes from the last rebuild and is 0 before any
	 * rebuild.
	 */
	public int getAllNum() {
		return taskInfoObjList.size();
	}

	
	/**
	 * Takes the first getNum tasks, in list order, that pass isTaskCanShow, and downloads icons
	 * only for those. A getNum of 0 gives an empty list, and a negative getNum never matches the
	 * size check, so every showable task is taken.
	 */
	public ArrayList<TaskBase> getRecommendList(int getNum) {
		creatData();
		ArrayList<TaskBase> taskList = new ArrayList<TaskBase>();

		for (int i = 0; i < taskInfoObjList.size(); i++) {
			if (taskList.size() == getNum) {
				break;
			}

			// 验证任务在列表页是否可以显示
			if (taskVerifyTool.isTaskCanShow(taskInfoObjList.get(i))) {
				taskList.add(taskInfoObjList.get(i));
			}
		}

		// 获取需要下载的文件列表
		ArrayList<TaskBase> arrayList = getFileDownloadList(taskList);
		
		// 下载推荐列表文件
		downloadIcon(arrayList);

		return taskList;
	}

	protected boolean isCanPlay(String taskObjKey) {
		CanNotPlayManage canNotPlayManage = (CanNotPlayManage) Factoray.getInstance()
				.getModel("CanNotPlayManage");
		DayCanNotPlayTaskManage dayCanNotPlayTaskManage = (DayCanNotPlayTaskManage) Factoray.getInstance()
				.getModel("DayCanNotPlayTaskManage");

		if (canNotPlayManage.isNoCanPlayTask(taskObjKey)) {
			return true;
		}
		if (dayCanNotPlayTaskManage.isNoCanPlayTask(taskObjKey)) {
			return true;
		}

		return false;
	}

	/**
	 * Rebuilds the list, then returns the first task with an equal key after starting its icon
	 * download, or null when no key matches.
	 */
	public TaskBase getTaskInfoObj(String taskObjKey) {
		creatData();

		for (int i = 0; i < taskInfoObjList.size(); i++) {
			TaskBase taskBase = taskInfoObjList.get(i);
			if (taskBase.getObjKey().equals(taskObjKey)) {
				ArrayList<TaskBase> arrayList = new ArrayList<TaskBase>();
				arrayList.add(taskBase);
				
				downloadIcon(getFileDownloadList(arrayList));
				
				return taskBase;
			}
		}

		return null;
	}

	/**
	 * Must clear and refill taskInfoObjList; every list getter calls it first.
	 */
	protected abstract void creatData();

	/** 打开任务详情页；有详情页、列表页的类型（审核、应用、游戏）各自实现，其他类型什么也不做 */
	public void openDestailPage(String taskObjKey) {
	}

	/** 可嵌入的列表视图，没有时为null */
	public View getListView() {
		return null;
	}

	/** 刷新列表页 */
	public void updateListPage() {
	}

	public String getTypeObjKey() {
		return typeObjKey;
	}

	/**
	 * Returns the internal list itself, which the next creatData call clears and refills.
	 */
	public ArrayList<TaskBase> getTaskInfoObjList() {
		creatData();
		return taskInfoObjList;
	}

	protected void openActivity(String pageCode) {
		Intent intent = new Intent(EnvironmentTool.getInstance().getApplicationContext(), BelreDexActivity.class);
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("pageCode", pageCode);
		EnvironmentTool.getInstance().getApplicationContext().startActivity(intent);
	}

	
	/**
	 * Keeps tasks that have both a local and an online icon path and whose local file does not
	 * exist yet; a task with an empty online URL, for example, is left out.
	 */
	protected ArrayList<TaskBase> getFileDownloadList(ArrayList<TaskBase> taskList) {
		ArrayList<TaskBase> arrayList = new ArrayList<TaskBase>();
		for (int i = 0; i < taskList.size(); i++) {
			TaskBase taskBase = taskList.get(i);

			if (SystemTool.isEmpty(taskBase.getTaskIconLoacalUrl()) || SystemTool.isEmpty(taskBase.getTaskIconOnlineUrl())
					|| BzSystemTool.checkFileIsExists(taskBase.getTaskIconLoacalUrl())) {
				continue;
			}

			arrayList.add(taskBase);
		}

		return arrayList;
	}
	
	
	/**
	 * The counter sits in a one-element array so the anonymous listener can change it. Each task
	 * adds one, whether skipped, saved or failed, and the callback fires when the count reaches
	 * the list size, so an empty list never fires it.
	 */
	protected void downloadIcon(ArrayList<TaskBase> downloadTask){
		final int[] downloadFinishNum={0};
		for (int i = 0; i < downloadTask.size(); i++) {
			final TaskBase taskBase=downloadTask.get(i);
			
			// Repeats the filter of getFileDownloadList and counts such tasks as already finished.
			if(SystemTool.isEmpty(taskBase.getTaskIconOnlineUrl()) || SystemTool.isEmpty(taskBase.getTaskIconLoacalUrl()) || BzSystemTool.checkFileIsExists(taskBase.getTaskIconLoacalUrl())){
				downloadFinishNum[0]+=1;
				if(downloadFinishNum[0]>=downloadTask.size()){
					sendDownloadFinishCallBack(downloadTask);
				}
				continue;
			}
			
			
			// Each task fetches a Download from the factory and configures it before its request
			// starts.
			Download download=(Download) Factoray.getInstance().getTool(FrameKeyDefine.Download);
			download.setSize(5);			
			HttpListener httpListener=new HttpListener() {				
				@Override
				public void onSuccess(String url, byte[] data, Object result) {
				}
				
				@Override
				public void onSuccess(String url, String localPath,
						Object result) {
					// A download saved to the local path counts as one finished task.
					downloadFinishNum[0]+=1;
					if(downloadFinishNum[0]>=downloadTask.size()){
						sendDownloadFinishCallBack(downloadTask);
					}
				}
				
				@Override
				public void onProgress(String url, long currentSize, long totalSize,
						Object result) {
				}
				
				@Override
				public void onFailure(String url, String error_msg, Object result) {
					// A failed download still counts, so one bad icon cannot hold back the
					// callback for the rest.
					downloadFinishNum[0]+=1;
					if(downloadFinishNum[0]>=downloadTask.size()){
						sendDownloadFinishCallBack(downloadTask);
					}
				}
			};		
			
			// The request key joins the online URL with the loop index, and the file is saved
			// under the official directory plus the task's local icon path.
			download.beganAsynDowload(taskBase.getTaskIconOnlineUrl(), "ResourceFileDownloadHandle_downLoad_"+ taskBase.getTaskIconOnlineUrl()+"_typeBase_"+i,
					EnvironmentTool.getInstance().getOfficialDir()
							+ "/" + taskBase.getTaskIconLoacalUrl(), httpListener, "");	
		}
	}
	
	/**
	 * Receives the full list given to downloadIcon, including the skipped tasks.
	 */
	protected abstract void sendDownloadFinishCallBack(ArrayList<TaskBase> downloadTask);

}
