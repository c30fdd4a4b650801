/*
 * Builds the tourist-mode controller by registering the page, sign-in and daily components, whose
 * messages chain from page open to sign-in to daily. registerStateMachine adds nothing.
 */
package com.frame.abs.business.controller.v9.tourist;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v9.tourist.helper.component.TouristEveryDayHandle;
import com.frame.abs.business.controller.v9.tourist.helper.component.TouristPageHandle;
import com.frame.abs.business.controller.v9.tourist.helper.component.TouristSignInHandle;

public class TouristModeBzHandle extends BusinessControlFactoryBase {

	@Override
	protected void register() {
		componentObjList.add(new TouristPageHandle());
		componentObjList.add(new TouristSignInHandle());
		componentObjList.add(new TouristEveryDayHandle());
	}

	@Override
	protected void registerStateMachine() {
		
	}

}
