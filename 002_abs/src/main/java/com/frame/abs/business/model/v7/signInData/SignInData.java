/*
 * Holds one sign-in task from a sign-in group, filled from an already parsed JSONObject. jsonToObj
 * copies each text field with getString and reads isSignInCompleted as a JSON boolean.
 * isFirstSignIn is instead read as text and set to true only when that text is exactly 1. A null
 * object changes nothing. The remaining methods are plain accessors over the same fields.
 */
package com.frame.abs.business.model.v7.signInData;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

/*
* 签到组中单个签到任务
* */
public class SignInData {

	/**
	 * Every text field starts as an empty string, so an object that was never filled returns empty
	 * text rather than null.
	 */
	protected String objKey = "" ;                                          // String
	protected String userId = "" ;                                       // String
	protected String SignInGroupObjKey = "" ;                      // String
    protected String SignInConfigKey = "" ;                         // String
	/**
	 * The day count is kept as text and is never parsed as a number here.
	 */
	protected String days = "" ;
	protected String date = "" ;                                               // String
	protected boolean isSignInCompleted = false ;                               // boolean
	protected String completedType = "" ;                               // String
	protected boolean isFirstSignIn = false ;                               // boolean

	public void jsonToObj(JSONObject jsonObject){

		// A null object leaves every field as it was, whether that is the defaults or values from
		// an earlier call.
		if (null != jsonObject) {
			JsonTool jsonTool = ((JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil)) ;

			// Each field is overwritten with whatever getString yields, even when the key is
			// absent, so a later call fully replaces earlier values.
			this.objKey = jsonTool.getString(jsonObject, "objKey") ;
            this.userId = jsonTool.getString(jsonObject, "userId") ;
            this.SignInGroupObjKey = jsonTool.getString(jsonObject, "SignInGroupObjKey") ;
            this.SignInConfigKey = jsonTool.getString(jsonObject, "SignInConfigKey") ;
			this.days = jsonTool.getString(jsonObject, "days") ;
			this.date = jsonTool.getString(jsonObject, "date") ;
			// This flag is read as a JSON boolean, while isFirstSignIn below is read as text and
			// compared.
			this.isSignInCompleted = jsonTool.getBool(jsonObject, "isSignInCompleted") ;
			this.completedType = jsonTool.getString(jsonObject, "completedType") ;
			String isFirstSignInString = jsonTool.getString(jsonObject, "isFirstSignIn") ;
			// Only the exact text 1 sets the flag; 0, true or empty text all leave it false.
			if (SystemTool.isEmpty(isFirstSignInString) || !isFirstSignInString.equals("1")) {
				isFirstSignIn = false ;
			}
			else {
				isFirstSignIn = true ;
			}
		}
	}

	public String getObjKey() {
		return objKey;
	}

	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSignInGroupObjKey() {
		return SignInGroupObjKey;
	}

	public void setSignInGroupObjKey(String signInGroupObjKey) {
		SignInGroupObjKey = signInGroupObjKey;
	}

	public String getSignInConfigKey() {
		return SignInConfigKey;
	}

	public void setSignInConfigKey(String signInConfigKey) {
		SignInConfigKey = signInConfigKey;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCompletedType() {
		return completedType;
	}

	public void setCompletedType(String completedType) {
		this.completedType = completedType;
	}

	public boolean isSignInCompleted() {
		return isSignInCompleted;
	}

	public void setSignInCompleted(boolean signInCompleted) {
		isSignInCompleted = signInCompleted;
	}

	public boolean isFirstSignIn() {
		return isFirstSignIn;
	}

	public void setFirstSignIn(boolean firstSignIn) {
		isFirstSignIn = firstSignIn;
	}
}
