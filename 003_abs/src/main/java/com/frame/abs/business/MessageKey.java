/*
 * Defines message-name strings for the start page, base UI loading, config download results,
 * privacy consent, phone-code and SDK login, the personal center, the challenge pages, and data
 * sync with the server. Each one is a plain String, so it matches only through exact,
 * case-sensitive equality. No two values in this class are equal.
 */
package com.frame.abs.business;

/**
 * 消息名称定义
 * 
 *
 */
public class MessageKey {
	/**
	 * Names and values don't always line up: START_PAGE holds "startPageStart", START_INIT holds
	 * "startPageInit", and STRAT_PAGE_COMPLETE holds "startPageComplete".
	 */
	public final static String START_PAGE="startPageStart";
	public final static String START_INIT="startPageInit";
	public final static String START_PAGE_CLICK_ADVICE="startPageClickAdvice";
	public final static String START_PAGE_PASS="startPagePass";
	public final static String ADVICE_TIME_END="adviceTimeEnd";
	public final static String STRAT_PAGE_COMPLETE="startPageComplete";
	
	
	//启动界面数据相关
	public final static String LOAD_BASE_UI_JSON="loadBaseUIjson";
	/**
	 * LOAD_BASE_UI_JSON_FAIL is the value of LOAD_BASE_UI_JSON with "Fail" appended, the same
	 * pattern the sync messages below follow.
	 */
	public final static String LOAD_BASE_UI_JSON_FAIL="loadBaseUIjsonFail";
	
	//配置信息下载，下载完成，下载失败
//通用字段
	public final static String APK_CONFIG_DOWNLOAD_FAIL="ApkConfigDownLoadFail";
	/**
	 * Download results come in a FAIL/COMPLETE pair for each config. The Apk, Rank and Task values
	 * spell "DownLoad" while the BzContent pair spells "Download", so the case must be copied
	 * exactly.
	 */
	public final static String APK_CONFIG_DOWNLOAD_COMPLETE="ApkConfigDownLoadComplete";
	public final static String RANK_CONFIG_DOWNLOAD_FAIL="RankConfigDownLoadFail";
	public final static String RANK_CONFIG_DOWNLOAD_COMPLETE="RankConfigDownLoadComplete";
	public final static String BZ_CONTENT_CONFIG_DOWNLOAD_FAIL="BzContentConfigDownloadFail";
	public final static String BZ_CONTENT_CONFIG_DOWNLOAD_COMPLETE="BzContentConfigDownloadComplete";
	//获取所有模块功能所需要的相关配置List(包含UI界面)
	public final static String TASK_CONFIG_DOWNLOAD_COMPLETE="TaskConfigDownLoadComplete";
	public final static String TASK_CONFIG_DOWNLOAD_FAIL="TaskConfigDownLoadFail";
	
	
	public final static String WECHAT_LOGIN_PROCESS_RETURN_MESSAGE="wechatLoginProcessReturnMessage";
	
	//主同步完成消息
	public static final String USER_TASK_DATA_SYN_COMPLETE="userTaskDataSynComplete";
	
	//隐私相关提示
	public static final String SELECT_PRIVACY_AGREE_CONTENT_MESSAGE="selectPrivacyAgreeContentMessage";
	//点击确定
	public static final String PRIVACY_AGREE_CLICK_MESSAGE="privacyAgreeClickMessage";
	//同意隐私政策(需要把处理结果回调)
	public static final String AGREE_PRIVACY="agreePrivacy";	
	
	//获取手机唯一imei(所有信息处理分配UUID)
	public static final String GET_IMEI_FAIL="getImeiFail";
	//微信登录
	public static final String WECHAT_LOGIN_RETURN_LAST_PAGE="wechatLoginReturnLastPage";
	
	//发送消息请求接口(手机号码登录)
	public static final String PHONE_LOGIN_SEND_PHONE_CAPTCHA="phoneLoginSendPhoneCaptcha";
	//验证码按钮数据显示(获取60秒间隔倒计时再进行请求)
	public static final String SEND_PHONE_CAPTCHA_RESULT_PROCESS="SendPhoneCaptchaResultProcess";
	
	//登录接口请求返回结果处理
	public static final String PHONE_LOGIN_REQUEST_MESSAGE_PROCESS="phoneLoginRequestMessageProcess";
	public static final String PHONE_LOGIN_SEND_REQUEST_MESSAGE="phoneLoginSendRequestMessage";
	
	//点击登录两种方式登录
	public static final String PHONE_CAPTCHA_LOGIN_MESSAGE="phoneCaptchaLoginMessage";
	/**
	 * The value of WECHAT_LOGIN_MESSAGE starts with "weChat", while the other constants in this
	 * group start with "wechat", so under case-sensitive matching the two prefixes are different.
	 */
	public static final String WECHAT_LOGIN_MESSAGE="weChatLoginMessage";
	
	////////////////////////////////////////微信登录相关//////////////////////////////////////////////////////////////////////////////////////////////////
	//获取微信返回的code消息
	public static final String WECHAT_SDK_RETURN_PROCESS_MESSAGE="wechatSdkReturnProcessMessage";
	//验证码3登录
	public static final String WECHAT_SDK_LOGIN_MESSAGE="wechatSdkLoginMessage";
	//验证码2切换微信登录
	public static final String PHONE_CHANGE_WECHAT_LOGIN_MESSAGE="phoneChangeWechatLoginMessage";
	//微信1切换到手机验证处理
	public static final String WECHAT_CHANGE_PHONE_LOGIN_MESSAGE="wechatChangePhoneLoginMessage";
	////////////////////////////////////////微信登录相关end//////////////////////////////////////////////////////////////////////////////////////////////////
										

	//初始化，个人中心页面初始化等
	public final static String PERSON_CENTER_MAIN_PAGE_DISPLAY_MESSAGE="personCenterMainPageDisPlayMessage";
	
	////////////////////////////////////////挑战赛页面相关//////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////页面初始化/////////////////////////////////////////
	public final static String TASK_CENTENT_INIT_MESSAGE="taskCententInitMessage";
	//////////////////////////////点击开始答题按钮/////////////////////////////////////////
	public final static String TASK_CENTENT_START_TASK_MESSAGE="taskCententStartTaskMessage";
	//////////////////////////////进入做题界面/////////////////////////////////////////
	public final static String CHALLENGE_GAME_INIT="challengeGameInit";
	//////////////////////////////抢答中禁用页面滑动/////////////////////////////////////////
	public final static String CHALLENGE_GAME_START_MESSAGE="challengeGameStartMessage";
	
	////////////////////////////////////////挑战赛页面相关end ////////////////////////////////////////////////////////////////////////////////////////////
	
	
	//同步到服务器
	public final static String DATA_SYNCHRONIZER_UPLOAD="DataSynchronizerUpload";
	/**
	 * Each sync direction has a base message and a _FAIL message whose value is the base value
	 * plus "Fail"; for example "DataSynchronizerUpload" and "DataSynchronizerUploadFail".
	 */
	public final static String DATA_SYNCHRONIZER_UPLOAD_FAIL="DataSynchronizerUploadFail";
	
	//同步服务器
	public final static String DATA_SYNCHRONIZER_DOWLOAD="DataSynchronizerDowload";
	/**
	 * The download pair keeps the spelling "Dowload" in both name and value, so lookups should use
	 * these constants rather than retyping the word.
	 */
	public final static String DATA_SYNCHRONIZER_DOWLOAD_FAIL="DataSynchronizerDowloadFail";
	
	//登录成功
	public final static String LOGIN_COMPLETE="LoginComplete";
}
