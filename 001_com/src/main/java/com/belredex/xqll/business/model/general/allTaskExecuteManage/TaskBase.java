/*
 * Models one task record from the server, with the fields that audit, app and game tasks share.
 * creatData is the entry point: jsonToObj copies the record's values, then the objKey is joined
 * from type, vendor key, task key and the subclass's getObjKeySuffix. The local icon and APK paths
 * are then derived from that key and the package name, and readPhaseData runs last for subclass
 * phase data. The task managers set gainTask after building a task, and compareTo with sortValue
 * lets task lists be sorted by the numeric taskSort.
 */
package com.belredex.xqll.business.model.general.allTaskExecuteManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 任务（审核、应用、游戏共用的部分）。objKey为"<类型>_<厂商KEY>_<任务KEY>_<后缀>"，
 * 后缀审核"TaskBase"、应用"AppprogramTaskInfo"、游戏"GameTaskInfo"（FallPageTaskVerificationHandle按这个规则查任务）
 */
public class TaskBase extends BusinessModelBase implements Comparable<TaskBase> {
    /**
     * Also the first part of the objKey; the task managers compare it with "audit", "appprogram"
     * and "game" to choose which subclass to build.
     */
    protected String objTypeKey = "";  // "audit"、"appprogram"、"game"
    protected String vendorKey = "";
    protected String taskKey = "";
    protected String taskName = "";
    protected String taskDes = "";
    protected String taskExplain = "";
    protected String taskIconOnlineUrl = "";
    protected String taskIconLoacalUrl = "";  // 相对官方目录，按objKey算出
    protected String appPackageName = "";
    protected String billingType = "";  // "0"CPA，其他CPL
    protected String taskState = "";  // "2"有效
    /**
     * Kept as text; sortValue parses it as a long, so "10" sorts after "9", and blank or
     * non-numeric values sort last.
     */
    protected String taskSort = "";
    protected String taskTypeFlags = "";
    protected String userRewardMoney = "";
    protected String featureLabelsOne = "";
    protected String featureLabelsTwo = "";
    protected String awardType = "";
    protected String chongDingFlgs = "";
    protected String serviceQicq = "";
    protected String specifySourcePackageName = "";
    protected String ishistoryInstallCanDo = "";
    protected boolean stopNewAdd = false;
    /**
     * The task managers in this package set it to true when the same objKey is on the gained-task
     * list, and they never set it back to false.
     */
    protected boolean gainTask = false;
    protected boolean secondWithdrawal = false;
    protected boolean competitor = false;
    protected String isPullTask = "";
    /**
     * Neither jsonToObj nor creatData in this class sets it; it stays empty unless readPhaseData
     * or the setter fills it.
     */
    protected String cpaCanPlayPhaseObjKey = "";  // 当前可执行的阶段KEY，读入时为第一个阶段
    protected String expirationTime = "";
    protected String periods = "";
    protected String downloadLocalUrl = "";  // 安装包保存位置，相对官方目录

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record returns without touching any field, so an object being reused keeps its
        // earlier values.
        if (obj == null) {
            return;
        }
        objTypeKey = ModelJsonTool.getString(obj, "objTypeKey");
        vendorKey = ModelJsonTool.getString(obj, "vendorKey");
        taskKey = ModelJsonTool.getString(obj, "taskKey");
        taskName = ModelJsonTool.getString(obj, "taskName");
        taskDes = ModelJsonTool.getString(obj, "taskDes");
        taskExplain = ModelJsonTool.getString(obj, "taskExplain");
        taskIconOnlineUrl = ModelJsonTool.getString(obj, "taskIconOnlineUrl");
        appPackageName = ModelJsonTool.getString(obj, "appPackageName");
        billingType = ModelJsonTool.getString(obj, "billingType");
        taskState = ModelJsonTool.getString(obj, "taskState");
        taskSort = ModelJsonTool.getString(obj, "taskSort");
        taskTypeFlags = ModelJsonTool.getString(obj, "taskTypeFlags");
        userRewardMoney = ModelJsonTool.getString(obj, "userRewardMoney");
        featureLabelsOne = ModelJsonTool.getString(obj, "featureLabelsOne");
        featureLabelsTwo = ModelJsonTool.getString(obj, "featureLabelsTwo");
        awardType = ModelJsonTool.getString(obj, "awardType");
        chongDingFlgs = ModelJsonTool.getString(obj, "chongDingFlgs");
        serviceQicq = ModelJsonTool.getString(obj, "serviceQicq");
        specifySourcePackageName = ModelJsonTool.getString(obj, "specifySourcePackageName");
        ishistoryInstallCanDo = ModelJsonTool.getString(obj, "ishistoryInstallCanDo");
        // Unlike the string fields, these four boolean keys carry an "is" prefix that the fields
        // lack; for example "isStopNewAdd" fills stopNewAdd.
        stopNewAdd = ModelJsonTool.getBoolean(obj, "isStopNewAdd");
        gainTask = ModelJsonTool.getBoolean(obj, "isGainTask");
        secondWithdrawal = ModelJsonTool.getBoolean(obj, "isSecondWithdrawal");
        competitor = ModelJsonTool.getBoolean(obj, "isCompetitor");
        // Here the "is" prefix stays in both the key and the field, and the value stays a string,
        // not a boolean.
        isPullTask = ModelJsonTool.getString(obj, "isPullTask");
        expirationTime = ModelJsonTool.getString(obj, "expirationTime");
        // taskIconLoacalUrl, downloadLocalUrl and cpaCanPlayPhaseObjKey are not read from the
        // record; the first two are computed in creatData.
        periods = ModelJsonTool.getString(obj, "periods");
    }

    /** 奖励方式（应用、游戏任务），审核任务为空 */
    protected ArrayList<AwardType> awardTypeObjList = new ArrayList<AwardType>();

    /**
     * 任务的objKey
     */
    public static String creatObjKey(String objTypeKey, String vendorKey, String taskKey, String suffix) {
        // Example: ("game", "v1", "t9", "GameTaskInfo") gives "game_v1_t9_GameTaskInfo". The parts
        // are joined as given, so two keys match only when all four parts match exactly.
        return objTypeKey + "_" + vendorKey + "_" + taskKey + "_" + suffix;
    }

    /** objKey的后缀 */
    protected String getObjKeySuffix() {
        // Subclasses return their own suffix; this value goes into the objKey only when the object
        // is created as TaskBase itself.
        return "TaskBase";
    }

    /**
     * 由服务器的一条任务记录建立任务：字段、objKey、本地路径，再由子类读阶段
     */
    public void creatData(JSONObject obj) {
        // The fields must be read first, because the objKey and both local paths are built from
        // them.
        jsonToObj(obj);
        setObjKey(creatObjKey(objTypeKey, vendorKey, taskKey, getObjKeySuffix()));
        // Cleared first, so a task rebuilt from a record with no icon URL does not keep an older
        // path.
        taskIconLoacalUrl = "";
        if (!taskIconOnlineUrl.isEmpty()) {
            // Takes the text after the last '/'; with no slash, lastIndexOf gives -1 and the whole
            // URL is used.
            String name = taskIconOnlineUrl.substring(taskIconOnlineUrl.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            // Keeps the extension only if a dot exists and the suffix from the dot is at most five
            // characters. "x/icon.webp" gives ".webp" (9 - 4 = 5), while "x/icon.jpeg?v=2" gives
            // 13 - 4 = 9 and falls back to ".png", as does a name with no dot.
            String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : ".png";
            // Named after the objKey, not the online file name, for example
            // "belreDexTaskIcon/game_v1_t9_GameTaskInfo.png", so two tasks that share one URL
            // still get separate files.
            taskIconLoacalUrl = "belreDexTaskIcon/" + getObjKey() + ext;
        }
        // For example, package "a.b.c" gives "belreDexApk/a.b.c.apk". Tasks with the same package
        // share one path, and an empty package gives "".
        downloadLocalUrl = appPackageName.isEmpty() ? "" : "belreDexApk/" + appPackageName + ".apk";
        // Runs last, so subclass code sees the objKey and the derived paths already set.
        readPhaseData(obj);
    }

    /** 读阶段数据，子类实现 */
    protected void readPhaseData(JSONObject obj) {
    }

    /**
     * 按taskSort从小到大排；不是数字的排在后面
     */
    @Override
    public int compareTo(TaskBase other) {
        // Long.compare avoids the overflow that subtracting two longs could cause; equal values,
        // including two non-numeric sorts, compare as 0.
        return Long.compare(sortValue(this), sortValue(other));
    }

    /**
     * Surrounding spaces are trimmed, so " 3 " gives 3. An empty, non-numeric, out-of-range or
     * null taskSort throws inside the try and yields Long.MAX_VALUE, which ties with a literal
     * Long.MAX_VALUE sort.
     */
    protected static long sortValue(TaskBase task) {
        try {
            return Long.parseLong(task.taskSort.trim());
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    public ArrayList<AwardType> getAwardTypeObjList() {
        return awardTypeObjList;
    }

    public String getObjTypeKey() {
        return objTypeKey;
    }

    public void setObjTypeKey(String objTypeKey) {
        // Does not rebuild the objKey, which creatData built from the old value.
        this.objTypeKey = objTypeKey;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        // Likewise leaves the objKey built from the old vendor key.
        this.vendorKey = vendorKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        // Likewise leaves the objKey built from the old task key.
        this.taskKey = taskKey;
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

    public String getTaskExplain() {
        return taskExplain;
    }

    public void setTaskExplain(String taskExplain) {
        this.taskExplain = taskExplain;
    }

    public String getTaskIconOnlineUrl() {
        return taskIconOnlineUrl;
    }

    public void setTaskIconOnlineUrl(String taskIconOnlineUrl) {
        // Does not recompute taskIconLoacalUrl; that happens only in creatData.
        this.taskIconOnlineUrl = taskIconOnlineUrl;
    }

    public String getTaskIconLoacalUrl() {
        return taskIconLoacalUrl;
    }

    public void setTaskIconLoacalUrl(String taskIconLoacalUrl) {
        this.taskIconLoacalUrl = taskIconLoacalUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        // Does not recompute downloadLocalUrl, which creatData derived from the old package name.
        this.appPackageName = appPackageName;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getTaskSort() {
        return taskSort;
    }

    public void setTaskSort(String taskSort) {
        // Changes this task's place the next time a list is sorted through compareTo.
        this.taskSort = taskSort;
    }

    public String getTaskTypeFlags() {
        return taskTypeFlags;
    }

    public void setTaskTypeFlags(String taskTypeFlags) {
        this.taskTypeFlags = taskTypeFlags;
    }

    public String getUserRewardMoney() {
        return userRewardMoney;
    }

    public void setUserRewardMoney(String userRewardMoney) {
        this.userRewardMoney = userRewardMoney;
    }

    public String getFeatureLabelsOne() {
        return featureLabelsOne;
    }

    public void setFeatureLabelsOne(String featureLabelsOne) {
        this.featureLabelsOne = featureLabelsOne;
    }

    public String getFeatureLabelsTwo() {
        return featureLabelsTwo;
    }

    public void setFeatureLabelsTwo(String featureLabelsTwo) {
        this.featureLabelsTwo = featureLabelsTwo;
    }

    public String getAwardType() {
        return awardType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public String getChongDingFlgs() {
        return chongDingFlgs;
    }

    public void setChongDingFlgs(String chongDingFlgs) {
        this.chongDingFlgs = chongDingFlgs;
    }

    public String getServiceQicq() {
        return serviceQicq;
    }

    public void setServiceQicq(String serviceQicq) {
        this.serviceQicq = serviceQicq;
    }

    public String getSpecifySourcePackageName() {
        return specifySourcePackageName;
    }

    public void setSpecifySourcePackageName(String specifySourcePackageName) {
        this.specifySourcePackageName = specifySourcePackageName;
    }

    public String getIshistoryInstallCanDo() {
        return ishistoryInstallCanDo;
    }

    public void setIshistoryInstallCanDo(String ishistoryInstallCanDo) {
        this.ishistoryInstallCanDo = ishistoryInstallCanDo;
    }

    public boolean isStopNewAdd() {
        return stopNewAdd;
    }

    public void setStopNewAdd(boolean stopNewAdd) {
        this.stopNewAdd = stopNewAdd;
    }

    public boolean isGainTask() {
        return gainTask;
    }

    public void setGainTask(boolean gainTask) {
        // Called by the task managers when this task's objKey is found on the gained-task list.
        this.gainTask = gainTask;
    }

    public boolean isSecondWithdrawal() {
        return secondWithdrawal;
    }

    public void setSecondWithdrawal(boolean secondWithdrawal) {
        this.secondWithdrawal = secondWithdrawal;
    }

    public boolean isCompetitor() {
        return competitor;
    }

    public void setCompetitor(boolean competitor) {
        this.competitor = competitor;
    }

    public String getIsPullTask() {
        return isPullTask;
    }

    public void setIsPullTask(String isPullTask) {
        this.isPullTask = isPullTask;
    }

    public String getCpaCanPlayPhaseObjKey() {
        return cpaCanPlayPhaseObjKey;
    }

    public void setCpaCanPlayPhaseObjKey(String cpaCanPlayPhaseObjKey) {
        this.cpaCanPlayPhaseObjKey = cpaCanPlayPhaseObjKey;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getDownloadLocalUrl() {
        return downloadLocalUrl;
    }

    public void setDownloadLocalUrl(String downloadLocalUrl) {
        this.downloadLocalUrl = downloadLocalUrl;
    }

}
