/*
 * Holds only public static final String constants, with no methods and no instance state, that
 * serve as identifiers for messages, controls, pages, popups and sync objects, plus a few fixed
 * values such as a temporary directory name and a fully qualified service class name. Each field
 * is a compile-time constant, so the Java compiler copies its text into every class that reads it.
 * Changing a value here therefore reaches those classes only after they are recompiled too. Any
 * comparison against these values sees only the string, so two constants holding the same text
 * cannot be told apart by value, and each value must be kept exactly, including case and
 * whitespace.
 */
package com.belredex.xqll.business;

/**
 * 系统中常用的Message标识
 */
public class CommonMacroManage {

    // 系统常用运行子类的MessageId

    /** 存放资源文件的临时目录名 */
    public static final String RESOURCE_TEMP_SAVE_DIR = "UseTempFile";
    /** 自定义服务进程名的Key */
    public static final String PARAM_KEY_SERVER_NAME = "serverProcesssName";
    /** 自定义服务进程名的Value */
    public static final String PARAM_VAL_SERVER_NAME = "com.belredex.xqll.frame.iteration.tools.serverProcessTool.FloatingWindowService";
    /** 返回消息用的同步对象的主键 */
    public static final String syncObjKey = "objKey";
    /** 同步对象的错误码 */
    public static final String syncErrCode = "errCode";
    /** 同步对象的错误信息 */
    public static final String syncErrMsg = "errMsg";
    /** 同步类型：下载 */
    public static final String SYNC_TYPE_DOWNLOAD = "download";
    /** 同步类型：上传 */
    public static final String SYNC_TYPE_UPLOAD = "upload";




    // 界面初始化相关消息
    /** 启动UI模块的消息ID */
    public static final String MSG_INIT_UI_START = "MsgInitUIStart";

    /** 启动界面配置初始化失败的消息ID */
    public static final String MSG_INIT_UI_START_FAIL = "MsgInitUIStartFAIL";
    /** 重新启动UI模块的消息ID */
    public static final String MSG_INIT_UI_START_RETRY = "MsgInitUIStartRETRY";

    /** 界面配置初始化完成的消息  */
    public static final String MSG_INIT_UI_START_SUC = "MsgInitUIStartSuc";

    /** 启动初始化服务模块  */
    public static final String MSG_START_SERVICE = "MsgStartService";

    /** 初始化服务模块失败 */
    public static final String MSG_START_SERVICE_FAIL = "MsgStartServiceFail";

    /** 成功开启服务模块 */
    public static final String MSG_START_SERVICE_SUC = "MsgStartServiceSuc";

    /** 发起获取网络ip请求,并开启服务初始化 */
    public static final String MSG_SERVICE_INIT = "MsgServiceInit";

    /** 获取IP成功后开启服务初始化 */
    public static final String MSG_SERVICE_INIT_SUC = "MsgServiceInitSuc";

    /** ip获取失败,跳到初始化错误页面 */
    public static final String MSG_SERVICE_INIT_FAIL = "MsgServiceInitFail";

    /** 配置初始化成功, 启动其他配置项初始化 */
    public static final String MSG_START_INIT_SUC = "MsgStartInitSuc";

    /** 界面中的所有配置全部初始化完成,下一步跳到首页界面 */
    public static final String MSG_FLO_WIN_START_SUC = "MgsFloWinStartSuc";

    /** 界面中的配置全部初始化完成, 启动悬浮球  */
    public static final String MSG_FLO_WIN_START = "MgsFloWinStart";

    /** 悬浮球窗口启动失败 */
    public static final String MSG_FLO_WIN_START_FAIL = "MgsFloWinStartFail";
    /** 关闭悬浮窗 */
    public static final String MSG_FLO_WIN_CLOSE = "MgsFloWinClose";

    /** 启动获取配置失败的接口重新计算的系统消息*/
    public static final String MSG_STATE_LOAD_FAIL = "MsgStartLoadFail";

    /** 配置获取完成, 系统开始向下执行   */
    public static final String MSG_STATE_LOAD_SUC = "MsgStartLoadSuc";

    /** 激励任务策略配置项 */
    public static final String MSG_CPA_LOAD = "MsgCpALoad";

    /** 激励任务奖励类型配置项 */
    public static final String MSG_CPA_REWARD_TYPE_LOAD = "MsgCpaRewardTypeLoad";

    /** 启动跳转到指导步骤的消息 */
    public static final String MSG_CPA_GUIDE_STEP_LOAD = "MsgCpaGuideStepLoad";
    /** 激励审核任务模块  */
    public static final String MSG_AUDIT_CPA_LOAD = "MsgAuditCpaLoad";
    /** 赚钱任务配置项 */
    public static final String MSG_CPL_LOAD = "MsgCplLoad";
    /** 赚钱任务奖励类型配置项 */
    public static final String MSG_CPL_TASK_REWARD_TYPE_LOAD = "MSG_CPL_TASK_REWARD_TYPE_LOAD";
    /** 赚钱任务阶段配置项 */
    public static final String MSG_CPL_TASK_STAGE_LOAD = "MSG_CPL_TASK_STAGE_LOAD";
    /** 赚钱任务用户信息配置项 */
    public static final String MSG_CPL_USER_INFO_LOAD = "MSG_CPL_USER_INFO_LOAD";
    /** 主页平台推荐策略配置初始化 */
    public static final String MSG_PLATFORM_RECOMMEND_LOAD = "MsgPlatformRecommendLoad";
    /** 赚钱任务检测策略配置项 */
    public static final String MSG_CPL_DET_STRATEGY = "MsgCplDetStrategy";
    /** 加载任务攻略步骤 */
    public static final String MSG_LOAD_TASK_STRATEGY_STEP = "MsgLoadTaskStrategyStep";
    /** 打开任务攻略 */
    public static final String MSG_OPEN_TASK_STRATEGY = "MsgOpenTaskStrategy";
    /** 任务结束确认弹窗领奖成功提示 */
    public static final String MSG_CPA_REWARD_HINT_LOAD = "MSG_CPA_REWARD_HINT_LOAD";

    /** 赚钱任务用户信息初始化 */
    public static final String MSG_CPL_USER_INFO_INIT = "MsgCplUserInfoInit";

    /** 关闭悬浮窗 */
    public static final String MSG_CLOSE_FLOAT_WINDOW = "MsgCloseFloatWindow";

    /** 开启悬浮窗 */
    public static final String MSG_START_FLOAT_WINDOW = "MsgStartFloatWindow";

    /** 网络异常提示运行 */
    public static final String MSG_NETWROK_ERROR = "MsgNetworkError";

    /** 显示任务详情 */
    public static final String MSG_SHOW_TASK_DETAIL_MSG = "MsgShowTaskDetailMsg";

    /** 隐藏任务详情 */
    public static final String MSG_HIDE_TASK_DETAIL_MSG = "MsgHideTaskDetailMsg";

    /** 控制任务详情 */
    public static final String CONTROLL_TASK_DETAIL_MSG = "ControllTaskDetailMsg";

    /** 控制发起初始化的模块 */
    public static final String CONTROLL_INIT_START = "ControllInitStart";

    /** 发起启动UI初始化模块 */
    public static final String CONTROLL_UI_INIT_MANAGE = "ControlUIInitManage";

    /** 控制网络异常页面 */
    public static final String CONTROLL_NET_EXC_PAGE = "ControllNetExcPage";

    /** 控制开启悬浮模块 */
    public static final String CONTROLL_FLO_WIN_START = "ControllFloWinStart";

    /** 悬浮球提示策略 */
    public static final String CONTROLL_FLO_WIN_TIP = "ControllFloWinTip";

    /** 悬浮球策略 */
    public static final String CONTROLL_FLO_WIN_STRATEGY = "ControllFloWinStrategy ";

    /** 控制激励任务页面 */
    public static final String CONTROLL_CPA_PAGE = "ControllCPAPage";

    /** 控制发起赚钱页面的数据 */
    public static final String CONTROLL_CPL_PAGE = "ControllCPLPage";

    /** 控制赚钱任务检测 */
    public static final String CONTROLL_CPL_DET = "ControllCplDet";

