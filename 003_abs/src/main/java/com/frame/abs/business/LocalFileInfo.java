/*
 * Collects file names, resource paths, crypto strings, directories and numeric limits shared by
 * the business code. Each of the four config families comes as a zip name, a JSON file name, a
 * fixed /res path and a short use name. For example, the task family is cfg_goalconfig.zip,
 * cfg_goalconfig.json, /res/goalconfig and goallist. The two directory fields are the only values
 * obtained from a method call, both from EnvironmentTool.
 */
package com.frame.abs.business;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;

public class LocalFileInfo
{
	public static final String BZ_CONTENT_CONFIG_NAME="cfg_bzcontentlist.zip";
	public static final String TASK_CONFIG_NAME="cfg_goalconfig.zip";
	public static final String RANK_LIST_CONFIG_NAME="cfg_ranklist.zip";
	public static final String UPDATE_CONFIG_NAME="cfg_updateconfig.zip";
	
	public static final String M_KEY = "PLACEHOLDER_KEY\0";		//加密key
	public static final String M_VECTOR = "PLACEHOLDER_IV16";	//加密向量
	//解压
	public static final String localUrl=EnvironmentTool.getInstance().getTempDir();
	public static final String localAbbUrl=EnvironmentTool.getInstance().getOfficialDir();
	
	//文件状态监听
	public static final boolean IS_WATCH_CONTACT_JSON=false;
	/**
	 * Both switches are false compile-time constants, so any branch that tests them is fixed when
	 * the code is compiled.
	 */
	public static final boolean IS_CHECK_DATA=false;
	
	public static final String BZ_CONTENT_CONFIG_FILE_NAME="cfg_bzcontentlist.json";
	public static final String TASK_CONFIG_FILE_NAME="cfg_goalconfig.json";
	public static final String RANK_CONFIG_FILE_NAME="cfg_ranklist.json";
	public static final String UPDATA_CONFIG_FILE_NAME="cfg_updateconfig.json";

	public static final String BZ_CONTENT_CONFIG_FIX_URL="/res/bzcontentlist";
	public static final String TASK_CONFIG_FIX_URL="/res/goalconfig";
	public static final String RANK_CONFIG_FIX_URL="/res/ranklist";
	public static final String UPDATE_CONFIG_FIX_URL="/res/updateconfig";
	
	public static final String BZ_CONTENT_CONFIG_FILE_USE_NAME="bzcontentlist";
	public static final String TASK_CONFIG_FILE_USE_NAME="goallist";
	public static final String RANK_CONFIG_FILE_USE_NAME="rankconfig";
	public static final String UPDATA_CONFIG_FILE_USE_NAME="apkUpdateconfig";
	
	//app启动拆包处理文件
	public static final String APP_MODIFY_FILE="AppModifyFile.txt";
	
	public static final String REQUEST_PARAM="data";
	public static final String UI_DESC_FILE_NAME="u";
	/**
	 * CHALLENGE_GAME_CONFIG_FILE_NAME holds "goallist", the same value as
	 * TASK_CONFIG_FILE_USE_NAME, and CHALLENGE_GAME_CONFIG_FILE_OBJ_NAME equals
	 * CHALLENGE_GAME_CONFIG.
	 */
	public static final String CHALLENGE_GAME_CONFIG_FILE_NAME="goallist";
	public static final String CHALLENGE_GAME_CONFIG_FILE_OBJ_NAME="ChallengeGameConfig";
	
	//奖品领取配置话
	public static final String CHALLENGE_GAME_CONFIG="ChallengeGameConfig";
	
	public static final String CONTROL_BIND_TASK="controlTask.txt";
	
	public static final String SOFT_INFO="softInfo.txt";
	public static final String TASK_TEMPLATE_BASE="TaskTemplateBase";
	public static final String VIDEO_BIND_TASK="videobind.txt";
	public static final String PERSON_INFO_FILE_NAME="personInfoFileName";
	
	//用于swith选择 
	public static final String selectKey="PLACEHOLDER_KEY\0";
	//用于md5校验处理的
	public static final String MD5_CHECK_ID="PLACEHOLDER_MD5_CHECK_ID";
	public static final String vector = "PLACEHOLDER_IV16";
	public static final String HEAD_DIR="headImage";
	public static final String DEFALT_HEAD_IMAGE="txyxdemo1.png";
	public static final String HEAD_IMAGE_MAN="touxiang_nan.png";//男头像
	public static final String HEAD_IMAGE_WOMAN="touxiang_nv.png";//女头像
	public static final String HEAD_IMAGE_UNKNOW="touxiang_common.png";//未知头像
	public static final String START_UI_DESC_FILE_NAME="startui";

	//    聊享赚钱关于数据加密处理
	public static final String m_aesKey = "PLACEHOLDER_AES\0";
	public static final String m_md5Key = "PLACEHOLDER_MD5";
	public static final String m_aesVector = "PLACEHOLDER_AESV";
	//    聊享赚钱邀请人码

	public static final int inviteCode = 7;

	//挑战赛
	public static final String CHANLLAGE_GAME_TASK="challengeGameTask";
	//限量任务
	public static final String LIMIT_TASK="limitTask";
	//大额提现
	public static final String LARGECASH_WITHDRAWAL_TASK="largeCashWithdrawalTask";
	//抽奖
	public static final String LOTTERY_TASK="lotteryTask";
	//自定义赏金任务
	public static final String CUSTOM_GOLD_TASK="customGoldTask";
	//自定义次数任务
	public static final String CUSTOM_TIMES_TASK="customTimesTask";
	//普通任务
	public static final String COMMON_TASK = "commonTask" ;

	/**
	 * Lists the seven task type keys with COMMON_TASK first and the other six in their declaration
	 * order above. Unlike the literal fields, this array is created at class initialization.
	 */
	public static final String[] typeKeyList = new String[]{
			COMMON_TASK,CHANLLAGE_GAME_TASK,LIMIT_TASK,
			LARGECASH_WITHDRAWAL_TASK,LOTTERY_TASK,CUSTOM_GOLD_TASK,
			CUSTOM_TIMES_TASK};
	
	
	//所有的提现统计信息，最多展示多少天的数据
	public static final int THE_MOST_DISPLAY_DAYS=7;
	
	public static final String Task_Config_top_Node="taskManager";
	
	//提现页面金币流水列表组件不出现滑动条时，最少的数据数量
	public static final int GOLD_FLOW_LIST_MIN_GET_NUMBER=5;
	
	//金币记录（聊享）最多只保存7天的数据
	public static final int GOLD_FLOW_MAX_SHOW_DAY=7;
	
	//每次只获取当前这一天的数据
	public static final int THIS_GET_DAYS=1;
	
	//每次获取数据少于5次，则立刻从当前时间从开始重新从新获取，直到没有数据
	public static final int EVERY_TIMES_GET_LEAST=5;
	
	public static final String QQ_ONLINNE_CUSTOMER="10000001";
	
	//视频广告代码位
	public static final String VideoCodeID="VIDEO_CODE_ID_PLACEHOLDER";
	/**
	 * Task ids are kept as digit strings, so they match only through String equality.
	 */
	public static final String NEW_PEOPLE_TASK_ID="2076";
	public static final String PLAY_TASK_ID="1";
	public static final String WECHAT_CODE="ExampleService";
	
}
