/*
 * Holds one user's sign-in group fetched from the server, through the getSignInGroupObj call on
 * SignInFactoryController. jsonToObj empties the sign-in list, then parses the response and its
 * returnData field, which is JSON held as text. It copies the group's keys, dates and queue text,
 * and builds one SignInData per entry of signInList. When the list is read to its end, syncDate is
 * stamped with the current day as yyyyMMdd, which marks when the group was last loaded. SignInData
 * does the per-entry field parsing.
 */
package com.frame.abs.business.model.v7.signInData;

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
* 签到组
* */
public class SignInGroup  extends BusinessModelBase{

	public static final String typeKey = "SignInGroup" ;

	protected String objKey = "" ;                          // String  objKey
	protected String userId = "" ;                          // String  userId
	protected String startDate = "" ;                       // String  开始日期
	protected String endDate = "" ;                         // String  结束日期
	/**
	 * Queue information is kept as one raw string and is not split here.
	 */
	protected String objKeyQueue = "" ;                     // String  队列信息
	protected ArrayList<SignInData> signInList = new ArrayList<>();

	/**
	 * Written only at the end of a parse that reads the whole sign-in list; otherwise it keeps its
	 * earlier value.
	 */
	protected String syncDate = "" ;                        // 同步日期，格式yyyyMMdd


	public SignInGroup(){

		this.serverRequestMsgKey = "getSignInGroupObj" ;
		this.serverRequestObjKey = "SignInFactoryController" ;

		SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
		this.requestUrl = softInfo.getRequestDoMain();


	}

	public void jsonToObj(String json){
		// The list is cleared before the emptiness check, so empty input empties the list while
		// the other fields keep their old values.
		this.signInList.clear();

		if(!SystemTool.isEmpty(json)){

			JsonTool jsonTool = ((JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil));

			JSONObject jsonObject = jsonTool.jsonToObject(json);

			if(jsonObject != null){

				String json1 = jsonTool.getString(jsonObject, "returnData");

				// returnData is JSON held as text, so it is parsed a second time before the group
				// fields are read.
				JSONObject jsonObject1 = jsonTool.jsonToObject(json1);

				this.objKey = jsonTool.getString(jsonObject1, "objKey");
				this.userId = jsonTool.getString(jsonObject1, "userId");
				this.startDate = jsonTool.getString(jsonObject1, "startDate");
				this.endDate = jsonTool.getString(jsonObject1, "endDate");
				this.objKeyQueue = jsonTool.getString(jsonObject1, "objKeyQueue");

				JSONArray jsonArray = jsonTool.getArray(jsonObject1, "signInList");

				if(jsonArray != null) {
					// Entries are kept in array order, one SignInData per object.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonTool.getObj(jsonArray, i);
						if (jsonObject2 == null) {
							// This return leaves the whole method, so later entries are dropped
							// and syncDate is not updated for this response.
							return;
						}
						SignInData signInData = new SignInData();
						signInData.jsonToObj(jsonObject2);
						this.signInList.add(signInData);
					}
				}

				// Dividing by 1000 turns milliseconds into seconds for the formatter, e.g.
				// 1,700,000,123,456 ms becomes 1,700,000,123 s, and the result is formatted as an
				// eight-digit yyyyMMdd day.
				this.syncDate = SystemTool.timeSecendToString(SystemTool.currentTimeMillis() / 1000L , "yyyyMMdd") ;
			}
		}
	}

	@Override
	public String getObjKey() {
		return objKey;
	}

	@Override
	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getObjKeyQueue() {
		return objKeyQueue;
	}

	public void setObjKeyQueue(String objKeyQueue) {
		this.objKeyQueue = objKeyQueue;
	}

	public ArrayList<SignInData> getSignInList() {
		// Returns the live list, which the next jsonToObj call clears and refills.
		return signInList;
	}

	public void setSignInList(ArrayList<SignInData> signInList) {
		this.signInList = signInList;
	}

	public String getSyncDate() {
		return syncDate;
	}

	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}
}
