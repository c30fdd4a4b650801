/*
 * Routes task messages at the top level. Every incoming message is first checked for an app
 * restart and is then offered in turn to the sub-task manager, the task router, the engine
 * error-code handler and the tail completion tips, stopping at the first receiver that reports the
 * message handled. The constructor creates all of these receivers once, so they keep their state
 * for the life of the controller.
 */
package com.frame.abs.business.controller.taskFactory;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.controller.errCodeBussiness.ErrorCodeReturnHandle;
import com.frame.abs.business.controller.taskFactory.CompleteTips.CommonCompleteTips;
import com.frame.abs.business.controller.taskFactory.CompleteTips.NextTaskPushCompleteTips;
import com.frame.abs.business.controller.taskFactory.CompleteTips.TailTaskCompleteTipsBase;
import com.frame.abs.business.controller.taskFactory.CompleteTips.WithdrawCompleteTips;
import com.frame.abs.business.controller.taskFactory.TaskFactoryTool.TaskRouterManagement;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskBusinessFactory extends BusinessControllerBase {
    //子任务管理者对象
    protected ExcuteTaskManage excuteTaskManageObj;
    //路由管理对象
    protected TaskRouterManagement taskRouterManagementObj;
    //引擎错误代码处理对象
    protected ErrorCodeReturnHandle errorCodeReturnHandleObj;

    //任务尾处理对象列表
    protected ArrayList<TailTaskCompleteTipsBase> tailTaskCompleteTipsObjList = new ArrayList<TailTaskCompleteTipsBase>();


    public TaskBusinessFactory() {
        super();
        register();
    }

    /**
     * The tail tips are tried in the order they are added here: common, then withdraw, then
     * next-task push.
     */
    protected void register(){
        //子任务管理者对象
        excuteTaskManageObj = new ExcuteTaskManage();
        //路由管理对象
        taskRouterManagementObj = new TaskRouterManagement();
        //引擎错误代码处理对象
        errorCodeReturnHandleObj = new ErrorCodeReturnHandle();

        //任务尾处理对象注册
        tailTaskCompleteTipsObjList.add(new CommonCompleteTips());
        tailTaskCompleteTipsObjList.add(new WithdrawCompleteTips());
        tailTaskCompleteTipsObjList.add(new NextTaskPushCompleteTips());
    }



    /**
     * 接受消息
     */
    protected void receiveMsg(String id, String msg, Object parameter){
        //App恢复
        this.appRestart(id,msg,parameter);
        //子任务执行者
        Boolean isHandle = false;
        isHandle = this.excuteTaskManageObj.receiveMsg(id,msg,parameter);
        //子任务路由管理者
        if(isHandle == false){
            isHandle = this.taskRouterManagementObj.receiveMsg(id,msg,parameter);
        }
        //引擎错误代码处理
        if(isHandle == false){
            isHandle = this.errorCodeReturnHandleObj.receiveMsg(id,msg,parameter);
        }
        //任务尾处理对象
        if((isHandle == false)&&(tailTaskCompleteTipsObjList.size() > 0)){
            // The loop stops at the first tail handler that returns true. The size check above
            // only skips the loop when the list is empty.
            for(int i = 0;i < this.tailTaskCompleteTipsObjList.size();i++){//处理任务尾巴
                if(isHandle == false)
                    isHandle = this.tailTaskCompleteTipsObjList.get(i).receiveMsg(id,msg,parameter);
                else break;
            }

        }
    }

    private Boolean appRestart(String id, String msg, Object parameter){
        // Any 'APP_RESTART' message, whatever its id, triggers a download of ServerInfo with empty
        // parameters, which refreshes the server time that record keys are built from. The method
        // always returns false, and the caller passes the message on to the chain in any case.
        if(msg.equals("APP_RESTART")){ //App恢复时
            // 同步服务器信息，更新日期
            DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
            dataSynchronizer.startSyn("ServerInfo","download","APP恢复_日期更新",new HashMap<>());

        }
        return false;
    }
}
