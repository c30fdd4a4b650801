/*
 * Holds only shared constants: task-flow message and object names, server return codes as strings,
 * keys for messages exchanged with a single web page, sync direction names, and small int codes
 * for task, web-load and boot states. Every value is a literal, so nothing here is computed at run
 * time. The String values match other strings only through equals and exact spelling.
 */
package com.frame.abs.business;

public class CommonMacroManage
{
	public static final String APPLY_PUSH_TASK="applyPushTask";
	
	public static final String END_TASK="endTask";
	
	public static final String START_TASK="startTask";
	
	//运行时任务执行失败重试
	public static final String RUNNING_TASK_FAIL_RETRY="runningTaskFailRetry";		

	//正式成功返回码
	public static final String RETURN_ERRCODE_SUC="10000";
	//正式失败返回码
	public static final String RETURN_ERRCODE_ERROR="10001";
	//赏金不足时返回码
	public static final String RETURN_ERRCODE_ERROR_GOLD_SHORT="10007";
	
	///////////////////////////以下为单网页同步发送信息的相关key//////////////////////////
	public static final String syncObjKey="objKey";
	public static final String htmlInitOver="htmlInitOver";
	public static final String clientCall="clientCall";
	
	public static final String gameLoadSuc="gameLoadSuc";
	
	/**
	 * The three game_* values use underscores, unlike the camelCase keys around them, so any
	 * string matched against them must keep that spelling exactly.
	 */
	public static final String gameBegan="game_began";
	public static final String gameOver="game_over";
	public static final String gameRestart="game_restart";
	
	/**
	 * The return codes above are Strings. A value read under syncErrCode equals RETURN_ERRCODE_SUC
	 * only if it is exactly the text "10000"; an int 10000 or "10000 " with a trailing space would
	 * not match.
	 */
	public static final String syncErrCode="errCode";
	public static final String syncErrMsg="errMsg";

	
	//一个模块处理完成以后，后续依赖于该模块的任务需要发起推送继续向下处理
	public static final String PUSH_TASK_COMPLETE="NextTaskPushCompleteTips";
	//模板完成后需要的告知(最终只有目录模块推送任务的才会触发这样的任务强更)
	public static final String TASK_COMPLETE_NOTICE="taskCompleteNotice";
	//此为任务申请模板完成模板完成后父任务上更新退出点相关时间的消息
	public static final String TASK_APPLY_COMPLETE="taskApplyComplete";
	
	//发起网络请求
	public static final String TASK_START_REQUEST="taskStartRequest";
	//后台返回请求成功
	public static final String TASK_START_REQUEST_SUCCESS="taskStartRequestSuccess";
	//开始同步
	public static final String TASK_START_SYNC="taskStartSync";
	//所有模块同步完成并且通用任务处理完成
	public static final String TASK_COMPLETE_SYNC="taskCompleteSync";
	//触发联动任务子任务
	public static final String PARENT_TASK_START_NOTICE="parentTaskStartNotice";
	public static final String PARENT_TASK_EXCUTE_OBJ="parentTaskExcuteObj";
	//子任务执行完成，固定返回流程(包含子任务流程)
	public static final String COMMON_TASK_COMPLETE="commonTaskComplete";
	//共通任务处理
	public static final String COMMON_TASK_HANDLE="CommonTaskHandle";
	//本地任务执行完成处理
	public static final String TASK_COMPLETE_HANDLE_SUCCESS="taskCompleteHandleSuccess";
	//任务更新
	public static final String TASK_UPDATE_HANDLE="taskUpdateHandle";
	
	//任务开始时间显示默认值
	public static final String TASK_START_DO_NOW="taskStartDoNow";
	
	//zip解密处理
	public static final String SYNC_RELATED_DATA_CLASS="SyncRelatedDataClass";
	
	/**
	 * The sync direction names are lower-case words, unlike most keys in this class.
	 */
	public static final String SYNC_TYPE_DOWNLOAD="download";
	public static final String SYNC_TYPE_UPLOAD="upload";
	

