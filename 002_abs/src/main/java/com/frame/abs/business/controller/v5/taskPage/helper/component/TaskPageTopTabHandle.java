/*
 * Drives the task page's top category tabs and the swipeable content layer under them. On the init
 * message, initPage builds the category list from TaskTopTabTool, hides and deletes the pages of
 * hidden categories, takes the first shown key as current and asks the list component to set up
 * that list. Later tab clicks, page swipes and app resumes change nowObjTypeKey and send set-list
 * or update-list messages. nowObjTypeKey, objTypeList and the three init flags are shared by every
 * handler, and objTypeList is only filled by initPage, so page-change handling needs the init
 * message first. The "old" category never gets list messages.
 */
package com.frame.abs.business.controller.v5.taskPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v5.taskPage.bztool.ObjTypeInfo;
import com.frame.abs.business.controller.v5.taskPage.bztool.TaskPageUpdateRecord;
import com.frame.abs.business.controller.v5.taskPage.bztool.TaskTopTabTool;
import com.frame.abs.business.view.v5.taskPage.TaskPageTopTabManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务页面顶部选择按钮处理
 */
public class TaskPageTopTabHandle extends ComponentBase {

    protected TaskPageTopTabManage taskPageTopTabObj = // 顶部选择按钮管理
            (TaskPageTopTabManage) Factoray.getInstance().getTool("TaskPageTopTabManage");

    /**
     * Empty until initPage runs; afterwards holds one of "appprogram", "game", "audit" or "old",
     * or stays empty when no category is shown.
     */
    protected String nowObjTypeKey = "";  //当前展示的任务种类 KEY

    /**任务页面列表更新记录**/
    protected TaskPageUpdateRecord taskPageUpdateRecord = (TaskPageUpdateRecord)Factoray.getInstance()
            .getModel("TaskPageUpdateRecord");


    /**
     * Per-category flags recording whether the set-list message was already sent; "old" has no
     * flag.
     */
    protected boolean isInitApp = false;
    protected boolean isInitAudit = false;
    protected boolean isInitGame = false;

    protected TaskTopTabTool taskTopTabTool = (TaskTopTabTool)Factoray.getInstance().getTool("TaskTopTabTool");
    /**
     * Keys of shown categories in tab order; hidden pages are deleted, so an index here lines up
     * with the content layer's current page index.
     */
    protected ArrayList<String> objTypeList = new ArrayList<>();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {

        // Handlers are tried in order and the first that returns true stops the chain; the tab
        // handlers match distinct ids, while the resume handler checks only msg.
        boolean isHandle = false;

        if(!isHandle){
            isHandle = topTabInitMsgHandle(id,msg,parameter);
        }

        if(!isHandle){
            isHandle = gameTabClickMsgHandle(id,msg,parameter);
        }

        if(!isHandle){
            isHandle = appprogramTabClickMsgHandle(id,msg,parameter);
        }

        if(!isHandle){
            isHandle = auditTabClickMsgHandle(id,msg,parameter);
        }

        if(!isHandle){
            isHandle = changePageDeal(id,msg,parameter);
        }

        if(!isHandle){
            isHandle = oldgameTabClickMsgHandle(id,msg,parameter);
        }

        if(!isHandle){
            isHandle = appResumeMsgHandle(id,msg,parameter);
        }

        return isHandle;
    }


    protected boolean topTabInitMsgHandle(String id,String msg,Object parameter){

        boolean isHandle = false;

        if(id.equals("TaskV5PageId") && msg.equals("TaskV5PageTopTabInitMsg")){
            initPage();
            isHandle = true;
        }

        return isHandle;

    }

    /**
     * 内容层页面切换事件处理
     */
    protected boolean changePageDeal(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(msg.equals("PAGE_CHANGE_MSG") && id.equals("5.2任务页-内容层")){

            UIPageBaseView page = (UIPageBaseView) Factoray.getInstance().getUiObject().getControl( //获取页面当前位置
                    "5.2任务页-内容层", UIKeyDefine.Page);

            // The page index must be within objTypeList; an index past its end makes get throw.
            int i =  page.getCurrentItem();

            nowObjTypeKey = objTypeList.get(i);
            taskPageTopTabObj.setButtonSelect(nowObjTypeKey);   // 设置顶部选框状态
            if(!nowObjTypeKey.equals("old")) {
                // A category gets its set-list message on its first visit and update messages
                // afterwards; e.g. the first swipe to "game" sends the game content page code and
                // sets isInitGame, and the next swipe only sends an update.
                if (!isInitSuc(nowObjTypeKey)) {      //如果没有初始化成功,则初始化
                    sendPlantLandListMsg(getPageCode(nowObjTypeKey), nowObjTypeKey);   //发送消息由内容显示组件进行展示
                    setLoaddingComplete(nowObjTypeKey, true);                    //置为已初始化
                } else {
                    sendUpdateListMsg(nowObjTypeKey);
                }
            }
            isHandle = true;
        }
        return isHandle;
    }


