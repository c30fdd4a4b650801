/*
 * Runs the step-detail page for one phase of the open audit task. On an init message it finds the
 * phase, builds step display data into showList, renders it and asks ResourceFileDownloadHandle
 * for image slots. The download runs as a message exchange keyed by assetApplyIdFlag: an apply
 * message with a file count, an apply-success reply whose file list is filled from
 * fileDownloadList, a start message, and on completion a page refresh plus a clear message.
 * nowPhaseKey, showList and fileDownloadList carry state between these messages, so the init
 * message must come before any resume or download message.
 */
package com.belredex.xqll.business.controller.audit.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.StepDataHandle;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ResourceFileDownloadHandle;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cpaFallPage.PhaseDetailInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Message-driven handler that ties the phase detail view manager to the open task record and the
 * shared resource downloader.
 */
public class StageDestailHandle extends ComponentBase{
	
	//当前阶段Id
	protected String nowPhaseKey="";
	
	//申请下载的文件id标记
	protected String assetApplyIdFlag="stageDestailHandle";
	protected ArrayList<FileDownload> fileDownloadList=new ArrayList<FileDownload>();//下载文件数组
	
	/**
	 * Step display data currently on the page; rebuilt by initStartHelper and reused as is by
	 * updatePage after downloads finish.
	 */
	protected ArrayList<StepDataBase> showList=new ArrayList<StepDataBase>();
	
	protected PhaseDetailInfoShowManage pageManage;
	
	/**
	 * The view manager is created and stored in bzViewManage before init() runs, so both fields
	 * point to the same object by the time the registration overrides below read them.
	 */
	public StageDestailHandle() {
		pageManage=new PhaseDetailInfoShowManage();
		bzViewManage=pageManage;
		init();
	}
	
	
	@Override
	public boolean receiveMsg(String baseName,String keyId,Object param){
		// Handlers run in this order and the first one that returns true stops the chain, so a
		// message claimed early never reaches the later handlers.
		boolean handleFinish=false;
		
		//开始加载数据
		if(!handleFinish) handleFinish=initStartMsgHandle(baseName, keyId, param);
		//申请图片资源完成
		if(!handleFinish) handleFinish=applyDownloadSucMsgHandle(baseName, keyId, param);
		//资源下载完成
		if(!handleFinish) handleFinish=applyDownloadFinishMsgHandle(baseName, keyId, param);
		//刷新步骤视图
		if(!handleFinish) handleFinish=updateStepMsgHandle(baseName, keyId, param);
		
		//页面恢复
		if(!handleFinish) handleFinish=pageResume(baseName, keyId, param);
		//应用恢复
		if(!handleFinish) handleFinish=appResume(baseName, keyId, param);
		// appResume always returns false, so an APP_RESUME message is reported as unhandled even
		// when it reloads the page.
		return handleFinish;
	}
	

	/**阶段详情开始加载消息处理
	 * @param baseName
	 * @param keyId
	 * @param param
	 * @return
	 */
	protected boolean initStartMsgHandle(String baseName,String keyId,Object param){
		boolean handle=false;
		// handle is set before the parameter is parsed, so a malformed init message still counts
		// as handled and is only reported through an error tip.
		if(baseName.equals("FallPageId") && keyId.equals("FallPageFhaseDetailInitStartMsg")){
			handle=true;
			try{
				pageManage.setUseModeKey(PageKey.FallPageMode);
				
				ControlMsgParam controlParam=(ControlMsgParam)param;
				HashMap<String,Object> paramMap=(HashMap<String,Object>)controlParam.getParam();
				// The phase key is kept so that page and app resume can rebuild the same phase
				// without a new init message.
				nowPhaseKey=(String)paramMap.get("phaseObjKey");
				//加载内容显示
				initStartHelper();
			}catch (Exception e) {
				showErrTips("阶段详情信息展示处理类", "阶段详情信息展示处理类-阶段详情开始加载消息处理-控件消息参数错误");
			}
		}
		return handle;
	}
	
	
	/**申请图像资源完成消息处理
	 * @param baseName
	 * @param keyId
	 * @param param
	 * @return
	 */
	protected boolean applyDownloadSucMsgHandle(String baseName,String keyId,Object param){
		boolean handle=false;
		// Unlike the init handler, handle becomes true only when the flag matches this class's
		// flag, so apply replies for other requesters stay unclaimed and move on down the chain; a
		// missing flag throws, shows a tip and also leaves the message unclaimed.
		if(baseName.equals("ResourceFileDownloadHandle") && keyId.equals("ResourceFileDownloadAppLySuc")){
			try{
				ControlMsgParam controlParam=(ControlMsgParam)param;
				HashMap<String,Object> paramMap=(HashMap<String,Object>)controlParam.getParam();
				Object fileFlag=paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
				if(fileFlag.equals(assetApplyIdFlag)){
					initLoadData(controlParam);
					handle=true;
				}
			}catch (Exception e) {
				TipsManage tipsManage=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");
				tipsManage.setTipsInfo("任务信息展示列表页面处理业务,申请下载资源成功,"+"传参错误");
				tipsManage.showToastTipsPage();
				tipsManage.clearPopupInfo();
			}
		}
		return handle;
	}
	
