/*
 * Specializes the shared in-progress task list for app tasks. It supplies the record key, the
 * "appprogram" type key and a factory, so that the base class can create
 * UserProgressAppprogramTask objects.
 */
package com.belredex.xqll.business.model.appprogram.userProgressTask;

import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;

/**
 * 用户进行中的应用任务（注册KEY "AppprogramUserProgressTaskManage"）
 */
public class UserProgressAppprogramTaskManage extends UserProgressTaskManageBase<UserProgressAppprogramTask> {
    public static final String objKey = "AppprogramUserProgressTaskManage";

    @Override
    protected String recordKey() {
        return objKey;
    }

    @Override
    protected String typeKey() {
        return "appprogram";
    }

    @Override
    protected UserProgressAppprogramTask newTask() {
        return new UserProgressAppprogramTask();
    }
}
