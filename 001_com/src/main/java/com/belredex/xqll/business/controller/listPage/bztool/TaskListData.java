/*
 * Holds the display values for one row of the task list as plain mutable fields with getters and
 * setters. Text fields start as empty strings, flags as false, medal as -1 and the list state as
 * ListState.NorMal, so a row that is only partly filled shows these defaults rather than nulls.
 * Rows order themselves by taskSort through compareTo, so sorting a list of them puts the smallest
 * sort value first. In the shown code, TypeTaskListStateDataTool.creatDetailData fills listState,
 * stateDes and remainTime from the task's current phase state.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

/**
 * 任务列表一行的展示数据（TaskListStateDataTool生成，TaskInfoShowListManage显示）
 */
public class TaskListData implements Comparable<TaskListData> {
    /** 任务objKey */
    protected String objKey = "";
    /** 任务名称 */
    protected String taskName = "";
    /** 任务描述 */
    protected String taskDes = "";
    /** 总奖励（金币） */
    protected String taskMoney = "";
    /** 奖励单位 */
    protected String rewardUnit = "";
    /** 图标网络地址 */
    protected String downloadUrl = "";
    /** 图标本地路径 */
    protected String taskLocalIcon = "";
    /** 图标角标（充值标识）是否显示 */
    protected boolean iconTipsShow = false;
    /** 是否领取类任务 */
    protected boolean gainTask = false;
    /** 奖牌：0金牌 1银牌 2铜牌 -1无 */
    protected int medal = -1;
    /** 标签一 */
    protected String taskLabelOne = "";
    /** 标签二 */
    protected String taskLabelTwo = "";
    /** 标签三 */
    protected String taskLabelTree = "";
    /** 奖励方式一 */
    protected String awardWayOne = "";
    /** 奖励方式二 */
    protected String awardWayTwo = "";
    /** 是否秒到账 */
    protected boolean secondWithdrawal = false;
    /** 卡状态（ListTaskStateDetectionTool） */
    protected int cardState = 0;
    /** 加价卡加价金额 */
    protected float addMoney = 0f;
    /** 排序值 */
    protected long taskSort = 0L;
    /** 剩余份数 */
    protected String taskCount = "";
    /** 列表状态（TaskListStateDataTool.ListState） */
    protected int listState = TaskListStateDataTool.ListState.NorMal;
    /** 状态描述（进行中、超时等） */
    protected String stateDes = "";
    /** 进行中剩余时间（秒） */
    protected long remainTime = 0L;

    /**
     * 按taskSort从小到大
     */
    @Override
    public int compareTo(TaskListData other) {
        // Long.compare avoids the overflow that subtracting two longs could cause, and equal
        // values give 0, so a stable sort such as Collections.sort keeps their earlier order.
        // Example: 5 against 12 gives a negative result, so the row with 5 comes first. A null
        // argument throws NullPointerException.
        return Long.compare(taskSort, other.taskSort);
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public String getTaskMoney() {
        return taskMoney;
    }

    public void setTaskMoney(String taskMoney) {
        this.taskMoney = taskMoney;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTaskLocalIcon() {
        return taskLocalIcon;
    }

    public void setTaskLocalIcon(String taskLocalIcon) {
        this.taskLocalIcon = taskLocalIcon;
    }

    public boolean isIconTipsShow() {
        return iconTipsShow;
    }

    public void setIconTipsShow(boolean iconTipsShow) {
        this.iconTipsShow = iconTipsShow;
    }

    public boolean isGainTask() {
        return gainTask;
    }

    public void setGainTask(boolean gainTask) {
        this.gainTask = gainTask;
    }

    public int getMedal() {
        return medal;
    }

    public void setMedal(int medal) {
        this.medal = medal;
    }

    public String getTaskLabelOne() {
        return taskLabelOne;
    }

    public void setTaskLabelOne(String taskLabelOne) {
        this.taskLabelOne = taskLabelOne;
    }

    public String getTaskLabelTwo() {
        return taskLabelTwo;
    }

    public void setTaskLabelTwo(String taskLabelTwo) {
        this.taskLabelTwo = taskLabelTwo;
    }

    public String getTaskLabelTree() {
        return taskLabelTree;
    }

    public void setTaskLabelTree(String taskLabelTree) {
        this.taskLabelTree = taskLabelTree;
    }

    public String getAwardWayOne() {
        return awardWayOne;
    }

    public void setAwardWayOne(String awardWayOne) {
        this.awardWayOne = awardWayOne;
    }

    public String getAwardWayTwo() {
        return awardWayTwo;
    }

    public void setAwardWayTwo(String awardWayTwo) {
        this.awardWayTwo = awardWayTwo;
    }

    public boolean isSecondWithdrawal() {
        return secondWithdrawal;
    }

    public void setSecondWithdrawal(boolean secondWithdrawal) {
        this.secondWithdrawal = secondWithdrawal;
    }

    public int getCardState() {
        return cardState;
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
    }

    public float getAddMoney() {
        return addMoney;
    }

    /**
     * Kept as a float, unlike taskMoney which is text, so callers format it themselves.
     */
    public void setAddMoney(float addMoney) {
        this.addMoney = addMoney;
    }

    public long getTaskSort() {
        return taskSort;
    }

    /**
     * Changing this after rows are sorted does not move them; the list must be sorted again for
     * compareTo to reflect the new value.
     */
    public void setTaskSort(long taskSort) {
        this.taskSort = taskSort;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public int getListState() {
        return listState;
    }

    /**
     * Expects one of the TaskListStateDataTool.ListState constants; nothing checks the value, so
     * any int is stored as given.
     */
    public void setListState(int listState) {
        this.listState = listState;
    }

    public String getStateDes() {
        return stateDes;
    }

    /**
     * creatDetailData sets this only for the finished, auditing, re-upload, audit-failed and
     * cooling states; in its other branches the field keeps whatever it already held.
     */
    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    public long getRemainTime() {
        return remainTime;
    }

    /**
     * Seconds left before the in-progress phase times out; creatDetailData clamps this at 0 and
     * passes 0 when the timeout or start time is unknown.
     */
    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

}
