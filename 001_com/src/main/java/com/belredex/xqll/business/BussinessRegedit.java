/*
 * Maps configuration keys to concrete objects for the framework. registrationToolsObject,
 * registrationBussinessObject and registrationModleObject each switch on a key string, construct
 * the matching class, and pass any key they do not match to the RegistrationObjectBase
 * implementation. Model lookups first cut the key down to its last underscore-separated segment
 * and choose the class from that segment. They run init() for five model types and then store the
 * full original key on the result. The initRegister methods build the startup collections: an
 * empty frame map, one monitor, and an ordered map of 27 business controllers followed by an
 * adapter that forwards messages to the BelreDexSDK singleton.
 */
package com.belredex.xqll.business;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.CPAAppprogramFallPageBzHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.CPAGameFallPageBzHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.CPLGameFallPageBzHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.CPLAppprogramFallPageBzHandle;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.TaskCanPlayDetectionManage;
import com.belredex.xqll.business.controller.taskShortcutExecute.TaskShortcutExecuteBzHandle;
import com.belredex.xqll.business.controller.suspendedWindowFactory.mainProcess.SuspendedWindowBzHandle;
import com.belredex.xqll.business.controller.taskSeach.TaskSeachBzHandle;
import com.belredex.xqll.business.controller.cardPack.CardPackBzHandle;
import com.belredex.xqll.business.controller.serviceProcess.platformRecommend.PlatformRecommendBzHandle;
import com.belredex.xqll.business.controller.taskStrategy.TaskStrategyBzHandle;
import com.belredex.xqll.business.controller.callBack.CallBackBzHandle;
import com.belredex.xqll.business.controller.mediaVerification.MediaInfoVerificationBzHandle;
import com.belredex.xqll.business.controller.startModule.config.StartModuleBzHandle;
import com.belredex.xqll.business.controller.startModule.userData.StartModuleUserDataBzHandle;
import com.belredex.xqll.business.controller.antiCheating.AntiCheatingBzHandle;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.AntiCheatingUploadBzHandle;
import com.belredex.xqll.business.controller.noTimely.config.NoTimelyBzHandle;
import com.belredex.xqll.business.controller.noTimely.userData.NoTimelyUserDataBzHandle;
import com.belredex.xqll.business.controller.gainInitBzHandle.GainInitBzHandle;
import com.belredex.xqll.business.controller.dataSync.DataSyncBzHandle;
import com.belredex.xqll.business.controller.listPage.ListPageBzHandle;
import com.belredex.xqll.business.controller.taskDetection.TaskDetectionBzHandle;
import com.belredex.xqll.business.controller.taskDetail.TaskDetailSyncBzHandle;
import com.belredex.xqll.business.controller.taskDetailPop.TaskDetailPopBzHandle;
import com.belredex.xqll.business.controller.UpdateConfigGetTool;
import com.belredex.xqll.business.controller.agreement.RequestAgreement;
import com.belredex.xqll.business.controller.agreement.ReturnAgreement;
import com.belredex.xqll.business.controller.agreement.ReturnAgreementManage;
import com.belredex.xqll.business.controller.antiCheating.helper.AntiCheatingStateMachine;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.AntiCheatingUploadStateMachine;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppCpaStatisticsTool;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppTaskInstallCompleteTool;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppprogramAwardListHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppprogramStepDataHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.AppCplStatisticsTool;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.CPLTaskPhaseShowDataHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AuditCpaStatisticsTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListHandle;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.CardTaskRecord;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.StepDataHandle;
import com.belredex.xqll.business.controller.backstagePopHandle.bztool.PlatformRecommendTool;
import com.belredex.xqll.business.controller.callBack.bztool.CallBackManage;
import com.belredex.xqll.business.controller.gainInitBzHandle.bztool.GainInfoManage;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameAwardListHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameCpaStatisticsTool;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameStepDataHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.bztool.GameCPLTaskPhaseShowDataHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.bztool.GameCplStatisticsTool;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.controller.listPage.bztool.GetPhaseCanPlayDataTool;
import com.belredex.xqll.business.controller.listPage.bztool.ListTaskStateDetectionTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskCanStartTimeTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.controller.listPage.bztool.VerifyPhaseTaskLoseEfficacyTool;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramCPADayTypePhaseValidity;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramCPATaskExecutionValidationTool;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramPhaseGetStateTool;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramTaskListStateDataTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.AuditTaskListStateDataTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseGetStateTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseValidityTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.TaskCancelRecordTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.TaskExecutionValidationTool;
import com.belredex.xqll.business.controller.listPage.bztool.game.GameCPADayTypePhaseValidity;
import com.belredex.xqll.business.controller.listPage.bztool.game.GameCPATaskExecutionValidationTool;
import com.belredex.xqll.business.controller.listPage.bztool.game.GamePhaseGetStateTool;
import com.belredex.xqll.business.controller.listPage.bztool.game.GameTaskListStateDataTool;
import com.belredex.xqll.business.controller.noTimely.config.helper.NoTimelyStateMachine;
import com.belredex.xqll.business.controller.noTimely.userData.helper.NoTimelyUserDataStateMachine;
import com.belredex.xqll.business.controller.serviceMsgManage.helper.model.ServerProcessStateInfo;
import com.belredex.xqll.business.controller.serviceProcess.floatWindwManage.helper.model.OpenFloatWindowBasisInfo;
import com.belredex.xqll.business.controller.serviceProcess.platformRecommend.bztool.PlatformRecommendAwardStateRecord;
import com.belredex.xqll.business.controller.serviceProcess.taskDetailCPLManage.helper.ServiceCPLStateMachine;
import com.belredex.xqll.business.controller.startModule.config.helper.StartModuleStateMachine;
import com.belredex.xqll.business.controller.startModule.userData.helper.StartModuleUserDataStateMachine;
import com.belredex.xqll.business.controller.statisticalFactory.StatisticFactory;
import com.belredex.xqll.business.controller.suspendedWindowFactory.subProcess.component.SuspendedWindowInitStateMachine;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowAppStateMachine;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowAuditStateMachine;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowGameStateMachine;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.GetNowExecutePhaseTool;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.NoDetectionVerifyTool;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.TaskExecuteTimeVerifyTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.BasicInfoManage;
import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.LastTaskOpenRecord;
import com.belredex.xqll.business.model.OwnEquipmentNo;
import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.StartupBasicInfo;
import com.belredex.xqll.business.model.TaskAwardResultManage;
import com.belredex.xqll.business.model.UniversalStorage;
import com.belredex.xqll.business.model.UpdateErrRecord;
import com.belredex.xqll.business.model.UserUnlockRecord;
import com.belredex.xqll.business.model.appInfo.NoPassSoftInfoManage;
import com.belredex.xqll.business.model.appInfo.NoUploadSoftInfoManage;
import com.belredex.xqll.business.model.appprogram.AppGetDownloadUrl;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramGainTaskManage;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.TaskAwardProgressManage;
import com.belredex.xqll.business.model.appprogram.taskLabelManage.AppprogramLabelManage;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditGainTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditOrderInfo;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.audit.rePlayManage.ReTryAuditOrderInfo;
import com.belredex.xqll.business.model.audit.taskLabelManage.AuditLabelManage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.cardPack.GetCanCardInfo;
import com.belredex.xqll.business.model.cardPack.IsWaitGetAdanceCard;
import com.belredex.xqll.business.model.cardPack.UserCardInfo;
import com.belredex.xqll.business.model.gainTaskDataManage.GainTaskDataManage;
import com.belredex.xqll.business.model.gainTaskDataManage.GainTaskDetailInfo;
import com.belredex.xqll.business.model.game.GameGetDownloadUrl;
import com.belredex.xqll.business.model.game.activityDetailManage.GameActivityDetailManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameGainTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.TaskAwardProgressGameManage;
import com.belredex.xqll.business.model.game.taskLabelManage.GameLabelManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeGainTaskManage;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage.DayCanNotPlayTaskManage;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.business.model.general.imageOnlineUrl.ImageOnlineUrl;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.general.taskControl.TaskControlManage;
import com.belredex.xqll.business.model.general.taskStateVerify.TaskStateVerifyInfo;
import com.belredex.xqll.business.model.installRecordManage.InstallRecordManage;
import com.belredex.xqll.business.model.sdkUploadTaskManage.SdkUploadTaskManage;
import com.belredex.xqll.business.model.sdkVendorConfig.SdkVendorConfigManage;
import com.belredex.xqll.business.model.suspendedWindowFactory.mainProcess.SuspendedWindowServerProcessStateInfo;
import com.belredex.xqll.business.model.taskLock.TaskLockingConfigMange;
import com.belredex.xqll.business.model.taskLock.UserLockRecord;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.TypeConversion;
import com.belredex.xqll.business.model.unlock.TaskTypeCountRecord;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.EmulatorCheckTool;
import com.belredex.xqll.business.tool.GetCanPlayTaskObjTool;
import com.belredex.xqll.business.tool.ImageUploadSaveUrlManage;
import com.belredex.xqll.business.tool.LoadServiceUIjson;
import com.belredex.xqll.business.tool.LoadUIjson;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.PhoneInfo;
import com.belredex.xqll.business.tool.PlatformTaskVerifyTool;
import com.belredex.xqll.business.tool.SetCalendarTool;
import com.belredex.xqll.business.tool.TaskAntiCheatingTool;
import com.belredex.xqll.business.tool.TaskDownloadTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.TaskHistoryInstallTool;
import com.belredex.xqll.business.tool.TaskPlayingVerificationTool;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.tool.gainTaskTool.GainTaskVerifyRequestTool;
import com.belredex.xqll.business.tool.inspectTool.front.FrontInspectTool;
import com.belredex.xqll.business.tool.inspectTool.latter.LatterInspectTool;
import com.belredex.xqll.business.tool.ipAddressTool.IpAddressManage;
import com.belredex.xqll.business.tool.resversion.ServerVersionConfig;
import com.belredex.xqll.business.tool.statisticsTool.StatisticalSendToolV4;
import com.belredex.xqll.business.tool.statisticsTool.taskStatistics.TaskStatisticsManage;
import com.belredex.xqll.business.tool.suspendedWindowFactory.SyncSuspendedWindowDataTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.InfoToolFactory;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.SuspendedWindowPageTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app.AppCpaInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app.AppCplInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.audit.AuditCpaInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.game.GameCpaInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.showlisten.app.AppCpaShowListenInTool;
import com.belredex.xqll.business.tool.taskLock.CreateApplyRecommendableTaskList;
import com.belredex.xqll.business.tool.taskLock.CreateAuditRecommendableTaskList;
import com.belredex.xqll.business.tool.taskLock.CreateGameRecommendableTaskList;
import com.belredex.xqll.business.tool.taskLock.CreateGloballyRecommendableTaskList;
import com.belredex.xqll.business.tool.taskLock.TaskLockTool;
import com.belredex.xqll.business.tool.taskSeach.TaskSeachTool;
import com.belredex.xqll.business.view.AnomalyDetectionManage;
import com.belredex.xqll.business.view.AwardPopV2;
import com.belredex.xqll.business.view.CPATaskComptelePopManage;
import com.belredex.xqll.business.view.GetCardCompleteTipPopManage;
import com.belredex.xqll.business.view.MoreTaskListShowManage;
import com.belredex.xqll.business.view.PageTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cardPack.CardBagRemindPopPageManage;
import com.belredex.xqll.business.view.cpaFallPage.AuditListManage;
import com.belredex.xqll.business.view.cplFallPage.ActivityShowManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailAwardTypeListManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskInfoShowManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskPhaseListManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailUserInfoShowManage;
import com.belredex.xqll.business.view.cplFallPage.CPLFallPageBottomButtonManage;
import com.belredex.xqll.business.view.popWindow.AwardQualifiedPopManage;
import com.belredex.xqll.business.view.popWindow.InstallTipsShowManage;
import com.belredex.xqll.business.view.popWindow.OpenFloatingWindowPermissionPopManage;
import com.belredex.xqll.business.view.popWindow.ProgressPopManage;
import com.belredex.xqll.business.view.seachResult.SearchHotListManage;
import com.belredex.xqll.business.view.seachResult.SearchResultListManage;
import com.belredex.xqll.business.view.seachResult.SearchResultPageManage;
import com.belredex.xqll.business.view.serviceProcess.auditDetailPage.AuditCPAGuideStepManage;
import com.belredex.xqll.business.view.serviceProcess.auditDetailPage.AuditCPAPageManage;
import com.belredex.xqll.business.view.serviceProcess.auditDetailPage.AuditCPARewardHintManage;
import com.belredex.xqll.business.view.serviceProcess.auditDetailPage.AuditCPARewardTypeManage;
import com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage.CPAGuideStepManage;
import com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage.CPAPageManage;
import com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage.CPARewardHintManage;
import com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage.CPARewardTypeManage;
import com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage.CPLPageManage;
import com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage.CPLTaskRewardTypeManage;
import com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage.CPLTaskStageListManage;
import com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage.CPLUserInfoManage;
import com.belredex.xqll.business.view.serviceProcess.floatTipManage.FloatTipManage;
import com.belredex.xqll.business.view.serviceProcess.networkExceptionResultManage.NetworkExceptionResultPageManage;
import com.belredex.xqll.business.view.serviceProcess.platformRecommend.PlatformRecommendPageManage;
import com.belredex.xqll.business.view.serviceProcess.taskStrategyPageManage.TaskStrategyPageManage;
import com.belredex.xqll.business.view.serviceProcess.taskStrategyPageManage.TaskStrategyStepPageManage;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.AppAndGameAlsoCpaAndCpdRewardListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.AppAndGameAlsoCpaAndCpdStepListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.AppAndGameAlsoCpaAndCpdTitleView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit.AuditAlsoCpaAndCpdRewardListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit.AuditAlsoCpaAndCpdStepListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit.AuditAlsoCpaAndCpdTitleView;
import com.belredex.xqll.business.view.suspendedWindowFactory.cpl.CplRewardTabView;
import com.belredex.xqll.business.view.suspendedWindowFactory.cpl.CplStepListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.cpl.CplTitleView;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowContentPageView;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowPageView;
import com.belredex.xqll.business.view.taskStrategy.TaskStrategyInfoShowManage;
import com.belredex.xqll.business.view.taskStrategy.TaskStrategyStepShowManage;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.RegistrationObjectBase;
import com.belredex.xqll.frame.iteration.ServiceProcessTool;
import com.belredex.xqll.frame.iteration.tools.AssetsCopyTool;
import com.belredex.xqll.frame.iteration.tools.RequestServerVersion;
import com.belredex.xqll.frame.iteration.tools.ZipTool;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 注册池 该类通过objkey去新建对象
 * 所有通过objkey新建的对象都会在该类中进行注册
 * 不需要初始化的由该类进行初始化 ,例如modle对象能初始化则会进行初始化
 */
