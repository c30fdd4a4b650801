/*
 * Writes the 7.0 sign-in page's task count and earned cash into two text controls, looking each
 * one up by UI code on every call.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.control.UITextView;

public class V7SignInInfoManage  extends ToolsObjectBase {
    public V7SignInInfoManage() {
        super();
    }

    public static final String objKey = "V7SignInInfoManage";

    protected String coundNumUiCode = "7.0签到页-今日任务层-有效任务数值";
    protected String  getMoneyUiCOde= "7.0签到页-累计赚钱层-已赚现金";

    public  void  setTaskCountNum(int s)
    {
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(coundNumUiCode);
        // The int is turned into text by concatenating it with "", for example 3 becomes "3".
        uiTextView.setText(""+s);
    }
    public void setTaskMoney(String s)
    {
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(getMoneyUiCOde);
        uiTextView.setText(s);
    }
}
