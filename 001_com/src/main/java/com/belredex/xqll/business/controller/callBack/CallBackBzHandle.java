/*
 * Registers CallBackMsgHandle as this controller's component, so callback messages reach the
 * integrating app's callback through it.
 */
package com.belredex.xqll.business.controller.callBack;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.callBack.helper.component.CallBackMsgHandle;

/**
 * 回调控制器：CallBackMsgId的消息转给接入方回调
 */
public class CallBackBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new CallBackMsgHandle());
    }
}
