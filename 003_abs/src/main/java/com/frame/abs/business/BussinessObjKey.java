/*
 * String keys shared across the app's business, page, tool and statistic code; MainEnter sends its
 * first "startPageStart" message with START_MODULE as the sender ID. Every member is a public
 * static final String literal, so javac inlines each value into the classes that read it, and a
 * changed value reaches them only after they are recompiled. Constant names often differ from
 * their values, so when tracing a key, search for both. No two values here are equal, even
 * ignoring letter case.
 */
package com.frame.abs.business;

/**
 * Has no instance fields or methods; members are read statically as BussinessObjKey.NAME.
 */
public class BussinessObjKey {
    //========================================Start==========================================//
    //业务类
    public static final String START_MODULE                 		                    = "StartModule";            //启动
    public static final String TASK_BOOT_MANAGEMENT                                     = "TaskBootManagement";      //突发任务引导管理
    /**
     * The value starts with a V that the constant name lacks.
     */
    public static final String TASK_BOOT_POP_WINDOW_MANAGEMENT                                     = "VTaskBootPopWindowManagement";     //突发任务弹窗闭环管理
    public static final String REGIONAL_MANAGE                                          = "RegionalManage";          //区域临界拦截管理
    /**
     * The value ends in lowercase "json"; String.equals is case-sensitive, so a comparison must
     * use this exact casing.
     */
    public static final String LOAD_UI_JSON                                              = "LoadUIjson";             //UI框架
    public static final String TIPS_MANAGE                                               = "TipsManage";             //toast
    public static final String TYPE_CONVERSION                                           = "TypeConversion";         //类型转化
    /**
     * Named MODULE yet holds "NavigationPageManage"; NAVIGATION_PAGE_VIEW holds the separate key
     * "NavigationPageView".
     */
    public static final String NAVIGATION_MODULE                                         = "NavigationPageManage";   //底部目录结构
    public static final String BUSINESS_AD                                               = "BusinessAD";             //广告业务
    public static final String TRY_GAME_TOOL                                             = "TryGameTool";             //试玩游戏页面
    /**
     * UPDATE_HANDLE_PAGE_MANAGE and UPDATE_HANDLE_MODULE_MANAGE differ only in Page versus Module,
     * a pattern the APP_EARN and CHALLENGE_GAME pairs repeat.
     */
    public static final String UPDATE_HANDLE_PAGE_MANAGE                                 = "UpdateHandlePageManage";    //强更页面
    public static final String UPDATE_HANDLE_MODULE_MANAGE                               = "UpdateHandleModuleManage";    //强更处理
    public static final String APP_EARN_PAGE_MANAGE                                      = "APPEarnPageManage"; //赚钱页面
    public static final String APP_EARN_MODULE_MANAGE                                    = "APPEarnModuleManage"; //赚钱模块

