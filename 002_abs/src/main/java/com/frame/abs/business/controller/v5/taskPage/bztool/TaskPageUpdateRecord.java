/*
 * Model holding three independent refresh flags, one each for the app, game and audit lists, with
 * plain getters and setters and no logic linking the flags.
 */
package com.frame.abs.business.controller.v5.taskPage.bztool;

import com.frame.abs.business.model.BusinessModelBase;

/**
 * 任务页各分类列表是否需要刷新（工厂模型键"TaskPageUpdateRecord"）：任务状态变了置true，刷新后置false。
 */
public class TaskPageUpdateRecord extends BusinessModelBase {
    /**
     * A fresh instance reports that no list needs a refresh until a setter turns a flag on.
     */
    protected boolean appListUpdate = false;
    protected boolean gameListUpdate = false;
    protected boolean auditListUpdate = false;

    public boolean isAppListUpdate() { return appListUpdate; }
    public void setAppListUpdate(boolean appListUpdate) { this.appListUpdate = appListUpdate; }
    public boolean isGameListUpdate() { return gameListUpdate; }
    public void setGameListUpdate(boolean gameListUpdate) { this.gameListUpdate = gameListUpdate; }
    public boolean isAuditListUpdate() { return auditListUpdate; }
    public void setAuditListUpdate(boolean auditListUpdate) { this.auditListUpdate = auditListUpdate; }
}
