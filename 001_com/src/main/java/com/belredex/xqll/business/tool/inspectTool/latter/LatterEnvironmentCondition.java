/*
 * Decides two checks for a task, each returning "1" to let it through or "2" to flag it. The
 * install-source check asks the installation-source tool which installer put the task's app on the
 * device and compares it with the source the task requires. The run-time check asks the
 * run-detection tool how long the app has run since a given start. Both tools come from the
 * Factoray registry: the install-source tool is fetched once at construction, the run-detection
 * tool on each call.
 */
package com.belredex.xqll.business.tool.inspectTool.latter;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.inspectTool.EnvironmentConditionBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.AppRunDetectionTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.InstallationSourceTool;

public class LatterEnvironmentCondition extends EnvironmentConditionBase{

	/**
	 * Installer package names counted as app markets. A mismatch with the task's required source
	 * is flagged only when the actual installer is one of these; matching is exact and
	 * case-sensitive.
	 */
	public static final String[] marketPackageNameList = { 
			"com.tencent.android.qqdownloader",
			"com.qihoo.appstore",
			"com.baidu.appsearch",
			"com.xiaomi.market",
			"com.huawei.appmarket",
			"com.android.vending",
			"com.meizu.mstore",
			"com.wandoujia.phoenix2",
			"com.dragon.android.pandaspace",
			"com.pp.assistant",  //pp助手
			"com.oppo.market",  		//oppo应用市场
			"com.bbk.appstore",  		//VIVO应用商店
			"com.sogou.androidtool",	//搜狗应用市场
			"com.sec.android.app.samsungapps",	//三星应用商店
			"com.lenovo.leos.appstore",	//联想应用商店
			"zte.com.market",			//中兴应用商店
			"com.hiapk.marketpho",		//安卓市场
			"com.yingyonghui.market",	//应用汇
			"com.mappn.gfan",			//机锋市场
			"com.hiapk.marketpho",		//安卓市场
			"cn.goapk.market",			//安卓应用市场
			"com.yulong.android.coolmart",	//酷派应用商店
			"com.coolapk.market",			//酷安应用市场
			"com.gionee.aora.market"		//金立商店
	};
	
	// 安装来源管理对象
	protected InstallationSourceTool installationSourceObj;
	/**
	 * The install-source tool is looked up here once and kept in a protected field, so subclasses
	 * can use installationSourceObj without fetching it.
	 */
	public LatterEnvironmentCondition() {
		super();
		//初始化 安装来源管理对象
		installationSourceObj = (InstallationSourceTool)(Factoray.getInstance().getTool(FrameKeyDefine.InstallationSourceTool));
	}
	
	/**
	 * 安装方式检测
	 */
	public String isInstallationSourceSuc(TaskBase taskObj) {
		String appPackageName = taskObj.getAppPackageName();
		String specifySourcePackageName = taskObj.getSpecifySourcePackageName();
		
		// 获取安装来源的包名
		String installationPackageName = installationSourceObj.getInstallationPackageName(EnvironmentTool.getInstance().getApplicationContext(), appPackageName);
		
		// An exact match with the required source returns "1". Otherwise a listed market returns
		// "2" and any other installer returns "1". E.g. required market X but installed from
		// listed market Y gives "2"; installed from a source not in the list gives "1".
		if(installationPackageName.equals(specifySourcePackageName)){
			// 正确
			return "1";
		}else{
			// 不正确
			//判断是否安装于渠道应用市场
			if(isSourceAccuracy(installationPackageName)){
				return "2";
			}else{
				// 安装于其它来源时不拦截
				return "1";
			}
			
		}
	}
	
	
	/**
	 * 任务运行时间判断
	 */
	public String isTimeDetection(TaskBase taskObj, long appRunStartTimeLong, long mitigationAppDurationLong) {
		String appPackageName = taskObj.getAppPackageName();
		
		// This tool is fetched on every call, unlike the install-source tool kept from the
		// constructor.
		AppRunDetectionTool appRunObj = (AppRunDetectionTool)(Factoray.getInstance().getTool(FrameKeyDefine.AppRunDetectionTool));
		// Duration is measured for the task's package from appRunStartTimeLong up to the current
		// time given by SystemTool.
		long appDurationLong = appRunObj.getAppDurationLong(EnvironmentTool.getInstance().getApplicationContext(), appPackageName,
				appRunStartTimeLong, SystemTool.currentTimeMillis());
		// The task is flagged only when a positive threshold is set and the measured duration
		// falls short. Threshold 60 with duration 45 gives "2"; duration 60 gives "1"; a threshold
		// of 0 or less always gives "1".
		if(mitigationAppDurationLong>0 && appDurationLong<mitigationAppDurationLong){
			return "2";
		}else{
			return "1";
		}
	}
	
	
	/**
	 * Linear scan that returns on the first equal entry; a name not in the list returns false.
	 */
	protected boolean isSourceAccuracy(String packageName){
		for(int i = 0; i< marketPackageNameList.length;i++){
			if(packageName.equals(marketPackageNameList[i])){
				return true;
			}
		}
		
		return false;
	}
}