    /** 控制发起激励类任务加载数据 */
    public static final String CONTROLL_CPA_LOAD_MACHINE = "ControllCpaLoadMachine";
    /** 控制发起审核页面 */
    public static final String CONTROLL_AUDIT_CPA_PAGE = "ControllAuditCpaPage";
    /** 发起审核任务的加载数据策略 */
    public static final String CONTROLL_AUDIT_CPA_LOAD_MACHINE = "ControllAuditCpaLoadMachine";
    /** 开启服务初始化模块 */
    public static final String  CONTROLL_SERVICE_MANAGE = "ControllServiceManage";
    /** 激励任务加载数据 */
    public static final String CPA_LOAD_MACHINE = "CpaLoadMachine";

    /** 审核任务加载数据 */
    public static final String AUDIT_CPA_LOAD_MACHINE = "AuditCpaLoadMachine";

    /** 寻找激励任务策略配置详情 */
    public static final String CPA_LOAD_TASK_DTTASK_DTL_DATA_SYNC = "CpaLoadTaskDttaskDtlDataSync";

    /** 寻找最新的任务进度 */
    public static final String CPA_LOAD_USER_PRO_DATA_SYNC = "CpaLoadUserProDataSync";

    /** 加载数据任务失败后的统计任务 */
    public static final String CPA_LOAD_FAIL_MACHINE = "CpaLoadFailMachine";

    /** 加载所有统计完毕后跳转到页面的结果获取 */
    public static final String CPA_LOAD_ALL_SUC_MACHINE = "CpaLoadAllSucMachine";

    /** 激励任务开始执行 */
    public static final String START_TASK_STATISTICS_MSG = "StartTaskStatisticsMsg";
    /** 开始任务统计ID */
    public static final String START_TASK_STATISTICS_ID = "StartTaskStatisticsId";


    /** 未及时完成任务的消息 */
    public static final String NO_TIMELY_COMPLETE_MSG = "NoTimelyCompleteMsg";
    /** NO_TIMELY_COMPLETE_MSG userData */
    public static final String NO_TIMELY_USER_DATA_ID = "NoTimelyUserDataId";
    /**
     * Its text "NoTimelyFailMsg" appears nowhere else in this class, so it differs from
     * NO_TIMELY_COMPLETE_MSG and NO_TIMELY_START_MSG even though all three share the "NoTimely"
     * prefix. For example, "NoTimelyFailMsg".equals("NoTimelyCompleteMsg") is false. Renaming the
     * field is safe, because callers see only the constant. Editing the text is only safe if no
     * other class spells the same literal out by hand.
     */
    public static final String NO_TIMELY_FAIL_MSG = "NoTimelyFailMsg";
    /**
     * Holds the bare "NoTimelyId" with no "UserData" or "Msg" part, which keeps it distinct from
     * NO_TIMELY_USER_DATA_ID and from the three NoTimely message values. A change to this text
     * must leave it distinct from every other constant here, or comparisons on the value will
     * treat two identifiers as one.
     */
    public static final String NO_TIMELY_ID = "NoTimelyId";
    /**
     * Comes after the complete and fail messages, but field order in this class has no effect.
     * Each field is initialised from a string literal, so its value is fixed at compile time and
     * does not depend on any other field having been set first. The fields can be grouped or
     * reordered freely without changing what any reader of them sees.
     */
    public static final String NO_TIMELY_START_MSG = "NoTimelyStartMsg";

    /** 开始进入指定任务的统计 */
    public static final String START_MODULE_START_MSG = "StartModuleStartMsg";
    /**
     * "StartModuleId" differs from START_SERVER_MODULE_ID ("StartServerModuleId") only by the
     * "Server" part, so the two are separate values. For example,
     * "StartModuleId".equals("StartServerModuleId") is false, and a check written against one of
     * them does not match the other.
     */
    public static final String START_MODULE_ID = "StartModuleId";
    /**
     * Follows the same naming pattern as NO_TIMELY_USER_DATA_ID, but the text differs
     * ("StartModuleUserDataId" against "NoTimelyUserDataId"), so the two groups never share a
     * user-data key. A new group that copies this pattern needs its own prefix in the value, not
     * just in the field name, or its key will collide with an existing one.
     */
    public static final String START_MODULE_USER_DATA_ID = "StartModuleUserDataId";
    /**
     * This is the only value in the StartModule group that ends in "FinishMsg". The state-machine
     * constants nearby in the class end in "CompleteMsg" or "SucMsg", so text copied from those
     * fields will not equal this one. For example,
     * "StartModuleStateMachineFinishMsg".equals("StartModuleStateMachineCompleteMsg") is false.
     */
    public static final String START_MODULE_STATE_MACHINE_FINISH_MSG = "StartModuleStateMachineFinishMsg";
    /**
     * Differs from the next constant only by the missing "Msg" suffix, so the two hold different
     * text. For example, "StartModuleStateMachineFail".equals("StartModuleStateMachineFailMsg") is
     * false, and code that uses one where the other is expected will not match it. Keep both
     * values unchanged unless every place that refers to either one is updated together.
     */
    public static final String START_MODULE_STATE_MACHINE_FAIL = "StartModuleStateMachineFail";
    /**
     * This is the "Msg" form of the preceding constant, and the two cannot be swapped because
     * their strings are not equal. Like every field here it is public, static and final, so it
     * cannot be reassigned at run time. Its text is also compiled into the classes that read it,
     * so those classes must be rebuilt after any change here.
     */
    public static final String START_MODULE_STATE_MACHINE_FAIL_MSG = "StartModuleStateMachineFailMsg";
    /** 启动模块拷贝assets资源 */
    public static final String START_MODULT_ASSETS_COPY_START_MSG = "StartModultAssetsCopyStartMsg";
    /** 启动模块初始化UI json */
    public static final String START_MODULT_UI_JSON_INIT_START_MSG = "StartModultUiJsonInitStartMsg";



    /** 激励弹窗取消任务提交数据的统计 */
    public static final String CANCEL_TASK_STATISTICS_MSG = "CancelTaskStatisticsMsg";
    /** 激励弹窗取消任务提交数据的统计的ID */
    public static final String CANCEL_TASK_STATISTICS_ID = "CancelTaskStatisticsId";

    /** 启动服务的统计 */
    public static final String START_SERVER_MODULE_ID = "StartServerModuleId";

    /** 开始悬浮窗初始化 */
    public static final String START_SUSPENDED_WINDOW_INIT_MSG = "StartSuspendedWindowInitMsg";
    /** 开始悬浮窗模块初始化 */
    public static final String START_SUSPENDED_WINDOW_INIT_MODULE_MSG = "StartSuspendedWindowInitModuleMsg";
    /** 悬浮窗初始化成功 */
    public static final String SUSPENDED_WINDOW_INIT_SUC_MSG = "SuspendedWindowInitSucMsg";
    /** 悬浮窗初始化失败 */
    public static final String SUSPENDED_WINDOW_INIT_FAIL_MSG = "SuspendedWindowInitFailMsg";
    /** 悬浮窗初始化状态机成功 */
    public static final String SUSPENDED_WINDOW_INIT_STATE_MACHINE_SUC_MSG = "SuspendedWindowInitStateMachineSucMsg";
    /** 悬浮窗初始化状态机失败 */
    public static final String SUSPENDED_WINDOW_INIT_STATE_MACHINE_FAIL_MSG = "SuspendedWindowInitStateMachineFailMsg";

    /** 下载成功的统计 */
    public static final String DOWNLOAD_SUC_STATISTICS_MSG = "DownloadSucStatisticsMsg";
    /** 下载成功统计的ID */
    public static final String DOWNLOAD_SUC_STATISTICS_ID = "DownloadSucStatisticsId";

    /** 下载IP的消息 */
    public static final String DOWNLOAD_IP_MSG = "DownloadIpMsg";
    /** 开始下载IP的消息 */
    public static final String DOWNLOAD_IP_START_MSG = "DownloadIpStartMsg";

    /** 列表页展示的统计 */
    public static final String LIST_SHOW_STATISTICS_MSG = "ListShowStatisticsMsg";
    /** 列表页展示的统计的ID */
    public static final String LIST_SHOW_STATISTICS_ID = "ListShowStatisticsId";

