/*
 * Builds fresh tool, business and model objects from string keys for the framework, and routes an
 * incoming message to the key of the business object that should handle it. Each factory method
 * walks its own chain of exact, case-sensitive key matches. If nothing matches, it falls back to
 * RegistrationObjectBase. The business factory then ends in a default object, so it never yields
 * null. Model keys are first cut down to their last underscore-separated segment for matching, and
 * the full key is then stored on the new object. The class keeps no state, and every call builds a
 * new instance rather than reusing one.
 */
package com.frame.abs.business;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.controller.JarStart;
import com.frame.abs.business.controller.MyAccountModel.MyAccountModel;
import com.frame.abs.business.controller.NavigationPageManage.NavigationPageManage;
import com.frame.abs.business.controller.PopProcess;
import com.frame.abs.business.controller.SystemMoudle.SystemModuleManage;
import com.frame.abs.business.controller.TaskInfoController;
import com.frame.abs.business.controller.VideoControlMode.VideoControlMode;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleManage;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.controller.errCodeBussiness.ErrCodeBusinessHandle;
import com.frame.abs.business.controller.largeWithdrawalTaskModule.LargeWithdrawalTaskModuleManage;
import com.frame.abs.business.controller.largeWithdrawalTaskModule.LargeWithdrawalTaskModuleManageTool;
import com.frame.abs.business.controller.loginModule.LoginModuleManage;
import com.frame.abs.business.controller.personModule.PersonModuleManage;
import com.frame.abs.business.controller.personModule.personModuleTool.moneyBagTool.GoldFlowDataReward;
import com.frame.abs.business.controller.resumeModule.ResumeModuleManage;
import com.frame.abs.business.controller.startModule.StartModule;
import com.frame.abs.business.controller.taskCenterModule.TaskCenterModuleManage;
import com.frame.abs.business.controller.taskFactory.TaskBootTool.TaskBootManagement;
import com.frame.abs.business.controller.taskFactory.TaskBusinessFactory;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessConfigManage;
import com.frame.abs.business.controller.updateModule.UpdateHandleModuleManage;
import com.frame.abs.business.controller.userInfoSynModule.UserInfoSynModuleManage;
import com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool.UserInfoInit;
import com.frame.abs.business.controller.withdrawalConversionModel.WithdrawalConversionModelManage;
import com.frame.abs.business.controller.withdrawalDetailsModel.WithdrawalDetailsModelManage;
import com.frame.abs.business.controller.withdrawalRecordModel.WithdrawalRecordModelManage;
import com.frame.abs.business.model.ApkConfigInfo.ApkUpdateConfig;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.NavigationPage.NavigationPageControlTaskIDBind;
import com.frame.abs.business.model.NavigationPage.NavigationPageRankList;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.VideoControlBindUrl.VideoControlBindUrl;
import com.frame.abs.business.model.Withdrawal.AllWithdrawalApplySummary;
import com.frame.abs.business.model.Withdrawal.RunningWithdrawalApplySummary;
import com.frame.abs.business.model.Withdrawal.SevenDayGoldSaveRecord;
import com.frame.abs.business.model.Withdrawal.ThirtyDayWithdrawalApprovalRecord;
import com.frame.abs.business.model.adManage.ADPositionManage;
import com.frame.abs.business.model.ckbusiness.CkBusinessData;
import com.frame.abs.business.model.ckbusiness.CkBusinessDataDayRecords;
import com.frame.abs.business.model.ckbusiness.CkBusinessExchangeDataManage;
import com.frame.abs.business.model.ckbusiness.CkBusinessSumManage;
import com.frame.abs.business.model.ckbusiness.CkBusinessWithdraw;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.personInfo.UserGoldFlow;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.business.model.taskInfo.TaskProcessGoldRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.taskInfo.challengeTaskRecord.ThirtyDayChallengeTaskRecord;
import com.frame.abs.business.model.taskInfo.vaildDayRecord.ThirdDayVaildRecordManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.videolist.VideoStrategyManage;
import com.frame.abs.business.model.videolist.VideoStrategySumManage;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.LoadUIjson;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.business.tool.TaskConfigDownLoad;
import com.frame.abs.business.tool.UpdateConfigGetTool;
import com.frame.abs.business.tool.UserInfoCheck;
import com.frame.abs.business.tool.UserTaskDataManage;
import com.frame.abs.business.tool.WithdrawalRecordCashFlowData;
import com.frame.abs.business.tool.WithdrawalRecordCashFlowDataApply;
import com.frame.abs.business.tool.WithdrawalRecordCashFlowDataDealing;
import com.frame.abs.business.tool.buriedStatistical.BuriedStatisticalDistribution;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.ipAddressTool.IpAddressManage;
import com.frame.abs.business.tool.regionalManageTool.RegionalGetManage;
import com.frame.abs.business.tool.statisticEntry.StatisticMsgManage;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.APPEarnPageManage;
import com.frame.abs.business.view.AuditTaskModel.TransitPageShow;
import com.frame.abs.business.view.AuditTaskModel.VerifyTransitPage;
import com.frame.abs.business.view.AuditTaskModel.VideoIntroductionPageView;
import com.frame.abs.business.view.AuditTaskModel.WithdrawalPopPageView;
import com.frame.abs.business.view.CSJRewardVideoPageManage;
import com.frame.abs.business.view.ChallengeGamePageManage;
import com.frame.abs.business.view.CommonCompleteTipsPageManage;
import com.frame.abs.business.view.IncentiveVideoPageManage;
import com.frame.abs.business.view.LargeWithdrawalTaskPageManage;
import com.frame.abs.business.view.LoginPageManage;
import com.frame.abs.business.view.NavigationPageView.NavigationPageView;
import com.frame.abs.business.view.NewGayRedPacketPageManage;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.PersonCenterPageManage;
import com.frame.abs.business.view.PersonCenterResignPageManage;
import com.frame.abs.business.view.PersonCenterSettingPageManage;
import com.frame.abs.business.view.PersonCenterWithdrawalPageManage;
import com.frame.abs.business.view.PersonCenterWithdrawalRecordPageManage;
import com.frame.abs.business.view.SafeCheckPopPageManage;
import com.frame.abs.business.view.SearchPageManage;
import com.frame.abs.business.view.StartPageManage;
import com.frame.abs.business.view.TaskCenterPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.UpdateHandlePageManage;
import com.frame.abs.business.view.VideoPlayView.VideoPlayView;
import com.frame.abs.business.view.WithdrawalConversionPageManage;
import com.frame.abs.business.view.WithdrawalDetailsPageManage;
import com.frame.abs.business.view.WithdrawalRecordPageManage;
import com.frame.abs.business.view.WithdrawalTipsPageManage;
import com.frame.abs.business.view.myaccountview.MyAccountViewManage;
import com.frame.abs.business.view.taskBootPopWindow.TaskBootPopWindowManagement;
import com.frame.abs.business.view.taskCenterPageManage.TaskCenterPageManage2;
import com.frame.abs.business.view.tool.BusinessAD;
import com.frame.abs.business.view.tool.TypeConversion;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.RegistrationObjectBase;
import com.frame.abs.frame.iteration.tools.adTool.YYAppEarn.YYAPPEarn;
import com.frame.abs.frame.iteration.tools.adTool.csj.CSJRewardVideoTool;
import com.frame.abs.frame.iteration.tools.adTool.tryGame.TryGameTool;

