/*
 * Registers BodyCertificationPopHandle as the single component of this business controller and
 * leaves the state machine registration empty.
 */
package com.frame.abs.business.controller.v7.signInPage.bodyCertification;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v7.signInPage.bodyCertification.helper.component.BodyCertificationPopHandle;

/**
 * 业务点击事件处理
 */
public class BodyCertificationBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new BodyCertificationPopHandle());
    }

    @Override
    protected void registerStateMachine() {

    }
}
