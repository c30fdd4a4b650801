/*
 * Replaces the local business jar when the version from RequestServerVersionMatch differs from the
 * one SystemVersionTool has stored. The download is blocking, and the file is written to the
 * official directory. The local version is changed only after the write has succeeded. The outcome
 * is published through the shared StateMachineManage tool, which other code can poll.
 */
package com.frame.appTest.business.business.Update;

import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.business.business.RequestServerVersionMatch;
import com.frame.appTest.business.tool.StateManage.StateMachine;
import com.frame.appTest.business.tool.StateManage.StateMachineManage;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.HttpTool;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.frame.iteration.tools.SystemVersionTool;
import com.frame.appTest.mode.softInfo.SoftInfo;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 业务jar包更新：匹配版本与本地版本不同时下载b_<版本>.jar到正式目录。
 * 返回false表示无需更新；返回true时结果记在StateMachineManage（active成功，error失败）
 */
public class JarUpdate extends BussinessBase {

    /**
     * Returns false with the state left unchanged when there is nothing to do; true means an
     * attempt was made and the state says whether it worked.
     */
    public boolean beganUpdate() {
        RequestServerVersionMatch pMatch = (RequestServerVersionMatch) Factoray.getInstance().getBussiness(BussinessObjKey.REQUEST_SERVER_VERSION_MATCH_DOWN);
        String newVersion = pMatch.getJarVersion();
        SystemVersionTool versionTool = new SystemVersionTool();
        String oldVersion = versionTool.getJarVersion();
        // An empty version, meaning the match request failed, never starts a download.
        if (SystemTool.isEmpty(newVersion) || newVersion.equals(oldVersion)) {
            return false;
        }

        StateMachineManage machineManage = (StateMachineManage) Factoray.getInstance().getTool(BussinessObjKey.STATE_MACHINE_MANAGE);
        // Set before the blocking download, so anyone reading the state in the meantime sees
        // updating.
        machineManage.setState(StateMachine.State.updating);
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getModel(BussinessObjKey.SOFT_INFO);
        // For a matched version of 1.2 the name is b_1.2.jar, and the same name is used in the URL
        // and for the local file.
        String fileName = "b_" + newVersion + ".jar";
        byte[] data = HttpTool.get(softInfo.getDoMain() + "/shell/jar/" + fileName);
        String dir = EnvironmentTool.getInstance().getOfficialDir();
        // On download failure the old jar and its stored version are kept, and only the state
        // changes to error.
        if (data == null) {
            machineManage.setState(StateMachine.State.error);
            return true;
        }
        // Overwrites any file with the same name, and the stream is closed by try-with-resources
        // even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
        } catch (Exception e) {
            machineManage.setState(StateMachine.State.error);
            return true;
        }
        // Removed only after the new file is written; the boolean result of delete is ignored.
        new File(dir, "b_" + oldVersion + ".jar").delete();
        // The version is stored before active is set, so a reader that sees active also finds the
        // new version recorded.
        versionTool.updateJarVersion(newVersion);
        machineManage.setState(StateMachine.State.active);
        return true;
    }
}