    /** 开启App的统计 */
    public static final String OPEN_APP_STATISTICS_MSG = "OpenAppStatisticsMsg";
    /** 开启App的统计的ID */
    public static final String OPEN_APP_STATISTICS_ID = "OpenAppStatisticsId";
    /** 媒体信息查询的ID */
    public static final String MEDIA_INFO_VERIFICATION_ID = "MediaInfoVerificationId";
    /** 媒体信息查询的消息 */
    public static final String MEDIA_INFO_VERIFICATION_SUC_MSG = "MediaInfoVerificationSucMsg";
    /** 启动查询媒体信息的消息 */
    public static final String MEDIA_INFO_VERIFICATION_START = "MediaInfoVerificationStart";
    /** 媒体信息查询的同步对象 */
    public static final String HTTP_API_MEDIA_INFO_VERIFICATION_SYNC = "HttpApiMediaInfoVerificationSync";
    /** 陈旧APP信息查询的监听 */
    public static final String NO_UPLOAD_SOFT_INFO_ID = "NoUploadSoftInfoId";

    /** 任务弹框配置信息同步完成 */
    public static final String TASK_CONTROL_SYNC_COMPLETE_MSG = "TaskControlSyncCompleteMsg";

    /** 任务弹框配置信息同步 */
    public static final String TASK_CONTROL_SYNC_MSG = "TaskControlSyncMsg";

    /** 任务检测完成 */
    public static final String TASK_DETECTION_COMPLETE_MSG = "TaskDetectionCompleteMsg";

    /** 任务铃铛动效控制ID */
    public static final String STATISTIC_CONTROL_ACTIVE_ID = "StatisticControlActiveId";

    /** 任务铃铛动态控制 */
    public static final String STATISTIC_CONTROL_ACTIVE_MSG  = "StatisticControlActiveMsg";

    /** 审核人任务已领取项目安装包正常的统计ID */
    public static final String STATISTIC_CONTROL_INSTALL_OBJ_ID  = "StatisticControlInstallObjId";
    /** 审核人任务已领取项目安装包正常 */
    public static final String STATISTIC_CONTROL_INSTALL_OBJ_NORMAL  = "StatisticControlInstallObjNormal";

    /** 用户领取任务检测完成回调 */
    public static final String USER_GET_TASK_OBJ_KEY_DETECTION_COMPLETE_CALL_MSG  = "UserGetTaskObjKeyDetectionCompleteCallMsg";

    /** 请求任务详情同步 */
    public static final String HTTP_API_TASK_DETAIL_DATA_SYNC  = "HttpApiTaskDetailDataSync";

    /** 任务统计同步 */
    public static final String TASK_STATISTICS_SYNC_MSG  = "TaskStatisticsSyncMsg";

    /** 关闭悬浮窗的通知*/
    public static final String CLOSE_SUSPENDED_WINDOW_MSG  = "CloseSuspendedWindowMsg";

    /** 提示框的ID */
    public static final String POP_UPLOAD_TASK_POP_ID  = "PopUploadTaskPopId";

    /** 提示框打开 */
    public static final String POP_UPLOAD_TASK_POP_OPEN_MSG  = "PopUploadTaskPopOpenMsg";

    /** 提示框中点击上传任务按钮按钮 */
    public static final String POP_UPLOAD_TASK_POP_UPLOAD_CLICK_MSG  = "PopUploadTaskPopUploadClickMsg";

    /** 未通过软件信息的ID */
    public static final String NO_PASS_SOFT_INFO_ID  = "NoPassSoftInfoId";

    /** 查询设备是否安装软件的同步对象 */
    public static final String HTTP_API_QUERY_DEVICE_IS_SOFTWARE_SYNC  = "HttpApiQueryDeviceIsSoftwareSync";

    /** 上传任务的统计 */
    public static final String TASK_START_UPLOAD_MSG  = "TaskStartUploadMsg";

    /** 激励上传接口的返回 */
    public static final String CPA_UPLOAD_MSG  = "CpaUploadMsg";

    /** 上传统计的同步对象 */
    public static final String HTTP_API_START_UPLOAD  = "HttpApiStartUpload";

    /** 下载统计的同步对象 */
    public static final String HTTP_API_START_DOWNLOAD  = "HttpApiStartDownload";

    /** 轮询定时调用结束 */
    public static final String TASK_CAN_PLAY_DETECTION_END_MSG  = "TaskCanPlayDetectionEndMsg";

    /** 轮询程序开始 */
    public static final String TASK_CAN_PLAY_DETECTION_START_MSG  = "TaskCanPlayDetectionStartMsg";

    /** 取消任务提示框中点击上传按钮 */
    public static final String POP_CANCEL_TASK_TIPS_POP_UPLOAD_CLICK_MSG  = "PopCancelTaskTipsPopUploadClickMsg";

    /** 取消任务提示框的ID */
    public static final String POP_CANCEL_TASK_TIPS_POP_ID  = "PopCancelTaskTipsPopId";

    /** 取消任务提示框的打开 */
    public static final String POP_CANCEL_TASK_TIPS_POP_OPEN_MSG  = "PopCancelTaskTipsPopOpenMsg";

    /** 配置系统任务主表数据 */
    public static final String CONFIG_TASK_DATA_SYNC_ID  = "ConfigTaskDataSyncId";

    /** 开始同步任务配置数据 */
    public static final String CONFIG_TASK_DATA_SYNC_START_MSG  = "ConfigTaskDataSyncStartMsg";

    /** 标签配置数据 */
    public static final String CONFIG_LABEL_DATA_SYNC_ID  = "ConfigLabelDataSyncId";

    /** 开始同步标签配置数据 */
    public static final String CONFIG_LABEL_DATA_SYNC_START_MSG  = "ConfigLabelDataSyncStartMsg";

    /** 重试任务的同步对象 */
    public static final String HTTP_API_RETRY_TASK_DATA_SYNC  = "HttpApiRetryTaskDataSync";

    /** 单按钮弹窗的ID */
    public static final String POP_ONE_BUTTON_ID  = "PopOneButtonId";

    /** 单按钮弹窗打开 */
    public static final String POP_ONE_BUTTON_OPEN_MSG  = "PopOneButtonOpenMsg";

    /** 单按钮弹窗点击确定按钮 */
    public static final String POP_ONE_BUTTON_CLICK_MSG  = "PopOneButtonClickMsg";


    /** 任务攻略页面ID */
    public static final String TASK_STRATEGY_PAGE_ID  = "TaskStrategyPageId";

    /** 任务攻略页面打开 */
    public static final String TASK_STRATEGY_PAGE_OPEN_MSG  = "TaskStrategyPageOpenMsg";

    /** 开始任务的同步对象 */
    public static final String HTTP_API_START_TASK_DATA_SYNC = "HttpApiStartTaskDataSync";

    /** 图片上传的同步对象 */
    public static final String HTTP_API_IMAGE_UPLOAD_DATA_SYNC = "HttpApiImageUploadDataSync";

    /** 申请监听的同步对象 */
    public static final String HTTP_API_APPLY_LISTEN_SYNC_MSG= "HttpApiApplyListenSyncMsg";

    /** 所有类型任务配置数据 */
    public static final String CONFIG_ALL_TYPE_TASK_DATA_SYNC_ID= "ConfigAllTypeTaskDataSyncId";

    /** 取消监控的同步对象 */
    public static final String HTTP_API_CANCEL_MONITOR_SYNC = "HttpApiCancelMonitorSync";

    /** 请求监控结果的同步对象 */
    public static final String HTTP_API_REQUEST_MONITOR_RESULT_SYNC = "HttpApiRequestMonitorResultSync";

