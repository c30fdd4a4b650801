/*
 * Keeps per-device app state in the JSON file AppModifyFile.txt under the official directory:
 * channel, privacy consent, a device identifier, install state, sign-in counters and per-user
 * withdrawal counts. The constructor first loads the file through init, then advances the install
 * state through installState, which may write the file back. Within this class the file is read
 * only in init and written only in writeFile. The consent, identifier, install-state and
 * withdrawal helpers call writeFile themselves. Plain setters change memory only and need a later
 * writeFile call to persist.
 */
package com.frame.abs.business.model.localFileModel;

import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.LogManagement;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * app修改信息
 */

@SuppressWarnings("all")
public class AppModifyFile extends ToolsObjectBase {

	// 渠道
	private String Channel = "";
	
	// 用户是否同意隐私政策
	private String privacyIsAgree = "";
	
	// IME
	private String IMEid = "";

	// ipAddress
	private String ipAddress = "";

	// regional
	private String regional = "";

	//install
	private String installTime = "";

	//签到领取次数
	private String signReceiveNum = "";

	//注册参加签到次数
	private String signJoinNum = "";

	//1：首次安装 2：非首次安装
	protected String installState = "0";

	//老用户的有效期
	protected String validTime = "";

	// 用户提现次数记录
	private Map<String, Integer> userWithdrawalTimeRecord = new HashMap<String, Integer>();

	//上次临时数据删除的时间
	private long lastTempDataDeleteTime = 0;

	public AppModifyFile() {
		// init must run before installState so that the transition starts from the stored state
		// rather than the default "0".
		init();

		installState();
	}

	/**
	 * 获取安装状态 0：表示初次安装，1：首次安装，2非首次安装
	 * @return 安装状态
	 */
	public String getInstallState() {
		return installState;
	}

	public void setInstallState(String installState) {
		this.installState = installState;
	}

