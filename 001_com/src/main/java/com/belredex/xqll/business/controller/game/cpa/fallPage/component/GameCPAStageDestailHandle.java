/*
 * Builds and shows the step list for one phase of the task that is open on the detail page, and
 * drives the image downloads those steps need, all through messages. receiveMsg offers each
 * incoming message to its handlers in a fixed order until one claims it. An init-start message
 * stores the phase key, builds showList from the task's phase config and shows it, then collects
 * every step's download objects into fileDownloadList. If there are any, it asks the download
 * handler for that many objects. The apply-success reply fills the granted objects from the local
 * list and asks for the download to start. The complete reply refreshes the page and sends a clear
 * message. Each of these messages carries assetApplyIdFlag. Page or app resume rebuilds the list
 * with the last phase key, and popup clicks either uninstall or open the task's app.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ResourceFileDownloadHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameStepDataHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cpaFallPage.PhaseDetailInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields hold message ids and keys that a subclass can replace, plus the state shared by the
 * handlers: the current phase key, the shown steps and the pending download objects.
 */
public class GameCPAStageDestailHandle extends ComponentBase{
	/**
	 * Object key that popup click messages must carry for this handler to act on them.
	 */
	protected String popIdCard="GameCPAStageDestailHandlePopIdCard";
	protected String completeIdCard="GameCPAStageDestailHandleCompleteIdCard";
	/**
	 * Set only by the init-start message; the resume handlers rebuild with whatever value the last
	 * init left here.
	 */
	protected String nowPhaseKey="";
	/**
	 * Sent as the download flag with every apply, start and clear message, and compared against
	 * the flag in replies, so replies to other components' downloads are ignored.
	 */
	protected String assetApplyIdFlag="GameCPAStageDestailHandleApplyFlags";
	/** The task type key and fall page messages this handler answers; the appprogram subclass sets its own. */
	protected String typeKey="game";
	/**
	 * Sender id that the init-start and update-step messages must come from.
	 */
	protected String fallPageId="GameCpaFallPageId";
	protected String phaseDetailInitStartMsg="GameCpaFallPageFhaseDetailInitStartMsg";
	protected String updateStepViewMsg="FallPageGameUpdateStepViewMsg";
	
	//下载对象列表
	protected ArrayList<FileDownload> fileDownloadList=new ArrayList<FileDownload>();

	protected TaskFallPageOpenRecords taskFallPageOpenRecords;
	
	/**
	 * Steps of the current phase; updatePage redraws from this list without rebuilding it.
	 */
	protected ArrayList<StepDataBase> showList=new ArrayList<StepDataBase>();
	
	protected PhaseDetailInfoShowManage pageManage;

	//构造---------------------------
	public GameCPAStageDestailHandle() {
		// pageManage also serves as bzViewManage, which the registration methods below use; both
		// are assigned before init() runs.
		taskFallPageOpenRecords=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
		pageManage=new PhaseDetailInfoShowManage();
		bzViewManage=pageManage;
		init();
	}

