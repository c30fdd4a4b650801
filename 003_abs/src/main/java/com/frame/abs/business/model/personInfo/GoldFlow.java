/*
 * Holds one gold flow record read from a JSON object. jsonObjectToObject fills every field except
 * taskTitle from attributes of the same name, and turns settlementTime into a formatted date
 * string. The getters and setters read or overwrite each field.
 */
package com.frame.abs.business.model.personInfo;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

public class GoldFlow {
	/**
	 * All fields start as empty strings, so a field that is never filled reads as "" rather than
	 * null. taskTitle stays "" unless setTaskTitle is called, because parsing never touches it.
	 */
	private String objKey = "";
	private String taskName = "";
	private String taskTitle = "";
	private String runDate = "";
	private String settlementTime = "";
	private String goldNumber = "";

	public void jsonObjectToObject(JSONObject jsonObject) {
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		objKey = jsonTool.getString(jsonObject, "objKey");
		taskName = jsonTool.getString(jsonObject, "taskName");
		runDate = jsonTool.getString(jsonObject, "runDate");
		String time = jsonTool.getString(jsonObject, "settlementTime");
        // The settlementTime text must be a whole number, since Long.parseLong throws
        // NumberFormatException on empty or non-numeric text. In that case objKey, taskName and
        // runDate are already overwritten and goldNumber keeps its old value.
        settlementTime = SystemTool.timeSecendToString(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss");
		goldNumber = jsonTool.getString(jsonObject, "goldNumber");
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getObjKey() {
		return objKey;
	}

	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getRunDate() {
		return runDate;
	}

	public void setRunDate(String runDate) {
		this.runDate = runDate;
	}

	public String getSettlementTime() {
		return settlementTime;
	}

	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}

	public String getGoldNumber() {
		return goldNumber;
	}

	public void setGoldNumber(String goldNumber) {
		this.goldNumber = goldNumber;
	}


}