    /** 监控申请的ID */
    public static final String MONITOR_APPLICATION_ID = "MonitorApplicationId";
    /** 开始监控申请 */
    public static final String MONITOR_APPLICATION_START = "MonitorApplicationStart";
    /** SDK厂商配置 **/
    public static final String CONFIG_SDK_VENDOR_CONFIG_SYNC_ID = "ConfigSdkVendorConfigSyncId";
    /** 赚钱任务配置数据 */
    public static final String CONFIG_GAIN_TASK_DATA_SYNC_ID = "ConfigGainTaskDataSyncId";
    /** 游戏赚钱任务配置数据 */
    public static final String CONFIG_GAIN_GAME_TASK_DATA_SYNC_ID = "ConfigGainGameTaskDataSyncId";
    /** 游戏标签数据 */
    public static final String CONFIG_GAME_LABEL_DATA_SYNC_ID = "ConfigGameLabelDataSyncId";
    /** 游戏任务配置数据 */
    public static final String CONFIG_GAME_TASK_DATA_SYNC_ID = "ConfigGameTaskDataSyncId";
    /** 所有类型赚钱任务配置数据 */
    public static final String CONFIG_ALL_GAIN_TYPE_TASK_DATA_SYNC_ID = "ConfigAllGainTypeTaskDataSyncId";
    /** 请求APP标签数据主键id */
    public static final String CONFIG_APPPROGRAM_LABEL_DATA_SYNC_ID = "ConfigAppprogramLabelDataSyncId";
    /** APP赚钱任务配置数据 */
    public static final String CONFIG_APPPROGRAM_GAIN_TASK_DATA_SYNC_ID = "ConfigAppprogramGainTaskDataSyncId";
    /** APP任务配置数据 */
    public static final String CONFIG_APPPROGRAM_TASK_DATA_SYNC_ID = "ConfigAppprogramTaskDataSyncId";
    /** 游戏赚钱任务活动详情初始化 */
    public static final String GAME_CPL_ACTIVITY_DETAIL_INIT_MSG = "GameCplActivityDetailInitMsg";
    /** 游戏任务下载数据的同步对象 */
    public static final String HTTP_API_GAME_TASK_DOWNLOAD_GET_DATA_SYNC = "HttpApiGameTaskDownloadGetDataSync";
    /** 游戏活动详情下载数据的同步对象 */
    public static final String HTTP_API_GAME_ACTIVITY_DETAIL_DOWNLOAD_GET_DATA_SYNC = "HttpApiGameActivityDetailDownloadGetDataSync";
    /** APP赚钱任务详情数据同步 */
    public static final String APPPROGRAM_CPL_TASK_DETAIL_DATA_SYNC_MSG = "AppprogramCplTaskDetailDataSyncMsg";
    /** 游戏赚钱任务详情数据同步 */
    public static final String GAME_CPL_TASK_DETAIL_DATA_SYNC_MSG = "GameCplTaskDetailDataSyncMsg";
    /** 游戏赚钱任务下载数据同步 */
    public static final String GAME_CPL_DOWNLOAD_SYNC_DATA_MSG = "GameCplDownloadSyncDataMsg";
    /** APP赚钱任务下载数据同步 */
    public static final String APPPROGRAM_CPL_DOWNLOAD_SYNC_DATA_MSG = "AppprogramCplDownloadSyncDataMsg";
    /** 游戏赚钱任务按钮初始化 */
    public static final String GAME_CPL_BUTTOM_INIT_MSG = "GameCplButtomInitMsg";
    /** APP赚钱任务按钮初始化 */
    public static final String APPPROGRAM_CPL_BUTTOM_INIT_MSG = "AppprogramCplButtonInitMsg";
    /** 游戏赚钱任务页ID */
    public static final String GAME_CPL_PAGE_ID = "GameCplPageId";
    /** 游戏赚钱任务页奖励初始化 */
    public static final String GAME_CPL_PAGE_AWARD_INIT_MSG = "GameCplPageAwardInitMsg";
    /** APP赚钱任务页奖励类型初始化 */
    public static final String APPPROGRAM_CPL_PAGE_AWARD_TYPE_INIT_MSG = "AppprogramCplPageAwardTypeInitMsg";
    /** 游戏赚钱任务奖励进度数据同步 */
    public static final String GAME_CPL_AWARD_PROGRESS_DATA_SYNC_MSG = "GameCplAwardProgressDataSyncMsg";
    /** 游戏赚钱任务奖励阶段类型初始化 */
    public static final String GAME_CPL_AWARD_PHASE_TYPE_INIT_MSG = "GameCplAwardPhaseTypeInitMsg";
    /** 游戏赚钱任务订单校验同步 */
    public static final String GAME_CPL_TASK_ORDER_VERIFY_SYNC_MSG = "GameCplTaskOrderVerifySyncMsg";
    /** 任务订单校验完成 */
    public static final String TASK_ORDER_VERIFY_COMTLETE_MSG = "TaskOrderVerifyComtleteMsg";
    /** 游戏赚钱任务奖励阶段列表初始化 */
    public static final String GAME_CPL_AWARD_PHASE_LIST_INIT_MSG = "GameCplAwardPhaseListInitMsg";
    /** 游戏赚钱任务用户信息初始化 */
    public static final String GAME_CPL_USER_INFO_TYPE_INIT_MSG = "GameCplUserInfoTypeInitMsg";
    /** APP激励重试显示页阶段详情初始化 */
    public static final String APPPROGRAM_CPA_FALL_PAGE_FHASE_DETAIL_INIT_START_MSG = "AppprogramCpaFallPageFhaseDetailInitStartMsg";
    /** 重试显示页更新APP步骤视图 */
    public static final String FALL_PAGE_APPPROGRAM_UPDATE_STEP_VIEW_MSG = "FallPageAppprogramUpdateStepViewMsg";
    /** APP激励重试显示页ID */
    public static final String APPPROGRAM_CPA_FALL_PAGE_ID = "AppprogramCpaFallPageId";
    /** APP激励重试显示页重试 */
    public static final String APPPROGRAM_CPA_FALL_PAGE_RETRY_MSG = "AppprogramCpaFallPageRetryMsg";
    /** 快捷接口执行结束 */
    public static final String TASK_SHORTCUT_COMPLETE_MSG = "TaskShortcutCompleteMsg";
    /** 快捷接口执行开始 */
    public static final String TASK_SHORTCUT_START_MSG = "TaskShortcutStartMsg";
    /** 平台推荐领奖完成 */
    public static final String PLATFORM_RECOMMEND_AWARD_COMPLETE_MSG = "PlatformRecommendAwardCompleteMsg";
    /** 游戏赚钱任务检测 */
    public static final String GAME_CPL_TASK_DETECTION_MSG = "GameCplTaskDetectionMsg";
    /** APP赚钱任务检测 */
    public static final String APPPROGRAM_CPL_TASK_DETECTION_MSG = "AppprogramCplTaskDetectionMsg";
    /** APP的MyReplay数据同步对象 */
    public static final String HTTP_API_APPPROGRAM_MY_REPLAY_DATA_SYNC = "HttpApiAppprogramMyReplayDataSync";
    /** 游戏的MyReplay数据同步对象 */
    public static final String HTTP_API_GAME_MY_REPLAY_DATA_SYNC = "HttpApiGameMyReplayDataSync";
    /** 奖励未达标弹窗打开 */
    public static final String POP_AWARD_NOT_QUALIFIED_POP_OPEN_MSG = "PopAwardNotQualifiedPopOpenMsg";
    /** 奖励未达标弹窗点击继续 */
    public static final String POP_AWARD_NOT_QUALIFIED_POP_GO_ON_CLICK_MSG = "PopAwardNotQualifiedPopGoOnClickMsg";
    /** 奖励未达标弹窗ID */
    public static final String POP_AWARD_NOT_QUALIFIED_POP_ID = "PopAwardNotQualifiedPopId";
    /** 奖励达标弹窗打开 */
    public static final String POP_AWARD_QUALIFIED_POP_OPEN_MSG = "PopAwardQualifiedPopOpenMsg";
    /** 奖励达标弹窗点击 */
    public static final String POP_AWARD_QUALIFIED_POP_CLICK_MSG = "PopAwardQualifiedPopClickMsg";
    /** 奖励达标弹窗ID */
    public static final String POP_AWARD_QUALIFIED_POP_ID = "PopAwardQualifiedPopId";
    /** 打开领卡完成弹窗 */
    public static final String OPEN_GET_CARD_COMPLETE_POP_MSG = "OpenGetCardCompletePopMsg";
    /** 激励任务完成弹框打开 */
    public static final String CPA_TASK_COMPTELE_POP_OPEN_MSG = "CpaTaskComptelePopOpenMsg";
    /** 激励任务完成弹框点击 */
    public static final String CPA_TASK_COMPTELE_POP_CLICK_MSG = "CpaTaskComptelePopClickMsg";
    /** 用卡弹窗关闭 */
    public static final String USE_CARD_POP_CLOSE_MSG = "UseCardPopCloseMsg";
    /** 使用卡完成 */
    public static final String USE_CARD_COMPLETE_MSG = "UseCardCompleteMsg";
    /** 进度弹窗打开 */
    public static final String POP_PROGRESS_PAGE_OPEN_MSG = "PopProgressPageOpenMsg";
    /** 进度弹窗点击 */
    public static final String POP_PROGRESS_PAGE_CLICK_MSG = "PopProgressPageClickMsg";
    /** 进度弹窗ID */
    public static final String POP_PROGRESS_PAGE_ID = "PopProgressPageId";
    /** 游戏赚钱任务状态机失败 */
    public static final String GAME_CPL_STATE_MACHINE_FAIL_MSG = "GameCplStateMachineFailMsg";
    /** 取消任务的同步对象 */
    public static final String HTTP_API_CANCEL_TASK_DATA_SYNC = "HttpApiCancelTaskDataSync";
    /** 游戏取消任务的同步对象 */
    public static final String HTTP_API_GAME_CANCEL_TASK_DATA_SYNC = "HttpApiGameCancelTaskDataSync";
    /** APP取消任务的同步对象 */
    public static final String HTTP_API_APPPROGRAM_CANCEL_TASK_DATA_SYNC = "HttpApiAppprogramCancelTaskDataSync";
    /** 游戏完成任务的同步对象 */
    public static final String HTTP_API_GAME_COMPLETE_TASK_DATA_SYNC = "HttpApiGameCompleteTaskDataSync";
    /** APP完成任务的同步对象 */
    public static final String HTTP_API_APPPROGRAM_COMPLETE_TASK_DATA_SYNC = "HttpApiAppprogramCompleteTaskDataSync";
    /** MyReplay数据同步对象 */
    public static final String HTTP_API_MY_REPLAY_DATA_SYNC = "HttpApiMyReplayDataSync";
    /** 超时弹窗打开 */
    public static final String POP_TIME_OUT_OPEN_MSG = "PopTimeOutOpenMsg";
    /** 超时弹窗左按钮点击 */
    public static final String POP_TIME_OUT_LEFT_CLICK_MSG = "PopTimeOutLeftClickMsg";
    /** 超时弹窗右按钮点击 */
    public static final String POP_TIME_OUT_RIGHT_CLICK_MSG = "PopTimeOutRightClickMsg";
    /** 超时弹窗ID */
    public static final String POP_TIME_OUT_ID = "PopTimeOutId";

