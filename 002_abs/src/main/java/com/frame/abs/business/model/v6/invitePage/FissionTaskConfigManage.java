/*
 * Loads every fission task configuration summary from JSON into a list. jsonToObj first empties
 * the list. It then takes the first object of the FissionTaskConfigManage array and builds one
 * FissionTaskConfigSummary from each object of its FissionTaskConfigSummaryList, in order.
 */
package com.frame.abs.business.model.v6.invitePage;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 裂变任务的所有配置
* */
public class FissionTaskConfigManage extends BusinessModelBase{

	protected ArrayList<FissionTaskConfigSummary> configSummaryArrayList = new ArrayList<FissionTaskConfigSummary>() ;

	public void jsonToObj(String json){

		// Clearing comes first, so input that is missing or malformed leaves an empty list rather
		// than stale entries.
		clearData();

		JsonTool jsonTool = ((JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil)) ;

		JSONObject jsonObject = jsonTool.jsonToObject(json) ;
		if(jsonObject != null){
			JSONArray taskPushTypeList = jsonTool.getArray(jsonObject, "FissionTaskConfigManage") ;
			if(taskPushTypeList != null){
				// Only the first element is used; any later elements of this array are ignored.
				JSONObject jsonObjectUse = jsonTool.getObj(taskPushTypeList, 0);
				if(jsonObjectUse != null){
					JSONArray ConfigSummaryList = jsonTool.getArray(jsonObjectUse, "FissionTaskConfigSummaryList");
					// 逐个读取，直到取不到对象为止
					for(int i = 0 ; ; i++){
						JSONObject jsonObject1 = jsonTool.getObj(ConfigSummaryList, i) ;
						if(jsonObject1 == null){
							// This return leaves the whole method, so an entry that yields null
							// ends the read early: from [a, null, c] only a is kept.
							return ;
						}
						FissionTaskConfigSummary fissionTaskConfigSummary = new FissionTaskConfigSummary() ;
						fissionTaskConfigSummary.jsonToObj(jsonObject1);
						this.configSummaryArrayList.add(fissionTaskConfigSummary) ;
					}
				}
			}
		}
	}

	/**
	 * Public so callers can empty the list without supplying new JSON.
	 */
	public void clearData(){
		this.configSummaryArrayList.clear() ;
	}

	public ArrayList<FissionTaskConfigSummary> getConfigSummaryArrayList() {
		return configSummaryArrayList;
	}

	public void setConfigSummaryArrayList(ArrayList<FissionTaskConfigSummary> configSummaryArrayList) {
		this.configSummaryArrayList = configSummaryArrayList;
	}
}
