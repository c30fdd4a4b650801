/*
 * Base for protocol messages: it holds an identifying key and an InfoContent of key/value pairs,
 * and setInfoContent and getInfoContent forward to that object.
 */
package com.frame.abs.business.agreement;

import com.frame.abs.business.model.InfoContent;
import com.frame.abs.frame.base.ToolsObjectBase;

public class AgreementBase extends ToolsObjectBase {

    private String agreementObjKey;

    protected InfoContent infoContentObj;

    /**
     * Leaves infoContentObj null, so setInfoContentObj must run before setInfoContent or
     * getInfoContent, which would otherwise throw a NullPointerException.
     */
    public AgreementBase(){

    }

    public void setInfoContent(String key,String value){
        infoContentObj.setValue(key,value);
    }

    public String getInfoContent(String key){
        return infoContentObj.getValue(key);
    }

    public InfoContent getInfoContentObj() {
        return infoContentObj;
    }

    public String getAgreementObjKey() {
        return agreementObjKey;
    }

    public void setAgreementObjKey(String agreementObjKey) {
        this.agreementObjKey = agreementObjKey;
    }

    public void setInfoContentObj(InfoContent infoContentObj) {
        this.infoContentObj = infoContentObj;
    }
}