    /** 重试显示页更新步骤视图 */
    public static final String FALL_PAGE_UPDATE_STEP_VIEW_MSG = "FallPageUpdateStepViewMsg";

    /** 重试显示页更新游戏步骤视图 */
    public static final String FALL_PAGE_GAME_UPDATE_STEP_VIEW_MSG = "FallPageGameUpdateStepViewMsg";

    /** 游戏奖励校验弹窗 */
    public static final String GAME_AWARD_VERFY_POP_MSG = "GameAwardVerfyPopMsg";
    /** 游戏激励重试显示页阶段详情初始化 */
    public static final String GAME_CPA_FALL_PAGE_FHASE_DETAIL_INIT_START_MSG = "GameCpaFallPageFhaseDetailInitStartMsg";
    /** 点击游戏重试显示页重试 */
    public static final String GAME_CPA_FALL_PAGE_RETRY_MSG = "GameCpaFallPageRetryMsg";
    /** 游戏激励重试显示页ID */
    public static final String GAME_CPA_FALL_PAGE_ID = "GameCpaFallPageId";
    /** 重试显示页初始化 */
    public static final String FALL_PAGE_INIT_START_MSG = "FallPageInitStartMsg";
    /** 重试显示页ID */
    public static final String FALL_PAGE_ID = "FallPageId";
    /** 重试显示页重试 */
    public static final String FALL_PAGE_RETRY_MSG = "FallPageRetryMsg";
    /** 游戏激励重试显示页初始化 */
    public static final String GAME_CPA_FALL_PAGE_INIT_START_MSG = "GameCpaFallPageInitStartMsg";
    /** 游戏赚钱任务状态机完成 */
    public static final String GAME_CPL_STATE_MACHINE_COMPLETE_MSG = "GameCplStateMachineCompleteMsg";
    /** 游戏开始任务的同步对象 */
    public static final String HTTP_API_GAME_START_TASK_DATA_SYNC = "HttpApiGameStartTaskDataSync";
    /** APP开始任务的同步对象 */
    public static final String HTTP_API_APPPROGRAM_START_TASK_DATA_SYNC = "HttpApiAppprogramStartTaskDataSync";

    /** 重试显示页阶段详情初始化 */
    public static final String FALL_PAGE_FHASE_DETAIL_INIT_START_MSG = "FallPageFhaseDetailInitStartMsg";

