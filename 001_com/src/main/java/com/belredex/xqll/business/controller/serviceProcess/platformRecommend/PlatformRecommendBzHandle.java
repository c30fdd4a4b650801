/*
 * Controller that registers a single component, PlatformRecommendHandle, which runs the platform
 * recommendation page and its award.
 */
package com.belredex.xqll.business.controller.serviceProcess.platformRecommend;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.serviceProcess.platformRecommend.component.PlatformRecommendHandle;

/**
 * 平台推荐控制器：平台推荐页和推荐奖励
 */
public class PlatformRecommendBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new PlatformRecommendHandle());
    }
}
