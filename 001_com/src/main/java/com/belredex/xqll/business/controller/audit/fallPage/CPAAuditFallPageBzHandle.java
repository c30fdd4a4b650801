/*
 * Lists the five components of the audit CPA detail page: task verification and sync on open, the
 * phase list, the stage detail, and the download and upload image step clicks.
 */
package com.belredex.xqll.business.controller.audit.fallPage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.audit.fallPage.helper.component.AuditPhaseListHandle;
import com.belredex.xqll.business.controller.audit.fallPage.helper.component.DownloadAppStepClickHandle;
import com.belredex.xqll.business.controller.audit.fallPage.helper.component.FallPageTaskVerificationHandle;
import com.belredex.xqll.business.controller.audit.fallPage.helper.component.StageDestailHandle;
import com.belredex.xqll.business.controller.audit.fallPage.helper.component.UploadImageStepClickHandle;

/**
 * 审核类CPA任务详情页（51星球SDK详情页，FallPageId）的组件：打开时的校验与同步、任务信息与阶段列表、阶段步骤、下载步骤、上传图片步骤
 */
public class CPAAuditFallPageBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new FallPageTaskVerificationHandle());
        componentObjList.add(new AuditPhaseListHandle());
        componentObjList.add(new StageDestailHandle());
        componentObjList.add(new DownloadAppStepClickHandle());
        componentObjList.add(new UploadImageStepClickHandle());
    }

    @Override
    protected void registerStateMachine() {
    }
}