    /** 切换页弹窗左按钮点击 */
    public static final String POP_SWITCH_PAGE_CLICK_LEFT_MSG = "PopSwitchPageClickLeftMsg";
    /** 切换页弹窗ID */
    public static final String POP_SWITCH_PAGE_ID = "PopSwitchPageId";
    /** 切换页弹窗打开 */
    public static final String POP_SWITCH_PAGE_OPEN_MSG = "PopSwitchPageOpenMsg";
    /** 切换页弹窗图片更新 */
    public static final String POP_SWITCH_PAGE_IMAGE_UPDATE_MSG = "PopSwitchPageImageUpdateMsg";
    /** 游戏任务详情的同步对象 */
    public static final String HTTP_API_GAME_TASK_DETAIL_DATA_SYNC = "HttpApiGameTaskDetailDataSync";
    /** APP任务详情的同步对象 */
    public static final String HTTP_API_APPPROGRAM_TASK_DETAIL_DATA_SYNC = "HttpApiAppprogramTaskDetailDataSync";
    /** 用户任务进度的同步对象 */
    public static final String HTTP_API_USER_PROGRESS_TASK_DATA_SYNC = "HttpApiUserProgressTaskDataSync";
    /** 任务解锁同步完成 */
    public static final String TASK_UNLOCK_SYNC_COMPLETE = "TaskUnlockSyncComplete";
    /** 任务锁定ID */
    public static final String TASK_LOCK_ID = "taskLockId";
    /** 任务状态校验的同步对象 */
    public static final String HTTP_API_TASK_STATE_VERIFY_DATA_SYNC = "HttpApiTaskStateVerifyDataSync";
    /** APP用户任务进度的同步对象 */
    public static final String HTTP_API_APPROGRAM_USER_PROGRESS_TASK_DATA_SYNC = "HttpApiApprogramUserProgressTaskDataSync";
    /** 游戏用户任务进度的同步对象 */
    public static final String HTTP_API_GAME_USER_PROGRESS_TASK_DATA_SYNC = "HttpApiGameUserProgressTaskDataSync";
    /** APP赚钱任务奖励进度数据同步 */
    public static final String APPPROGRAM_CPL_AWARD_PROGRESS_DATA_SYNC_MSG = "AppprogramCplAwardProgressDataSyncMsg";
    /** APP赚钱任务奖励阶段类型初始化 */
    public static final String APPPROGRAM_CPL_AWARD_PHASE_TYPE_INIT_MSG = "AppprogramCplAwardPhaseTypeInitMsg";
    /** APP赚钱任务奖励阶段列表初始化 */
    public static final String APPPROGRAM_CPL_AWARD_PHASE_LIST_INIT_MSG = "AppprogramCplAwardPhaseListInitMsg";
    /** APP赚钱任务用户信息初始化 */
    public static final String APPPROGRAM_CPL_USER_INFO_TYPE_INIT_MSG = "AppprogramCplUserInfoInitMsg";
    /** 同步任务执行信息 */
    public static final String SYNC_GAME_TASK_EXECUTE_INFO_MSG = "SyncGameTaskExecuteInfoMsg";
    /** 同步任务奖励信息 */
    public static final String SYNC_GAME_TASK_REWARD_PROGRESS_INFO_MSG = "SyncGameTaskRewardProgressInfoMsg";
    /** 同步任务执行信息 */
    public static final String SYNC_APP_TASK_EXECUTE_INFO_MSG = "SyncAppTaskExecuteInfoMsg";
    /** 审核任务进度同步完成 */
    public static final String AUDIT_TASK_PROGRESS_SYNC_COMPLETE_MSG = "AuditTaskProgressSyncCompleteMsg";
    /** 审核任务进度同步 */
    public static final String AUDIT_TASK_PROGRESS_SYNC_MSG = "AuditTaskProgressSyncMsg";
    /** 同步任务奖励信息 */
    public static final String SYNC_APP_TASK_REWARD_PROGRESS_INFO_MSG = "SyncAppTaskRewardProgressInfoMsg";
    /** 同步审核任务执行信息 */
    public static final String SYNC_AUDIT_TASK_EXECUTE_INFO_MSG = "SyncAuditTaskExecuteInfoMsg";
    /** 同步审核任务奖励信息 */
    public static final String SYNC_AUDIT_TASK_REWARD_PROGRESS_INFO_MSG = "SyncAuditTaskRewardProgressInfoMsg";
    /** 同步APP状态机成功 */
    public static final String SYNC_SUC_APP_STATE_MACHINE_MSG = "SyncSucAppStateMachineMsg";
    /** 同步APP状态机失败 */
    public static final String SYNC_FAIL_APP_STATE_MACHINE_MSG = "SyncFailAppStateMachineMsg";
    /** 同步审核状态机成功 */
    public static final String SYNC_SUC_AUDIT_STATE_MACHINE_MSG = "SyncSucAuditStateMachineMsg";
    /** 同步审核状态机失败 */
    public static final String SYNC_FAIL_AUDIT_STATE_MACHINE_MSG = "SyncFailAuditStateMachineMsg";
    /** 同步游戏状态机成功 */
    public static final String SYNC_SUC_GAME_STATE_MACHINE_MSG = "SyncSucGameStateMachineMsg";
    /** 同步游戏状态机失败 */
    public static final String SYNC_FAIL_GAME_STATE_MACHINE_MSG = "SyncFailGameStateMachineMsg";
    /** 游戏任务奖励进度同步 */
    public static final String HTTP_API_GAME_TASK_AWARD_PROGRESS_SYNC = "HttpApiGameTaskAwardProgressSync";
    /** 游戏任务进度同步 */
    public static final String GAME_TASK_PROGRESS_SYNC_MSG = "GameTaskProgressSyncMsg";
    /** 游戏任务进度同步完成 */
    public static final String GAME_TASK_PROGRESS_SYNC_COMPLETE_MSG = "GameTaskProgressSyncCompleteMsg";
    /** APP任务奖励进度同步 */
    public static final String HTTP_API_APPPROGRAM_TASK_AWARD_PROGRESS_SYNC = "HttpApiAppprogramTaskAwardProgressSync";
    /** APP任务进度同步 */
    public static final String APP_TASK_PROGRESS_SYNC_MSG = "AppTaskProgressSyncMsg";
    /** APP任务进度同步完成 */
    public static final String APP_TASK_PROGRESS_SYNC_COMPLETE_MSG = "AppTaskProgressSyncCompleteMsg";
    /** 任务控制的同步对象 */
    public static final String HTTP_API_TASK_CONTROL_SYNC = "HttpApiTaskControlSync";
    /** APP赚钱任务状态机失败 */
    public static final String APPPROGRAM_CPL_STATE_MACHINE_FAIL_MSG = "AppprogramCplStateMachineFailMsg";
    /** APP赚钱任务状态机完成 */
    public static final String APPPROGRAM_CPL_STATE_MACHINE_COMPLETE_MSG = "AppprogramCplStateMachineCompleteMsg";
    /** 服务端赚钱任务状态机结果处理 */
    public static final String SERVICE_C_P_L_STATE_MACHINE_RESULT_HANDLE_MSG = "ServiceCPLStateMachineResultHandle";
    /** APP任务下载数据的同步对象 */
    public static final String HTTP_API_APPPROGRAM_TASK_DOWNLOAD_GET_DATA_SYNC = "HttpApiAppprogramTaskDownloadGetDataSync";
    /** 获取用户任务锁定日志的同步对象 */
    public static final String GETS_USER_TASK_LOCK_LOG_DATA_SYNC = "getsUserTaskLockLogDataSync";
    /** 获取用户任务锁定日志 */
    public static final String GETS_USER_TASK_LOCK_LOG_MSG = "GetsUserTaskLockLogMsg";
    /** APP赚钱任务页ID */
    public static final String APPPROGRAM_CPL_PAGE_ID = "AppprogramCplPageId";
    /** 更多任务列表初始化 */
    public static final String MORE_TASK_LIST_INIT_MSG = "MoreTaskListInitMsg";
    /** 任务阶段同步ID */
    public static final String TASK_PHASE_SYNC_ID  = "TaskPhaseSyncId";
    /** 锁定应用商店开始下载 */
    public static final String LOCK_SATA_STORE_START_DOWNLOADING_MSG  = "LockSataStoreStartDownloadingMsg";
    /** 奖励进度初始化 */
    public static final String AWARD_PROGRESS_INIT_MSG  = "AwardProgressInitMsg";
    /** 开始奖励监听 */
    public static final String AWARD_START_LISTEN_MSG  = "AwardStartListenMsg";
    /** 悬浮窗权限弹窗打开 */
    public static final String OPEN_FLOATING_WINDOW_PERMISSION_POP_OPEN_MSG  = "OpenFloatingWindowPermissionPopOpenMsg";
    /** 悬浮窗权限弹窗点击 */
    public static final String OPEN_FLOATING_WINDOW_PERMISSION_POP_CLICK_MSG  = "OpenFloatingWindowPermissionPopClickMsg";
    /** 悬浮窗权限弹窗ID */
    public static final String OPEN_FLOATING_WINDOW_PERMISSION_POP_ID  = "OpenFloatingWindowPermissionPopId";
    /** APP激励重试显示页初始化 */
    public static final String APPPROGRAM_CPA_FALL_PAGE_INIT_START_MSG  = "AppprogramCpaFallPageInitStartMsg";
    /** 切换页弹窗右按钮点击 */
    public static final String POP_SWITCH_PAGE_CLICK_RIGHT_MSG  = "PopSwitchPageClickRightMsg";
    /** 提交成功弹窗ID */
    public static final String POP_SUBMIT_SUC_POP_ID  = "PopSubmitSucPopId";
    /** 提交成功弹窗打开 */
    public static final String POP_SUBMIT_SUC_POP_OPEN_MSG  = "PopSubmitSucPopOpenMsg";
    /** 安装提示弹窗ID */
    public static final String POP_INSTALL_TIPS_ID  = "PopInstallTipsId";
    /** 安装提示弹窗打开 */
    public static final String POP_INSTALL_TIPS_OPEN_MSG  = "PopInstallTipsOpenMsg";
    /** 安装提示弹窗点击 */
    public static final String POP_INSTALL_TIPS_CLICK_MSG  = "PopInstallTipsClickMsg";
    /** 卸载弹窗ID */
    public static final String POP_UNINSTALL_POP_ID  = "PopUninstallPopId";
    /** 卸载弹窗打开 */
    public static final String POP_UNINSTALL_POP_OPEN_MSG  = "PopUninstallPopOpenMsg";
    /** 卸载弹窗点击 */
    public static final String POP_UNINSTALL_POP_CLICK_MSG  = "PopUninstallPopClickMsg";
    /** 搜索结果开始 */
    public static final String SEACH_REULT_START_MSG = "SeachReultStartMsg";
    /** 打开搜索结果页 */
    public static final String OPEN_SEACH_RESULT_PAGE_MSG = "OpenSeachResultPageMsg";

    /** 用户行为上报的同步对象 */
    public static final String HTTP_API_USER_BEHAVIOR_REPORT_SYNC = "HttpApiUserBehaviorReportSync";

    /** 防作弊上传同步ID */
    public static final String ANTI_CHEATING_UPLOAD_SYNC_ID = "AntiCheatingUploadSyncId";

    /** 防作弊开始上传 */
    public static final String ANTI_CHEATING_UPLOAD_START_MSG = "AntiCheatingUploadStartMsg";

    /** 防作弊开始 */
    public static final String ANTI_CHEATING_START_MSG = "AntiCheatingStartMsg";

    /** 异常检测开始 **/
    public static final String ANOMALY_DETECTION_START_MSG = "AnomalyDetectionStartMsg";

    /** 异常检测成功 */
    public static final String ANOMALY_DETECTION_SUC_MSG = "AnomalyDetectionSucMsg";

    /** 防作弊获取任务进度对象 */
    public static final String ANTI_CHEATING_SYNC_ID = "AntiCheatingSyncId";

    /** 防作弊状态机完成 */
    public static final String ANTI_CHEATING_STATE_MACHINE_FINISH_MSG = "AntiCheatingStateMachineFinishMsg";

    /** 防作弊状态机失败 */
    public static final String ANTI_CHEATING_STATE_MACHINE_FAIL_MSG = "AntiCheatingStateMachineFailMsg";

    /** 防作弊同步失败重试 */
    public static final String ANTI_CHEATING_SYNC_FAIL_RETRY_MSG = "AntiCheatingSyncFailRetryMsg";

    /** 弹窗开始消息处理 */
    public static final String POP_START_MSG_HANDLE = "PopStartMsgHandle";

    /** 开始推荐处理 */
    public static final String START_RECOMMEND_HANDLE_MSG = "StartRecommendHandleMsg";