public class BussinessRegedit extends RegistrationObjectBase {
    /**
     * 根据key对象注册表
     * @param objKey 为配置表中的key
     */
    @Override
    public ToolsObjectBase registrationToolsObject(String objKey){
        // Stays null unless a case below matches. Since new never yields null, null after the
        // switch means exactly "unknown key here", which is the signal for the superclass fallback
        // further down.
        ToolsObjectBase tools= null;
        // A switch on a String matches with equals, so matching is exact and case-sensitive, and a
        // null objKey throws NullPointerException before any case is tried. Each matched key
        // builds a brand-new instance, so two lookups of the same key return two distinct objects
        // from this method. Case order has no effect on matching, and each label may appear only
        // once, because the compiler rejects duplicate case labels.
        switch(objKey){
            case "AuditAlsoCpaAndCpdTitleView":
                tools =new AuditAlsoCpaAndCpdTitleView();
                break;
            // Unlike registrationModleObject, this method does not split keys on underscores. The
            // whole upper-case, underscore-separated string must appear in the configuration
            // exactly as written to reach AppprogramCPLStateMachine.
            case "T_S_M_APPPROGRAM_CPL_STATE_MACHINE":
                tools =new AppprogramCPLStateMachine();
                break;
            case "TaskDownloadTool":
                tools =new TaskDownloadTool();
                break;
            case "AppCplInfoTool":
                tools =new AppCplInfoTool();
                break;
            case "TaskStrategyStepShowManage":
                tools =new TaskStrategyStepShowManage();
                break;
            // This key starts with a lower-case letter, unlike its class name. A configuration
            // entry spelled "CardBagRemindPopPageManage" would not match this case and would fall
            // through to the superclass.
            case "cardBagRemindPopPageManage":
                tools =new CardBagRemindPopPageManage();
                break;
            case "CallBackManage":
                tools =new CallBackManage();
                break;
            case "SuspendedWindowAuditStateMachine":
                tools =new SuspendedWindowAuditStateMachine();
                break;
            case "AwardPopV2":
                tools =new AwardPopV2();
                break;
            case "TaskStrategyInfoShowManage":
                tools =new TaskStrategyInfoShowManage();
                break;
            // The key and the class name differ. Configuration asks for "AuditCpaTaskPageManage",
            // while the object built is AuditCPAPageManage. Search by key, not by class name, when
            // tracing where this page manager is requested.
            case "AuditCpaTaskPageManage":
                tools =new AuditCPAPageManage();
                break;
            case "MoreTaskListShowManage":
                tools =new MoreTaskListShowManage();
                break;
            case "ActivityShowManage":
                tools =new ActivityShowManage();
                break;
            case "AppCpaStatisticsTool":
                tools =new AppCpaStatisticsTool();
                break;
            // The key is spelled "SeachResultListManage" while the class is
            // SearchResultListManage. The configuration must use the key's spelling, so renaming
            // either string alone breaks the lookup.
            case "SeachResultListManage":
                tools =new SearchResultListManage();
                break;
            case "CPLTaskStageListManage":
                tools =new CPLTaskStageListManage();
                break;
            case "AuditCpaStatisticsTool":
                tools =new AuditCpaStatisticsTool();
                break;
            case "StartModuleUserDataStateMachine":
                tools =new StartModuleUserDataStateMachine();
                break;
            case "GetNowExecutePhaseTool":
                tools =new GetNowExecutePhaseTool();
                break;
            // SoftInfo lives in the model package, yet it is produced here as a tool under the key
            // "SoftInfoTool" rather than by registrationModleObject. The assignment compiles only
            // because SoftInfo is a ToolsObjectBase subtype.
            case "SoftInfoTool":
                tools =new SoftInfo();
                break;
            case "ReturnAgreementManage":
                tools =new ReturnAgreementManage();
                break;
            case "FrontInspectTool":
                tools =new FrontInspectTool();
                break;
            case "AntiCheatingStateMachine":
                tools =new AntiCheatingStateMachine();
                break;
            case "TaskStrategyStepPageManage":
                tools =new TaskStrategyStepPageManage();
                break;
            case "AppprogramTaskListStateDataTool":
                tools =new AppprogramTaskListStateDataTool();
                break;
            case "TaskPlayingVerificationTool":
                tools =new TaskPlayingVerificationTool();
                break;
            case "UnlockVerifyTool":
                tools =new UnlockVerifyTool();
                break;
            case "OpenFloatingWindowPermissionPopManage":
                tools =new OpenFloatingWindowPermissionPopManage();
                break;
            case "AppAndGameAlsoCpaAndCpdRewardListView":
                tools =new AppAndGameAlsoCpaAndCpdRewardListView();
                break;
            case "CreateGloballyRecommendableTaskList":
                tools =new CreateGloballyRecommendableTaskList();
                break;
            case "AppprogramPhaseGetStateTool":
                tools =new AppprogramPhaseGetStateTool();
                break;
            case "SuspendedWindowAppStateMachine":
                tools =new SuspendedWindowAppStateMachine();
                break;
            case "CreateApplyRecommendableTaskList":
                tools =new CreateApplyRecommendableTaskList();
                break;
            case "CPAGuideStepManage":
                tools =new CPAGuideStepManage();
                break;
            case "PlatformRecommendTool":
                tools =new PlatformRecommendTool();
                break;
            // The key reads "TaskHistoryIstallTool" while the class is TaskHistoryInstallTool. The
            // key string is what callers must send, so keep both sides in step when editing.
            case "TaskHistoryIstallTool":
                tools =new TaskHistoryInstallTool();
                break;
            case "TaskPhaseStateDetectionTool":
                tools =new TaskPhaseStateDetectionTool();
                break;
            case "PlatformTaskVerifyTool":
                tools =new PlatformTaskVerifyTool();
                break;
            case "RequestAgreement":
                tools =new RequestAgreement();
                break;
            case "GameStepDataHandle":
                tools =new GameStepDataHandle();
                break;
            case "ErrCodeTool":
                tools =new ErrCodeTool();
                break;
            case "FloatTipManage":
                tools =new FloatTipManage();
                break;
            // ServiceProcessTool, like AssetsCopyTool and ZipTool further down, comes from the
            // frame.iteration package rather than the business package. This business-level
            // registry also hands out those framework tools.
            case "ServiceProcessTool":
                tools =new ServiceProcessTool();
                break;
            case "GetCardCompleteTipPopManage":
                tools =new GetCardCompleteTipPopManage();
                break;
            case "SyncSuspendedWindowDataTool":
                tools =new SyncSuspendedWindowDataTool();
                break;
            case "AppTaskInstallCompleteTool":
                tools =new AppTaskInstallCompleteTool();
                break;
            case "DownloadAppProgressRecords":
                tools =new DownloadAppProgressRecords();
                break;
            case "TaskCancelRecordTool":
                tools =new TaskCancelRecordTool();
                break;
            case "NetworkExceptionResultPageManage":
                tools =new NetworkExceptionResultPageManage();
                break;
            // The key names a tool, but the object built is TaskDetectionFactory. Code asking for
            // "TaskDetectionTool" receives the factory type.
            case "TaskDetectionTool":
                tools =new TaskDetectionFactory();
                break;
            case "TaskCanStartTimeTool":
                tools =new TaskCanStartTimeTool();
                break;
            case "NeedUpdateTaskListTool":
                tools =new NeedUpdateTaskListTool();
                break;
            case "GetCanPlayTaskObjTool":
                tools =new GetCanPlayTaskObjTool();
                break;
            case "AuditAlsoCpaAndCpdRewardListView":
                tools =new AuditAlsoCpaAndCpdRewardListView();
                break;
            case "SuspendedWindowInitStateMachine":
                tools =new SuspendedWindowInitStateMachine();
                break;
            case "SuspendedWindowPageTool":
                tools =new SuspendedWindowPageTool();
                break;
            case "SuspendedWindowPageView":
                tools =new SuspendedWindowPageView();
                break;
            case "ImageUploadSaveUrlManage":
                tools =new ImageUploadSaveUrlManage();
                break;
            case "TaskOpenHelperTool":
                tools =new TaskOpenHelperTool();
                break;
            case "GetPhaseCanPlayDataTool":
                tools =new GetPhaseCanPlayDataTool();
                break;
            // Framework asset-copy tool reached through the same lookup as the business tools.
            case "AssetsCopyTool":
                tools =new AssetsCopyTool();
                break;
            case "CPLTaskRewardTypeManage":
                tools =new CPLTaskRewardTypeManage();
                break;
            // TypeConversion, like DataSynchronizer below, sits in the model.tool package but is
            // registered as a tool, so it is obtained through this method, not through
            // registrationModleObject.
            case "TypeConversion":
                tools =new TypeConversion();
                break;
            case "EmulatorCheckTool":
                tools =new EmulatorCheckTool();
                break;
            case "GainTaskVerifyRequestTool":
                tools =new GainTaskVerifyRequestTool();
                break;
            // The key ends in "Base" while the class built does not. The same pattern holds for
            // the game variant under "GameCPADayTypePhaseValidityBase".
            case "AppprogramCPADayTypePhaseValidityBase":
                tools =new AppprogramCPADayTypePhaseValidity();
                break;
            // The key uses "Cpl" where the class uses "CPL". The same holds for the other
            // CplDetail… keys and for "CplFallPageBottomButtonManage"; the key casing is what must
            // match.
            case "CplDetailUserInfoShowManage":
                tools =new CPLDetailUserInfoShowManage();
                break;
            case "TaskSeachTool":
                tools =new TaskSeachTool();
                break;
            case "SuspendedWindowContentPageView":
                tools =new SuspendedWindowContentPageView();
                break;
            case "CreateAuditRecommendableTaskList":
                tools =new CreateAuditRecommendableTaskList();
                break;
            case "TaskFallPageOpenRecords":
                tools =new TaskFallPageOpenRecords();
                break;
            case "AuditCpaInfoTool":
                tools =new AuditCpaInfoTool();
                break;
            case "GameCPADayTypePhaseValidityBase":
                tools =new GameCPADayTypePhaseValidity();
                break;
            // The "TSM" prefix is part of the key. The object built is GameCPLStateMachine, so the
            // key text alone does not reveal the class.
            case "TSMGameCplStateMachine":
                tools =new GameCPLStateMachine();
                break;
            case "CPLUserInfoManage":
                tools =new CPLUserInfoManage();
                break;
            case "CplFallPageBottomButtonManage":
                tools =new CPLFallPageBottomButtonManage();
                break;
            case "PhaseGetStateTool":
                tools =new PhaseGetStateTool();
                break;
            case "InstallTipsShowManage":
                tools =new InstallTipsShowManage();
                break;
            case "TaskCanExecuteTool":
                tools =new TaskCanExecuteTool();
                break;
            case "GameCplStatisticsTool":
                tools =new GameCplStatisticsTool();
                break;
            case "AppAndGameAlsoCpaAndCpdTitleView":
                tools =new AppAndGameAlsoCpaAndCpdTitleView();
                break;
            case "LatterInspectTool":
                tools =new LatterInspectTool();
                break;
            case "AppprogramStepDataHandle":
                tools =new AppprogramStepDataHandle();
                break;
            case "AuditCPARewardTypeManage":
                tools =new AuditCPARewardTypeManage();
                break;
            case "CPARewardHintManage":
                tools =new CPARewardHintManage();
                break;
            case "NoTimelyUserDataStateMachine":
                tools =new NoTimelyUserDataStateMachine();
                break;
            case "AppprogramCPATaskExecutionValidationTool":
                tools =new AppprogramCPATaskExecutionValidationTool();
                break;
            case "CplDetailAwardTypeListManage":
                tools =new CPLDetailAwardTypeListManage();
                break;
            case "InfoToolFactory":
                tools =new InfoToolFactory();
                break;
            case "SuspendedWindowGameStateMachine":
                tools =new SuspendedWindowGameStateMachine();
                break;
            case "TaskExecutionValidationTool":
                tools =new TaskExecutionValidationTool();
                break;
            case "GameAwardListHandle":
                tools =new GameAwardListHandle();
                break;
            // MsgBridgingTool comes from the SDK root package and is constructed here like any
            // other tool.
            case "MsgBridgingTool":
                tools =new MsgBridgingTool();
                break;
            case "TaskLockTool":
                tools =new TaskLockTool();
                break;
            case "AwardQualifiedPopManage":
                tools =new AwardQualifiedPopManage();
                break;
            // "TSMServiceAppprogramCplStateMachine" yields ServiceCPLStateMachine from the
            // service-process task-detail package. This is a different class from the
            // AppprogramCPLStateMachine registered under "T_S_M_APPPROGRAM_CPL_STATE_MACHINE".
            case "TSMServiceAppprogramCplStateMachine":
                tools =new ServiceCPLStateMachine();
                break;
            case "NoTimelyStateMachine":
                tools =new NoTimelyStateMachine();
                break;
            case "UpdateConfigGetTool":
                tools =new UpdateConfigGetTool();
                break;
            case "AppCpaInfoTool":
                tools =new AppCpaInfoTool();
                break;
            case "SearchHotListManage":
                tools =new SearchHotListManage();
                break;
            // The key says "Server" while the class is LoadServiceUIjson. It is separate from the
            // "LoadUIjson" key further down, which builds LoadUIjson.
            case "LoadServerUIjson":
                tools =new LoadServiceUIjson();
                break;
            case "StepDataHandle":
                tools =new StepDataHandle();
                break;
            case "GameCpaStatisticsTool":
                tools =new GameCpaStatisticsTool();
                break;
            case "GameCpaInfoTool":
                tools =new GameCpaInfoTool();
                break;
            // "CPLTaskPageManage" builds CPLPageManage. The parallel key "CPATaskPageManage"
            // builds CPAPageManage and "AuditCpaTaskPageManage" builds AuditCPAPageManage.
            case "CPLTaskPageManage":
                tools =new CPLPageManage();
                break;
            case "CplTitleView":
                tools =new CplTitleView();
                break;
            case "AnomalyDetectionManage":
                tools =new AnomalyDetectionManage();
                break;
            // The key keeps the "Comptele" spelling of the class name but uses "Cpa" instead of
            // "CPA".
            case "CpaTaskComptelePopManage":
                tools =new CPATaskComptelePopManage();
                break;
            case "AuditTaskListStateDataTool":
                tools =new AuditTaskListStateDataTool();
                break;
            case "GameCPATaskExecutionValidationTool":
                tools =new GameCPATaskExecutionValidationTool();
                break;
            case "ListTaskStateDetectionTool":
                tools =new ListTaskStateDetectionTool();
                break;
            case "PhoneInfo":
                tools =new PhoneInfo();
                break;
            case "PlatformRecommendPageManage":
                tools =new PlatformRecommendPageManage();
                break;
            case "AwardListHandle":
                tools =new AwardListHandle();
                break;
            case "GameCplTaskPhaseShowDataHandle":
                tools =new GameCPLTaskPhaseShowDataHandle();
                break;
            case "CplTaskPhaseShowDataHandle":
                tools =new CPLTaskPhaseShowDataHandle();
                break;
            case "VerifyPhaseTaskLoseEfficacyTool":
                tools =new VerifyPhaseTaskLoseEfficacyTool();
                break;
            case "TaskExecuteTimeVerifyTool":
                tools =new TaskExecuteTimeVerifyTool();
                break;
            case "AuditCpaRewardHintManage":
                tools =new AuditCPARewardHintManage();
                break;
            case "SetCalendarTool":
                tools =new SetCalendarTool();
                break;
            case "AuditAlsoCpaAndCpdStepListView":
                tools =new AuditAlsoCpaAndCpdStepListView();
                break;
            case "GameTaskListStateDataTool":
                tools =new GameTaskListStateDataTool();
                break;
            case "CplDetailTaskPhaseListManage":
                tools =new CPLDetailTaskPhaseListManage();
                break;
            case "AppprogramAwardListHandle":
                tools =new AppprogramAwardListHandle();
                break;
            case "CPATaskPageManage":
                tools =new CPAPageManage();
                break;
            // Framework zip tool, registered alongside the business tools.
            case "ZipTool":
                tools =new ZipTool();
                break;
            // Another "TSM"-prefixed key; it yields StartModuleStateMachine.
            case "TSMStartModuleStateMachine":
                tools =new StartModuleStateMachine();
                break;
            case "SearchResultPageManage":
                tools =new SearchResultPageManage();
                break;
            // Upper-case, underscore-separated key for TaskAntiCheatingTool. As elsewhere in this
            // method, the full string must match, since tool keys are not split.
            case "TASK_ANTI_CHEATING_TOOL":
                tools =new TaskAntiCheatingTool();
                break;
            case "AuditListManage":
                tools =new AuditListManage();
                break;
            case "AppCpaShowListenInTool":
                tools =new AppCpaShowListenInTool();
                break;
            case "TaskStrategyPageManage":
                tools =new TaskStrategyPageManage();
                break;
            case "CplDetailTaskInfoShowManage":
                tools =new CPLDetailTaskInfoShowManage();
                break;
            case "StatisticalSendToolV4":
                tools =new StatisticalSendToolV4();
                break;
            case "AntiCheatingUploadStateMachine":
                tools =new AntiCheatingUploadStateMachine();
                break;
            case "DataSynchronizer":
                tools =new DataSynchronizer();
                break;
            case "GamePhaseGetStateTool":
                tools =new GamePhaseGetStateTool();
                break;
            case "TaskVerifyTool":
                tools =new TaskVerifyTool();
                break;
            case "AppAndGameAlsoCpaAndCpdStepListView":
                tools =new AppAndGameAlsoCpaAndCpdStepListView();
                break;
            case "PhaseValidityTool":
                tools =new PhaseValidityTool();
                break;
            case "IpAddressManage":
                tools =new IpAddressManage();
                break;
            case "AuditCpaGuideStepManage":
                tools =new AuditCPAGuideStepManage();
                break;
            case "LoadUIjson":
                tools =new LoadUIjson();
                break;
            case "ServerVersionConfig":
                tools =new ServerVersionConfig();
                break;
            case "ProgressPopManage":
                tools =new ProgressPopManage();
                break;
            case "AppCplStatisticsTool":
                tools =new AppCplStatisticsTool();
                break;
            case "ReturnAgreement":
                tools =new ReturnAgreement();
                break;
            case "NoDetectionVerifyTool":
                tools =new NoDetectionVerifyTool();
                break;
            case "CreateGameRecommendableTaskList":
                tools =new CreateGameRecommendableTaskList();
                break;
            case "CplRewardTabView":
                tools =new CplRewardTabView();
                break;
            case "TaskStatisticsManage":
                tools =new TaskStatisticsManage();
                break;
            case "CPARewardTypeManage":
                tools =new CPARewardTypeManage();
                break;
            case "CplStepListView":
                tools =new CplStepListView();
                break;
        }
        // No case matched, so the superclass decides. Keys handled here take precedence over any
        // identical key the superclass may also know.
        if(tools==null){
            tools=super.registrationToolsObject(objKey);
        }
        // For keys matched above, this is always a newly constructed object; for others, it is
        // whatever the superclass returned.
        return tools;
    }

