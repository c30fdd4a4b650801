/*
 * Holds the app's identity (id, name, version) and its server addresses, loaded as one JSON object
 * from softInfo.txt in the environment's official directory. The constructor calls init to fill
 * the fields, and writeFile writes all six back to the same file, so both methods must keep
 * matching keys. The request models in this document fetch this object from the factory and use
 * requestDoMain as their request URL. Channel type is not stored here; it is read from the
 * AppBaseConfig model on each call.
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

import org.json.JSONObject;

/**
 * 记录软件信息及请求用的URL
 */
public class SoftInfo extends ToolsObjectBase {

	/**
	 * These fields have no default value, so they stay null until init assigns them.
	 */
	private String softId;
	private String softName;
	private String doMain;
	private String versionId;
	private String requestDoMain;
	private String statisticalSendToolUrl;

	public SoftInfo() {
		init();
	}

	public void init() {
		FileTool fileUtil = new FileTool();
		String m_tempDir = EnvironmentTool.getInstance().getOfficialDir() + "/" + "softInfo" + ".txt";
		fileUtil.setFilePath(m_tempDir);
		// The boolean from read() is not checked, so parsing runs on whatever content the tool
		// holds afterwards.
		fileUtil.read();
		String json = fileUtil.getFileContent();
		JsonTool jsonUtil = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		JSONObject jsonObject = jsonUtil.jsonToObject(json);
		setSoftId(jsonUtil.getString(jsonObject, "softId"));
		setSoftName(jsonUtil.getString(jsonObject, "softName"));
		setDoMain(jsonUtil.getString(jsonObject, "doMain"));
		setVersionId(jsonUtil.getString(jsonObject, "versionId"));
		setRequestDoMain(jsonUtil.getString(jsonObject, "requestDoMain"));
		// Assigned directly, because this field has no setter.
		statisticalSendToolUrl = jsonUtil.getString(jsonObject, "statisticalSendToolUrl");
	}

	/**
	 * 存储文件
	 */
	public void writeFile() {

		// Mirrors init: the same six keys are written, so a key renamed in one method must be
		// renamed in the other.
		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("softId", softId);
			jsonObject.put("softName", softName);
			jsonObject.put("versionId", versionId);
			jsonObject.put("doMain", doMain);
			jsonObject.put("requestDoMain", requestDoMain);
			jsonObject.put("statisticalSendToolUrl", statisticalSendToolUrl);
		} catch (Exception e) {

			// A failure while filling the object is reported by log and tip dialog, and the write
			// below still goes ahead.
			e.printStackTrace();

			LogManagement logManagement = (LogManagement) Factoray.getInstance()
					.getTool(FrameKeyDefine.LogUtil);
			logManagement.LogPrintln("SoftInfo", "writeFile", getKey(), "3", "软件信息读取错误");

			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			String content = "软件信息设置参数异常";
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

			String m_tempDir = EnvironmentTool.getInstance().getOfficialDir()
					+ "/" + "softInfo" + ".txt";
			// This is the same path that init reads from.
			fileUtil.setFilePath(m_tempDir);
			fileUtil.write();
		} catch (Exception e) {

			e.printStackTrace();

			LogManagement logManagement = (LogManagement) Factoray.getInstance()
					.getTool(FrameKeyDefine.LogUtil);
			logManagement.LogPrintln("SoftInfo", "writeFile", getKey(), "3", "软件信息写入错误");

			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			String content = "软件信息写入错误";
			tipsManage.setTipsInfo(content);
			tipsManage.setSureText("立即反馈");
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
		}
	}

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getDoMain() {
		return doMain;
	}

	public void setDoMain(String doMain) {
		this.doMain = doMain;
	}

	public String getRequestDoMain() {
		return requestDoMain;
	}

	public void setRequestDoMain(String requestDoMain) {
		this.requestDoMain = requestDoMain;
	}

	public String getStatisticalSendToolUrl() {
		return statisticalSendToolUrl;
	}

	/** 渠道类型（appbaseconfig中的channelType，登录页按它显示游客登录） */
	public int getChannelType() {
		// The value is not cached; the AppBaseConfig model is looked up from the factory on every
		// call.
		return ((AppBaseConfig) Factoray.getInstance().getModel("AppBaseConfig")).getChannelType();
	}
}