    /** 开始推荐切换处理 */
    public static final String START_RECOMMEND_CHANGE_HANDLE_MSG = "StartRecommendChangeHandleMsg";

    /** 解锁任务推荐下一个任务 */
    public static final String UNLOCK_TASK_RECOMMEND_NEXT_TASK_MSG = "UnlockTaskRecommendNextTaskMsg";

    /** 解锁任务推荐开始 */
    public static final String UNLOCK_TASK_RECOMMEND_START_MSG = "UnlockTaskRecommendStartMsg";

    /** 获取审核推荐任务 */
    public static final String GET_AUDIT_RECOMMENDED_TASK = "getAuditRecommendedTask";

    /** 获取游戏推荐任务 */
    public static final String GET_GAME_RECOMMENDED_TASK = "getGameRecommendedTask";

    /** 获取APP推荐任务 */
    public static final String GET_APP_RECOMMENDED_TASK = "getAppRecommendedTask";

    /** 获取全局推荐任务 */
    public static final String GET_GLOBAL_RECOMMENDED_TASK = "getGlobalRecommendedTask";

    /** 刷新审核推荐任务 */
    public static final String GET_AUDIT_RECOMMENDED_REFRESH_TASK = "getAuditRecommendedRefreshTask";

    /** 刷新游戏推荐任务 */
    public static final String GET_GAME_RECOMMENDED_REFRESH_TASK = "getGameRecommendedRefreshTask";

    /** 刷新APP推荐任务 */
    public static final String GET_APP_RECOMMENDED_REFRESH_TASK = "getAppRecommendedRefreshTask";

    /** 刷新全局推荐任务 */
    public static final String GET_GLOBAL_RECOMMENDED_REFRESH_TASK = "getGlobalRecommendedRefreshTask";

    /** 上传任务步骤结果的同步对象 */
    public static final String HTTP_API_UPLOAD_TASK_STEP_RESULT_DATA_SYNC = "HttpApiUploadTaskStepResultDataSync";

    /** SDK卡信息同步 */
    public static final String SDK_CARD_INFO_SYNC_MSG = "sdkCardInfoSyncMsg";

    /** 壁纸视频是否可领取 */
    public static final String BZ_VIDEO_CAN_GET_MSG = "bzVideoCanGetMsg";

    /** SDK视频是否可领取 */
    public static final String SDK_VIDEO_CAN_GET_MSG = "sdkVideoCanGetMsg";

    /** SDK打开卡包页面 */
    public static final String OPEN_CARD_PACK_PAGE_MSG_SDK = "openCardPackPageMsgSdk";

    /** SDK使用卡包完成 */
    public static final String SDK_USE_CARD_PACK_COMPLETE_MSG = "sdkUseCardPackCompleteMsg";

    /** 检测是否有可用卡 */
    public static final String RECEIVE_MESSAGE_DETECTS_WHETHER_CARD_AVAILABLE = "receiveMessageDetectsWhetherCardAvailable";

    /** SDK卡信息同步完成 */
    public static final String SDK_CARD_INFO_SYNC_COMPLETE_MSG = "sdkCardInfoSyncCompleteMsg";

    /** 游戏任务图标下载完成回调 */
    public static final String CALL_BACK_GAME_TASK_ICON_DOWNLOAD_FINISH_MSG = "CallBackGameTaskIconDownloadFinishMsg";

    /** 审核任务图标下载完成回调 */
    public static final String CALL_BACK_AUDIT_TASK_ICON_DOWNLOAD_FINISH_MSG = "CallBackAuditTaskIconDownloadFinishMsg";

    /** 资源处理结果返回 */
    public static final String RESOURCE_MSG_RESULT_RETURN = "ResourceFileResultReturn";

    /** SDK视频是否可领取检测完成 */
    public static final String SDK_VIDEO_CAN_GET_COMPLETE_MSG = "sdkVideoCanGetCompleteMsg";

    /** 资源下载成功后开始清理 */
    public static final String RESOURCE_MSG_DOWNLOAD_CLEAR_START = "ResourceFileDwonloadSucClearStart";

    /** 壁纸获取可用卡 */
    public static final String BZ_GET_CAN_USE_CARD_MSG = "bzGetCanUseCardMsg";

    /** SDK获取可用卡 */
    public static final String SDK_GET_CAN_USE_CARD_MSG = "sdkGetCanUseCardMsg";

    /** 使用卡包数据 */
    public static final String USE_CARD_PACK_DATA_MSG = "useCardPackDataMsg";

    /** SDK使用卡包数据 */
    public static final String SDK_USE_CARD_PACK_DATA_MSG = "sdkUseCardPackDataMsg";

    /** 开始获取当前卡属性 */
    public static final String RECEIVING_STARTS_GET_CURRENT_CARD_PROPERTIES_MESSAGE = "receivingStartsGetCurrentCardPropertiesMessage";

    /** 无可用卡 */
    public static final String SEND_MESSAGE_NO_CARDS_TO_USE = "sendMessageNoCardsToUse";

    /** 待提现标记未打开 */
    public static final String SEND_PENDING_WITHDRAWAL_MARKUP_NOT_OPEN_MESSAGE = "sendPendingWithdrawalMarkupNotOpenMessage";

    /** 打开卡包页面 */
    public static final String OPEN_CARD_PACK_PAGE_MSG = "openCardPackPageMsg";

    /** 卡包ID */
    public static final String CARD_PACK_ID = "cardPackId";

    /** 卡包提醒弹窗ID */
    public static final String CARD_BAG_REMINDER_POP_ID = "cardBagReminderPopId";

    /** 卡包提醒弹窗打开 */
    public static final String CARD_BAG_REMINDER_POP_OPEN_MSG = "cardBagReminderPopOpenMsg";

    /** 卡包提醒弹窗关闭 */
    public static final String CARD_BAG_REMINDER_POP_CLOSED_MESSAGE = "cardBagReminderPopClosedMessage";

    /** 卡包提醒弹窗点击立即领取 */
    public static final String CARD_BAG_REMINDER_POP_PICK_NOW_MSG = "cardBagReminderPopPickNowMsg";

    /** 卡包提醒弹窗点击立即使用 */
    public static final String CARD_BAG_REMINDER_POP_USE_NOW_MSG = "cardBagReminderPopUseNowMsg";

    /** 卡包提醒弹窗页面管理 */
    public static final String CARD_BAG_REMIND_POP_PAGE_MANAGE = "cardBagRemindPopPageManage";

    /** 审核激励任务步骤图片 */
    public static final String AUDIT_CPA_STEP_IMG_MSG = "AuditCpaStepImgMsg";

    /** SDK卡同步完成 */
    public static final String SDK_CARD_SYNC_COMPLETE_MSG = "SdkCardSyncCompleteMsg";

    /** 任务完成回调 */
    public static final String CALL_BACK_TASK_COMPLETE_MSG = "CallBackTaskCompleteMsg";

    /** SDK卡页点击领卡 */
    public static final String SDK_CARD_GET_CARD_CLICK_MSG = "SdkCardGetCardClickMsg";

    /** SDK卡页点击用卡 */
    public static final String SDK_CARD_USE_CARD_CLICK_MSG = "SdkCardUseCardClickMsg";

    /** SDK卡页ID */
    public static final String SDK_CARD_ID = "SdkCardId";

    /** APP任务图标下载完成回调 */
    public static final String CALL_BACK_APPPROGRAM_TASK_ICON_DOWNLOAD_FINISH_MSG = "CallBackAppprogramTaskIconDownloadFinishMsg";

    /** 卡包检测完成 */
    public static final String CARD_PACK_DETECTION_COMPLETE_MSG = "CardPackDetectionCompleteMsg";

    /** 初始化失败回调 */
    public static final String CALL_BACK_INIT_FAIL_MSG = "CallBackInitFailMsg";

    /** 回调消息ID */
    public static final String CALL_BACK_MSG_ID = "CallBackMsgId";

    /** 初始化成功回调 */
    public static final String CALL_BACK_INIT_SUC_MSG = "CallBackInitSucMsg";

    /** 赚钱任务获取完成回调 */
    public static final String CALL_BACK_GAIN_TASK_GET_COMPLETE_MSG = "CallBackGainTaskGetCompleteMsg";

    /** 所有类型任务图标下载完成回调 */
    public static final String CALL_BACK_ALL_TYPE_TASK_ICON_DOWNLOAD_FINISH_MSG = "CallBackAllTypeTaskIconDownloadFinishMsg";