	//消息处理---------------------------
	// 处理收到的消息
	public boolean receiveMsg(String sender, String msgCode, Object obj) {
		// Each handler runs only while no earlier one has claimed the message, so at most one
		// handler acts; false means no handler claimed it.
		boolean result=false;
		if(!result) {result=initStartMsgHandle(sender,msgCode,obj);}
		if(!result) {result=applyDownloadSucMsgHandle(sender,msgCode,obj);}
		if(!result) {result=applyDownloadFinishMsgHandle(sender,msgCode,obj);}
		if(!result) {result=updateStepMsgHandle(sender,msgCode,obj);}		
		if(!result) {result=installPopClickMsgHandle(sender,msgCode,obj);}		
		if(!result) {result=popGoOnClickMsgHandle(sender,msgCode,obj);}
		if(!result) {result=pageResume(sender,msgCode,obj);}
		if(!result) {result=appResume(sender,msgCode,obj);}
		return result;
	}
	
	
	//页面重新显示
	protected boolean pageResume(String pageId,String msgTyp,Object msgObj) {
		// Acts only when the open task's type equals typeKey, so a handler for another task type
		// ignores the resume; it returns true only in that case.
		boolean result=false;
		if(pageId.equals("51星球SDK详情页")
				&&msgTyp.equals("PAGE_RESUME")) {
			TaskFallPageOpenRecords taskFallPageOpenRecords=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)) {
				initStartHelper();
				result=true;
			}
		}
		return result;
	}
	//app重新显示
	protected boolean appResume(String pageId,String msgTyp,Object msgObj) {
		boolean result=false;
		// Checks the current view instead of the sender, and returns false in every case, even
		// after it rebuilds the list.
		if(msgTyp.equals("APP_RESUME")) {
			if(((UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).getCurrentView().equals("51星球SDK详情页")) {
				TaskFallPageOpenRecords taskFallPageOpenRecords=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
				if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)) {
					initStartHelper();
				}
			}
		}
		return result;
	}
	
	//*********处理初始化启动消息
	protected boolean initStartMsgHandle(String sender,String msgCode,Object obj) {
		boolean result=false;
		if(sender.equals(fallPageId)
				&&msgCode.equals(phaseDetailInitStartMsg)) {
			// The message is claimed before its parameter is read, so a malformed parameter still
			// counts as handled and shows an error tip.
			result=true;
			try {
				pageManage.setUseModeKey(PageKey.FallPageMode);
				// The parameter must be a ControlMsgParam whose map holds "taskPhaseObjKey"; any
				// other shape throws and is caught below.
				nowPhaseKey=(String) ((HashMap)((ControlMsgParam)obj).getParam()).get("taskPhaseObjKey");
				initStartHelper();
			} catch (Exception e) {
				this.showErrTips("CPA步骤列表处理类", 
						"CPA步骤列表处理类-步骤列表开始加载消息处理-控件消息参数错误");
			}
		}
		return result;
	}
	//*********处理申请下载资源成功消息
	protected boolean applyDownloadSucMsgHandle(String sender,String msgCode,Object obj) {
		boolean result=false;
		if(sender.equals("ResourceFileDownloadHandle")
				&&msgCode.equals("ResourceFileDownloadAppLySuc")) {
			try {
				ControlMsgParam control=(ControlMsgParam)obj;
				// Only replies with this handler's flag are processed; a reply with no flag makes
				// equals throw on null, which lands in the toast below.
				if(((HashMap<String, Object>) control.getParam()).get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG).equals(assetApplyIdFlag)) {
					initLoadData(control);  //用本地下载列表填充申请到的下载对象
					result=true;
				}			
			}catch (Exception e) {
				TipsManage alert=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");
				alert.setTipsInfo("CPA步骤列表处理类,申请下载资源成功,传参错误");
				alert.showToastTipsPage();
				alert.clearPopupInfo();
			}
			
		}
		return result;
	}
	
	//*********处理申请下载资源完成消息
	protected boolean applyDownloadFinishMsgHandle(String sender,String msgCode,Object obj) {
		boolean result=false;
		if(sender.equals("ResourceFileDownloadHandle")
				&&msgCode.equals("ResourceFileDownloadComplete")) {
			try {
				// Redraws the page first so the downloaded images show, then tells the download
				// handler that this flag's download is finished.
				if(( (String) ((HashMap)((ControlMsgParam)obj).getParam()).get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG)).equals(assetApplyIdFlag)) {
					updatePage();
					sendDownloadFinishHandle( assetApplyIdFlag);		
					result=true;
				}				
			}catch (Exception e) {
				TipsManage alert=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");
				alert.setTipsInfo("CPA步骤列表处理类,资源下载处理完成,传参错误");
				alert.showToastTipsPage();
				alert.clearPopupInfo();
			}
		}
		return result;
	}
	
	//刷新步骤视图消息
	protected boolean  updateStepMsgHandle(String sender,String msgCode,Object obj) {
		boolean result=false;
		if(sender.equals(fallPageId)
			&&msgCode.equals(updateStepViewMsg)) {
			// Claimed whenever sender and code match, but the step view is only updated while the
			// detail page is the current view; obj must be a StepDataBase.
			result=true;
			try {	
				if(((UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).getCurrentView().equals("51星球SDK详情页")) {
					StepDataBase temp=(StepDataBase)obj;
					pageManage.updateStepView(temp);
				}
			}catch (Exception e) {
				this.showErrTips("CPA步骤列表处理类", 
						"CPA步骤列表处理类-刷新步骤视图消息处理-消息参数错误");
			}
		}
		return result;
	}
	
	
	//*********处理安装提示弹窗点击的消息
	protected boolean installPopClickMsgHandle(String sender,String msgCode,Object obj) {
		boolean result=false;
		if(sender.equals("PopInstallTipsId")
				&&msgCode.equals("PopInstallTipsClickMsg")) {
			ControlMsgParam control=(ControlMsgParam)obj;
			// Uninstalls the package of the task recorded as open, taken from the record fetched
			// in the constructor.
			if(control.getObjKey().equals(this.popIdCard)) {
				result=true;
				//卸载应用
				TaskBase temp=taskFallPageOpenRecords.getTaskBase();
				UninstallSoftTool uninstall=(UninstallSoftTool)Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
				uninstall.uninstall(EnvironmentTool.getInstance().getActivity(), temp.getAppPackageName());
			}
		}
		return result;
	}
	
	//奖励未达标弹窗，继续试玩点击的消息
	protected boolean popGoOnClickMsgHandle(String sender,String msgCode,Object obj) {
		boolean result=false;
		if(sender.equals("PopAwardNotQualifiedPopId")
				&&msgCode.equals("PopAwardNotQualifiedPopGoOnClickMsg")) {
			try {
				ControlMsgParam control=(ControlMsgParam)obj;
				// An empty key returns false at once, leaving the message for the handlers after
				// this one.
				if(SystemTool.isEmpty(control.getObjKey())) {
					return false;
				}
				if(control.getObjKey().equals(popIdCard)) {
					HashMap<String, Object> maps=(HashMap<String, Object>)control.getParam();
					String appPackageName=(String)maps.get("packageName");
					boolean isInstall=SystemTool.isInstall(appPackageName);
					// The click is claimed even when the package is not installed, in which case
					// nothing is opened.
					if(isInstall) {
						SystemTool.openApp(appPackageName);
					}
					result=true;
				}
			}catch (Exception e) {
				this.showErrTips("CPA步骤列表处理类", 
						"CPA步骤列表处理类-奖励未达标弹窗继续试玩点击消息处理-消息参数错误");
			}		
		}
		return result;
	}
	
	
	//*********辅助类---------------------------
	
	//清空文件下载对象列表
	protected void clearDownloadObjList() {
		// Empties the old list and then replaces it with a new one, so each check starts from zero
		// objects.
		this.fileDownloadList.clear();
		this.fileDownloadList=new ArrayList<FileDownload>();
	}
	
	//发送下载完成的处理消息
	protected void sendDownloadFinishHandle(String downloadFlag) {
		ControlMsgParam ctrMsgParm=new ControlMsgParam();
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
		ctrMsgParm.setParam(params);
		// Carries only the flag, which tells the download handler which request to clean up after
		// completion.
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDwonloadSucClearStart", "ResourceFileDownloadHandle", "", ctrMsgParm);
	}
	
	//发送申请下载资源的消息
	protected void sendApplyImageAssetsMsg(String downloadFlag,int downloadLength) {
		// The count tells the download handler how many objects to grant; its success reply
		// arrives in applyDownloadSucMsgHandle.
		ControlMsgParam ctrMsgParm=new ControlMsgParam();
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
		params.put(ResourceFileDownloadHandle.CustomConst.APPLY_LENGTH, downloadLength);
		ctrMsgParm.setParam(params);
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDownloadAppLy", "ResourceFileDownloadHandle", "", ctrMsgParm);
	}
	
	//发送开始下载资源的消息
	protected void sendStartDownloadAssetsMsg(String downloadFlag) {
		ControlMsgParam ctrMsgParm=new ControlMsgParam();
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
		ctrMsgParm.setParam(params);
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileClearStart", "ResourceFileDownloadHandle", "", ctrMsgParm);
	}
	
	//初始化/刷新加载操作---------------------------
	protected void initStartHelper() {
		// Uses only the first award type of the recorded task; an empty award type list makes
		// get(0) throw.
		TaskBase temp=castTaskBase(((TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase());
		AwardType typeObj=(AwardType)temp.getAwardTypeObjList().get(0);
		// The phase is picked by the key stored by the last init-start message.
		TaskPhaseConfig config=typeObj.getTaskPhaseObj(nowPhaseKey);
		
		showList=creatStepList(config);
		
		this.pageManage.creatList(showList);
		this.pageManage.update();
		// The list is shown before any image is downloaded; the download replies later refresh it
		// through updatePage.
		isDownloadImage();
	}
	
	/** The recorded task as this page's task type (the cast throws for another type). */
	protected TaskBase castTaskBase(TaskBase taskBase) {
		return (GameTaskInfo) taskBase;
	}
	
	/** Builds the shown steps of the phase with this task type's step tool. */
	protected ArrayList<StepDataBase> creatStepList(TaskPhaseConfig config) {
		GameStepDataHandle helper=(GameStepDataHandle)Factoray.getInstance().getTool("GameStepDataHandle");
		return helper.creatList(config.getStepObjList());
	}
	
	//用本地下载列表的地址、保存文件和状态填充申请到的下载对象
	protected void initLoadData(ControlMsgParam control) {
		// Granted objects are paired with local ones by position: for 6 local and 6 granted,
		// granted entry 0 takes local entry 0's URL, save file and status. A granted list longer
		// than the local list makes get(i) throw.
		ArrayList<FileDownload> serverList=(ArrayList<FileDownload>)((HashMap<String, Object>) control.getParam()).get(ResourceFileDownloadHandle.CustomConst.FILE_LIST);
		for(int i=0;i<serverList.size();i++) {
			FileDownload server=(FileDownload)serverList.get(i);
			server.setHttpUrl(fileDownloadList.get(i).getHttpUrl());
			server.setLocalSaveFile(fileDownloadList.get(i).getLocalSaveFile());
			server.setStatus(fileDownloadList.get(i).getStatus());
		}		
		// Starts the download only after every granted object has been filled.
		sendStartDownloadAssetsMsg(assetApplyIdFlag);
	}
	
	protected void updatePage() {
		// Redraws from the existing showList; it does not reread the phase config or check
		// downloads again.
		this.pageManage.creatList(showList);
		this.pageManage.update();
	}
	
	//检测是否需要下载图片
	protected void isDownloadImage() {
		// For example, three steps with two images each give six objects, and the apply message
		// then asks for 6.
		this.clearDownloadObjList();
		for(int i=0;i<showList.size();i++) {
			StepDataBase temp=(StepDataBase)showList.get(i);
			// Each step builds its own download list before it is read, so the list reflects the
			// step's current data.
			temp.creatDownloadList();
			fileDownloadList.addAll(temp.getDownloadArrayList());
		}
		
		// With no objects, no apply is sent, so no download reply with this flag follows and the
		// page is not redrawn by one.
		if(fileDownloadList.size()>0) { //说明100%是要下载的
			sendApplyImageAssetsMsg(assetApplyIdFlag,fileDownloadList.size());
		}
	}
	
	//初始化-----------------------------
	//初始化页面控件编码
	protected boolean initControlCode() {
		// Registers the step list layer under the same mode key that initStartMsgHandle sets on
		// pageManage.
		bzViewManage.registerCode(PageKey.FallPageMode, pageManage.listUiCodeKey,"51星球SDK详情页-步骤层");				
		return true;
	}
	//初始化页面模板编码
	protected boolean initModeCode() {
		// Maps each pageManage template key to its named layout element; every step kind (image,
		// upload, input, copy, download, store, check) has its own template with sub-elements.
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
	 * Mode key used both when registering the list layer and when switching pageManage into fall
	 * page mode; the two uses must agree.
	 */
	public final static class PageKey{
		public static final String FallPageMode="fallPage";
	}
	
}
