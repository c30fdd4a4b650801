/*
 * Holds the user's task lock records sent by the server, kept by the parent record list under
 * UserLockRecord.
 */
package com.belredex.xqll.business.model.taskLock;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 用户的任务锁定记录，服务器数据{"UserLockRecord":[{...}]}
 */
public class UserLockRecord extends RecordListManage {
    public static final String objKey = "UserLockRecord";

    public UserLockRecord() {
        super(objKey);
    }
}