    /** 防作弊完成回调 */
    public static final String CALL_BACK_ANTICHEATING_COMPLETE_MSG = "CallBackAnticheatingCompleteMsg";

    /** 重新检测并打开待提现标记 */
    public static final String RE_START_DETECTION_OPEN_PAYOUT_MARKUP_MESSAGE = "reStartDetectionOpenPayoutMarkupMessage";

    /** 卡包检测 */
    public static final String CARD_PACK_DETECTION_MSG = "CardPackDetectionMsg";

    /** 游戏激励任务步骤图片 */
    public static final String GAME_CPA_STEP_IMG_MSG = "GameCpaStepImgMsg";

    /** 发送当前使用卡的属性 */
    public static final String SENDS_CURRENTLY_USE_CARD_ATTRIBUTE_MESSAGE = "sendsCurrentlyUseCardAttributeMessage";

    /** 开始任务检测且不打开弹窗 */
    public static final String START_TASK_DETECTION_DOES_NOT_OPEN_POP_UP_MESSAGE = "startTaskDetectionDoesNotOpenPopUpMessage";

    /** 收到开始任务检测 */
    public static final String RECEIVE_START_TASK_DETECTION_MESSAGE = "receiveStartTaskDetectionMessage";

    /** 卡包是否领取 */
    public static final String CARD_PACKAGE_DOES_RECEIVE_MESSAGES = "cardPackageDoesReceiveMessages";

    /** 获取任务对象主键 */
    public static final String OBTAIN_TASK_OBJECT_KEY_MESSAGE = "obtainTaskObjectKeyMessage";

    /** 取消奖励监听 */
    public static final String AWARD_CANCEL_LISTEN_MSG = "AwardCancelListenMsg";

    /** 通知关闭悬浮窗 */
    public static final String NOTICE_CLOSE_SUSPENDED_WINDOW_MSG = "NoticeCloseSuspendedWindowMsg";

    /** 通知打开悬浮窗 */
    public static final String NOTICE_OPEN_SUSPENDED_WINDOW_MSG = "NoticeOpenSuspendedWindowMsg";

    /** 资源下载申请 */
    public static final String RESOURCE_MSG_DOWNLOAD_APPLY = "ResourceFileDownloadAppLy";

    /** 获取任务完成回调 */
    public static final String GET_TASK_COMPLETE_CALL_BACK_MSG = "GetTaskCompleteCallBackMsg";

    /** 卡信息同步 */
    public static final String CARD_INFO_SYNC_MSG = "CardInfoSyncMsg";

    /** 打开悬浮窗 */
    public static final String OPEN_SUSPENDED_WINDOW_MSG = "OpenSuspendedWindowMsg";

    /** 打开上一个SDK详情 */
    public static final String OPEN_LAST_SDK_DETAIL_MSG = "OpenLastSdkDetailMsg";

    /** 不打开上一个SDK详情 */
    public static final String NO_OPEN_LAST_SDK_DETAIL_MSG = "NoOpenLastSdkDetailMsg";

    /** 任务可玩检测结束回调 */
    public static final String CALL_BACK_TASK_CAN_PLAY_DETECTION_END_MSG = "CallBackTaskCanPlayDetectionEndMsg";

    /** 资源下载开始 */
    public static final String RESOURCE_MSG_DOWNLOAD_START = "ResourceFileClearStart";

    /** 资源清理开始 */
    public static final String RESOURCE_MSG_CLEAR_START = "ResourceFileClearStart";

    /** 资源下载完成 */
    public static final String RESOURCE_MSG_DOWNLOAD_COMPLETE = "ResourceFileDownloadComplete";

    /** 引导任务可玩检测开始 */
    public static final String GUIDE_TASK_CAN_PLAY_DETECTION_START_MSG = "GuideTaskCanPlayDetectionStartMsg";

    /** APP激励任务步骤图片 */
    public static final String APP_CPA_STEP_IMG_MSG = "AppCpaStepImgMsg";

    /** 推荐任务网络失败 */
    public static final String RECOMMEND_TASK_NET_WORK_FAIL_MSG = "RecommendTaskNetWorkFailMsg";

    /** 资源下载申请成功 */
    public static final String RESOURCE_MSG_DOWNLOAD_APPLY_SUC = "ResourceFileDownloadAppLySuc";

    /** 资源下载handle标识 */
    public static final String RESOURCE_FILE_MANAGE_CONTROL_ID = "ResourceFileDownloadHandle";

    /** 列表页关闭 */
    public static final String LIST_PAGE_CLOSE_MSG = "ListPageCloseMsg";

    /** 资源清理handle标识 */
    public static final String RESOURCE_FILE_CLEAR_CONTROL_ID = "ResourceFileClearHandle";

    /** 列表页状态机失败 */
    public static final String LIST_PAGE_STATE_MACHINE_FAIL_MSG = "ListPageStateMachineFailMsg";

    /** 列表页状态机完成 */
    public static final String LIST_PAGE_STATE_MACHINE_COMPLETE_MSG = "ListPageStateMachineCompleteMsg";

    /** 列表页ID */
    public static final String LIST_PAGE_ID = "ListPageId";

    /** 列表页初始化 */
    public static final String LIST_PAGE_INIT_START_MSG = "ListPageInitStartMsg";

    /** 列表页更新 */
    public static final String LIST_PAGE_UPDATE_START_MSG = "ListPageUpdateStartMsg";

    /** 列表页开始同步数据 */
    public static final String LIST_PAGE_DATA_START_SYNC_MSG = "ListPageDataStartSyncMsg";

    /** 列表页初始化任务列表 */
    public static final String LIST_PAGE_INIT_TASK_LIST_START_MSG = "ListPageInitTaskListStartMsg";

    /** 列表页初始化双列任务列表 */
    public static final String LIST_PAGE_INIT_TASK_LIST_DOUBLE_START_MSG = "ListPageInitTaskListDoubleStartMsg";

    /** 开启悬浮窗服务 */
    public static final String FIRING_SUSPENDED_WINDOW_SERVICE_MSG = "FiringSuspendedWindowServiceMsg";

    /** 开启悬浮窗服务失败 */
    public static final String FIRING_SUSPENDED_WINDOW_SERVICE_FAIL_MSG = "FiringSuspendedWindowServiceFailMsg";

    /** 开启悬浮窗服务成功 */
    public static final String FIRING_SUSPENDED_WINDOW_SERVICE_SUC_MSG = "FiringSuspendedWindowServiceSucMsg";

    /** 开始领取任务奖励 */
    public static final String START_TASK_AWARD_GET_MSG = "StartTaskAwardGetMsg";

    /** 悬浮窗领取奖励 */
    public static final String WINDOW_REWARD_GET_MSG = "WindowRewardGetMsg";

    /** 监控申请领奖完成 */
    public static final String MONITOR_APPLICATION_AWARD_COMPLETE_MSG = "MonitorApplicationAwardCompleteMsg";

    /** 赚钱任务详情同步 */
    public static final String HTTP_API_GAIN_TASK_DETAIL_SYNC_MSG = "HttpApiGainTaskDetailSyncMsg";

    /** 赚钱任务数据同步 */
    public static final String HTTP_API_GAIN_TASK_DATA_SYNC_MSG = "HttpApiGainTaskDataSyncMsg";

    /** 领卡弹窗关闭 */
    public static final String GET_CARD_POP_CLOSE_MSG = "GetCardPopCloseMsg";

    /** 调度任务进度和状态上传数据更新发起同步 */
    public static final String HTTP_API_SDK_TASK_UPLOAD_SYNC_MSG = "HttpApiSdkTaskUploadSyncMsg";

    /** 开始下载统计的ID */
    public static final String START_DOWNLOAD_STATISTICS_ID = "StartDownloadStatisticsId";

    /** 开始下载的统计 */
    public static final String START_DOWNLOAD_STATISTICS_MSG = "StartDownloadStatisticsMsg";

    /** 快捷执行开始回调 */
    public static final String CALL_BACK_TASK_SHORTCUT_EXECUTE_START_CALL_BACK_MSG = "CallBackTaskShortcutExecuteStartCallBackMsg";

    /** 快捷执行完成回调 */
    public static final String CALL_BACK_TASK_SHORTCUT_EXECUTE_COMPLETE_CALL_BACK_MSG = "CallBackTaskShortcutExecuteCompleteCallBackMsg";

}
