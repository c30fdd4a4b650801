/*
 * Business object whose empty receiveMsg ignores every message it receives.
 */
package com.frame.abs.business;

import com.frame.abs.frame.base.BussinessObjectBase;

public class BussTest extends BussinessObjectBase {
    @Override
    protected void receiveMsg(String strMsg, String strSenderID, Object param) {

    }
}