    public static final String START_PAGE_MANAGE                                         = "StartPageManage";           //启动页面
    public static final String RESUME_MODULE_MANAGE                                      = "ResumeModuleManage";           //账号系统
    public static final String LOGIN_PAGE_MANAGE                                         = "LoginPageManage";           //登陆页面
    public static final String NAVIGATION_PAGE_VIEW                                      = "NavigationPageView";        //主页面
    public static final String PERSON_CENTER_PAGE_MANAGE                                 = "PersonCenterPageManage";      //主页面个人中心
    public static final String PERSON_CENTER_SETTING_PAGE_MANAGE                         = "PersonCenterSettingPageManage";      //设置页面
    public static final String PERSON_CENTER_Withdrawal_PAGE_MANAGE                      = "PersonCenterWithdrawalPageManage";      //提现页面
    /**
     * Its value differs from WITHDRAWAL_RECORD_PAGE_MANAGE's "WithdrawalRecordPageManage", so the
     * two withdrawal-record page keys are distinct.
     */
    public static final String PERSON_CENTER_Withdrawal_Record_PAGE_MANAGE               = "PersonCenterWithdrawalRecordPageManage";      //提现记录页面
    public static final String CHALLENGE_GAME_PAGE_MANAGE                                = "ChallengeGamePageManage";      //挑战页面
    public static final String SYSTEM_MODULE_MANAGE                                      = "SystemModuleManage";           //系统模块
    public static final String CHALLENGE_GAME_MODULE_MANAGE                              = "ChallengeGameModuleManage";         //挑战模块
    public static final String PERSON_CENTER_RESIGN_PAGE_MANAGE                          = "PersonCenterResignPageManage";         //注销
    public static final String CSJ_REWARD_VIDEO_PAGE_MANAGE                              = "CSJRewardVideoPageManage";         //穿山甲视频播放页面
    /**
     * Shares the CSJRewardVideo stem with the page key above and differs from it by the Tool
     * suffix.
     */
    public static final String CSJ_REWARD_VIDEO_TOOL                                     = "CSJRewardVideoTool";             //穿山甲视频播放工具
    public static final String SAFE_CHECK_POP_PAGE_MANAGE                                = "SafeCheckPopPageManage";    //每日安全检测弹窗
    public static final String BURIED_STATISTIC_DISTRIBUTION                             = "BuriedStatisticalDistribution";//埋点分发
    /**
     * Named for a download, but its value is "ApkUpdateConfigHandle"; RANK_CONFIG_DOWNLOAD follows
     * the same pattern with "RankUpdateConfigHandle".
     */
    public static final String APK_CONFIG_DOWNLOAD                                       = "ApkUpdateConfigHandle";        // 安装包文件下载
    public static final String RANK_CONFIG_DOWNLOAD                                      = "RankUpdateConfigHandle";
    public static final String INCENTIVE_VIDEO_PAGE_MANAGE                               = "IncentiveVideoPageManage";    //激励视频播放页面
    public static final String WITHDRAWAL_DETAILS_PAGE_MANAGE                            = "WithdrawalDetailsPageManage"; //提现明细页
    public static final String WITHDRAWAL_CONVERSION_PAGE_MANAGE                         = "WithdrawalConversionPageManage"; //转提现页
    public static final String WITHDRAWAL_RECORD_PAGE_MANAGE                             = "WithdrawalRecordPageManage"; //提现记录页
    public static final String NEW_GAY_RED_PACKET_PAGE_MANAGE                            = "NewGayRedPacketPageManage"; //新人红包页面
    public static final String MY_ACCOUNT_VIEW                                           = "MyAccountViewManage"; //我的账户页

    /**
     * This value and the next begin with a lowercase w, unlike WITHDRAWAL_CONVERSION_MODEL_MANAGE;
     * the leading case is part of the key.
     */
    public static final String WITHDRAWAL_RECORD_MODEL_MANAGE                            = "withdrawalRecordModelManage"; //提现记录接口请求模块管理类
    public static final String WITHDRAWAL_DETAILS_MODEL_MANAGE                           = "withdrawalDetailsModelManage"; //提现明细模块
    public static final String WITHDRAWAL_CONVERSION_MODEL_MANAGE                        = "WithdrawalConversionModelManage"; //转提现接口请求模块管理类

    public static final String TASK_CENTER_MODULE_MANAGE               = "TaskCenterModuleManage"; //任务中心模块管理类
    public static final String TASK_CENTER_PAGE_MANAGE                = "TaskCenterPageManage"; //任务中心页面管理类
    /**
     * Holds the TASK_CENTER_PAGE_MANAGE value plus a V2 suffix, which keeps the two page keys
     * distinct.
     */
    public static final String VIEW_TASK_CENTER_PAGE_MANAGE                = "TaskCenterPageManageV2"; //任务中心页面管理类
    /**
     * Holds "MyAccountModel", distinct from MY_ACCOUNT_VIEW's "MyAccountViewManage".
     */
    public static final String MYACCOUNT_MODULE               = "MyAccountModel"; //账户相关模块管理类

    //签到&金币流水
    public static final String EVENT_BIND                       = "EventBind"; //控件绑定模块
    public static final String USER_TASK_DATA_MANAGE            = "UserTaskDataManage"; //用户信息管理类
    /**
     * The all, apply and dealing cash-flow keys share one stem; the latter two differ only by a
     * trailing A or B.
     */
    public static final String WITHDRAWAL_RECORD_DATA_ALL       = "WithdrawalRecordCashFlowData"; //提现记录->金币流水->全部
    public static final String WITHDRAWAL_RECORD_DATA_APPLY     = "WithdrawalRecordCashFlowDataA"; //提现记录->金币流水->申请
    public static final String WITHDRAWAL_RECORD_DATA_DEALING   = "WithdrawalRecordCashFlowDataB"; //提现记录->金币流水->处理中
    //自研视频播放
    public static final String VIDEO_PLAY_VIEW                  = "VideoPlayView"; //视频播放
    /**
     * Named MODULE, but its value is "VideoControlMode".
     */
    public static final String VIDEO_PLAY_MODULE                = "VideoControlMode"; //视频播放控制器
    //自研活动&新手教学
    public static final String ERR_CODE_TOOL                    = "ErrCodeTool"; //状态码转义工具类
    public static final String ERR_CODE_BUSINESS_HANDLE         = "ErrCodeBusinessHandle"; //拦截状态码业务处理部分

