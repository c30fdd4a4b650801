/*
 * Registers the anti-cheating upload pipeline: a start component for the upload state machine,
 * then three steps for the app list, system information and base device information. Each step
 * listens for the same start id and message and begins its own upload when that message arrives.
 * Each step then records its own result in the shared machine.
 */
package com.belredex.xqll.business.controller.antiCheatingInfoUpload;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.AntiCheatingUploadStateMachine;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component.AntiCheatingUploadHandleBase;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component.UploadAppInfoSyncHandle;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component.UploadBaseInfoSyncHandle;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component.UploadSystemInfoSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.StateMachineStartHandle;

/**
 * 防作弊信息上传（installAntiCheatingUpload）：应用列表、系统信息、设备基本信息
 */
public class AntiCheatingUploadBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new StateMachineStartHandle(AntiCheatingUploadHandleBase.START_ID,
                AntiCheatingUploadHandleBase.START_MSG, AntiCheatingUploadStateMachine.objKey));
        componentObjList.add(new UploadAppInfoSyncHandle());
        componentObjList.add(new UploadSystemInfoSyncHandle());
        componentObjList.add(new UploadBaseInfoSyncHandle());
    }
}