    //============顶部组件=================
    /**
     * 游戏选项卡点击消息处理
     */
    protected boolean gameTabClickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(id.equals("5.2任务页-标题-游戏") && msg.equals("MSG_CLICK")){

            // Tab clicks do not consult the init flags; they only switch selection and, for game
            // and app, send an update.
            if(nowObjTypeKey.equals("game")){   //当前页面展示的是该任务，则返回
                isHandle = true;
            }else{
                nowObjTypeKey = "game";

                taskPageTopTabObj.setButtonSelect(nowObjTypeKey);   // 设置顶部选框状态

                sendUpdateListMsg(nowObjTypeKey);

                isHandle = true;
            }
        }
        return isHandle;
    }


    /**
     * 老版本任务选项卡点击消息处理
     */
    protected boolean oldgameTabClickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(id.equals("5.2任务页-标题-老版本") && msg.equals("MSG_CLICK")){

            if(nowObjTypeKey.equals("old")){   //当前页面展示的是该任务，则返回
                isHandle = true;
            }else{
                // Choosing the old category only moves the selection; no list message is sent for
                // it.
                nowObjTypeKey = "old";

                taskPageTopTabObj.setButtonSelect(nowObjTypeKey);   // 设置顶部选框状态

                isHandle = true;
            }
        }
        return isHandle;
    }



    /**
     * 应用选项卡点击消息处理
     */
    protected boolean appprogramTabClickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(id.equals("5.2任务页-标题-应用") && msg.equals("MSG_CLICK")){

            if(nowObjTypeKey.equals("appprogram")){   //当前页面展示的是该任务，则返回
                isHandle = true;
            }else{
                nowObjTypeKey = "appprogram";

                taskPageTopTabObj.setButtonSelect(nowObjTypeKey);   // 设置顶部选框状态

                sendUpdateListMsg(nowObjTypeKey);

                isHandle = true;
            }
        }
        return isHandle;
    }


    /**
     * 审核选项卡点击消息处理
     */
    protected boolean auditTabClickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(id.equals("5.2任务页-标题-审核") && msg.equals("MSG_CLICK")){

            if(nowObjTypeKey.equals("audit")){   //当前页面展示的是该任务，则返回
                isHandle = true;
            }else{
                // Only the selection changes here; no update message is sent for audit on click.
                nowObjTypeKey = "audit";

                taskPageTopTabObj.setButtonSelect(nowObjTypeKey);   // 设置顶部选框状态

                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean appResumeMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Handled only while the current view is the task page; the id is ignored.
        if(msg.equals("ActivityRestoreMsg")&&isNowTaskPage()) {
            if(nowObjTypeKey.equals("old")){
                // With the old category shown, resuming restarts task-reward monitoring instead of
                // refreshing a list.
                Factoray.getInstance().getMsgObject().sendMessage("BelreDexTaskAwardMonitorStartMsg", "BelreDexId","",""); //开启任务奖励监控

            }else{
                sendUpdateListMsg(nowObjTypeKey);
            }

            isHandle = true;
        }
        return isHandle;
    }



    /**
     * 发送管理显示消息
     */
    protected void sendPlantLandListMsg(String uiCode,String objTypeKey){
        // Set-list message carries the content page code under listUiCode and the category under
        // objTypeKey.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String,Object> map = new HashMap<>();
        map.put("listUiCode",uiCode);
        map.put("objTypeKey",objTypeKey);
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("BelreDexSetListMsg", "BelreDexId","",controlMsgParam);
    }

    /**
     * 发送更新显示消息
     */
    protected void sendUpdateListMsg(String objTypeKey){
        // Update message carries only the category key, so the receiver must already know that
        // list from an earlier set-list message.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String,Object> map = new HashMap<>();
        map.put("objTypeKey",objTypeKey);
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("BelreDexUpdateListMsg", "BelreDexId","",controlMsgParam);
    }

    protected boolean isNowTaskPage(){
        UIManager uiManager = (UIManager)Factoray.getInstance().getUiObject()
                .getBussiness(UIKeyDefine.UIManager);

        // Compares the manager's current view against the task page's name.
        return (uiManager.getCurrentView().equals("5.2任务页"));
    }

    /**
     * Maps a category key to its content-layer page code; "audit" and any other key, the empty key
     * included, fall through to the audit page.
     */
    private String getPageCode(String taskTypeObjKey){

        String pageCode ="";

        switch(taskTypeObjKey){
            case "appprogram":         //应用任务
                pageCode = "5.2任务页-内容层-应用列表内容页";
                break;

            case "game":        //游戏任务
                pageCode = "5.2任务页-内容层-游戏列表内容页";
                break;

            default:
                pageCode = "5.2任务页-内容层-审核列表内容页";
                break;

        }
        return pageCode;
    }

    /**
     * Keys without a flag, such as "old" or an empty key, are ignored.
     */
    protected void setLoaddingComplete(String objTypeKey,boolean isSuc){

        switch(objTypeKey){
            case "appprogram":         //应用任务
                isInitApp = isSuc;
                break;

            case "game":        //游戏任务
                isInitGame = isSuc;
                break;

            case "audit":
                isInitAudit = isSuc;
                break;
        }
    }

    /**
     * 更新数据列表显示
     */
    protected void updateList(){

        sendUpdateListMsg("appprogram");
        sendUpdateListMsg("game");
        sendUpdateListMsg("audit");

        taskPageUpdateRecord.setAppListUpdate(false);
        taskPageUpdateRecord.setGameListUpdate(false);
        taskPageUpdateRecord.setAuditListUpdate(false);

    }


    /**
     * Unknown keys report false, so "old" would always look uninitialized; changePageDeal keeps it
     * out of this path.
     */
    protected boolean isInitSuc(String objTypeKey){

        boolean isInit = false;
        switch(objTypeKey){
            case "appprogram":         //应用任务
                isInit = isInitApp;
                break;

            case "game":        //游戏任务
                isInit = isInitGame;
                break;

            case "audit":
                isInit = isInitAudit;
                break;
        }

        return isInit;
    }



    protected void initPage(){

        // Cleared so the loop below can pick the first shown category afresh.
        nowObjTypeKey = "";

        taskTopTabTool.creatTabList();      //组装任务种类列表

        // Cleared before refilling so repeated init messages do not append duplicate keys and
        // shift page indexes.
        objTypeList.clear();

        ArrayList<ObjTypeInfo> list = taskTopTabTool.getObjTypeKeyList();

        for(int i = 0;i < list.size();i++){
            ObjTypeInfo objTypeInfo = list.get(i);

            taskPageTopTabObj.isShowButton(objTypeInfo.getObjTypeKey(),objTypeInfo.isShow());       //设置页面分类能否展示
            if(!objTypeInfo.isShow()){
                taskPageTopTabObj.deletePage(objTypeInfo.getPageCode());
            }else{
                objTypeList.add(objTypeInfo.getObjTypeKey());
            }

            // Only the first shown category becomes current; e.g. with order game (hidden),
            // appprogram, audit, the current key is "appprogram".
            if(SystemTool.isEmpty(nowObjTypeKey) && objTypeInfo.isShow()){
                nowObjTypeKey = objTypeInfo.getObjTypeKey();
            }

        }

        // Reset after rebuilding so each category gets a fresh set-list message on its next first
        // visit.
        isInitAudit = false;
        isInitGame = false;
        isInitApp = false;

        // If no category is shown, the key stays empty and getPageCode yields the audit page,
        // while setLoaddingComplete ignores the empty key.
        if(!nowObjTypeKey.equals("old")) {
            sendPlantLandListMsg(getPageCode(nowObjTypeKey), nowObjTypeKey);   //发送消息由内容显示组件进行展示
            setLoaddingComplete(nowObjTypeKey, true);                    //置为已初始化
        }
        // Runs even for "old" or an empty key, so the tab bar reflects the chosen category whether
        // or not a list was set up.
        taskPageTopTabObj.setButtonSelect(nowObjTypeKey);       //设置顶部选框状态

    }

}
