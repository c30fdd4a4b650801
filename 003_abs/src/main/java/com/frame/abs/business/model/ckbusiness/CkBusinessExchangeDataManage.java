/*
 * Model for a server list of completed records, fetched with the message key
 * getCompleteNotUseObjList at the request domain read from SoftInfo. jsonToObject takes a response
 * whose returnData field is itself JSON text. It reads three summary strings from that text and
 * turns each entry of recordList into a CkBusinessData model chosen by the entry's objKey. Each
 * parse replaces the earlier list rather than adding to it.
 */
package com.frame.abs.business.model.ckbusiness;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CkBusinessExchangeDataManage extends BusinessModelBase {
	
	protected ArrayList<CkBusinessData> ckBusinessDataObjList = new ArrayList<CkBusinessData>();
	protected String totalGoldNumber = "";
	protected String totalEarnMoney = "";
	protected String lastUpdateTime = "";
	
	public CkBusinessExchangeDataManage(){

		// Only the download keys are set here; the upload keys are left empty.
		serverRequestMsgKey = "getCompleteNotUseObjList";
		serverRequestObjKey = "CallbackBzDataManager";
		uploadServerRequestMsgKey = "";
		uploadServerRequestObjKey = "";
		
		SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
		this.requestUrl = softInfo.getRequestDoMain();
	}

	@Override
	public void jsonToObject(String json) {
		
		clear();
		
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		JSONObject jsonObject = jsonTool.jsonToObject(json) ;
		
		
		// returnData holds a JSON string, so it is parsed a second time before the totals and
		// recordList can be read.
		String json1 = jsonTool.getString(jsonObject, "returnData");
		jsonObject = jsonTool.jsonToObject(json1);
		
		
		totalGoldNumber = jsonTool.getString(jsonObject, "totalGoldNumber");
		totalEarnMoney = jsonTool.getString(jsonObject, "totalEarnMoney");
		lastUpdateTime = jsonTool.getString(jsonObject, "lastUpdateTime");
		
		
		JSONArray jsonArray = jsonTool.getArray(jsonObject, "recordList");
		
		// read records until the array has no more entries
		for(int i = 0;;i++){
			
			jsonObject = jsonTool.getObj(jsonArray, i);
			if(jsonObject == null){
				break;
			}

			// The entry's objKey picks the model from the factory, e.g. objKey "task" asks for the
			// model "task_CkBusinessData".
			String tempObjKey = jsonTool.getString(jsonObject, "objKey")+"_CkBusinessData";

			CkBusinessData ckBusinessDataObj = (CkBusinessData) Factoray.getInstance().getModel(tempObjKey);
			ckBusinessDataObj.jsonToObject(jsonObject);
			ckBusinessDataObjList.add(ckBusinessDataObj);
		}
	}

	
	protected void clear(){
		// The old list is emptied before it is replaced, so a list taken earlier through the
		// getter is left empty too.
		ckBusinessDataObjList.clear();
		ckBusinessDataObjList = new ArrayList<CkBusinessData>();
	}

	public ArrayList<CkBusinessData> getCkBusinessDataObjList() {
		return ckBusinessDataObjList;
	}

	public void setCkBusinessDataObjList(ArrayList<CkBusinessData> ckBusinessDataObjList) {
		this.ckBusinessDataObjList = ckBusinessDataObjList;
	}

	public String getTotalGoldNumber() {
		return totalGoldNumber;
	}

	public void setTotalGoldNumber(String totalGoldNumber) {
		this.totalGoldNumber = totalGoldNumber;
	}

	public String getTotalEarnMoney() {
		return totalEarnMoney;
	}

	public void setTotalEarnMoney(String totalEarnMoney) {
		this.totalEarnMoney = totalEarnMoney;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	
}
