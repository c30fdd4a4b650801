package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.WriteTextValiataShowData;

/**
 * 应用CPA的填写文字步骤
 */
public class AppprogramWriteTextValiataShowData extends WriteTextValiataShowData {
}