    /**
     * Start and finish keys come in pairs with the same stem: here, for BUSINESS_EXE below, and
     * for TASK_EXE and LARGE_WITHDRAWALS_INITIATED further on.
     */
    public static final String CHALLENGE_EXE_START            = "ChallengeExeStart"; //挑战乐园开始执行
    public static final String CHALLENGE_EXE_FINISH            = "ChallengeExeFinish"; //挑战乐园结束执行
    public static final String LARGE_WITHDRAWALS_INITIATED    = "LargeWithdrawalsInitiated"; //大额提现触发
    public static final String BUSINESS_EXE_START            = "BusinessExeStart"; //开始任务业务处理
    public static final String BUSINESS_EXE_FINISH            = "BusinessExeFinish"; //结束任务业务处理
    public static final String COMMON_COMPLETE_TIPS_PAGEMANAGE                = "CommonCompleteTipsPageManage"; //完成提示视图
    //任务
    public static final String TASK_CONFIG_DOWNLOAD           = "TaskConfigDownLoad"; //任务配置文件更新
    public static final String UPDATE_CONFIG_GET_TOOL         = "UpdateConfigGetTool";//配置文件获取工具
    public static final String TASK_INFO_CONTROLLER           = "TaskInfoController";//任务信息缓存
    //挑战乐园
    public static final String TASK_TEMPLATE_MANAGE           = "TaskTemplateManage";//挑战乐园界面显示
    //自研统计
    public static final String STATISTIC_MSG_MANAGE           = "StatisticMsgManage";//统计消息相关
    //跳转广点通统计
    public static final String MESSAGE_TO_EVENT               = "MessageToEvent";//MESSAGE转event信息
    //启动统计唯一标识
    public static final String START_STATISTIC_UNIQUE         = "StartStatisticUnique";
    //登录统计唯一标识
    public static final String LOGIN_ROBOT_RESULT_STATISTIC_UNIQUE   = "LoginRobotResultStatisticUnique";
    /**
     * LOGIN_ROBOT_RESULT_STATISTIC_UNIQUE, this key and Login_Robot_Statistic_Unique all end in
     * StatisticUnique, yet they are three separate values.
     */
    public static final String LOGIN_SUCCESS_STATISTIC_UNIQUE = "LoginSuccessStatisticUnique";
    //任务统计唯一标识
    public static final String TASK_ROBOT_STATISTIC_UNIQUE = "TaskRobotStatisticUnique";
    /**
     * TASK_INITIATED, TASK_INITIATED_FINISH and TASK_INITIATED_FINISH_TASK each extend the
     * previous value, so a prefix test on "TaskInitiated" would match all three; only whole-string
     * equality tells them apart.
     */
    public static final String TASK_INITIATED = "TaskInitiated";//执行
    public static final String TASK_EXE_START  = "TaskExeStart";//执行
    public static final String TASK_EXE_FINISH  = "TaskExeFinish";//执行
    public static final String TASK_ROBOT_RESULT_STATISTIC_UNIQUE = "TaskRobotResultStatisticUnique";
    public static final String TASK_INITIATED_FINISH = "TaskInitiatedFinish";//执行
    public static final String TASK_INITIATED_FINISH_TASK = "TaskInitiatedFinishTask"; //执行,存在结束回调
    public static final String LARGE_WITHDRAWAL_TASK_PAGE_MANAGE = "LargeWithdrawalTaskPageManage"; //领取乐园页面
    /**
     * The value begins with a lowercase l, while the Tool key that follows starts with an
     * uppercase L, so the two differ in more than the suffix.
     */
    public static final String LARGE_WITHDRAWAL_TASK_MODULE_MANAGE = "largeWithdrawalTaskModuleManage"; //领取乐园界面管理
    public static final String LARGE_WITHDRAWAL_TASK_MODULE_MANAGETOOL = "LargeWithdrawalTaskModuleManageTool";
    /**
     * The value is "TransitPageShow", not a VIEW-prefixed string.
     */
    public static final String VIEW_TRANSIT_PAGE                  = "TransitPageShow"; //中间转换页面
    public static final String VIEW_VERIFY_TRANSIT_PAGE                  = "VerifyTransitPage"; //验证转换页面
    public static final String LARGE_WITHDRAWL_CLICK_FINISH       = "LargeWithdrawlClickFinish"; //提现点击完成
    /**
     * Finishing counterpart of LARGE_WITHDRAWALS_INITIATED, whose value it extends with "Finish".
     */
    public static final String LARGE_WITHDRAWALS_INITIATED_FINISH = "LargeWithdrawalsInitiatedFinish"; //大额提现触发结束
    /**
     * Mixed-case constant name; its value is "PersonModuleManage".
     */
    public static final String Person_Module_Manage               = "PersonModuleManage"; //个人信息
    public static final String VIEW_VIDEO_INTRODUCTION_PAGE         = "VideoIntroductionPageView"; //视频介绍页面
    /**
     * Pairs with RETURN_AGREEMENT; the two values differ only in the Request versus Return prefix.
     */
    public static final String REQUEST_AGREEMENT          = "RequestAgreement"; //视频激励数据请求
    public static final String RETURN_AGREEMENT         = "ReturnAgreement";//视频激励数据返回
    public static final String GOLD_FLOW_DATA_REWARD                       = "GoldFlowDataReward";
    public static final String SOFT_INFO                   = "SoftInfo"; //获取应用数据
    public static final String PHONE_INFO                   = "PhoneInfo"; //获取手机数据
    public static final String LOGIN_MODULE                  = "LoginModule"; //请求登录处理
    public static final String USER_INFO_SYN_MODULE_MANAGE   = "UserInfoSynModuleManage"; //用户信息数据同步
    /**
     * Mixed-case constant name holding "LoginRobotStatisticUnique".
     */
    public static final String Login_Robot_Statistic_Unique = "LoginRobotStatisticUnique"; //统计消息ID
    public static final String SEARCH_PAGE_MANAGE = "SearchPageManage"; // 搜索栏视图界面
    /**
     * The constant name and its value are the same text.
     */
    public static final String JarStart          = "JarStart";

