/*
 * Holds the list of daily gold-flow record keys fetched from the server. The constructor names the
 * server call (message key getUserGoldDayObjInfoList on TaskManage) and takes the request URL from
 * the SoftInfo tool. jsonToObj reads the response's returnData field, which is itself a JSON
 * string, parses it again, and copies the non-empty strings from its useDataList array into the
 * list in order.
 */
package com.frame.abs.business.model.v4.dayStatisticsGoldFlowObjManage;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 获取每日统计中任务流水列表
* */
public class DayStatisticsGoldFlowObjManage  extends BusinessModelBase {

	public static final String objKey = "DayStatisticsGoldFlowObjManage" ;

	/**
	 * Refilled by each jsonToObj call that gets non-empty input, so entries never pile up across
	 * responses.
	 */
	protected ArrayList<String> dayStatisticsGoldFlowObjList = new ArrayList<String>() ;

	public DayStatisticsGoldFlowObjManage(){

		// These fields, inherited from BusinessModelBase, name the server call this model is
		// filled from.
		this.serverRequestMsgKey = "getUserGoldDayObjInfoList" ;
		this.serverRequestObjKey = "TaskManage" ;
		SoftInfo softInfo = (SoftInfo)Factoray.getInstance().getTool("SoftInfo") ;

		this.requestUrl = softInfo.getRequestDoMain() ;
	}

	public void jsonToObj(String json){
		// Empty input leaves the previous list untouched, because the clear below only runs when
		// there is something to parse.
		if(!SystemTool.isEmpty(json)){
			this.dayStatisticsGoldFlowObjList.clear();
			JsonTool jsonTool = ((JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil)) ;
			JSONObject jsonObject = jsonTool.jsonToObject(json) ;
			if(jsonObject != null){
				// 取出returnData中的数据
				String json1 = jsonTool.getString(jsonObject, "returnData");
				// returnData holds JSON as text rather than as a nested object, so it must be
				// parsed a second time.
				JSONObject jsonObjectUse = jsonTool.jsonToObject(json1) ;
				if(jsonObjectUse != null){
					// 日统计任务流水对象Key列表
					JSONArray dayStatisticsGoldFlowObjListArray = jsonTool.getArray(jsonObjectUse, "useDataList") ;
					// The null check sits in the loop condition, so a missing useDataList just
					// leaves the list empty.
					for(int i = 0 ;dayStatisticsGoldFlowObjListArray != null && i < dayStatisticsGoldFlowObjListArray.length() ; i++){
						String taskProcessGoldRecordObjKey = jsonTool.getString(dayStatisticsGoldFlowObjListArray, i) ;
						// Blank keys are skipped, so ["a","","b"] gives [a, b].
						if(!SystemTool.isEmpty(taskProcessGoldRecordObjKey)){
							this.dayStatisticsGoldFlowObjList.add(taskProcessGoldRecordObjKey);
						}
					}
				}
			}

		}
	}

	public ArrayList<String> getDayStatisticsGoldFlowObjList() {
		// Returns the field itself, not a copy, so callers share the same list that later parses
		// refill.
		return dayStatisticsGoldFlowObjList;
	}

	public void setDayStatisticsGoldFlowObjList(ArrayList<String> dayStatisticsGoldFlowObjList) {
		this.dayStatisticsGoldFlowObjList = dayStatisticsGoldFlowObjList;
	}
}
