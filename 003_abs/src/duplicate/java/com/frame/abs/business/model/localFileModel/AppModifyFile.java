/*
 * Keeps a small set of editable app values (channel, privacy consent, device id, IP, region,
 * install time) plus a per-user withdrawal counter. They are stored as one JSON object in
 * AppModifyFile.txt under the environment's official directory. The constructor calls init, which
 * loads the file into the fields, and any value the file lacks keeps its empty-string default.
 * Helpers such as modifyPrivacyIsAgree, setLocalIMEid and setUserIdTimes change a field and then
 * call writeFile, which rebuilds the whole file from the current state. The plain setters only
 * change memory, so their values reach disk only when a later call runs writeFile.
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 记录可以修改的信息都放在这里
 */
public class AppModifyFile extends ToolsObjectBase {

	/**
	 * Saved and loaded under the lowercase key "channel", not under the field's own name.
	 */
	private String Channel = "";
	private String privacyIsAgree = "";
	private String IMEid = "";
	private String ipAddress = "";//本地ip
	private String regional = "";//区域
	private String installTime = "";
	/**
	 * Withdrawal count per user id, stored in the file as a nested JSON object whose keys are the
	 * user ids.
	 */
	private  Map<String,Integer> userWithdrawalTimeRecord = new HashMap<String,Integer>();

	public AppModifyFile() {
		init();
	}

	public void init() {
		FileTool fileUtil = new FileTool();
		String m_tempDir = EnvironmentTool.getInstance().getOfficialDir()+"/"+"AppModifyFile"+".txt";
		fileUtil.setFilePath(m_tempDir);
		// If the file cannot be read, nothing is loaded and every field keeps its empty default.
		if (fileUtil.read()) {

			String json = fileUtil.getFileContent();
			if (SystemTool.isEmpty(json)) {
				;// 初始化文件没有赋值
			} else {

				JsonTool jsonUtil = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
				JSONObject jsonObject = jsonUtil.jsonToObject(json);

				Channel = jsonUtil.getString(jsonObject,"channel");
				privacyIsAgree = jsonUtil.getString(jsonObject,"privacyIsAgree");
				IMEid = jsonUtil.getString(jsonObject,"IMEid");
				ipAddress = jsonUtil.getString(jsonObject,"ipAddress");
				regional = jsonUtil.getString(jsonObject,"regional");
				installTime = jsonUtil.getString(jsonObject,"installTime");
				
				JSONObject obj = jsonUtil.getObj(jsonObject, "userWithdrawalTimeRecord");
				if(obj != null){

					for(String key : jsonUtil.getAttrsKey(obj)){

						// Each count is read back as a string and parsed, so every stored value
						// must be numeric text that Integer.valueOf accepts.
						userWithdrawalTimeRecord.put(key,Integer.valueOf(jsonUtil.getString(obj,key)));
					}
				}
			}
		}
	}

	/**
	 * 修改隐私条例
	 */
	public void modifyPrivacyIsAgree(){

		// Consent is stored as the string "true", not as a boolean, and is saved to the file at
		// once.
		setPrivacyIsAgree("true");
		writeFile();
	}

	/**
	 * 存储本地的IMEid
	 */
	public void setLocalIMEid(String imEid){

		// Only the first non-empty id is kept: once IMEid holds a value, later calls change
		// nothing and do not write the file.
		if(SystemTool.isEmpty(IMEid)){

			IMEid = imEid;
			writeFile();
		}
	}

	/**
	 * 存储文件
	 */
	public void writeFile(){

		// The file content is rebuilt in full from the in-memory fields, so any value set through
		// a plain setter since the last write is saved here as well.
		JSONObject jsonObject = new JSONObject();

		try{

			jsonObject.put("privacyIsAgree",privacyIsAgree);
			jsonObject.put("IMEid",IMEid);
			jsonObject.put("ipAddress",ipAddress);
			jsonObject.put("regional",regional);
			jsonObject.put("installTime",installTime);
			jsonObject.put("channel",Channel);

			JSONObject obj = new JSONObject();
			for (String key : userWithdrawalTimeRecord.keySet()) {
				obj.put(key,userWithdrawalTimeRecord.get(key));
			}
			jsonObject.put("userWithdrawalTimeRecord",obj);
		}catch (Exception e){

			// A failure while filling the object is reported through the log and a tip dialog, but
			// execution goes on and the object built so far is still written below.
			e.printStackTrace();

			LogManagement logManagement = (LogManagement)Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
			logManagement.LogPrintln("SoftInfo","writeFile",getKey(),"3","新增存储app修改信息类读取错误");

			TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
			String content = "新增存储app修改信息类设置参数异常";
			tipsManage.setTipsInfo(content);
			tipsManage.setSureText("立即反馈");
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
		}

		JsonTool jsonUtil = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		String json = jsonUtil.objectToString(jsonObject);

		FileTool fileUtil = new FileTool();
		fileUtil.setFileContent(json);
		try {

			String m_tempDir = EnvironmentTool.getInstance().getOfficialDir()+"/"+"AppModifyFile"+".txt";
			fileUtil.setFilePath(m_tempDir);
			fileUtil.write();
		} catch (Exception e) {

			e.printStackTrace();

			LogManagement logManagement = (LogManagement)Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
			logManagement.LogPrintln("SoftInfo","writeFile",getKey(),"3","新增存储app修改信息类错误");

			TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
			String content = "新增存储app修改信息类错误";
			tipsManage.setTipsInfo(content);
			tipsManage.setSureText("立即反馈");
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
		}
	}
	
	/**
	 * 获得用户的提现次数
	 */
	public Integer getUserIdTimes(String userId){
		
		// An unknown user id counts as 0.
		Integer num = 0;
		if(userWithdrawalTimeRecord.containsKey(userId)){
			
			num = userWithdrawalTimeRecord.get(userId);
		}
		return num;
	}
	
	/**
	 * Adds one to the user's count and saves it, e.g. a stored 2 becomes 3, and the first call for
	 * a new id stores 1.
	 */
	public void setUserIdTimes(String userId){
		
		int Integer = getUserIdTimes(userId);
		userWithdrawalTimeRecord.put(userId,Integer+1);
		writeFile();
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

	public void setIMEid(String iMEid) {
		IMEid = iMEid;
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

	/**
	 * Returns the live map, so edits made through it change the counts that writeFile saves.
	 */
	public Map<String, Integer> getUserWithdrawalTimeRecord() {
		return userWithdrawalTimeRecord;
	}

	public void setUserWithdrawalTimeRecord(Map<String, Integer> userWithdrawalTimeRecord) {
		this.userWithdrawalTimeRecord = userWithdrawalTimeRecord;
	}

	
}