	/**
	 * TASK_BOOT_NOT_TAIL and TASK_BOOT_TAIL are the ints 0 and 1, while the three TASK_BOOT_*
	 * states after them are Chinese display strings, so the two groups can't be compared with each
	 * other directly.
	 */
	public static final int TASK_BOOT_NOT_TAIL=0;
	public static final int TASK_BOOT_TAIL=1;
	public static final String TASK_BOOT_UNCHECK="未选中";
	public static final String TASK_BOOT_CHECKED="选中";
	public static final String TASK_BOOT_FINISH="完成";
	
	/**
	 * WEB_COMPLETE_TIP_NO and WEB_COMPLETE_TIP_YES reuse 0 and 1, the same numbers as the
	 * boot-tail pair and the web-load pairs, so a bare 1 does not by itself tell which flag it
	 * belongs to.
	 */
	public static final int WEB_COMPLETE_TIP_NO=0;
	public static final int WEB_COMPLETE_TIP_YES=1;
	
	/////////////////////新增任务需要的objkey和bzType/////////////////////////////////////////////
	public static final String BZCONTENT_MODULE="bzcontentModule";
	public static final String TASK_MODULE="taskModule";
	//主任务相关
	public static final String MAIN_TASK_APPLICATION="mainTaskApplication";
	public static final String APPLY_TASK_PAGE="applyTaskPage";
	//通知主任务开始申请
	public static final String MAIN_TASK_APPLY_START="mainTaskApplyStart";
	//通知主任务申请完成
	public static final String MAIN_TASK_APPLY_COMPLETE="mainTaskApplyComplete";
	//主任务申请
	public static final String MAIN_TASK_APPLY="mainTaskApply";
	
	//网页加载
	public static final int WEB_TASK_COMPLETE=1;
	/**
	 * WEB_LOAD_COMPLETE equals WEB_TASK_COMPLETE (both are 1), just as the two NOT_COMPLETE
	 * constants below are both 0. Context has to decide which flag a value means.
	 */
	public static final int WEB_LOAD_COMPLETE=1;	
	public static final String EXCUTE_VIEW_WEB_PAGE_COUNT_TIME="viewWebPageCountTime";
	public static final String EXCUTE_VIEW_WEB_PAGE_COUNT="viewWebPageCount";	
	public static final String EXCUTE_VIEW_APP_EARN_EXCUTE_TASK="appEarn";

	
	
	public static final int WEB_TASK_NOT_COMPLETE=0;
	public static final int WEB_LOAD_NOT_COMPLETE=0;
	/**
	 * WEB_LOAD_TIME is a bare 10; no unit is stated in this class.
	 */
	public static final int WEB_LOAD_TIME=10;
	
	
	//通知最后审核时间以及流程简短描述，进行审核，每个模块单独的内容
	public static final String INTERNAL_TASK_NOTICE="internalTaskNotice";

	//自定义任务相关
	public static final String TASK_GUIDE_DEVICE_START="taskGuideDeviceStart";
	public static final String TASK_GUIDE_DEVICE="taskGuideDevice";
	
	//多游
	public static final String TRY_GAME_GET_COINS_OBJ_KIND = "duoYouTrialGame";
	public static final String EXCUTE_TASK_TRY_GAME_TASK="demoGameDuoYou";
	/**
	 * TRY_GAME_REQUEST_OBJ_KEY and TRY_GAME_REQUEST_MSG_KEY hold the same values as
	 * VOICE_REDPACKAGE_REQUEST_OBJ_KEY and VOICE_REDPACKAGE_REQUEST_MSG_KEY below. Only
	 * VOICE_REDPACKAGE_REQUEST_TYPE_KEY sets the red-package request apart.
	 */
	public static final String TRY_GAME_REQUEST_OBJ_KEY = "CallbackBzDataManager";//多游试玩游戏对象
	public static final String TRY_GAME_REQUEST_MSG_KEY="getTrialGold";
	/**
	 * The two page-name constants hold fully qualified class names rather than message keys;
	 * GAME_APP_PAGE_NAME points into the com.frame.appTest package.
	 */
	public static final String TRY_GAME_OTHER_PAGE_NAME="com.duoyou.task.sdk.WebViewActivity";//多游试玩游戏非游戏页面
	public static final String GAME_APP_PAGE_NAME="com.frame.appTest.MainActivity";//多游试玩游戏页面(固定)

