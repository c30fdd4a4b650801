/*
 * Builds the handler set for one page controller. register fills the inherited componentObjList
 * with thirteen component handler instances. registerStateMachine adds nothing, so this controller
 * registers no state machine records of its own. Each call to register creates new instances
 * rather than reusing earlier ones, and appends them in the order written here.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPACancelTaskClickHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPACompteleTaskHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPADownloadAppStepClickHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAFallPageButtonHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAFallPageHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAFallPageTaskInfoShowHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAFallPageTaskVerificationHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAImageViewStepHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPANoPlayPopClickHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAPhaseListHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAStageDestailHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.AppprogramCPAStartTaskClickHandle;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component.CPATaskComptelePopHandle;

public class CPAAppprogramFallPageBzHandle extends BusinessControlFactoryBase {

	/**
	 * The order of these adds is the order the handlers sit in componentObjList, so any code that
	 * walks that list meets them in this sequence. To give the page another handler, append a new
	 * instance here; nothing else in this class refers to the individual handlers.
	 */
	@Override
	protected void register() {
		componentObjList.add(new AppprogramCPAFallPageTaskInfoShowHandle());
		componentObjList.add(new AppprogramCPAFallPageHandle());
		componentObjList.add(new AppprogramCPADownloadAppStepClickHandle());
		componentObjList.add(new AppprogramCPAPhaseListHandle());
		componentObjList.add(new AppprogramCPAFallPageTaskVerificationHandle());
		componentObjList.add(new AppprogramCPAStageDestailHandle());
		componentObjList.add(new AppprogramCPAImageViewStepHandle());
		componentObjList.add(new AppprogramCPAFallPageButtonHandle());
		componentObjList.add(new AppprogramCPAStartTaskClickHandle());
		componentObjList.add(new AppprogramCPACancelTaskClickHandle());
		componentObjList.add(new AppprogramCPACompteleTaskHandle());
		componentObjList.add(new AppprogramCPANoPlayPopClickHandle());
		componentObjList.add(new CPATaskComptelePopHandle());
	}

	/**
	 * The empty body registers no state machine for this page.
	 */
	@Override
	protected void registerStateMachine() {
		
	}

	
}