    public static final String POP_PROCESS                       = "PopProcess";

    public static final String DATA_SYNCHRONIZER                       = "DataSynchronizer";

    public static final String WITHDRAWAL_TIPS_PAGE_MANAGE                = "WithdrawalTipsPageManage";

    /**
     * The value "WithdrawalPopPageView" puts View at the end, while the constant name puts VIEW
     * first.
     */
    public static final String VIEW_WITHDRAWAL_POP_PAGE                  = "WithdrawalPopPageView"; //提现弹窗页面


    /**
     * The value "StatisticalSendTool" uses Statistical, while STATISTIC_MSG_MANAGE holds
     * "StatisticMsgManage".
     */
    public static final String STATISTICAL_SEND_TOOL                       = "StatisticalSendTool"; //自研埋点发送工具


    /**
     * The value contains "IIdentify" with a doubled I, which any comparison must reproduce
     * exactly.
     */
    public static final String STATISTIC_UNIQUE_IDENTIFY_MANAGE = "StatisticUniqueIIdentifyManage";//统计消息唯一标识管理

    /**
     * The constant name reads AAP while the value reads APP, so search by the value "YYAPPEarn".
     */
    public static final String YY_AAP_EARN = "YYAPPEarn";

    public static final String TASK_FINISH_GET_WITHDRAWAL = "TaskFinishGetWithdrawal";//做任务，随机领提现


    public static final String PAGE_TOOL                       = "PageTool"; //页面配置管理

    /**
     * USER_INFO_INIT and USER_INFO_CHECK share the UserInfo stem; USER_INFO_SYN_MODULE_MANAGE is a
     * third, separate key.
     */
    public static final String USER_INFO_INIT             = "UserInfoInit";   //用户信息请求处理器

    public static final String USER_INFO_CHECK            = "UserInfoCheck";   //用户信息检查处理

    public static final String IP_ADDRESS_MANAGE          = "IpAddressManage"; //IP地址工具
    //修改的文件
    public static final String APP_MODIFY_FILE            = "AppModifyFile"; //修改工程文件

    /**
     * The value "LargeMarketNotCreateHandle" begins with Large like the withdrawal keys but shares
     * no other part of their values.
     */
    public static final String LARGE_MARKET_NOT_CREATE_HANDLE      = "LargeMarketNotCreateHandle"; //突发任务生成
}
