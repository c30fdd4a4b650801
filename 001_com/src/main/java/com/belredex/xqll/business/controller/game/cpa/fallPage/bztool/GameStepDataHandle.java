/*
 * Turns a task's raw steps into display step objects and keeps the most recent list sorted by step
 * code. creatList starts a fresh list, converts each step through creatData, which picks the
 * display class by step type, and then sorts the result. getStepList returns whatever the last
 * creatList built.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.bztool;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.SaveImageShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.stepData.GameDownloadAppShowData;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.stepData.GameWriteTextValiataShowData;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
* 游戏cpa的步骤处理
* */
public class GameStepDataHandle extends ToolsObjectBase {
    public static final String objKey = "GameStepDataHandle";
    /**
     * Replaced rather than cleared by creatList, so a list returned by an earlier build is not
     * changed by later ones.
     */
    protected ArrayList<StepDataBase> stepDateList = new ArrayList<>();

    /** 最近一次建成的步骤列表：详情页正在显示的步骤 */
    public ArrayList<StepDataBase> getStepList() {
        return stepDateList;
    }

    public ArrayList<StepDataBase> creatList(ArrayList<StepBase> stepBeanList) {
        stepDateList=new ArrayList<>();
        for (int i = 0; i < stepBeanList.size(); i++) {
            creatData(stepBeanList.get(i));
        }
        sortList();
        return stepDateList;
    }

    /**
     * Null steps and any type other than downloadApp, writeTextValiata and saveImage produce no
     * entry, so the result can be shorter than the input.
     */
    protected void creatData(StepBase taskStepBase) {
        if (taskStepBase == null) {
            return;
        }
        StepDataBase stepDataBase = null;
        switch (taskStepBase.getStepType()) {
            case "downloadApp":
                stepDataBase = new GameDownloadAppShowData();
                break;
            case "writeTextValiata":
                stepDataBase = new GameWriteTextValiataShowData();
                break;
            case "saveImage":
                stepDataBase = new SaveImageShowData();
                break;
            default:
                break;
        }
        if (stepDataBase != null) {
            stepDataBase.creatData(taskStepBase);
            addToList(stepDataBase);
        }
    }
    protected void addToList(StepDataBase stepDataBase) {
        stepDateList.add(stepDataBase);
    }
    protected void sortList(){
        // Sorts ascending by numeric step code: codes "2", "x", "1" come out as 1, 2, x. Because
        // Collections.sort is stable, steps with unparsable codes keep their input order among
        // themselves.
        Collections.sort(stepDateList, new Comparator<StepDataBase>() {
            @Override
            public int compare(StepDataBase o1, StepDataBase o2) {
                // A missing or non-numeric code sorts after numbered steps instead of throwing an exception.
                Integer code1=parseStepCode(o1.getStepCode());
                Integer code2=parseStepCode(o2.getStepCode());
                if(code1==null || code2==null){
                    return code1==null ? (code2==null ? 0 : 1) : -1;
                }
                return Integer.compare(code1,code2);
            }
        });
    }

    /**
     * Returns null for an empty code or one Integer.parseInt rejects, such as "1a" or a number
     * beyond int range.
     */
    private static Integer parseStepCode(String stepCode){
        if(SystemTool.isEmpty(stepCode)){
            return null;
        }
        try{
            return Integer.parseInt(stepCode);
        }catch (Exception e){
            return null;
        }
    }
}
