/*
 * Builds display data for a task list from TaskBase entries, with subclasses supplying the task
 * source and the detail fields through the abstract methods. getTaskShowList pages through
 * taskBaseArrayList on a worker thread, using nowIndex as a cursor that persists between calls;
 * init resets that cursor and the list. creatTaskListDataObjList converts a batch into
 * TaskListData on one thread per task and reports once every thread has finished. Each conversion
 * goes through creatTaskListData, which fills common fields in creatBaseData and then lets the
 * subclass add the rest.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.general.taskControl.TaskControlManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

public abstract class TaskListStateDataTool extends ToolsObjectBase {

    /**
     * These collaborators are looked up by key from Factoray once, when the instance is
     * constructed.
     */
    protected ListTaskStateDetectionTool tool = (ListTaskStateDetectionTool) Factoray.getInstance().getTool("ListTaskStateDetectionTool");
    protected CardInfo cardInfo = (CardInfo)Factoray.getInstance().getModel("CardInfo");
    protected TaskControlManage taskControlManage = (TaskControlManage) Factoray.getInstance().getModel("TaskControlManage");
    protected ArrayList<TaskBase> taskBaseArrayList = new ArrayList<>();
    protected MediaInfoManage mediaInfoManageObj = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
    protected TaskVerifyTool taskVerifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");
    /**
     * While the label is "我玩过的", the visibility check through taskVerifyTool is skipped and every
     * task is shown.
     */
    protected String label = "我玩过的";

    protected int completeNum = 0;
    /**
     * Cursor into taskBaseArrayList; it moves past every entry it examines, including ones
     * filtered out.
     */
    protected int nowIndex = 0;

    /**
     * Replaces the list rather than clearing it, so paging restarts at index 0 on an empty list.
     */
    public void init() {
        nowIndex = 0;
        taskBaseArrayList = new ArrayList<>();
    }

    /**
     * The callback runs on the worker thread, not the caller's. Example: 10 tasks, nowIndex 0,
     * getNum 3, index 1 hidden: indices 0 to 3 are examined, 3 tasks are returned, and nowIndex
     * ends at 4.
     */
    public void getTaskShowList(InitCallBack1 initCallBack, int getNum) {
        ArrayList<TaskBase> taskBaseObjList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (nowIndex < taskBaseArrayList.size() && taskBaseObjList.size() < getNum) {
                        TaskBase taskBaseObj = taskBaseArrayList.get(nowIndex);
                        if (label.equals("我玩过的") || taskVerifyTool.isTaskCanShow(taskBaseObj)) {
                            taskBaseObjList.add(taskBaseObj);
                        }
                        nowIndex ++;
                    }
                } catch (Exception e) {}
                // Reached even when the loop throws, so the callback gets whatever was collected
                // before the exception.
                initCallBack.initSuc(taskBaseObjList);
            }
        }).start();
    }

    /**
     * Returns null for a hidden task; callers must skip null results.
     */
    public TaskListData creatTaskListData(TaskBase taskBaseObj) {
        if (!label.equals("我玩过的") && !taskVerifyTool.isTaskCanShow(taskBaseObj)) {
            return null;
        }
        TaskListData b = creatBaseData(taskBaseObj);
        creatDetailData(b, taskBaseObj);
        return b;
    }

    /**
     * Items are added in the order their threads finish, not in input order. The lock is the class
     * object, so conversions are serialized across all instances as well as within this batch.
     */
    public void creatTaskListDataObjList(InitCallBack initCallBack, ArrayList<TaskBase> taskBaseArrayList) {
        // counted per call: a second load of the same list (the host sets and updates it at once) starts meanwhile
        int[] completeNum = {0};
        ArrayList<TaskListData> taskListDataArrayList = new ArrayList<>();
        // With no tasks no thread would ever reach allNum, so the callback is invoked at once on
        // the caller's thread.
        if (taskBaseArrayList.isEmpty()) {
            initCallBack.initSuc(taskListDataArrayList);
            return;
        }
        int allNum = taskBaseArrayList.size();
        for (int i = 0; i < taskBaseArrayList.size(); i++) {
            int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Guards both the shared result list and the counter, so the final count check
                    // sees every earlier add.
                    synchronized (TaskListStateDataTool.class) {
                        TaskBase taskBaseObj = taskBaseArrayList.get(finalI);
                        TaskListData b = creatTaskListData(taskBaseObj);
                        if (b != null) {
                            taskListDataArrayList.add(b);
                        }
                        completeNum[0]++;
                        // Null results still count toward completion: with 3 tasks and 1 hidden,
                        // the count reaches 3 and the list holds 2.
                        if (allNum == completeNum[0]) {
                            initCallBack.initSuc(taskListDataArrayList);
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * True while unexamined entries remain after the cursor.
     */
    public boolean isCanGoOnGetData() {
        return nowIndex < taskBaseArrayList.size();
    }

    public abstract void creatNormalTaskInfoList(String cardType);

    protected abstract void creatDetailData(TaskListData t, TaskBase taskBaseObj);

    /**
     * Fills the fields shared by all list types; the card state comes from
     * ListTaskStateDetectionTool and the bonus from CardInfo.
     */
    protected TaskListData creatBaseData(TaskBase taskBaseObj) {
        TaskListData t = new TaskListData();

        t.setObjKey(taskBaseObj.getObjKey());
        t.setTaskMoney(BzSystemTool.moneyToGold(taskBaseObj.getUserRewardMoney()));
        t.setTaskDes(taskBaseObj.getTaskDes());
        t.setObjKey(taskBaseObj.getObjKey());
        t.setTaskName(taskBaseObj.getTaskName());
        t.setDownloadUrl(taskBaseObj.getTaskIconOnlineUrl());
        t.setTaskLocalIcon(taskBaseObj.getTaskIconLoacalUrl());
        t.setIconTipsShow(!SystemTool.isEmpty(taskBaseObj.getChongDingFlgs()));
        t.setGainTask(taskBaseObj.isGainTask());
        // Gold, silver and bronze map to 0, 1 and 2; any other flag leaves the medal at
        // TaskListData's default.
        switch(taskBaseObj.getTaskTypeFlags()) {
            case "金牌":
                t.setMedal(0);
                break;
            case "银牌":
                t.setMedal(1);
                break;
            case "铜牌":
                t.setMedal(2);
                break;
        }
        // Only the first two comma-separated parts are used: "a,b,c" sets "a" and "b". A string
        // such as ",," splits to length 0 and sets neither.
        String[] strArr = taskBaseObj.getFeatureLabelsOne().split(",");
        if (strArr.length > 0) {
            t.setTaskLabelOne(strArr[0]);
        }
        if (strArr.length > 1) {
            t.setTaskLabelTwo(strArr[1]);
        }
        t.setTaskLabelTree(taskBaseObj.getFeatureLabelsTwo());
        t.setRewardUnit(mediaInfoManageObj.getVirtualCurrencyName());
        strArr = taskBaseObj.getAwardType().split(",");
        if (strArr.length > 0) {
            t.setAwardWayOne(strArr[0]);
        }
        if (strArr.length > 1) {
            t.setAwardWayTwo(strArr[1]);
        }
        t.setSecondWithdrawal(taskBaseObj.isSecondWithdrawal());
        t.setCardState(tool.getTaskCardState(taskBaseObj));
        t.setAddMoney(cardInfo.getAddMoney());
        // A sort value that does not parse as a long, such as "abc", falls back to 10000.
        try {
            t.setTaskSort(Long.parseLong(taskBaseObj.getTaskSort()));
        } catch (Exception e) {
            t.setTaskSort(10000L);
        }
        // The count is only fetched for tasks not yet gained, and is set only when non-empty.
        if (!taskBaseObj.isGainTask()) {
            String taskCount = getTaskCount(taskBaseObj);
            if (!SystemTool.isEmpty(taskCount)) {
                t.setTaskCount(taskCount);
            }
        }
        return t;
    }

    protected abstract String getTaskCount(TaskBase taskBaseObj);

    public int allSize() {
        return  taskBaseArrayList.size();
    }

    /**
     * Releases the list when the object is collected, clearing it before dropping the reference.
     */
    @Override
    protected void finalize() throws Throwable {
        if (taskBaseArrayList != null) {
            taskBaseArrayList.clear();
            taskBaseArrayList = null;
        }
        super.finalize();
    }

    public int getNowIndex() {
        return nowIndex;
    }

    public static final class ListState {
        public static final int CanPlay = -1;
        public static final int NorMal = 0;
        public static final int Playing = 1;
        public static final int TimeOut = 2;
        public static final int AllPlayFinish = 3;
        public static final int ReTryUploadAudit = 4;
        public static final int CanNotReTryAudit = 5;
        public static final int Auditing = 6;
        public static final int CanAward = 7;
        public static final int NoOrderPlaying = 8;
    }

    /**
     * Receives the converted entries from creatTaskListDataObjList.
     */
    public interface InitCallBack {
        void initSuc(ArrayList<TaskListData> taskListDataObjList);
    }

    /**
     * Receives the raw tasks from getTaskShowList.
     */
    public interface InitCallBack1 {
        void initSuc(ArrayList<TaskBase> taskBaseObjList);
    }
}
