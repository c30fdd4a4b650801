/*
 * Turns a phase's StepBase list into display objects for the detail page. creatData picks a
 * StepDataBase subclass by step type and lets it copy its fields from the step; null steps and
 * unknown types are dropped. creatList collects the results and sorts them by numeric stepCode. A
 * null input list gives an empty list.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.SaveImageShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.UploadImageShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.WriteTextValiataShowData;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 审核任务的步骤处理：把阶段的StepBase列表转成显示数据，按stepCode排序
 */
public class StepDataHandle extends ToolsObjectBase {
    public ArrayList<StepDataBase> creatList(ArrayList<StepBase> stepList) {
        ArrayList<StepDataBase> list = new ArrayList<>();
        if (stepList == null) {
            return list;
        }
        for (StepBase step : stepList) {
            StepDataBase obj = creatData(step);
            if (obj != null) {
                list.add(obj);
            }
        }
        // Collections.sort is stable, so a step whose code is empty or not a number compares equal
        // to the other step and keeps its input order relative to it. For codes 3 and 12 the
        // difference is -9, so step 3 comes first.
        Collections.sort(list, (m1, m2) -> {
            if (SystemTool.isEmpty(m1.getStepCode()) || SystemTool.isEmpty(m2.getStepCode())) {
                return 0;
            }
            try {
                return Integer.parseInt(m1.getStepCode()) - Integer.parseInt(m2.getStepCode());
            } catch (NumberFormatException e) {
                return 0;
            }
        });
        return list;
    }

    protected StepDataBase creatData(StepBase step) {
        if (step == null) {
            return null;
        }
        StepDataBase obj;
        switch (step.getStepType()) {
            case "downloadApp":
                obj = new DownloadAppShowData();
                break;
            case "writeTextValiata":
                obj = new WriteTextValiataShowData();
                break;
            case "uploadImage":
                obj = new UploadImageShowData();
                break;
            // The three image-style types share SaveImageShowData, whose constructor sets stepType
            // to saveImage. creatData then copies the step's own type back in, so scanWechat and
            // scanAlipay keep their names.
            case "saveImage":
            case "scanWechat":
            case "scanAlipay":
                obj = new SaveImageShowData();
                break;
            default:
                return null;
        }
        obj.creatData(step);
        return obj;
    }
}
