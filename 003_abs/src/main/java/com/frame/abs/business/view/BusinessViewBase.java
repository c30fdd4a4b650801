/*
 * Base for the page managers. It stores the Factoray UI factory and then runs the overridable init
 * hook.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.base.FactoryUI;

public class BusinessViewBase extends BussinessObjectBase {
    //UI工厂对象
    protected FactoryUI uiFactoryObj;

    public BusinessViewBase(){
        uiFactoryObj = Factoray.getInstance().getUiObject();
        // init runs before any subclass constructor body and field initializer, so an override can
        // use uiFactoryObj, but any field it sets must not also have an initializer.
        init();
    }

    public void init(){

    }

    public FactoryUI getUiFactoryObj() {
        return uiFactoryObj;
    }
}
