/*
 * Fetches and holds a user's list of gold flow records. The constructor sets the server object and
 * message keys and takes the request URL from the SoftInfo tool. jsonToObject rebuilds the list
 * from a response whose returnData attribute is itself JSON text. addGoldFlow appends records
 * built by hand, and getGoldFlowList hands out the live list.
 */
package com.frame.abs.business.model.personInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGoldFlow extends BusinessModelBase{

	private ArrayList<GoldFlow> goldFlowList = new ArrayList<GoldFlow>();

	private String objKey = "UserGoldFlow";

	public UserGoldFlow() {
		this.serverRequestObjKey = "UserManage";
		this.serverRequestMsgKey = "getUserGoldFlow";
		SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
		this.requestUrl = softInfo.getRequestDoMain();
	}

	@Override
	public void jsonToObject(String json) {
		// Starts from a new empty list so that repeated parses don't pile up records. A list
		// obtained earlier through getGoldFlowList is a different object and keeps its old
		// entries.
		clearGoldFlowList();
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);

		JSONObject jsonObject1 = jsonTool.jsonToObject(json);

		String json2 = jsonTool.getString(jsonObject1, "returnData");

		JSONObject jsonObject = jsonTool.jsonToObject(json2);

		JSONArray jsonArray = jsonTool.getArray(jsonObject, "goldFlowList");

		// Walks the array by index and stops only when getObj gives null, so the first null entry
		// ends the list.
		for (int index = 0; true; index++) {
			JSONObject object = jsonTool.getObj(jsonArray, index);

			if (object != null) {

				GoldFlow result = new GoldFlow();
				result.jsonObjectToObject(object);
				goldFlowList.add(result);

			} else {
				break;
			}
		}

	}

	public void clearGoldFlowList()
	{
		goldFlowList = null;
		goldFlowList = new ArrayList<GoldFlow>();

	}

	/**
	 * Records added here keep taskTitle as "" and store settlementTime exactly as passed, without
	 * the date formatting that parsing applies.
	 */
	public void addGoldFlow(String objKey , String taskName ,String runDate , String settlementTime ,String goldNumber) {
		GoldFlow gmodel = new GoldFlow();
		gmodel.setObjKey(objKey);
		gmodel.setTaskName(taskName);
		gmodel.setRunDate(runDate);
		gmodel.setSettlementTime(settlementTime);
		gmodel.setGoldNumber(goldNumber);

		goldFlowList.add(gmodel);
	}

	public ArrayList<GoldFlow> getGoldFlowList() {
		return goldFlowList;
	}

}