	/**
	 * 读取并解析本地app修改信息文件
	 */
	public void init() {
		FileTool fileUtil = new FileTool();
		// writeFile builds this same path, so reads and writes always target one file.
		String m_tempDir = EnvironmentTool.getInstance().getOfficialDir()+"/AppModifyFile.txt";
		fileUtil.setFilePath(m_tempDir);
		// If the file cannot be read, or its content is empty, every field keeps its default, and
		// installState then treats the device as newly installed.
		if (fileUtil.read()) {
			String json = fileUtil.getFileContent();
			if (!SystemTool.isEmpty(json)) {
				JsonTool jsonUtil = (JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
				JSONObject jsonObject = jsonUtil.jsonToObject(json);

				Channel = jsonUtil.getString(jsonObject, "channel");

				privacyIsAgree = jsonUtil.getString(jsonObject, "privacyIsAgree");

				IMEid = jsonUtil.getString(jsonObject, "IMEid");

				ipAddress = jsonUtil.getString(jsonObject, "ipAddress");

				regional = jsonUtil.getString(jsonObject, "regional");

				installTime = jsonUtil.getString(jsonObject, "installTime");

				lastTempDataDeleteTime = jsonUtil.getLong(jsonObject, "lastTempDataDeleteTime");

				signReceiveNum = jsonUtil.getString(jsonObject, "signReceiveNum");
				signJoinNum = jsonUtil.getString(jsonObject, "signJoinNum");

				//安装信息
				installState = jsonUtil.getString(jsonObject, "installState");

				//老用户的有效期
				validTime = jsonUtil.getString(jsonObject, "validTime");

				// Withdrawal counts are stored as a nested object that maps a user id to a count.
				// Each value is read as text and converted with Integer.valueOf.
				JSONObject jsonObject1 = jsonUtil.getObj(jsonObject, "userWithdrawalTimeRecord");

				if (jsonObject1 != null) {
					Iterator<String> iterator = jsonUtil.getAttrsKey(jsonObject1).iterator();
					while(iterator.hasNext()){
						String infoKey = iterator.next();

						// Entries are added to the existing map, so loading never removes counts
						// already held in memory.
						userWithdrawalTimeRecord.put(infoKey,Integer.valueOf(jsonUtil.getString(jsonObject1, infoKey)));
					}
				}

			}
		}
	}


	/**
	 * 安装记录监测
	 */
	protected void installState () {
		// Moves the stored state one step per construction: empty or "0" becomes "1", and "1"
		// becomes "2", each saved at once. "2" or any other value is left alone and nothing is
		// written. A fresh install therefore holds "1" after its first construction and "2" from
		// the second one on.
		if (SystemTool.isEmpty(installState) || installState.equals("0")) {
			setInstallState("1");
			writeFile();
		}
		else if (installState.equals("1")) {
			setInstallState("2");
			writeFile();
		}
	}

	/**
	 * 设置同意隐私政策
	 */
	public void modifyPrivacyIsAgree () {
		// Consent is stored as the string "true", not as a boolean.
		setPrivacyIsAgree("true");
		writeFile();
	}


	/**
	 * 设置手机唯一识别码
	 * @param imEid
	 */
	public void setLocalIMEid (String imEid) {
		//设置IMEid
		if (SystemTool.isEmpty(IMEid)) {
			// Once IMEid holds a non-empty value, later calls change nothing and write nothing.
			IMEid = imEid;
			writeFile();
		}
	}

	/**
	 * 保存文件
	 */
	public void writeFile() {
		// Every field is serialized on each call, so the file is always rewritten whole from the
		// in-memory state.
		JSONObject jsonObject = new JSONObject();
		try {

			//用户隐私是否同意
			jsonObject.put("privacyIsAgree", privacyIsAgree);

			//设置IMEid
			jsonObject.put("IMEid", IMEid);

			// ipAddress
			jsonObject.put("ipAddress", ipAddress);

			// regional
			jsonObject.put("regional", regional);

			//install
			jsonObject.put("installTime", installTime);

			//渠道
			jsonObject.put("channel", Channel);

			//上次临时数据删除的时间
			jsonObject.put("lastTempDataDeleteTime", lastTempDataDeleteTime);

			//签到领取次数、注册参加签到次数
			jsonObject.put("signReceiveNum", signReceiveNum);
			jsonObject.put("signJoinNum", signJoinNum);

			//安装信息
			jsonObject.put("installState", installState);

			//老用户的有效期
			jsonObject.put("validTime", validTime);
			/*-------------------------------------------------------------------------*/
			JSONObject jsonObject1 = new JSONObject();
			// Counts are written as numbers under the same nested key that init reads.
			for (String key : userWithdrawalTimeRecord.keySet()) {
				jsonObject1.put(key, userWithdrawalTimeRecord.get(key));
			}

			jsonObject.put("userWithdrawalTimeRecord", jsonObject1);
		} catch (Exception e) {
			// A failure while building the JSON is logged and shown in a confirm popup. The method
			// still goes on to write whatever had been put into the object.
			e.printStackTrace();

			//打印错误信息
			LogManagement loguTool = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
			loguTool.LogPrintln("SoftInfo", "writeFile", getKey(), "3", "新增存储app修改信息类读取错误");

			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			String info = "新增存储app修改信息类设置参数异常";
			tipsManage.setTipsInfo(info);
			tipsManage.setSureText("立即反馈");
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
		}

		JsonTool jsonTool =  (JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		String json = jsonTool.objectToString(jsonObject);

		FileTool fileUtil = new FileTool();
		fileUtil.setFileContent(json);

		try {
			//获取根目录
			String m_tempDir = EnvironmentTool.getInstance().getOfficialDir()+"/AppModifyFile.txt";
			fileUtil.setFilePath(m_tempDir);
			fileUtil.write();
		} catch (Exception e) {
			// Write failures take the same log-and-popup path; nothing is rethrown to the caller.
			e.printStackTrace();

			//打印错误信息
			LogManagement loguTool = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
			loguTool.LogPrintln("SoftInfo", "writeFile", getKey(), "3", "新增存储app修改信息类错误");

			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			String info = "新增存储app修改信息类错误";
			tipsManage.setTipsInfo(info);
			tipsManage.setSureText("立即反馈");
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
		}
	}
	
	
	//-------- set get -------------------

	//获取用户提现次数
	public Integer getUserIdTimes (String userId) {
		// Users with no recorded entry count as zero withdrawals.
		if (!userWithdrawalTimeRecord.containsKey(userId)) {
			return 0;
		}

		return userWithdrawalTimeRecord.get(userId);
	}

	/**
	 * 用户提现次数加一并保存
	 * @param userId
	 */
	public void setUserIdTimes (String userId) {
		int times = getUserIdTimes(userId);
		// Example: a user with 2 recorded withdrawals moves to 3, and the file is rewritten at
		// once.
		userWithdrawalTimeRecord.put(userId, times+1);
		writeFile();
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getPrivacyIsAgree() {
		return privacyIsAgree;
	}

	public void setPrivacyIsAgree(String privacyIsAgree) {
		this.privacyIsAgree = privacyIsAgree;
	}

	public String getIMEid() {
		return IMEid;
	}

	public void setIMEid(String IMEid) {
		this.IMEid = IMEid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getRegional() {
		return regional;
	}

	public void setRegional(String regional) {
		this.regional = regional;
	}

	public String getInstallTime() {
		return installTime;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	public Map<String, Integer> getUserWithdrawalTimeRecord() {
		// Returns the live map, so changes made through it are saved only by a later writeFile
		// call.
		return userWithdrawalTimeRecord;
	}

	public void setUserWithdrawalTimeRecord(Map<String, Integer> userWithdrawalTimeRecord) {
		// Replaces the whole map in memory without saving it.
		this.userWithdrawalTimeRecord = userWithdrawalTimeRecord;
	}

	public long getLastTempDataDeleteTime() {
		return lastTempDataDeleteTime;
	}

	public void setLastTempDataDeleteTime(long lastTempDataDeleteTime) {
		this.lastTempDataDeleteTime = lastTempDataDeleteTime;
	}

	public String getSignReceiveNum() {
		return signReceiveNum;
	}

	public void setSignReceiveNum(String signReceiveNum) {
		this.signReceiveNum = signReceiveNum;
	}

	public String getSignJoinNum() {
		return signJoinNum;
	}

	public void setSignJoinNum(String signJoinNum) {
		this.signJoinNum = signJoinNum;
	}
	
}
