/*
 * Fetches and holds a user's gold summary. The constructor sets the server object and message keys
 * and takes the request URL from the SoftInfo tool. jsonToObject unwraps the returnData text and
 * copies five scalar attributes. It then decodes an array held as text into
 * taskProcessGoldRecordList and an object held as text into the taskGoldOutTotalList map. The
 * scalar fields stay null until the first parse, while both collections start empty.
 */
package com.frame.abs.business.model.personInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGoldSummary  extends BusinessModelBase{

	private String objKey;
	private String userId;
	private String userLastGold;
	private String goldOutTotal;
	private ArrayList<String> taskProcessGoldRecordList;
	private String cumulativeGoldNumber;
	/**
	 * Maps each key of the taskGoldOutTotalList attribute to its value as text. Because it is a
	 * HashMap, iteration order need not follow the order in the JSON.
	 */
	private Map<String, String>  taskGoldOutTotalList = new HashMap<String, String>();

	public UserGoldSummary() {
		taskProcessGoldRecordList = new ArrayList<String>();
		this.serverRequestObjKey = "TaskManage";
		this.serverRequestMsgKey = "getCurUserGoldSum";
		SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
		this.requestUrl = softInfo.getRequestDoMain();
	}

	// 根据后台返回json数据进行解析
	@Override
	public void jsonToObject(String json) {
		// The list and map are cleared here, like UserGoldFlow, so each parse starts from an
		// empty state.
		taskProcessGoldRecordList.clear();
		taskGoldOutTotalList.clear();
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);

		JSONObject jsonObject1 = jsonTool.jsonToObject(json);

		String json2 = jsonTool.getString(jsonObject1, "returnData");

		JSONObject jsonObject = jsonTool.jsonToObject(json2);

		// Each scalar field is overwritten on every parse with whatever getString returns for its
		// attribute.
		objKey = jsonTool.getString(jsonObject, "objKey");
		userId = jsonTool.getString(jsonObject, "userId");
		userLastGold = jsonTool.getString(jsonObject, "userLastGold");
		goldOutTotal = jsonTool.getString(jsonObject, "goldOutTotal");
		cumulativeGoldNumber = jsonTool.getString(jsonObject, "cumulativeGoldNumber");
		

		// The list is filled only when the attribute text is not empty. Otherwise it stays
		// empty.
		if (!SystemTool.isEmpty(jsonTool.getString(jsonObject,"taskProcessGoldRecordList"))) {

			// The attribute holds the array as JSON text, so it is read a second time and parsed
			// on its own instead of being taken directly as an array.
			String json1 = jsonTool.getString(jsonObject, "taskProcessGoldRecordList");

			JSONArray jsonArray = jsonTool.jsonToArrayObj(json1);

			// Elements are added in array order, and the loop stops at the first element whose
			// text is empty. For example, ["a","","b"] yields only "a".
			for (int index = 0; true; index++) {
				String result = jsonTool.getString(jsonArray, index);

				if (result.equals("")) {
					break;
				}
				taskProcessGoldRecordList.add(result);

			}
		}
		if (!SystemTool.isEmpty(jsonTool.getString(jsonObject,"taskGoldOutTotalList"))) {

			String json1 = jsonTool.getString(jsonObject, "taskGoldOutTotalList");
			// The object also arrives as JSON text and is decoded first. Each of its keys is then
			// copied with the text that getString gives for it.
			JSONObject objs = jsonTool.jsonToObject(json1);
			List<String> keys = jsonTool.getAttrsKey(objs);
			for(String key :keys)
			{
				taskGoldOutTotalList.put(key, jsonTool.getString(objs, key));
			}
		}
		
	}
	 
	public  String getCumulativeGoldNumber() {
		return cumulativeGoldNumber;
	}
	public  void setCumulativeGoldNumber(String cumulativeGoldNumber) {
		this.cumulativeGoldNumber = cumulativeGoldNumber;
	}
	public  Map<String, String> getTaskGoldOutTotalList() {
		return taskGoldOutTotalList;
	}
	public  void setTaskGoldOutTotalList(Map<String, String> taskGoldOutTotalList) {
		this.taskGoldOutTotalList = taskGoldOutTotalList;
	}
	@Override
	public  String getObjKey() {
		return objKey;
	}

	@Override
	public  void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public  String getUserId() {
		return userId;
	}

	public  void setUserId(String userId) {
		this.userId = userId;
	}

	public  String getGoldOutTotal() {
		return goldOutTotal;
	}

	public  void setGoldOutTotal(String goldOutTotal) {
		this.goldOutTotal = goldOutTotal;
	}

	public  String getUserLastGold() {
		return userLastGold;
	}

	public  void setUserLastGold(String userLastGold) {
		this.userLastGold = userLastGold;
	}

	public  ArrayList<String> getTaskProcessGoldRecordList() {
		return taskProcessGoldRecordList;
	}

	/**
	 * The setters replace the collection instance outright. The next jsonToObject clears whichever
	 * instance is held at that point, including one passed in here.
	 */
	public  void setTaskProcessGoldRecordList(ArrayList<String> taskProcessGoldRecordList) {
		this.taskProcessGoldRecordList = taskProcessGoldRecordList;
	}

}
