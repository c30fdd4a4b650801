/*
 * Handles the video-strategy flow of a task. A click on the task home page's video-strategy button
 * opens a list of strategy videos, a list item can play its video or copy its task name, and
 * return buttons go back. Each click handler matches on control id and MSG_CLICK, then compares
 * the clicked control's key with a key built from ckBzType and bzObjId, so only the instance set
 * up for that business reacts. Callers set ckBzType, bzObjId, isCanCopy and taskID through the
 * setters, and init rebuilds the model, page tool and parameter object from them on every matching
 * click.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.videostategray;

import com.frame.abs.business.model.videolist.VideoStrategy;
import com.frame.abs.business.model.videolist.VideoStrategyManage;
import com.frame.abs.business.view.AuditTaskModel.VideoIntroductionPageView;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UILogManagement;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.HashMap;

/**
 * 视频攻略通用业务处理类
 *
 */
public class VideoStategrayPageHandle {

	/**
	 * Business type prefix, used in every object key and to look up the model named
	 * <type>_VideoStrategyManage; while it is empty, init only writes a log line.
	 */
	protected String ckBzType = ""; //检测业务类型
	protected String bzObjId = ""; //业务对象id
	/**
	 * Only the value "1" shows the copy button in the list, and any other value hides it.
	 */
	protected String isCanCopy = ""; //是否可复制
	protected String taskID = ""; //任务id
	/**
	 * These three are rebuilt by init; controlMsgParamObj is attached to the list and play pages
	 * so that their buttons carry its key back to these handlers.
	 */
	protected VideoStrategyManage videoStategrayManageObj = null;
	protected VideoIntroductionPageView videovideoStategrayPageObj = null;
	protected ControlMsgParam controlMsgParamObj = null;
	
	public VideoStategrayPageHandle() {
	}

	/**
	 * Tries each handler in turn and stops at the first that reports the message handled; the
	 * handlers match distinct control ids, so at most one acts per message.
	 */
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(isHandle == false) {
			isHandle = videoListPlayBtnHandle(id, msg, parameter);
		}
		
		if(isHandle == false) {
			isHandle = videoListPagePlayBtnHandle(id, msg, parameter);
		}
		
		if(isHandle == false) {
			isHandle = videoListPageCopyStartBtnHandle(id, msg, parameter);
		}
		
		if(isHandle == false) {
			isHandle = videoListPageReturnBtnHandle(id, msg, parameter);
		}
		
		if(isHandle == false) {
			isHandle = videoPlayPageReturnBtnHandle(id, msg, parameter);
		}
		