/**
 * Overrides the registration hooks of RegistrationObjectBase with the application's own key tables
 * and declares no fields. Adding a key is a matter of adding a branch to the right chain: tools
 * are built by registrationToolsObject or registrationAdTool, business objects by
 * registrationBussinessObject, and models by registrationModleObject.
 */
public class BussinessRegedit extends RegistrationObjectBase {

	/**
	 * Resolves a tool in three stages: the local if/else chain, then registrationAdTool, then the
	 * superclass. Each later stage runs only while the result is still null, so the first stage
	 * that recognises the key decides the type.
	 */
	@Override
	public ToolsObjectBase registrationToolsObject(String key) {
		// Acts as a "not found yet" marker. It stays null until a branch assigns it, and both
		// fallback checks below test it.
		ToolsObjectBase pToolsObjectBase = null;
		// Matching uses String.equals, so keys are case-sensitive and a null key throws
		// NullPointerException on this first comparison. Keys do not always equal class names:
		// "WithdrawalRecordCashFlowDataA" builds WithdrawalRecordCashFlowDataApply,
		// "WithdrawalRecordCashFlowDataB" builds WithdrawalRecordCashFlowDataDealing,
		// "RegionalManage" builds RegionalGetManage, and "UiNodeDetectionTool" builds
		// UINodeDetectionTool. The first matching branch wins, so if a key string were repeated
		// further down the chain, that later branch would never run.
		if (key.equals("PlanetLandTool"))
			pToolsObjectBase = new com.frame.abs.business.controller.v5.planetland.bztool.PlanetLandTool();
		else if (key.equals("TaskPageTopTabManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v5.taskPage.TaskPageTopTabManage();
		else if (key.equals("TaskTopTabTool"))
			pToolsObjectBase = new com.frame.abs.business.controller.v5.taskPage.bztool.TaskTopTabTool();
		else if (key.equals("RewardToolsCollected"))
			pToolsObjectBase = new com.frame.abs.business.controller.v6.taskAwardPage.bztool.RewardToolsCollected();
		else if (key.equals("RewardAlreadyTool"))
			pToolsObjectBase = new com.frame.abs.business.controller.v6.taskAwardPage.bztool.RewardAlreadyTool();
		else if (key.equals("RequestAgreement"))
			pToolsObjectBase = new RequestAgreement();
		else if (key.equals("ReturnAgreement"))
			pToolsObjectBase = new ReturnAgreement();
		else if (key.equals("DataSynchronizer"))
			pToolsObjectBase = new DataSynchronizer();
		else if (key.equals("TypeConversion"))
			pToolsObjectBase = new TypeConversion();
		else if (key.equals("TaskConfigDownLoad"))
			pToolsObjectBase = new TaskConfigDownLoad();
		else if (key.equals("LoadUIjson"))
			pToolsObjectBase = new LoadUIjson();
		else if (key.equals("SoftInfo"))
			pToolsObjectBase = new SoftInfo();
		else if (key.equals("UserInfoCheck"))
			pToolsObjectBase = new UserInfoCheck();
		else if (key.equals("UserTaskDataManage"))
			pToolsObjectBase = new UserTaskDataManage();
		else if (key.equals("TaskTemplateManage"))
			pToolsObjectBase = new TaskTemplateManage();
		else if (key.equals("EventBind"))
			pToolsObjectBase = new EventBind();
		else if (key.equals("MessageToEvent"))
			pToolsObjectBase = new MessageToEvent();
		else if (key.equals("PhoneInfo"))
			pToolsObjectBase = new PhoneInfo();
		else if (key.equals("UserInfoInit"))
			pToolsObjectBase = new UserInfoInit();
		else if (key.equals("GoldFlowDataReward"))
			pToolsObjectBase = new GoldFlowDataReward();
		else if (key.equals("WithdrawalRecordCashFlowData"))
			pToolsObjectBase = new WithdrawalRecordCashFlowData();
		else if (key.equals("WithdrawalRecordCashFlowDataA"))
			pToolsObjectBase = new WithdrawalRecordCashFlowDataApply();
		else if (key.equals("WithdrawalRecordCashFlowDataB"))
			pToolsObjectBase = new WithdrawalRecordCashFlowDataDealing();
		else if(key.equals("LargeWithdrawalTaskModuleManageTool"))
			pToolsObjectBase = new LargeWithdrawalTaskModuleManageTool();
		else if(key.equals("WithdrawInfoDetectionTool"))
			pToolsObjectBase = new com.frame.abs.business.tool.WithdrawInfoDetectionTool();
		else if(key.equals("CSJRewardVideoTool"))
			pToolsObjectBase = new CSJRewardVideoTool();
		else if(key.equals("TaskBootManagement"))
			pToolsObjectBase = new TaskBootManagement();
		else if(key.equals("TryGameTool"))
			pToolsObjectBase = new TryGameTool();
		else if(key.equals("YYAPPEarn"))
			pToolsObjectBase = new YYAPPEarn();
		else if(key.equals("StatisticalSendTool"))
			pToolsObjectBase = new StatisticalSendTool();
		else if(key.equals("IpAddressManage"))
			pToolsObjectBase = new IpAddressManage();
		else if(key.equals("StatisticUniqueIIdentifyManage"))
			pToolsObjectBase = new StatisticUniqueIIdentifyManage();
		else if(key.equals("RegionalManage"))
			pToolsObjectBase = new RegionalGetManage();
		else if(key.equals("ErrCodeTool"))
			pToolsObjectBase = new ErrCodeTool();
		else if(key.equals("UpdateConfigGetTool"))
			pToolsObjectBase = new UpdateConfigGetTool();
		else if(key.equals("AppModifyFile"))
			pToolsObjectBase = new AppModifyFile();
		else if(key.equals("BuriedStatisticalDistribution"))
			pToolsObjectBase = new BuriedStatisticalDistribution();

		else if(key.equals("StatisticMsgManage"))
			pToolsObjectBase = new StatisticMsgManage();
		else if (key.equals("VideoIntroductionPageView") )
			pToolsObjectBase = new VideoIntroductionPageView();
		else if (key.equals("WithdrawalPopPageView") )
			pToolsObjectBase = new WithdrawalPopPageView();
		else if (key.equals("VerifyTransitPage") )
		pToolsObjectBase = new VerifyTransitPage();
		else if (key.equals("TransitPageShow") )
			pToolsObjectBase = new TransitPageShow();
		else if (key.equals("QrCreatTool"))
			pToolsObjectBase = new com.frame.abs.frame.iteration.tools.QrCreatTool();
		else if (key.equals("LargeMarketStatisticsManage"))
			pToolsObjectBase = new com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage();
		else if (key.equals("ProductCopyManage"))
			pToolsObjectBase = new com.frame.abs.business.tool.v9.productCopyManage.ProductCopyManage();
		else if (key.equals("ChallengeGameHomePageTool"))
			pToolsObjectBase = new com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageTool();
		else if (key.equals("ChallengeGameHomePageGameListTool"))
			pToolsObjectBase = new com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageGameListTool();
		else if (key.equals("ChallengeGameHomePageView"))
			pToolsObjectBase = new com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageView();
		else if (key.equals("ChallengeGameHomePageGameListView"))
			pToolsObjectBase = new com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageGameListView();
		else if (key.equals("ChallengeGameHomePageUserDataView"))
			pToolsObjectBase = new com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageUserDataView();
		else if (key.equals("ChallengeGameDetailManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v9.challengeGame.ChallengeGameDetailManage();
		else if (key.equals("InitInviteSchemeComponentTool"))
			pToolsObjectBase = new com.frame.abs.business.controller.v6.InvitePage.bztool.InitInviteSchemeComponentTool();
		else if (key.equals("UiNodeDetectionTool"))
			pToolsObjectBase = new com.frame.abs.business.tool.v8.UINodeDetectionTool();
		else if (key.equals("V9CardPackageDataRequestStateMachine"))
			pToolsObjectBase = new com.frame.abs.business.controller.v9.cardPack.helper.V9CardPackageDataRequestStateMachine();
		else if (key.equals("TaskTransferPageOpenRecords"))
			pToolsObjectBase = new com.frame.abs.business.tool.v4.taskguide.TaskTransferPageOpenRecords();
		else if (key.equals("RewardVideoCheckTool"))
			pToolsObjectBase = new com.frame.abs.business.tool.v8.RewardVideoCheckTool();
		else if (key.equals("TouristPageManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v9.tourist.TouristPageManage();
		else if (key.equals("TouristSignInManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v9.tourist.TouristSignInManage();
		else if (key.equals("V7SignInInfoManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v7.V7SignInInfoManage();
		else if (key.equals("V7SignInListManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v7.V7SignInListManage();
		else if (key.equals("SignInAwardPopManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v7.SignInAwardPopManage();
		else if (key.equals("V7SignInTaskCompliancePageManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v7.V7SignInTaskCompliancePageManage();
		else if (key.equals("V7SignInTaskComplianceListManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v7.V7SignInTaskComplianceListManage();
		else if (key.equals("BodyCertificationPopManage"))
			pToolsObjectBase = new com.frame.abs.business.view.v7.BodyCertificationPopManage();
		else if (key.equals("SignInAmplificationTool"))
			pToolsObjectBase = new com.frame.abs.business.tool.v7.SignInAmplificationTool();
			
		
		// 广告与任务墙SDK工具
		if (pToolsObjectBase == null)
			pToolsObjectBase = registrationAdTool(key);
		// The superclass is consulted only after both local tables miss, so a key defined here or
		// in registrationAdTool overrides a same-named key in RegistrationObjectBase.
		if (pToolsObjectBase == null)
			pToolsObjectBase = super.registrationToolsObject(key);
		// Can still be null when neither local table nor the superclass knows the key, so callers
		// of this method must allow for a null tool.
		return pToolsObjectBase;
	}

	/** 广告与任务墙SDK工具；不认识的key返回null */
	private ToolsObjectBase registrationAdTool(String key) {
		// Resolves ad and task-wall SDK tools. The first six keys return straight away through
		// their own return statements. They therefore skip the setKey step that the SDK branch
		// below applies.
		if (key.equals("SdkAdTool"))
			return new com.frame.abs.business.tool.SdkAdTool();
		// Each direct-return key is checked independently, with no else chain. The order therefore
		// only matters if two conditions could match the same string, and with distinct literals
		// they cannot.
		if (key.equals("AdProbabilityTool"))
			return new com.frame.abs.business.tool.AdProbabilityTool();
		if (key.equals("CodeAdIntervalVerify"))
			return new com.frame.abs.business.tool.CodeAdIntervalVerify();
		if (key.equals("AdTypeManage"))
			return new com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdTypeManage();
		if (key.equals("AdShowCountTool"))
			return new com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdShowCountTool();
		if (key.equals("MotivationVideoNumCheck"))
			return new com.frame.abs.frame.iteration.tools.AdMananage.AdManage.MotivationVideoNumCheck();
		// SdkInitHandle的任务墙：工具key即结果消息的发送者
		com.frame.abs.frame.iteration.tools.sdk.SdkBase sdkTool = null;
		// Every object built in this branch is held as SdkBase, so each must be SdkBase or a
		// subclass of it. DianZhuanTool, LXVoiceAd and MoKuTool are subtypes, while four keys
		// ("SdkHelpGroupTool", "SdkIbxTool", "SdkXianWanTool", "SdkMzqTaskTool") share a plain
		// SdkBase instance type.
		if (key.equals("SdkDianZhuanTool"))
			sdkTool = new com.frame.abs.frame.iteration.tools.sdk.dianzhuan.DianZhuanTool();
		else if (key.equals("SDK_LX_VOICE_TOOL"))
			sdkTool = new com.frame.abs.frame.iteration.tools.adTool.voicead.LXVoiceAd();
		else if (key.equals("SdkMoKuTool"))
			sdkTool = new com.frame.abs.frame.iteration.tools.adTool.moku.MoKuTool();
		else if (key.equals("SdkHelpGroupTool") || key.equals("SdkIbxTool") || key.equals("SdkXianWanTool") || key.equals("SdkMzqTaskTool"))
			// 这几个任务墙没有接入的SDK：初始化和打开都什么也不做
			sdkTool = new com.frame.abs.frame.iteration.tools.sdk.SdkBase();
		// sdkTool is null here exactly when none of the seven SDK keys matched. Otherwise setKey
		// stores the lookup key on the tool, which is the only thing that distinguishes the four
		// plain SdkBase objects. For example, "SdkIbxTool" yields a SdkBase whose key is
		// "SdkIbxTool".
		if (sdkTool != null)
			sdkTool.setKey(key);
		// A null return tells registrationToolsObject to continue on to the superclass. Outside
		// the thirteen keys handled in this method, the result is always null.
		return sdkTool;
	}

	/**
	 * Resolves a business object by key and never returns null. Lookup goes through the local
	 * chain, then the superclass, and otherwise ends in a TaskBusinessFactory default.
	 */
	@Override
	public BussinessObjectBase registrationBussinessObject(String key) {
		// Stays null until a branch matches. The two checks after the chain depend on this.
		BussinessObjectBase pBussinessObjectBase = null;
		// Keys are compared case-sensitively, and several start in lower case:
		// "largeWithdrawalTaskModuleManage", "withdrawalRecordModelManage" and
		// "withdrawalDetailsModelManage". The matching page keys use upper case, for example
		// "LargeWithdrawalTaskPageManage", and the two spellings are not interchangeable. Some
		// keys also differ from the class they build: "LoginModule" gives LoginModuleManage,
		// "VTaskBootPopWindowManagement" gives TaskBootPopWindowManagement, and
		// "TaskCenterPageManageV2" gives TaskCenterPageManage2.
		if (key.equals("JarStart"))
			pBussinessObjectBase = new JarStart();
		else if (key.equals("TaskPageController"))
			pBussinessObjectBase = new com.frame.abs.business.controller.v5.taskPage.TaskPageController();
		else if (key.equals("TaskAwardPageController"))
			pBussinessObjectBase = new com.frame.abs.business.controller.v6.taskAwardPage.TaskAwardPageController();
		else if (key.equals("TaskInfoController"))
			pBussinessObjectBase = new TaskInfoController();
		else if (key.equals("StartModule"))
			pBussinessObjectBase = new StartModule();
		else if (key.equals("StartPageManage"))
			pBussinessObjectBase = new StartPageManage();
		else if (key.equals("LoginPageManage"))
			pBussinessObjectBase = new LoginPageManage();
		else if (key.equals("LoginModule"))
			pBussinessObjectBase = new LoginModuleManage();
		else if (key.equals("ChallengeGamePageManage"))
			pBussinessObjectBase = new ChallengeGamePageManage();
		else if (key.equals("ChallengeGameModuleManage"))
			pBussinessObjectBase = new ChallengeGameModuleManage();
		else if (key.equals("TaskCenterModuleManage"))
			pBussinessObjectBase = new TaskCenterModuleManage();
		else if (key.equals("TaskCenterPageManage"))
			pBussinessObjectBase = new TaskCenterPageManage();
		else if (key.equals("PersonCenterPageManage"))
			pBussinessObjectBase = new PersonCenterPageManage();
		else if (key.equals("TipsManage"))
			pBussinessObjectBase = new com.frame.abs.business.view.TipsManage();
		else if (key.equals("PopProcess"))
			pBussinessObjectBase = new PopProcess();
		else if (key.equals("BusinessAD"))
			pBussinessObjectBase = new BusinessAD();
		else if (key.equals("AdDataUploadHandle"))
			pBussinessObjectBase = new com.frame.abs.business.controller.adData.AdDataUploadHandle();
		else if (key.equals("AdPageShowHandle"))
			pBussinessObjectBase = new com.frame.abs.business.controller.adData.AdPageShowHandle();
		else if (key.equals("PersonModuleManage"))
			pBussinessObjectBase = new PersonModuleManage();
		else if (key.equals("PersonCenterResignPageManage"))
			pBussinessObjectBase = new PersonCenterResignPageManage();
		else if (key.equals("PersonCenterSettingPageManage"))
			pBussinessObjectBase = new PersonCenterSettingPageManage();
		else if(key.equals("PersonCenterWithdrawalPageManage"))
			pBussinessObjectBase = new PersonCenterWithdrawalPageManage();
		else if(key.equals("PersonCenterWithdrawalRecordPageManage"))
			pBussinessObjectBase = new PersonCenterWithdrawalRecordPageManage();
		else if (key.equals("PageTool"))
			pBussinessObjectBase = new PageTool();
		else if (key.equals("UserInfoSynModuleManage"))
			pBussinessObjectBase = new UserInfoSynModuleManage();
		else if(key.equals("largeWithdrawalTaskModuleManage"))
			pBussinessObjectBase = new LargeWithdrawalTaskModuleManage();
		else if(key.equals("LargeWithdrawalTaskPageManage"))
			pBussinessObjectBase = new LargeWithdrawalTaskPageManage();
		else if(key.equals("WithdrawalRecordPageManage"))
			pBussinessObjectBase = new WithdrawalRecordPageManage();
		else if(key.equals("withdrawalRecordModelManage"))
			pBussinessObjectBase = new WithdrawalRecordModelManage();
		else if(key.equals("WithdrawalDetailsPageManage"))
			pBussinessObjectBase = new WithdrawalDetailsPageManage();
		else if(key.equals("withdrawalDetailsModelManage"))
			pBussinessObjectBase = new WithdrawalDetailsModelManage();
		else if(key.equals("WithdrawalTipsPageManage"))
			pBussinessObjectBase = new WithdrawalTipsPageManage();
		else if(key.equals("CommonCompleteTipsPageManage"))
			pBussinessObjectBase = new CommonCompleteTipsPageManage();
	    else if(key.equals("IncentiveVideoPageManage"))
			pBussinessObjectBase = new IncentiveVideoPageManage();
		else if(key.equals("NewGayRedPacketPageManage"))
			pBussinessObjectBase = new NewGayRedPacketPageManage();
		else if(key.equals("VTaskBootPopWindowManagement"))
			pBussinessObjectBase = new TaskBootPopWindowManagement();
		else if(key.equals("WithdrawalConversionPageManage"))
			pBussinessObjectBase = new WithdrawalConversionPageManage();
		else if(key.equals("WithdrawalConversionModelManage"))
			pBussinessObjectBase = new WithdrawalConversionModelManage();
		else if(key.equals("SearchPageManage"))
			pBussinessObjectBase = new SearchPageManage();
		else if(key.equals("CSJRewardVideoPageManage"))
			pBussinessObjectBase = new CSJRewardVideoPageManage();
		else if(key.equals("APPEarnPageManage"))
			pBussinessObjectBase = new APPEarnPageManage();
		else if(key.equals("SystemModuleManage"))
			pBussinessObjectBase = new SystemModuleManage();
		else if(key.equals("ResumeModuleManage"))
			pBussinessObjectBase = new ResumeModuleManage();
		else if(key.equals("SafeCheckPopPageManage"))
			pBussinessObjectBase = new SafeCheckPopPageManage();
		else if(key.equals("ErrCodeBusinessHandle"))
			pBussinessObjectBase = new ErrCodeBusinessHandle();
		
		else if(key.equals("UpdateHandleModuleManage"))
			pBussinessObjectBase = new UpdateHandleModuleManage();
		else if (key.equals("UpdateHandlePageManage"))
			pBussinessObjectBase = new UpdateHandlePageManage();
		else if (key.equals("NavigationPageManage"))
			pBussinessObjectBase = new NavigationPageManage();
			else if (key.equals("NavigationPageView") )
			pBussinessObjectBase = new NavigationPageView();
		else if (key.equals("VideoControlMode") )
			pBussinessObjectBase = new VideoControlMode();
		else if (key.equals("VideoPlayView") )
			pBussinessObjectBase = new VideoPlayView();
		else if (key.equals("TaskCenterPageManageV2") )
			pBussinessObjectBase = new TaskCenterPageManage2();

		else if (key.equals("MyAccountViewManage") )
			pBussinessObjectBase = new MyAccountViewManage();
		else if (key.equals("MyAccountModel") )
			pBussinessObjectBase = new MyAccountModel();
			
			
			
		// The superclass is tried before the catch-all default. A key that RegistrationObjectBase
		// knows therefore gets its own object instead of a TaskBusinessFactory.
		if (pBussinessObjectBase == null)
			pBussinessObjectBase = super.registrationBussinessObject(key);
		
		// Catch-all step: any key unknown to both tables, including a misspelt one, becomes a new
		// TaskBusinessFactory rather than null. For example, "Foo" misses every branch here, and
		// if the superclass also returns null, "Foo" produces a TaskBusinessFactory.
		if (pBussinessObjectBase == null)
			pBussinessObjectBase = new TaskBusinessFactory();
		// Always non-null because of the default assigned above.
		return pBussinessObjectBase;
	}

	/**
	 * Builds a model from a possibly prefixed key. Only the part after the last underscore picks
	 * the class, and the full original key is then recorded on the object.
	 */
	@Override
	public BusinessModelBase registrationModleObject(String objKey) {
		// Stays null until one of the three key groups or the superclass assigns it. Each later
		// group checks it.
		BusinessModelBase businessModelBase = null;
		
		// For example, "abc_UserGoldFlow" becomes "UserGoldFlow", which builds a UserGoldFlow
		// whose objKey is "abc_UserGoldFlow". Two keys with different prefixes but the same suffix
		// therefore produce separate instances of the same class, each tagged with its own full
		// key.
		String key = this.modelObjKeyAnalysis(objKey);
		// Some keys name a different class than the one built: "ThirtyDayChallengeGameRecord"
		// gives ThirtyDayChallengeTaskRecord, and "TaskBusinessFinishRecord" gives
		// TaskBusinessConfigManage. When adding a key, match on the parsed suffix, not on objKey.
		if (key.equals("TaskProcessGoldRecord")) {
			businessModelBase = new TaskProcessGoldRecord();
		}else if(key.equals("TaskPageUpdateRecord")){
			businessModelBase = new com.frame.abs.business.controller.v5.taskPage.bztool.TaskPageUpdateRecord();
		}else if(key.equals("TaskPushMange")){
			businessModelBase = new com.frame.abs.business.model.v4.taskconfig.TaskPushMange();
		}else if(key.equals("CheatResultManage")){
			businessModelBase = new com.frame.abs.business.model.v7.cheatResult.CheatResultManage();
		} else if (key.equals("PersonInfoRecord")) {
			businessModelBase = new PersonInfoRecord();
		} else if (key.equals("ADPositionManage")) {
			businessModelBase = new ADPositionManage();
		} else if(key.equals("UserGoldSummary")){
			businessModelBase = new UserGoldSummary();
		} else if(key.equals("ThirtyDayWithdrawalApprovalRecord")){
			businessModelBase = new ThirtyDayWithdrawalApprovalRecord();
		} else if(key.equals("SevenDayGoldSaveRecord")){
			businessModelBase = new SevenDayGoldSaveRecord();
		} else if(key.equals("AllWithdrawalApplySummary")){
			businessModelBase = new AllWithdrawalApplySummary();
		}else if(key.equals("RunningWithdrawalApplySummary")){
			businessModelBase = new RunningWithdrawalApplySummary();
		} else if(key.equals("ThirtyDayChallengeGameRecord")){
			businessModelBase = new ThirtyDayChallengeTaskRecord();
		} else if(key.equals("TaskTemplateExeRecord")){
			businessModelBase = new TaskTemplateExeRecord();
		} else if(key.equals("UserGoldFlow")){
			businessModelBase = new UserGoldFlow();
		}else if(key.equals("ThirdDayVaildRecordManage")){
			businessModelBase = new ThirdDayVaildRecordManage();
		}else if(key.equals("SignInGroup")){
			businessModelBase = new com.frame.abs.business.model.v7.signInData.SignInGroup();
		}else if(key.equals("SignInGroupBonusMange")){
			businessModelBase = new com.frame.abs.business.model.v7.signInData.SignInGroupBonusMange();
		}else if(key.equals("TodayValidTaskRecord")){
			businessModelBase = new com.frame.abs.business.model.v7.signInData.TodayValidTaskRecord();
		}else if(key.equals("V6SignInConfigManage")){
			businessModelBase = new com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage();
		}else if(key.equals("CanSignInRecord")){
			businessModelBase = new com.frame.abs.business.model.v8.canSignIn.CanSignInRecord();
		}else if(key.equals("TaskTemplateExeRecordManage")){
			businessModelBase = new TaskTemplateExeRecordManage();
		}else if(key.equals("ChallengeGameConfigManage")){
			businessModelBase = new ChallengeGameConfigManage();
		}else if(key.equals("ChallengeSession")){
			businessModelBase = new com.frame.abs.business.model.v9.challengeSession.ChallengeSession();
		}else if(key.equals("RewardDesc")){
			businessModelBase = new com.frame.abs.business.model.v9.challengeSession.RewardDesc();
		}else if(key.equals("ChallengeGameResultRecord")){
			businessModelBase = new com.frame.abs.business.controller.v9.challengeGame.bztool.ChallengeGameResultRecord();
		}else if(key.equals("FissionTaskConfigManage")){
			businessModelBase = new com.frame.abs.business.model.v6.invitePage.FissionTaskConfigManage();
		}else if(key.equals("UserFissionInfo")){
			businessModelBase = new com.frame.abs.business.model.v6.invitePage.UserFissionInfo();
		}else if(key.equals("TaskBusinessFinishRecord")){
			businessModelBase = new TaskBusinessConfigManage();
		}else if(key.equals("ServerInfo")){
			businessModelBase = new ServerInfo();
		}else if(key.equals("ApkUpdateConfig")){
			businessModelBase = new ApkUpdateConfig();
		}else if(key.equals("NavigationPageControlTaskIDBind")){
			businessModelBase = new NavigationPageControlTaskIDBind();
		}else if(key.equals("NavigationPageRankList")){
			businessModelBase = new NavigationPageRankList();
		}else if (key.equals("VideoControlBindUrl") ) {
			businessModelBase = new VideoControlBindUrl();
		}else if(key.equals("VideoStrategyManage")){
			businessModelBase = new VideoStrategyManage();
		}else if(key.equals("CkBusinessData")){
			businessModelBase = new CkBusinessData();
		}else if(key.equals("CkBusinessExchangeDataManage")){
			businessModelBase = new CkBusinessExchangeDataManage();
		}else if(key.equals("CkBusinessDataDayRecords")){
			businessModelBase = new CkBusinessDataDayRecords();
		}else if(key.equals("CkBusinessSumManage")){
			businessModelBase = new CkBusinessSumManage();
		}else if(key.equals("CkBusinessWithdraw")){
			businessModelBase = new CkBusinessWithdraw();
		}else if(key.equals("VideoStrategySumManage")){
			businessModelBase = new VideoStrategySumManage();
		}else if(key.equals("SdkConfig")){
			businessModelBase = new com.frame.abs.business.model.localFileModel.SdkConfig();
		}else if(key.equals("AppBaseConfig")){
			businessModelBase = new com.frame.abs.business.model.localFileModel.AppBaseConfig();
		}else if(key.equals("UserInfo")){
			businessModelBase = new com.frame.abs.business.model.UserInfo();
		}
		// 广告位、广告间隔与广告统计
		if (businessModelBase == null) {
			// This group runs only when the first chain found nothing. It behaves the same as
			// extending the chain, and it keeps the ad position, ad interval and ad click models
			// together.
			if (key.equals("V4AdPositionManage"))
				businessModelBase = new com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdPositionManage();
			else if (key.equals("AdTypeInterval"))
				businessModelBase = new com.frame.abs.business.model.AdTypeInterval();
			else if (key.equals("CodeAdIntervalDataManage"))
				businessModelBase = new com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage();
			else if (key.equals("AdClickRecord"))
				businessModelBase = new com.frame.abs.business.model.AdClickRecord();
			else if (key.equals("CodeFactory"))
				businessModelBase = new com.frame.abs.business.model.v7.adCountSendValid.CodeFactory();
		}
		// 首页卡牌、新提现卡、任务类型计数
		if (businessModelBase == null) {
			// Same pattern as the group above: it is consulted only while the result is still
			// null. It covers card and task-type-count models.
			if (key.equals("UserCardInfo"))
				businessModelBase = new com.frame.abs.business.model.v8.cardPack.UserCardInfo();
			else if (key.equals("HomePageGetCanCardInfo"))
				businessModelBase = new com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo();
			else if (key.equals("HomePageIsWaitGetAdanceCard"))
				businessModelBase = new com.frame.abs.business.model.v8.cardinfo.HomePageIsWaitGetAdanceCard();
			else if (key.equals("NewCashCardInfo"))
				businessModelBase = new com.frame.abs.business.model.v9.card.NewCashCardInfo();
			else if (key.equals("TaskTypeCountRecord"))
				businessModelBase = new com.frame.abs.business.model.v8.taskTypeCount.TaskTypeCountRecord();
		}
		// The superclass receives the parsed suffix, not the full objKey. Any prefix therefore
		// never reaches the inherited lookup.
		if(businessModelBase == null)
			businessModelBase = super.registrationModleObject(key);
		// Runs on the result without a null check. Every key that gets this far must resolve to a
		// model, or this call throws NullPointerException. The stored value is the full objKey,
		// prefix included, not the parsed suffix.
		businessModelBase.setObjKey(objKey);
		// Returns the model with its objKey already set, so callers can tell apart instances that
		// share a class.
		return businessModelBase;
	}
	/**
	 * Maps a message to the key of the business object that handles it in two translations: first
	 * the (id, msg) pair to an event key, then the event key to a business object key. If the
	 * second translation produces nothing, the inherited routing is used instead.
	 */
	@Override
	public String bindBussiness(String id, String msg) {
		 /**转事件**/
 		MessageToEvent  messageToEvent = (MessageToEvent)Factoray.getInstance().getTool("MessageToEvent");
 		// The event key depends on both the id and the msg, so the same msg arriving with a
 		// different id can map to a different event.
 		String event_key = messageToEvent.getEventKey(id, msg);
 		 /**根据事件找处理通道进行处理**/
 		EventBind  eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
 		// "MessageToEvent" and "EventBind" are the same keys that registrationToolsObject maps to
 		// these two classes, and the casts depend on that mapping. The result is compared with
 		// equals on the next line, so getBusinessObjKey must return a non-null string.
 		String strKey = eventBind.getBusinessObjKey(event_key);
 		// An empty string counts as "no binding for this event". Any non-empty key is returned as
 		// is, without consulting the superclass.
 		if (strKey.equals(""))
 		{
 			// Delegates with the original id and msg rather than the event key. The inherited
 			// routing therefore works from the raw message.
 			strKey = super.bindBussiness(id, msg);
 		}
		// Returns either the local binding or whatever the superclass routing produced.
		return strKey;
	}

	/**
	 * Returns the segment after the last underscore, or the whole key when it has no underscore.
	 * For example, "home_TaskTemplateExeRecord" gives "TaskTemplateExeRecord", and "ServerInfo"
	 * gives "ServerInfo".
	 */
	public String modelObjKeyAnalysis(String objKey)
	{
		// split takes a regular expression, but an underscore has no special meaning in one, so
		// this splits on literal underscores. A null objKey throws NullPointerException here.
		String[] modelKeys = objKey.split("_");
		// split drops trailing empty strings, so "a_B_" gives ["a", "B"] and the key "B". A key
		// made only of underscores splits into an empty array, and index length-1 (that is, -1)
		// then throws ArrayIndexOutOfBoundsException.
		String key = modelKeys[modelKeys.length-1];
		// registrationModleObject uses this value to choose the model class and to pass to the
		// superclass, never to tag the object.
		return key;
	}
}
