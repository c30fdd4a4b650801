/*
 * Holds the string keys under which shared model objects are registered and fetched.
 * RequestAgreement, for example, passes PERSON_INFO_RECORD to Factoray.getModel to get the user
 * record. Constant names and values do not always match: TASK_BUSINESS_CONFIG_MANAGE holds
 * "TaskBusinessFinishRecord". When tracing a registration, search by the value rather than the
 * field name.
 */
package com.frame.abs.business;

public class ModelObjKey {

    public static final String SERVER_INFO = "ServerInfo";

    /************view*************/
    public static final String RANK_LIST = "NavigationPageRankList";

    public static final String CONTROL_BIND_TASK = "NavigationPageControlTaskIDBind";

    public static final String TASK_PROCESS_GOLD_RECORD = "TaskProcessGoldRecord";

    //任务收益统计
    public static final String USER_GOLD_FLOW = "UserGoldFlow";

    public static final String USER_GOLD_SUMMARY = "UserGoldSummary";

    public static final String TASK_TEMPLATE_EXE_RECORD = "TaskTemplateExeRecord";

    //每个任务业务的验证
    public static final String TASK_BUSINESS_CONFIG_MANAGE = "TaskBusinessFinishRecord";

    //广告的配置信息
    public static final String AD_POSITION_MANAGE = "ADPositionManage";

    //广告相关的任务
    public static final String TASK_TEMPLATE_EXE_RECORD_MANAGE = "TaskTemplateExeRecordManage";

    //对更新的APK的配置
    public static final String APK_UPDATE_CONFIG = "ApkUpdateConfig";

    //曝光统计更新广告
    public static final String VIDEO_STRATEGY_SUMMANAGE = "VideoStrategySumManage";

    //曝光策略更新广告
    public static final String VIDEO_STATEGRY_MANAGE = "VideoStrategyManage";

    /**
     * Passed to Factoray.getModel by RequestAgreement, which reads the login token and user id for
     * every request from the record it returns.
     */
    public static final String PERSON_INFO_RECORD = "PersonInfoRecord";

    public static final String SEVEN_DAY_GOLD_SAVE_RECORD = "SevenDayGoldSaveRecord";

    public static final String THIRTY_DAY_WITHDRAWAL_APPROVAL_RECORD = "ThirtyDayWithdrawalApprovalRecord";

    public static final String ALL_WITHDRAWAL_APPLY_SUMMARY = "AllWithdrawalApplySummary";

    public static final String RUNNING_WITHDRAWAL_APPLY_SUMMARY = "RunningWithdrawalApplySummary";

    public static final String WITHDRAWAL_EXAMINE_PAY_RECORD = "WithdrawalExaminePayRecord";

    public static final String THIRD_DAY_VAILD_RECORD_MANAGE = "ThirdDayVaildRecordManage";

    public static final String CK_BUSINESS_DATA = "CkBusinessData";

    public static final String CK_BUSINESS_DATA_DAY_RECORDS = "CkBusinessDataDayRecords";

    public static final String CK_BUSINESS_WITHDRAW = "CkBusinessWithdraw";

    public static final String CK_BUSINESS_EXCHANGE_DATA_MANAGE = "CkBusinessExchangeDataManage";

    public static final String THIRTY_DAY_CHALLENGE_GAME_RECORD = "ThirtyDayChallengeGameRecord";

    public static final String CHALLENGE_GAME_CONFIG_MANAGE = "ChallengeGameConfigManage";

    public static final String CK_BUSINESS_SUM_MANAGE = "CkBusinessSumManage";

    /**
     * Each value here should stay distinct, because two constants with the same string would fetch
     * the same model.
     */
    public static final String VIDEO_BIND_URL = "VideoControlBindUrl";
}