		return isHandle;
	}
	

	/**
	 *视频攻略列表按钮处理   
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean videoListPlayBtnHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		// The entry button carries a key of the form type_idAdCallbackBzContentHandle; for
		// example, type "A" and id "7" give "A_7AdCallbackBzContentHandle", with no underscore
		// before the suffix.
		if(id.equals("任务首页-信息层-视频攻略按钮")
				&& msg.equals("MSG_CLICK")) {
			// The parameter is cast to UIBaseView directly, so a click message for this id must
			// carry the clicked view.
			UIBaseView uiBaseView = (UIBaseView)parameter;
			
			// 检测对象
			ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
			if(tempControlObj != null) {
				// init runs before the key check, so the page tool, model and parameter object
				// exist when the list opens.
				init();
				
				String checkControlObjKey = ckBzType + "_" + bzObjId + "AdCallbackBzContentHandle";
				if(tempControlObj.getObjKey().equals(checkControlObjKey)) {
					openVideoListPage();
					isHandle = true;
				}
			}
		}
		
		return isHandle;
	}
	
	
	/**
	 *视频攻略列表页面的视频播放按钮处理    (播放视频)
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean videoListPagePlayBtnHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(id.equals("视频攻略列表模板-播放视频按钮")
				&& msg.equals("MSG_CLICK")) {
			UIBaseView uiBaseView = (UIBaseView)parameter;
			
			// 检测对象
			ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
			if(tempControlObj != null) {
				init();
				// After init the expected key is type_id_VideoStategrayPageHandle, the key set on
				// the list page, so only items shown for this business match.
				String checkControlObjKey = controlMsgParamObj.getObjKey();
				
				if(tempControlObj.getObjKey().equals(checkControlObjKey)) {
					// A missing item, a missing strategy or an empty URL falls through to the tip
					// dialog below, and the click still counts as handled.
					ItemData tempItemData = (ItemData) uiBaseView.getModeData(); //取按钮对应的ItemData
					if(tempItemData != null) {
						VideoStrategy videoStrategy = (VideoStrategy)tempItemData.getData();
						if(videoStrategy != null) {
							String videoUrl = videoStrategy.getVideoUrl();
							if(!SystemTool.isEmpty(videoUrl)) {
								// The parameter object is attached to the page again before
								// playing, so the play page's return button carries the same key.
								setVideoPlayParamObj();
								openVideoPlayPage(videoUrl);
								return true;
							}
						}
					}
					
					// 进行异常情况处理
					String customMsg = "不需要处理的错误消息，仅做提示";
					
					TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
					String content = "视频对象未获取到ItemData及URL配置，请检查【" + ckBzType + "】！";
					tipsManage.setTipsInfo(content);// 显示内容
					tipsManage.setSureText("确定");
					tipsManage.setUserData(customMsg);
					tipsManage.showSureTipsPage();
					tipsManage.clearPopupInfo();
					isHandle = true;
				
				}
			}
		}
		
		return isHandle;
	}
	
	
	/**
	 *视频攻略列表页面   视频复制按钮      (复制任务)
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean videoListPageCopyStartBtnHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(id.equals("视频攻略列表模板-复制按钮")
				&& msg.equals("MSG_CLICK")) {
			UIBaseView uiBaseView = (UIBaseView)parameter;
			
			// 检测对象
			ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
			if(tempControlObj != null) {
				init();
				String checkControlObjKey = controlMsgParamObj.getObjKey();
				
				if(tempControlObj.getObjKey().equals(checkControlObjKey)) {
					
					//复制任务名称功能，将taskName复制到自带的剪切板中(系统级别)
					init();
					ItemData tempItemData = (ItemData) uiBaseView.getModeData(); //取按钮对应的ItemData
					if(tempItemData != null) {
						VideoStrategy videoStrategy = (VideoStrategy)tempItemData.getData();
						if(videoStrategy != null) {
							String taskName = videoStrategy.getTaskName();
							if(!SystemTool.isEmpty(taskName)) {
								//复制taskName到系统的剪切板中
								SystemTool.copyToClip(taskName);
								
								// 展示复制成功的Toast弹出框(3秒后消失)
								TipsManage Tips = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
								Tips.setTipsInfo("复制成功，任务名称:" + taskName + "");
								Tips.setCountDown(3);
								Tips.showToastTipsPage();
								
								//多任务跳转处理  ----------------通知任务跳转业务
								ControlMsgParam tempcontrolobj = new ControlMsgParam();
								// After the copy, a message goes out on the internal task channel
								// carrying the key type_id_taskHandle, for example
								// "A_7_taskHandle", and the handler returns true.
								String tempobjKey = ckBzType + "_" + bzObjId + "_taskHandle";
								tempcontrolobj.setObjKey(tempobjKey);
								Factoray.getInstance().getMsgObject().sendMessage("任务业务内部通知","任务业务模块", "", tempcontrolobj);
								return true;
							}
						}
					}
					
					// 进行异常情况处理
					String customMsg = "不需要处理的错误消息，仅做提示";
					
					// Reached when the item, its strategy or its task name is missing; the message
					// still counts as handled.
					TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
					String content = "视频对象未获取到ItemData及任务名称未配置，请检查【" + ckBzType + "】！";
					tipsManage.setTipsInfo(content);// 显示内容
					tipsManage.setSureText("确定");
					tipsManage.setUserData(customMsg);
					tipsManage.showSureTipsPage();
					tipsManage.clearPopupInfo();
					isHandle = true;
				}
			}
		}
		
		return isHandle;
	}
	
	
	/**
	 *视频攻略列表页面 返回按钮    (返回前面页面)---直接返回
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean videoListPageReturnBtnHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(id.equals("视频攻略列表页-返回按钮")
				&& msg.equals("MSG_CLICK")) {
			UIBaseView uiBaseView = (UIBaseView)parameter;
			
			// 检测对象
			ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
			if(tempControlObj != null) {
				init();
				String checkControlObjKey = controlMsgParamObj.getObjKey();
				
				if(tempControlObj.getObjKey().equals(checkControlObjKey)) {
					init();
					// Going back from the list is left to the UI manager's page stack rather than
					// to a named page.
					videoListPageRetrun();
					isHandle = true;
				}
			}
			
		}
		
		return isHandle;
	}
	
	
	/**
	 *视频攻略播放页面 返回按钮    (返回列表页面)
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean videoPlayPageReturnBtnHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(id.equals("视频播放模板页-返回按钮")
				&& msg.equals("MSG_CLICK")) {
			UIBaseView uiBaseView = (UIBaseView)parameter;
			
			// 检测对象
			ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
			if(tempControlObj != null) {
				init();
				String checkControlObjKey = controlMsgParamObj.getObjKey();
				if(tempControlObj.getObjKey().equals(checkControlObjKey)) {
					init();
					// Returning from the play page reopens the list instead of popping the page
					// stack, which also applies the copy mode and list items again.
					openVideoListPage();
					isHandle = true;
				}
			}
		}
		
		return isHandle;
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		// With no business type, only a log line is written and the fields keep their previous
		// values, which are null before the first successful init.
		if(SystemTool.isEmpty(ckBzType)) {
			((UILogManagement) FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement)).LogPrintln("VideoStategrayPageHandle", "init", "1", "1", "业务类型为空，无法进行后续操作，请先设置");
		}else {
			String videoManageObjkey = ckBzType + "_VideoStrategyManage";
			videoStategrayManageObj = (VideoStrategyManage)Factoray.getInstance().getModel(videoManageObjkey);
			videovideoStategrayPageObj = (VideoIntroductionPageView)Factoray.getInstance().getTool("VideoIntroductionPageView");
			
			//设置参数对象
			controlMsgParamObj = new ControlMsgParam();
			
			//设置参数对象id
			String nowParmData = ckBzType + "_" + bzObjId + "_VideoStategrayPageHandle";
			controlMsgParamObj.setObjKey(nowParmData);
			HashMap<String, String> cobjparam = new HashMap<String, String>();
			cobjparam.put("taskId", taskID);
			controlMsgParamObj.setParam(cobjparam);
		}
	}
	
	
	/**
	 * 打开视频列表页面
	 */
	protected void openVideoListPage() {
		// The page is shown first, and then the copy mode, the parameter object and the items from
		// the model are applied to it.
		videovideoStategrayPageObj.showVideoIntroductionPage();
		
		//设置是否可复制---可复制时，显示复制按钮;不可复制时，隐藏复制按钮;
		if(isCanCopy.equals("1")) {
			videovideoStategrayPageObj.setShowMode(VideoIntroductionPageView.VideoShowMode.showCopy);   //展示逻辑为--->显示copy按钮
		}else {
			videovideoStategrayPageObj.setShowMode(VideoIntroductionPageView.VideoShowMode.hideCopy); //展示逻辑为--->隐藏copy按钮
		}
		setVideoListParmaObj();
		// Needs init to have run with a business type, since both the page tool and the model come
		// from it.
		videovideoStategrayPageObj.setListItems(videoStategrayManageObj.getVideoStrategyObjList());
	}
	
	
	/**
	 * 设置视频列表参数对象
	 */
	protected void setVideoListParmaObj() {
		videovideoStategrayPageObj.setControlMsgObj(controlMsgParamObj);
	}
	
	
	/**
	 * 视频列表页面返回
	 */
	protected void videoListPageRetrun() {
		// Goes back one page through the UI manager fetched from the factory's UI object.
		UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
		manager.backPage();
	}
	
	/**
	 * 打开视频播放页面
	 */
	protected void openVideoPlayPage(String url) {
		// Plays the URL on the same introduction page tool that shows the list.
		videovideoStategrayPageObj.showVideo(url);
	}
	
	
	/**
	 * 设置视频播放参数对象
	 */
	protected void setVideoPlayParamObj() {
		videovideoStategrayPageObj.setControlMsgObj(controlMsgParamObj);
	}
	

	/**
	 * 视频播放页面返回
	 */
	protected void videoPlayPageReturn() {
		UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
		manager.backPage();
	}


	public String getCkBzType() {
		return ckBzType;
	}


	/**
	 * Changing the type changes every key and the model looked up on the next init.
	 */
	public void setCkBzType(String ckBzType) {
		this.ckBzType = ckBzType;
	}


	public VideoStrategyManage getVideoStategrayManageObj() {
		return videoStategrayManageObj;
	}


	public void setVideoStategrayManageObj(VideoStrategyManage videoStategrayManageObj) {
		this.videoStategrayManageObj = videoStategrayManageObj;
	}


	public VideoIntroductionPageView getVideovideoStategrayPageObj() {
		return videovideoStategrayPageObj;
	}


	public void setVideovideoStategrayPageObj(VideoIntroductionPageView videovideoStategrayPageObj) {
		this.videovideoStategrayPageObj = videovideoStategrayPageObj;
	}


	public ControlMsgParam getControlMsgParamObj() {
		return controlMsgParamObj;
	}


	public void setControlMsgParamObj(ControlMsgParam controlMsgParamObj) {
		this.controlMsgParamObj = controlMsgParamObj;
	}


	public String getBzObjId() {
		return bzObjId;
	}


	/**
	 * Joined after ckBzType with an underscore in every key that the handlers compare.
	 */
	public void setBzObjId(String bzObjId) {
		this.bzObjId = bzObjId;
	}


	public String getIsCanCopy() {
		return isCanCopy;
	}


	public void setIsCanCopy(String isCanCopy) {
		this.isCanCopy = isCanCopy;
	}


	public String getTaskID() {
		return taskID;
	}


	/**
	 * Copied into the parameter map only when init runs, so a later change reaches the pages only
	 * after another init.
	 */
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	
	
}
