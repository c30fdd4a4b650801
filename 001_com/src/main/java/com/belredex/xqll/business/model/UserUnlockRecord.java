/*
 * Keeps four unlock flags and persists them as JSON in userUnlockRecord under the official
 * directory. init is called separately from the constructor and restores all four flags when the
 * file can be read and is non-empty. Each setter updates its flag and starts a background write,
 * so writes from several quick setter calls may each save a state that already includes later
 * changes. The writing threads may take the lock in any order.
 */
package com.belredex.xqll.business.model;

import com.google.gson.Gson;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class UserUnlockRecord extends BusinessModelBase {
    public static final String objKey = "UserUnlockRecord";
    protected boolean isAppListUnlock = false;
    protected boolean isAuditListUnlock = false;
    protected boolean isBronzeUnlock = false;
    protected boolean isGameListUnlock = false;
    public UserUnlockRecord() {
    }

    @Override
    public void init(){
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/userUnlockRecord");
        if(!fileTool.read()){
            return;
        }
        String json = fileTool.getFileContent();
        if(SystemTool.isEmpty(json)){
            return;
        }
        Gson gson = new Gson();
        // The parsed copy comes from the no-argument constructor, so a flag missing from the JSON
        // is false and overwrites the current value.
        UserUnlockRecord updateErrRecord = gson.fromJson(json, getClass());
        this.isAppListUnlock = updateErrRecord.isAppListUnlock;
        this.isAuditListUnlock = updateErrRecord.isAuditListUnlock;
        this.isBronzeUnlock = updateErrRecord.isBronzeUnlock;
        this.isGameListUnlock = updateErrRecord.isGameListUnlock;
    }
    /**
     * Each call starts a new thread that serializes the whole object when it runs. Writes run one at
     * a time, each serializing the state at that moment. A write failure is only printed.
     */
    public void writeFile(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the class makes writes from separate instances wait for each other
                // too, as all of them use the same file.
                synchronized (UserUnlockRecord.class) {
                    Gson gson = new Gson();
                    String json = gson.toJson(UserUnlockRecord.this);
                    FileTool fileTool = new FileTool();
                    fileTool.setFileContent(json);
                    try {
                        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/userUnlockRecord");
                        fileTool.write();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    public boolean isAppListUnlock() {
        return isAppListUnlock;
    }

    /**
     * Each setter starts a write even when the value is unchanged.
     */
    public void setAppListUnlock(boolean appListUnlock) {
        isAppListUnlock = appListUnlock;
        writeFile();
    }

    public boolean isAuditListUnlock() {
        return isAuditListUnlock;
    }

    public void setAuditListUnlock(boolean auditListUnlock) {
        isAuditListUnlock = auditListUnlock;
        writeFile();
    }

    public boolean isBronzeUnlock() {
        return isBronzeUnlock;
    }

    public void setBronzeUnlock(boolean bronzeUnlock) {
        isBronzeUnlock = bronzeUnlock;
        writeFile();
    }

    public boolean isGameListUnlock() {
        return isGameListUnlock;
    }

    public void setGameListUnlock(boolean gameListUnlock) {
        isGameListUnlock = gameListUnlock;
        writeFile();
    }
}