    /**
     * Business-object registry with only three local keys. Every other key, including any null
     * check, is left to the superclass, following the same null-means-unmatched pattern as the
     * tool registry.
     */
    @Override
    public BussinessObjectBase registrationBussinessObject(String objKey){
        BussinessObjectBase bussinessObjectBase = null;
        // Exact, case-sensitive String switch; a null objKey throws NullPointerException here.
        switch (objKey) {
            // The key carries a "Down" suffix that the class name RequestServerVersion lacks.
            // Callers must use the suffixed key.
            case "RequestServerVersionDown":
                bussinessObjectBase=new RequestServerVersion();
                break;
            case "TipsManage":
                bussinessObjectBase=new TipsManage();
                break;
            case "PageTool":
                bussinessObjectBase=new PageTool();
                break;
        }
        // Unmatched keys go to the superclass unchanged.
        if(bussinessObjectBase==null){
            bussinessObjectBase=super.registrationBussinessObject(objKey);
        }
        return bussinessObjectBase;
    }

    /**
     * 根据key配置中的objkey对象注册表
     * @param objKey 为配置表中的key
     */
    @Override
    public BusinessModelBase registrationModleObject(String objKey){
        // Only the last underscore-separated segment selects the class. For example,
        // "user7_GameOrderInfo" becomes "GameOrderInfo", so any prefix can be attached to a key
        // and still reach the same model type.
        String modelKey=modelObjKeyAnalysis(objKey);
        // Null until a case matches. It stays null for unknown segments, which triggers the
        // superclass call below.
        BusinessModelBase modelObj=null;
        // The switch runs on the stripped segment, not on the original key, so "a_CardInfo" and
        // "b_CardInfo" both construct CardInfo.
        switch (modelKey){
            case "AppprogramTaskManage":
                modelObj=new AppprogramTaskManage();
                break;
            case "AllTaskExecuteManage":
                modelObj=new AllTaskExecuteManage();
                break;
            // The segment "VendorPublishManage" builds AuditTaskManage. The name gives no hint of
            // the class, so search for this string when changing audit task storage.
            case "VendorPublishManage":
                modelObj=new AuditTaskManage();
                break;
            case "PlatformRecommendAwardStateRecord":
                modelObj=new PlatformRecommendAwardStateRecord();
                break;
            case "AuditGainTaskManage":
                modelObj=new AuditGainTaskManage();
                break;
            case "GainTaskDetailInfo":
                modelObj=new GainTaskDetailInfo();
                break;
            case "TaskAwardResultManage":
                modelObj=new TaskAwardResultManage();
                break;
            case "UnlockConfig":
                modelObj=new UnlockConfig();
                break;
            // Stage models are keyed by "…TaskStageManage" segments but built from the …TaskStage
            // classes. "TaskStageManage" without a prefix word maps to AuditTaskStage.
            case "GameTaskStageManage":
                modelObj=new GameTaskStage();
                break;
            case "DeviceInfo":
                modelObj=new DeviceInfo();
                break;
            case "TaskLockingConfigMange":
                modelObj=new TaskLockingConfigMange();
                break;
            // Braces give the local variable its own scope so that the other init cases can
            // declare locals without clashing. This model is initialised here rather than by the
            // caller, and modelObj is set before init(), but an exception from init() still
            // propagates and nothing is returned.
            case "LastTaskOpenRecord": {
                LastTaskOpenRecord lastTaskOpenRecord=new LastTaskOpenRecord();
                modelObj=lastTaskOpenRecord;
                lastTaskOpenRecord.init();
                break;
            }
            case "OpenFloatWindowBasisInfo":
                modelObj=new OpenFloatWindowBasisInfo();
                break;
            // Lower-case segment; it must match exactly, so "GetCanCardInfo" would not reach this
            // case. The same applies to "userCardInfo", "isWaitGetAdanceCard" and
            // "allTypeTaskManage".
            case "getCanCardInfo":
                modelObj=new GetCanCardInfo();
                break;
            case "TaskAwardProgressGameManage":
                modelObj=new TaskAwardProgressGameManage();
                break;
            // Replay data keys map to …RePlayManage classes. "GameMyReplayData" builds the game
            // one, "AppprogramMyReplayData" the app one, and bare "MyReplayData" the audit one.
            case "GameMyReplayData":
                modelObj=new GameRePlayManage();
                break;
            case "CardTaskRecord":
                modelObj=new CardTaskRecord();
                break;
            case "TaskStageManage":
                modelObj=new AuditTaskStage();
                break;
            case "TaskAwardProgressManage":
                modelObj=new TaskAwardProgressManage();
                break;
            case "GameActivityDetailManage":
                modelObj=new GameActivityDetailManage();
                break;
            // The segment "ImageUploadDataOnline" builds ImageOnlineUrl.
            case "ImageUploadDataOnline":
                modelObj=new ImageOnlineUrl();
                break;
            case "TaskStateVerifyInfo":
                modelObj=new TaskStateVerifyInfo();
                break;
            case "AppGetDownloadUrl":
                modelObj=new AppGetDownloadUrl();
                break;
            case "SdkUploadTaskManage":
                modelObj=new SdkUploadTaskManage();
                break;
            // Lower-case segment for UserCardInfo; configuration must keep this casing.
            case "userCardInfo":
                modelObj=new UserCardInfo();
                break;
            case "AppprogramTaskStageManage":
                modelObj=new AppprogramTaskStage();
                break;
            case "NoPassSoftInfoManage":
                modelObj=new NoPassSoftInfoManage();
                break;
            case "BasicInfoManage":
                modelObj=new BasicInfoManage();
                break;
            // A bare "MyReplayData" segment yields the audit replay manager, not a general one.
            case "MyReplayData":
                modelObj=new AuditRePlayManage();
                break;
            // Second of the five models that are initialised immediately after construction, using
            // the same braced pattern as LastTaskOpenRecord.
            case "DayCanNotPlayTaskManage": {
                DayCanNotPlayTaskManage dayCanNotPlayTaskManage=new DayCanNotPlayTaskManage();
                modelObj=dayCanNotPlayTaskManage;
                dayCanNotPlayTaskManage.init();
                break;
            }
            // UpdateErrRecord is also initialised before being returned. Callers receive it
            // already set up and should not need to call init() again.
            case "UpdateErrRecord": {
                UpdateErrRecord updateErrRecord=new UpdateErrRecord();
                modelObj=updateErrRecord;
                updateErrRecord.init();
                break;
            }
            case "TaskTypeCountRecord":
                modelObj=new TaskTypeCountRecord();
                break;
            case "InstallRecordManage":
                // This case obtains the object through the class's own creatObj method instead of
                // new. It is the one branch in the method where the returned object is not visibly
                // a fresh construction.
                modelObj=InstallRecordManage.creatObj();
                break;
            // "GameTaskConfigManage" builds GameTaskManage, and "GameGainTaskConfigManage" builds
            // GameGainTaskManage. The "Config" in the key is not part of the class name.
            case "GameTaskConfigManage":
                modelObj=new GameTaskManage();
                break;
            case "GameGainTaskConfigManage":
                modelObj=new GameGainTaskManage();
                break;
            // The short segment "MediaInfo" builds MediaInfoManage.
            case "MediaInfo":
                modelObj=new MediaInfoManage();
                break;
            case "CardInfo":
                modelObj=new CardInfo();
                break;
            case "SuspendedWindowServerProcessStateInfo":
                modelObj=new SuspendedWindowServerProcessStateInfo();
                break;
            case "TaskControlManage":
                modelObj=new TaskControlManage();
                break;
            // "SdkConfigManage" builds SdkVendorConfigManage.
            case "SdkConfigManage":
                modelObj=new SdkVendorConfigManage();
                break;
            case "OwnEquipmentNo":
                modelObj=new OwnEquipmentNo();
                break;
            case "GainTaskDataManage":
                modelObj=new GainTaskDataManage();
                break;
            case "isWaitGetAdanceCard":
                modelObj=new IsWaitGetAdanceCard();
                break;
            // UniversalStorage is initialised before being returned, like the other braced cases.
            case "UniversalStorage": {
                UniversalStorage universalStorage=new UniversalStorage();
                modelObj=universalStorage;
                universalStorage.init();
                break;
            }
            case "StartupBasicInfo":
                modelObj=new StartupBasicInfo();
                break;
            case "UserLockRecord":
                modelObj=new UserLockRecord();
                break;
            // User-progress keys are named by type prefix. "AppprogramUserProgressTaskManage" and
            // "GameUserProgressTaskManage" pick the app and game classes, while bare
            // "UserProgressTaskManage" picks the audit one.
            case "AppprogramUserProgressTaskManage":
                modelObj=new UserProgressAppprogramTaskManage();
                break;
            // Label keys end in "LabelInfo" but build …LabelManage classes, with the app and audit
            // variants following the same pattern.
            case "GameLabelInfo":
                modelObj=new GameLabelManage();
                break;
            case "GameOrderInfo":
                modelObj=new GameOrderInfo();
                break;
            case "NoUploadSoftInfoManage":
                modelObj=new NoUploadSoftInfoManage();
                break;
            case "allTypeTaskManage":
                modelObj=new AllTypeTaskManage();
                break;
            case "AllTypeGainTaskManage":
                modelObj=new AllTypeGainTaskManage();
                break;
            case "UserProgressTaskManage":
                modelObj=new UserProgressAuditTaskManage();
                break;
            case "AppprogramMyReplayData":
                modelObj=new AppprogramRePlayManage();
                break;
            case "AppprogramLabelInfo":
                modelObj=new AppprogramLabelManage();
                break;
            case "AppprogramGainTaskConfigManage":
                modelObj=new AppprogramGainTaskManage();
                break;
            // Last of the five init-on-create models. Any new model that needs setup before use
            // must follow this pattern to get the same treatment.
            case "UserUnlockRecord": {
                UserUnlockRecord userUnlockRecord=new UserUnlockRecord();
                modelObj=userUnlockRecord;
                userUnlockRecord.init();
                break;
            }
            case "ReTryAuditOrderInfo":
                modelObj=new ReTryAuditOrderInfo();
                break;
            case "ServerProcessStateInfo":
                modelObj=new ServerProcessStateInfo();
                break;
            // "GetDownloadUrl" without a prefix builds the game variant. The app variant has its
            // own key "AppGetDownloadUrl" above.
            case "GetDownloadUrl":
                modelObj=new GameGetDownloadUrl();
                break;
            case "AppprogramOrderInfo":
                modelObj=new AppprogramOrderInfo();
                break;
            case "GainInfoManage":
                modelObj=new GainInfoManage();
                break;
            case "CanNotPlayManage":
                modelObj=new CanNotPlayManage();
                break;
            case "GameUserProgressTaskManage":
                modelObj=new UserProgressGameTaskManage();
                break;
            case "AuditLabelInfo":
                modelObj=new AuditLabelManage();
                break;
            case "AuditOrderInfo":
                modelObj=new AuditOrderInfo();
                break;
            // Unknown segments leave modelObj null.
            default:
                break;
        }
        // The superclass receives the stripped segment, not the original key. A model it knows is
        // therefore also reachable through prefixed keys.
        if(modelObj==null){
            modelObj=super.registrationModleObject(modelKey);
        }
        // setObjKey is called unconditionally, so the superclass must return an object for every
        // key that reaches it; a null here throws NullPointerException. The full key is stored,
        // not the segment. For example, "user7_GameOrderInfo" yields a GameOrderInfo whose key is
        // "user7_GameOrderInfo", which keeps same-typed models with different prefixes
        // distinguishable.
        modelObj.setObjKey(objKey);
        // Returned after init() (for the five braced cases) and after the key has been set.
        return modelObj;
    }