	/**资源下载结束消息处理
	 * @param baseName
	 * @param keyId
	 * @param param
	 * @return
	 */
	protected boolean applyDownloadFinishMsgHandle(String baseName,String keyId,Object param){
		boolean handle=false;
			if(baseName.equals("ResourceFileDownloadHandle") && keyId.equals("ResourceFileDownloadComplete")){
				try{
					ControlMsgParam controlParam=(ControlMsgParam)param;
					HashMap<String,Object> paramMap=(HashMap<String,Object>)controlParam.getParam();
					String fileFlag=(String)paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
					// On a match the already-built showList is re-rendered, now with downloaded
					// files, and the downloader is then told to clear this flag's request.
					if(fileFlag.equals(assetApplyIdFlag)){
						updatePage();
						sendDownloadFinishHandle(assetApplyIdFlag);
						handle=true;
					}
				}catch (Exception e) {
					TipsManage tipsManage=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");
					tipsManage.setTipsInfo("资源下载处理完成,"+"传参错误");
					tipsManage.showToastTipsPage();
					tipsManage.clearPopupInfo();
				}
			}
		return handle;
	}
	
	
	/**页面恢复
	 * @param baseName
	 * @param keyId
	 * @param param
	 * @return
	 */
	protected boolean pageResume(String baseName,String keyId,Object param){
		boolean handle=false;
		// Only the page-resume event of this detail page counts, and only when the open task's
		// type key is "audit"; other task types are left to other handlers.
		if(baseName.equals("51星球SDK详情页") && keyId.equals("PAGE_RESUME")){
			TaskFallPageOpenRecords taskLookRecord=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			String objType=taskLookRecord.getTaskBase().getObjTypeKey();
			if(objType.equals("audit")){
				handle=true;
				initStartHelper();
			}
		}
		return handle;
	}
	/**应用恢复
	 * @param baseName
	 * @param keyId
	 * @param param
	 * @return
	 */
	protected boolean appResume(String baseName,String keyId,Object param){
		boolean handle=false;
		// baseName is not checked; the reload happens only if the detail page is still in the UI
		// manager's page set and the open task is an audit task.
		if(keyId.equals("APP_RESUME")){
			UIManager uiManage=(UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
			boolean inPage=uiManage.isPageIn("51星球SDK详情页");
			if(inPage){
				TaskFallPageOpenRecords taskLookRecord=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
				String objType=taskLookRecord.getTaskBase().getObjTypeKey();
				if(objType.equals("audit")){
					initStartHelper();
				}
			}
		}
		return handle;
	}
	
	/**刷新步骤视图消息处理
	 * @param baseName
	 * @param keyId
	 * @param param
	 * @return
	 */
	protected boolean updateStepMsgHandle(String baseName,String keyId,Object param){
		boolean handle=false;
		if(baseName.equals("FallPageId") && keyId.equals("FallPageUpdateStepViewMsg")){
			handle=true;
			try{
				// The step update is applied only while this page is the current view; otherwise
				// the message is still claimed but ignored. The parameter here is the step data
				// itself, not a ControlMsgParam.
				if(((UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).getCurrentView().equals("51星球SDK详情页")){
					StepDataBase baseStepData=(StepDataBase)param;
					pageManage.updateStepView(baseStepData);
				}
			}catch (Exception e) {
				showErrTips("阶段详情信息展示处理类", "阶段详情信息展示处理类-刷新步骤视图消息处理-消息参数错误");
			}
		}
		return handle;
	}
	
	/**清除下载文件列表数据
	 */
	protected void clearDownloadObjList(){
		// The old list object is emptied before a new one replaces it, so any other holder of the
		// old reference also sees it empty.
		fileDownloadList.clear();
		fileDownloadList=new ArrayList<FileDownload>();
	}
	
	/**发送下载文件处理完成消息
	 * @param applyResourceKey
	 */
	protected void sendDownloadFinishHandle(String applyResourceKey){
		ControlMsgParam controlParam=new ControlMsgParam();
		HashMap<String,Object> paramMap=new HashMap<String,Object>();
		paramMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, applyResourceKey);
		controlParam.setParam(paramMap);
		// Tells the downloader that this requester is done, so it can release the resources held
		// under this flag.
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDwonloadSucClearStart", "ResourceFileDownloadHandle", "", controlParam);
	}
	/**发送申请下载资源消息
	 * @param applyResourceKey
	 * @param number
	 */
	protected void sendApplyImageAssetsMsg(String applyResourceKey,int number){
		// number is the count of files in fileDownloadList; the downloader answers with
		// ResourceFileDownloadAppLySuc carrying a file list under the same flag.
		ControlMsgParam controlParam=new ControlMsgParam();
		HashMap<String,Object> paramMap=new HashMap<String,Object>();
		paramMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, applyResourceKey);
		paramMap.put(ResourceFileDownloadHandle.CustomConst.APPLY_LENGTH, number);
		controlParam.setParam(paramMap);
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDownloadAppLy", "ResourceFileDownloadHandle", "", controlParam);
	}
	
