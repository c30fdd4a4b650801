/*
 * Handles clicks on the task strategy button of the game CPA detail page. When the page's open
 * task is a game task, it sends a message asking the strategy page to open for that task, passing
 * the task's key in a map.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class GameCPAFallPageHandle extends ComponentBase {


    protected TaskFallPageOpenRecords taskFallPageOpenRecords;

    public GameCPAFallPageHandle (){
        taskFallPageOpenRecords =  (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    }
    @Override
    public boolean receiveMsg(String sourceKey, String msgName, Object msgParam) {
        // This component handles only the click message.
        boolean result=clickMsgHandle(sourceKey,msgName,msgParam);
        return result;
    }

    protected boolean clickMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("51星球SDK详情页-任务攻略按钮") && msgName.equals("MSG_CLICK")){
            // The records tool is fetched again on every click, replacing the reference obtained
            // in the constructor.
            taskFallPageOpenRecords =  (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords") ;
            // A null task claims the click without acting, and a non-game task returns false so
            // the click is left unclaimed.
            if(taskFallPageOpenRecords.getTaskBase()==null){
                return true; // 不处理
            }
            if(!isGameType()){
                return false; // 不处理
            }
            sendOpenStrategyPageMsg();
            result=true;
        }
        return result;
    }

    /**
     * 是否为游戏类型
     */
    protected boolean isGameType(){
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")){
            return true;
        }
        return false;
    }

    /**
     * 发送打开任务攻略页面的消息
     */
    protected void sendOpenStrategyPageMsg(){
        ControlMsgParam controlMsgParam=new ControlMsgParam();
        HashMap hashMap=new HashMap();
        // The strategy page receives only the task key, under "taskObjKey".
        hashMap.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("TaskStrategyPageOpenMsg", "TaskStrategyPageId","",controlMsgParam);
    }
}
