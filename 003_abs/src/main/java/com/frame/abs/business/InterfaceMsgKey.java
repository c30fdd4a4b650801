package com.frame.abs.business;

/**
 * 所有关于接口的请求的消息定义
 *
 */
public class InterfaceMsgKey {
	
	//获取IMEI号
	public static final String GET_IMEI_NUMBER="getIMEINumber";
	//登录
	public static final String LOGIN="login";
	//发送验证码
	public static final String SEND_CODE="sendCode";
	//发送绑定验证码
	public static final String SEND_CODE_BIND="sendBindCode";
	//修改用户信息
	public static final String MODIFY_USER_INFO="modifyUserInfo";
	//获取任务信息
	public static final String GET_TASK_INFO="getTaskInfo";

	//任务大厅相关接口
	//获取用户所有申请记录
	public static final String GET_ALL_TASK_RECORD="getAllTaskRecord";
	//获取某一条任务记录
	public static final String GET_TASK_RECORD_OBJ="getTaskRecordObj";
	//修改任务运行信息
	public static final String MODIFY_TASK_RUN_INFO="modifyTaskRunInfo";
	//审批第三天有效的记录
	public static final String GET_THIRD_DAY_VAILD_RECORD="getThirdDayVaildRecord";
	//审批三十天内挑战赛收益成功
	public static final String THIRTY_DAY_CHALLENGE_TASKRECORD="getThirtyChallengeTask";
	//审批三十天内提现成功
	public static final String THIRTY_DAY_WITHDRAWAL_SUCCESS_QUERY="thirtyDayWithdrawalSuccessQuery";
	//获取当前用户赏金总数
	public static final String GET_CUR_USER_GOLD_SUM="getCurUserGoldSum";
	//获取当前时间戳返回客户端(作为token的盐值)
	public static final String GET_SERVER_TIME="getServerTime";

	//服务端验证客户端token
	public static final String VERIFY_TOKEN="verifyToken";
	//该接口需要进行指定提现任务查询(最近提交提现记录的提现对象)
	public static final String DESIGNATED_WITHDRAWAL_OBJ_APPLICATION="designatedWithdrawalObjApplication";
	//获取用户所有申请记录
	public static final String GET_WITHDRAWAL_APPLY_RECORD="getUserAllApplyDetails";
	//获取赏金汇总
	public static final String GET_USER_GOLD_SUM="getUserGoldSum";
	//获取赏金详情汇总
	public static final String GET_USER_GOLD_DETAIL_LIST="getUserGoldDetailList";
	//获取赏金流水
	public static final String GET_USER_GOLD_FLOW="getUserGoldFlow";
	//点击任务开始
	public static final String START_TASK_EXECUTE="startTaskExecute";
}