	/**发送开始下载资源消息
	 * @param applyResourceKey
	 */
	protected void sendStartDownloadAssetsMsg(String applyResourceKey){
		// Sent only after the reply list has been filled in initLoadData, so the downloader starts
		// with URLs and save paths already set.
		ControlMsgParam controlParam=new ControlMsgParam();
		HashMap<String,Object> paramMap=new HashMap<String,Object>();
		paramMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, applyResourceKey);
		controlParam.setParam(paramMap);
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileClearStart", "ResourceFileDownloadHandle", "", controlParam);
	}
	
	/**加载当前阶段的步骤数据并刷新页面
	 */
	protected void initStartHelper(){
		
		// The open task record is cast to AuditTaskInfo; callers on resume check the task type
		// first, while the init message path does not.
		TaskFallPageOpenRecords taskLookRecord=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
		AuditTaskInfo auditInfo=(AuditTaskInfo) taskLookRecord.getTaskBase();
		PhaseBase phaseObj=auditInfo.getPhaseObj(nowPhaseKey);
		
		StepDataHandle dataHandle=(StepDataHandle)Factoray.getInstance().getTool("StepDataHandle");
		showList=dataHandle.creatList(phaseObj.getStepObjList());
		
		// The page is rendered before any download is requested, so steps appear at once and
		// images fill in after ResourceFileDownloadComplete.
		pageManage.creatList(showList);
		pageManage.update();
		
		// Must run after showList is rebuilt because it collects download entries from the new
		// step data.
		isDownloadImage();
	}
	
	/**初始化加载数据
	 * @param controlParam
	 */
	protected void initLoadData(ControlMsgParam controlParam){
		
		HashMap<String,Object> paramMap=(HashMap<String,Object>)controlParam.getParam();
		// The downloader's list is matched to fileDownloadList by index: with three files
		// requested, reply entry 0 gets the URL, local file and status of local entry 0, and so
		// on. A reply longer than fileDownloadList throws IndexOutOfBoundsException, which the
		// caller turns into an error tip.
		ArrayList<FileDownload> msgListArray=(ArrayList<FileDownload>)paramMap.get(ResourceFileDownloadHandle.CustomConst.FILE_LIST);
		for (int i = 0; i < msgListArray.size(); i++) {
			FileDownload fileDownload=msgListArray.get(i);
			fileDownload.setHttpUrl(fileDownloadList.get(i).getHttpUrl());
			fileDownload.setLocalSaveFile(fileDownloadList.get(i).getLocalSaveFile());
			fileDownload.setStatus(fileDownloadList.get(i).getStatus());
		}
		sendStartDownloadAssetsMsg(assetApplyIdFlag);
	}
	
	
	/**刷新页面
	 */
	protected void updatePage(){
		pageManage.creatList(showList);
		pageManage.update();
	}
	
	/**判断是否需要下载图片
	 */
	protected void isDownloadImage(){
		// The download list is rebuilt from scratch on every load, so entries from a previous
		// phase or an earlier resume are never carried over.
		clearDownloadObjList();
		StepDataBase stepData;
		
		for (int i = 0; i < showList.size(); i++) {
			stepData=showList.get(i);
			// Each step builds its own download entries before they are gathered, and they are
			// appended in step order, which sets the index order used in initLoadData.
			stepData.creatDownloadList();
			fileDownloadList.addAll(stepData.getDownloadArrayList());
		}
		
		// With zero files no apply message is sent, so the page stays as first rendered and no
		// download messages follow for this load.
		if(fileDownloadList.size()>0){
			sendApplyImageAssetsMsg(assetApplyIdFlag,fileDownloadList.size());
		}
	}
	
	
	@Override
	protected boolean initControlCode() {
		
		// The step list layer is registered under PageKey.FallPageMode, the same mode key that
		// initStartMsgHandle sets on the view manager before rendering.
		bzViewManage.registerCode(PageKey.FallPageMode, pageManage.listUiCodeKey, "51星球SDK详情页-步骤层");
		
		return true;
	}
	
	@Override
	protected boolean initModeCode() {
		// Each template key on the view manager is bound to a named UI element of the step
		// template, grouped by step kind: image, upload, text input, copy, download button, store
		// icon and validation.
		bzViewManage.registerModeCode(pageManage.modeUiCodeKey,"51星球SDK详情页-步骤模板");
		
		bzViewManage.registerModeCode(pageManage.numberUiCodeKey,"51星球SDK详情页-步骤模板-图片类-描叙层-编号");
		bzViewManage.registerModeCode(pageManage.desUiCodeKey,"51星球SDK详情页-步骤模板-图片类-描叙层-描述");
		bzViewManage.registerModeCode(pageManage.imageUiCodeKey,"51星球SDK详情页-步骤模板-图片类-图片");
		
		bzViewManage.registerModeCode(pageManage.uploadImageUiCodeKey,"51星球SDK详情页-步骤模板-上传图片类-图片");
		bzViewManage.registerModeCode(pageManage.uploadPageUiCodeKey,"51星球SDK详情页-步骤模板-上传图片类");
		
		
		bzViewManage.registerModeCode(pageManage.addImageUiCodeKey,"51星球SDK详情页-步骤模板-上传图片类-图片层-添加图片");
		bzViewManage.registerModeCode(pageManage.uploadPageTextUiCodeKey,"51星球SDK详情页-步骤模板-上传图片类-图片层-上传文本");
		
		
		bzViewManage.registerModeCode(pageManage.inputImageUiCodeKey,"51星球SDK详情页-步骤模板-输入文本类-图片");
		bzViewManage.registerModeCode(pageManage.inputDesUiCodeKey,"51星球SDK详情页-步骤模板-输入文本类-描叙文本");
		bzViewManage.registerModeCode(pageManage.inputEditTextUiCodeKey,"51星球SDK详情页-步骤模板-输入文本类-输入框");
		
		bzViewManage.registerModeCode(pageManage.copyTextUiCodeKey,"51星球SDK详情页-步骤模板-复制类-复制内容文本");
		
		bzViewManage.registerModeCode(pageManage.downDesUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类-下载描述文本");
		bzViewManage.registerModeCode(pageManage.storeIconUiCodeKey,"51星球SDK详情页-步骤模板-打开商店类-应用图标");
		
		
		bzViewManage.registerModeCode(pageManage.downloadPageUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类");
		bzViewManage.registerModeCode(pageManage.copyPageUiCodeKey,"51星球SDK详情页-步骤模板-复制类");
		bzViewManage.registerModeCode(pageManage.inputPageUiCodeKey,"51星球SDK详情页-步骤模板-输入文本类");
		
		
		bzViewManage.registerModeCode(pageManage.nowDownloadButtonUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类-立即下载按钮");
		bzViewManage.registerModeCode(pageManage.progressPageUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类-圆形进度条层");
		
		bzViewManage.registerModeCode(pageManage.openButtonUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类-打开按钮");
		bzViewManage.registerModeCode(pageManage.progressUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类-圆形进度条按钮");
		bzViewManage.registerModeCode(pageManage.progressTextUiCodeKey,"51星球SDK详情页-步骤模板-下载按钮类-进度文本");
		
		bzViewManage.registerModeCode(pageManage.uploadImagePageUiCodeKey,"51星球SDK详情页-步骤模板-上传图片类-图片层-上传层");
		bzViewManage.registerModeCode(pageManage.copyButtonUiCodeKey,"51星球SDK详情页-步骤模板-复制类-复制按钮");
		
		
		bzViewManage.registerModeCode(pageManage.writeTextValiataImageUiCodeKey,"51星球SDK详情页-步骤模板-校验类-图片");
		bzViewManage.registerModeCode(pageManage.writeTextValiataInputUiCodeKey,"51星球SDK详情页-步骤模板-校验类-输入框");
		bzViewManage.registerModeCode(pageManage.writeTextValiataPageUiCodeKey,"51星球SDK详情页-步骤模板-校验类");
		
		return true;
	}


	/**
	 * Holds the mode key shared by the control-code registration and the init handler.
	 */
	public static final class PageKey{
		/**SDK任务详情页面使用的模板Key
		 */
		public static final String FallPageMode="fallPage";
		
	}
	
}
