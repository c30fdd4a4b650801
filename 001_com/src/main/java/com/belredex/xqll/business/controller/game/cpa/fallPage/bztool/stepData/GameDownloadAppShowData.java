/*
 * Builds the display data for a download-app step from a StepBase by copying its keys, package
 * name, download URLs and icon URLs. It then works out downloadState from several checks in a
 * fixed order, and each later match overrides the earlier ones. The progress records tool and the
 * phase-state tool are fetched once in the constructor.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.listPage.bztool.game.GamePhaseGetStateTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class GameDownloadAppShowData extends DownloadAppShowData
{
	protected DownloadAppProgressRecords downloadAppProgressRecords ;
	protected GamePhaseGetStateTool phaseGetStateTool ;
	
	public GameDownloadAppShowData() 
	{
		super() ;
		downloadAppProgressRecords = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords") ;
		phaseGetStateTool = (GamePhaseGetStateTool)Factoray.getInstance().getTool("GamePhaseGetStateTool") ;
	}

	@Override
	public void creatData(StepBase stepBase)
	{
		this.objKey = stepBase.getObjKey() ;
		this.stepCode = stepBase.getStepCode() ;
		this.stepDes = stepBase.getStepDes() ;
		
		this.packageName = stepBase.getPackageName() ;
		this.downloadUrl = stepBase.getDownloadUrl() ;
		this.localSaveUrl = stepBase.getDownloadLocalUrl() ;
		this.downloadDes = stepBase.getDownloadDes() ;
		
		this.appIconOnlineUrl = stepBase.getStepUniversalImageOnlineUrl() ;
		this.appIconLocalUrl = stepBase.getStepUniversalImageLoacalUrl() ;
		
		// The order sets priority. With the file present, the app installed, recorded progress 40
		// and phase state 2, the checks give -3, then -2, then 40, and 40 is the result. If
		// nothing matches, downloadState keeps its prior value.
		if(BzSystemTool.checkFileIsExists(stepBase.getDownloadLocalUrl())) downloadState = -3 ;
		if(SystemTool.isInstall(packageName)) downloadState = -2 ;
		
		int progress = downloadAppProgressRecords.getDownloadProgress(stepBase.getObjKey()) ;
		// A negative recorded progress leaves the -3 or -2 result in place.
		if(progress >= 0) downloadState = progress ;
		
		// getPhaseObj must be a TaskPhaseConfig, or the cast throws.
		int phaseExeState = phaseGetStateTool.getPhaseExeState((TaskPhaseConfig) stepBase.getPhaseObj()) ;
		// Any phase state other than 2 or 7 forces -4, even over recorded progress or an installed
		// app.
		if((phaseExeState != 2) && (phaseExeState != 7)) downloadState = -4 ;
	}
}
