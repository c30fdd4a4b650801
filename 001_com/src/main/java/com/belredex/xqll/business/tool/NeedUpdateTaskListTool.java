/*
 * Tracks which tasks need refreshing, grouped under the type keys "audit", "appprogram" and
 * "game", plus one "update everything" flag per type. Tasks are added either directly or by key
 * through AllTaskExecuteManage, and a task whose object key is already listed is ignored. Callers
 * read the grouped lists and flags, then clear a type once it has been handled.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 *需获取更新对象
 *
*/
public class NeedUpdateTaskListTool extends ToolsObjectBase
{
	public final static String objKey = "NeedUpdateTaskListTool" ;
	/**
	 * Maps each type key to its pending tasks; the constructor creates exactly these three
	 * entries, so only those keys have a list.
	 */
	protected HashMap<String,ArrayList<TaskBase>> taskObjKeyList ;
	protected boolean isNeedUpdateAllAudit = false;
	protected boolean isNeedUpdateAllApp = false;
	protected boolean isNeedUpdateAllGame = false;
	public NeedUpdateTaskListTool()
	{
		taskObjKeyList = new HashMap<String,ArrayList<TaskBase>>();
		taskObjKeyList.put("audit", new ArrayList<TaskBase>());
		taskObjKeyList.put("appprogram", new ArrayList<TaskBase>());
		taskObjKeyList.put("game", new ArrayList<TaskBase>());
	}
	
	/**
	 * Resolves the key through AllTaskExecuteManage; a key with no task adds nothing.
	 */
	public void addUpdateTask(String taskObjKey){
		TaskBase taskObj = ((AllTaskExecuteManage)Factoray.getInstance().getModel("AllTaskExecuteManage")).getTaskObj(taskObjKey);
		if (taskObj != null){
			addUpdateTask(taskObj);
		}
	}
	
	public void addUpdateTask(TaskBase taskObj){
		if (taskObj == null){
			return;
		}
		// The list is chosen by the task's getObjTypeKey, so that value is expected to be one of
		// the three keys created in the constructor. The linear scan keeps at most one entry per
		// object key: adding task "A" twice leaves a single "A".
		ArrayList<TaskBase> objList = taskObjKeyList.get(taskObj.getObjTypeKey());
		for(int i=0;i<objList.size();i++){
			if (objList.get(i).getObjKey().equals(taskObj.getObjKey())){
				return;
			}
		}
		objList.add(taskObj);
	}
	
	/**
	 * Empties one type's list in place; the map entry stays, so later adds to that type keep
	 * working.
	 */
	public void clear(String TaskType){
		ArrayList<TaskBase> objList = taskObjKeyList.get(TaskType);
		objList.clear();
	}
	
	/**
	 * Any type key other than the three known ones reads as false.
	 */
	public boolean getIsNeedUpdate(String objType){
		switch (objType){
		    case "audit":
		        return isNeedUpdateAllAudit;
            case "appprogram":
                return isNeedUpdateAllApp;
            case "game":
                return isNeedUpdateAllGame;
		}
		return false;
	}
	
	/**
	 * An unknown type key changes nothing, and the method returns false in every case.
	 */
	public boolean setIsNeedUpdate(String objType, boolean isNeedUpdateValue){
		switch (objType){
			case "audit":
				isNeedUpdateAllAudit = isNeedUpdateValue;
				break;
			case "appprogram":
				isNeedUpdateAllApp = isNeedUpdateValue;
				break;
			case "game":
				isNeedUpdateAllGame = isNeedUpdateValue;
				break;
		}
		return false;
	}
	
	public void setAllIsNeedUpdate(boolean isNeedUpdateValue){
		isNeedUpdateAllAudit = isNeedUpdateValue;
		isNeedUpdateAllApp = isNeedUpdateValue;
		isNeedUpdateAllGame = isNeedUpdateValue;
	}
	
	public HashMap<String, ArrayList<TaskBase>> getTaskObjKeyList() {
		return taskObjKeyList;
	}
	
	public void setTaskObjKeyList(HashMap<String, ArrayList<TaskBase>> taskObjKeyList) {
		this.taskObjKeyList = taskObjKeyList;
	}
	
	public boolean isNeedUpdateAllAudit() {
		return isNeedUpdateAllAudit;
	}
	
	public void setNeedUpdateAllAudit(boolean needUpdateAllAudit) {
		isNeedUpdateAllAudit = needUpdateAllAudit;
	}
	
	public boolean isNeedUpdateAllApp() {
		return isNeedUpdateAllApp;
	}
	
	public void setNeedUpdateAllApp(boolean needUpdateAllApp) {
		isNeedUpdateAllApp = needUpdateAllApp;
	}
	
	public boolean isNeedUpdateAllGame() {
		return isNeedUpdateAllGame;
	}
	
	public void setNeedUpdateAllGame(boolean needUpdateAllGame) {
		isNeedUpdateAllGame = needUpdateAllGame;
	}
}
