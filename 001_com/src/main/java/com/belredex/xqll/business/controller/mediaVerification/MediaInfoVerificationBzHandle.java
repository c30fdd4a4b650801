/*
 * Registers the single component MediaInfoVerificationHandle, which carries out the media
 * verification on the messages it receives.
 */
package com.belredex.xqll.business.controller.mediaVerification;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.mediaVerification.helper.component.MediaInfoVerificationHandle;

/**
 * 媒体信息验证控制器
 */
public class MediaInfoVerificationBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new MediaInfoVerificationHandle());
    }
}
