/*
 * Asks the server whether the user may sign in, through the getSignInState call on
 * SignInFactoryController, and keeps the answer as text. jsonToObj resets the result, parses the
 * response and its returnData text, and stores that object's return field.
 */
package com.frame.abs.business.model.v8.canSignIn;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 能否签到
 */

public class CanSignInRecord extends BusinessModelBase {

    public static final String objKey = "CanSignInRecord";                            // 对象key

    /**
     * Text answer from the server; 1 is both the starting value and the value restored before each
     * parse.
     */
    private String result = "1" ;

    public CanSignInRecord(){
        this.serverRequestMsgKey = "getSignInState" ;
        this.serverRequestObjKey = "SignInFactoryController" ;

        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    public void jsonToObj(String json){

        // The reset is followed at once by an unconditional overwrite from the return field, so
        // after a completed parse the result is whatever getString yields there.
        this.initData();
        JsonTool jsonTool = ((JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil)) ;
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        // No null checks are made here; each parsed value is passed straight to the next call.
        String json1 = jsonTool.getString(jsonObject, "returnData");
        JSONObject jsonObject2 = jsonTool.jsonToObject(json1) ;
        result = jsonTool.getString(jsonObject2,"return");

    }

    private void initData() {
        result = "1" ;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
