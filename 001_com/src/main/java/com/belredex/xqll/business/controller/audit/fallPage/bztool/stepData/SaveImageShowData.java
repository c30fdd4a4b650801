/*
 * Display data for save-image and QR-scan steps; it adds nothing to the base except a default step
 * type.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData;

/**
 * 保存图片/扫码步骤（saveImage、scanWechat、scanAlipay）：只展示步骤图
 */
public class SaveImageShowData extends StepDataBase {
    public SaveImageShowData() {
        stepType = "saveImage";
    }
}
