/*
 * Turns a task's step definitions into display objects and orders them by step code. creatList
 * starts a fresh list, builds one object per recognised step type through creatData, sorts the
 * list, and keeps it in stepDateList for getStepList.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool;

import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.stepData.AppprogramDownloadAppShowData;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.stepData.AppprogramWriteTextValiataShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.SaveImageShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppprogramStepDataHandle extends ToolsObjectBase{
    public static final String objKey = "AppprogramStepDataHandle";
    protected ArrayList<StepDataBase> stepDateList = new ArrayList<>();

    /** 最近一次建成的步骤列表：详情页正在显示的步骤 */
    public ArrayList<StepDataBase> getStepList() {
        return stepDateList;
    }


    /**
     * A new list is assigned rather than the old one cleared, so a list returned earlier is left
     * as it was. Null steps and unknown step types are skipped, so the result can be shorter than
     * stepList.
     */
    public ArrayList<StepDataBase> creatList(ArrayList<StepBase> stepList) {
        stepDateList = new ArrayList<>();
        for(int i=0;i<stepList.size();i++){
            creatData(stepList.get(i) );
        }
        sortList();
        return stepDateList;
    }

    protected  void creatData(StepBase stepBase){
        if(stepBase==null){
            return;
        }
        StepDataBase obj = null;
        switch (stepBase.getStepType()){
            case "downloadApp":
                obj  = new AppprogramDownloadAppShowData();
                break;
            case "writeTextValiata":
                obj  = new AppprogramWriteTextValiataShowData();
                break;
            case "saveImage":
                obj  = new SaveImageShowData();
                break;
            default:
                break;
        }
        if(obj!=null){
            obj.creatData(stepBase);
            addToList(obj);
        }
    }

    /**
     * Subclasses can override this to change how an entry is stored.
     */
    protected void addToList(StepDataBase dateBase){
        stepDateList.add(dateBase);
    }

    /**
     * Sorts by numeric stepCode, ascending. An empty or non-numeric code sorts after numbered steps.
     */
    protected void sortList(){
        Collections.sort( stepDateList, new Comparator<StepDataBase>() {
            @Override
            public int compare(StepDataBase m1, StepDataBase m2) {

                Integer code1 = parseStepCode(m1.getStepCode());
                Integer code2 = parseStepCode(m2.getStepCode());
                if(code1 == null || code2 == null){
                    // Example: codes "2", "" and "1" sort to "1", "2", "". A null code compares
                    // greater than any number, and two nulls compare equal, so their order is kept
                    // because Collections.sort is stable.
                    return code1 == null ? (code2 == null ? 0 : 1) : -1;
                }
                return Integer.compare(code1, code2);
            }
        });
    }

    /**
     * Empty strings and anything Integer.parseInt rejects, such as "a1" or a value beyond the int
     * range, become null.
     */
    private static Integer parseStepCode(String stepCode){
        if(SystemTool.isEmpty(stepCode)){
            return null;
        }
        try {
            return Integer.parseInt(stepCode);
        }catch (Exception e){
            return null;
        }
    }

}