    /**
     * Adds no view keys of its own; every lookup goes straight to the superclass.
     */
    @Override
    public BussinessObjectBase registerViewObj(String objKey) {
        return super.registerViewObj(objKey);
    }

    /**
     * Adds no frame keys of its own; every lookup goes straight to the superclass.
     */
    @Override
    public BussinessObjectBase registerFrameObj(String objKey){
        return super.registerFrameObj(objKey);
    }

    /**
     * Adds no monitor keys of its own. Monitors registered at startup come from
     * initRegisterMonitorObj below.
     */
    @Override
    public BussinessObjectBase registerMonitorObj(String objKey){
        return super.registerMonitorObj(objKey);
    }

    /**
     * Does not call the superclass, so any frame objects the superclass might register at startup
     * are replaced by this empty map.
     */
    @Override
    public HashMap<String,BussinessObjectBase> initRegisterFrameObj(){
        // A new, empty map on every call, so no frame objects are registered from this class.
        HashMap<String,BussinessObjectBase> frameObjs = new HashMap<>();
        return frameObjs;
    }

    /**
     * 接收全部消息的业务控制器，按注册顺序收到消息；最后是SDK入口（BelreDexSDK.receiveMsg）
     */
    @Override
    public LinkedHashMap<String, BussinessObjectBase> initRegisterBzObj() {
        // LinkedHashMap keeps insertion order, which the message delivery order depends on.
        // Swapping it for a plain HashMap would make the order unpredictable.
        LinkedHashMap<String, BussinessObjectBase> bzObjs = new LinkedHashMap<>();
        // Array position equals registration position. Moving an entry changes which controller
        // sees a message earlier. Two controllers are written with fully qualified names instead
        // of imports; that does not affect their order.
        BussinessObjectBase[] controllers = {
                new CPAAppprogramFallPageBzHandle(),
                new com.belredex.xqll.business.controller.audit.fallPage.CPAAuditFallPageBzHandle(),
                new CPAGameFallPageBzHandle(),
                new CPLGameFallPageBzHandle(),
                new CPLAppprogramFallPageBzHandle(),
                new TaskCanPlayDetectionManage(),
                new TaskShortcutExecuteBzHandle(),
                new SuspendedWindowBzHandle(),
                new TaskSeachBzHandle(),
                new CardPackBzHandle(),
                new PlatformRecommendBzHandle(),
                new TaskStrategyBzHandle(),
                new CallBackBzHandle(),
                new MediaInfoVerificationBzHandle(),
                new StartModuleBzHandle(),
                new StartModuleUserDataBzHandle(),
                new AntiCheatingBzHandle(),
                new AntiCheatingUploadBzHandle(),
                new NoTimelyBzHandle(),
                new NoTimelyUserDataBzHandle(),
                new GainInitBzHandle(),
                new DataSyncBzHandle(),
                new ListPageBzHandle(),
                new TaskDetectionBzHandle(),
                new com.belredex.xqll.business.controller.anomalyDetection.AnomalyDetectionBzHandle(),
                new TaskDetailSyncBzHandle(),
                new TaskDetailPopBzHandle(),
        };
        // Each controller is keyed and inserted in array order.
        for (BussinessObjectBase controller : controllers) {
            // The key is the class's simple name, so renaming a controller class changes its key.
            // Anything that looks a controller up by that string must be updated with it.
            controller.setKey(controller.getClass().getSimpleName());
            // If two controllers ever shared a simple name, the later put would replace the
            // earlier object, while the entry would keep the first one's position in the iteration
            // order. All 27 simple names here are distinct.
            bzObjs.put(controller.getKey(), controller);
        }
        // Inserted after the loop, so it is the last entry. Its key is the literal "BelreDexSDK"
        // rather than a class name, and setKey is not called on this anonymous object, unlike the
        // controllers above.
        bzObjs.put("BelreDexSDK", new BussinessObjectBase() {
            @Override
            public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
                // Passes all three arguments unchanged to the singleton and returns its boolean
                // result as this entry's own result.
                return BelreDexSDK.getInstance().receiveMsg(msgUid, msgKey, obj);
            }
        });
        // 28 entries in total: 27 controllers and then the SDK adapter.
        return bzObjs;
    }

    @Override
    public HashMap<String, BussinessObjectBase> initRegisterMonitorObj() {
        // Unlike the controller map, this map is unordered, which has no effect while it holds one
        // entry.
        HashMap<String, BussinessObjectBase> monitorObjs = new HashMap<>();
        //监控对象
        monitorObjs.put("MonitorStatisticFactory", new StatisticFactory());
        // Returns a fresh map on every call.
        return monitorObjs;
    }

    // 取objKey按下划线分割后的最后一段作为model的key
    public String modelObjKeyAnalysis(String objKey){
        // Splits on "_" and keeps the last piece. "a_b_UnlockConfig" gives "UnlockConfig", and a
        // key with no underscore is returned whole. String.split drops trailing empty pieces, so
        // "CardInfo_" gives "CardInfo". A key made only of underscores splits into an empty array
        // and throws ArrayIndexOutOfBoundsException, and a null key throws NullPointerException.
        objKey= objKey.split("_")[objKey.split("_").length-1] ;
        // The result is only used to pick the class and for the superclass lookup.
        // registrationModleObject still stores the original key on the model.
        return objKey;
    }
}