	//聊享
	public static final String CK_BZ_TYPE_BZTRYGAME="BzTryGame";
	public static final String CK_BZ_TYPE_BZAPPEARN="BzAppEarn";
	public static final String CK_BZ_TYPE_BZMOGUSTAR="BzMoGuStar";
	public static final String CK_BZ_TYPE_BZVOICEREDPACKAGE="BzVoiceRedPackage";

	//聊享红包
	public static final String VOICE_REDPACKAGE_REQUEST_OBJ_KEY="CallbackBzDataManager";//语音红包获取金币对象
	public static final String VOICE_REDPACKAGE_REQUEST_MSG_KEY="getTrialGold";//语音红包获取金币消息
	public static final String VOICE_REDPACKAGE_REQUEST_TYPE_KEY="LiangXiangVoiceRedPackage";//语音红包获取金币请求type

	
	/**
	 * 导航界面消息处理
	 */
	public static final String NOTICE_BZCONENT_COMPLETE="noticeBzconentComplete";
	public static final String NOTICE_BZCONENT_END="noticeBzconentEnd";
	
	/**
	 * EXCUTE_TASK_LARGECASHWITHDRAWALTASK and EXCUTE_TASK_CHALLENGEGAMETASK hold the same strings
	 * as LocalFileInfo.LARGECASH_WITHDRAWAL_TASK and LocalFileInfo.CHANLLAGE_GAME_TASK, so either
	 * constant matches the same task type.
	 */
	public static final String EXCUTE_TASK_LARGECASHWITHDRAWALTASK="largeCashWithdrawalTask";
	public static final String EXCUTE_TASK_INCENTIVEVIDEOTASK="incentiveVideoTask";
	public static final String EXCUTE_TASK_NEWREDPACKAGETASK="newRedPackageTask";
	public static final String EXCUTE_TASK_CHALLENGEGAMETASK="challengeGameTask";
	public static final String EXCUTE_TASK_FIRSTTASKGUIDE="firstTaskGuide";	
	public static final String EXCUTE_TASK_NEWPERSONTASKGUIDE="newPersonTaskGuide";
	/**
	 * NOTICE_BZ_CONTENT_START and NOTICE_BZ_CONTENT_COMPLETE differ from NOTICE_BZCONENT_COMPLETE
	 * and NOTICE_BZCONENT_END above in both spelling and value, so they are separate messages.
	 */
	public static final String NOTICE_BZ_CONTENT_START="noticeBzContentStart";
	public static final String NOTICE_BZ_CONTENT_COMPLETE="noticeBzContentComplete";
	//视频回调
	public static final String VIDEO_PLAY_MSG="videoPlayMsg";
	//新手指引任务处理完成处理
	public static final String CASH_WITHDRAW_COMPLETE="cashWithdrawComplete";
	//断网重试
	public static final String ABNORMAL_RETRY="networkdAbnormalRetry";
	public static final String TASK_END_NOTICE_MSG="taskEndNoticeMsg";	
	
	//只用作记录可执行任务执行情况
	public static final String TASK_EXCUTE_RUNNIG="进行中";
	public static final String TASK_EXCUTE_NO_START="未开始";
	public static final String TASK_EXCUTE_COMPLETE="已完成";
	
    //金币汇率
    public static final int RADIO_EXCHANGE=10000;
    /**
     * Task states run from 1 to 4 in the order cooling, not started, started but not complete, and
     * complete. A value outside 1 to 4 matches none of them.
     */
    public static final int TASK_STATE_COOLING=1;
    public static final int TASK_STATE_NOT_START=2;
    public static final int TASK_STATE_START_NOT_COMPLETE=3;
    public static final int TASK_STATE_COMPLETE=4;
    
}
