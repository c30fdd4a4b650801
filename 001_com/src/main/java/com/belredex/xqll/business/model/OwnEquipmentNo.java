/*
 * Holds an identifier kept in the hidden file .deviceInfo under the official directory. The
 * constructor loads it when the file can be read, and setOwnEquipmentNo stores the Md5Util tool's
 * output for a value and writes it back at once, on the calling thread.
 */
package com.belredex.xqll.business.model;

import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;
import com.belredex.xqll.frame.iteration.tools.Md5Tool;

public class OwnEquipmentNo extends BusinessModelBase {
    public static final String objKey = "OwnEquipmentNo";
    protected String ownEquipmentNo = "";

    public OwnEquipmentNo() {
        init();
    }
    protected void init() {
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/.deviceInfo");
        if(fileTool.read()){
            // The content is kept as read, with no hashing; an unreadable file leaves the field at
            // its initial value.
            ownEquipmentNo = fileTool.getFileContent();
        }
    }
    public void writeFile(){
        FileTool fileTool = new FileTool();
        fileTool.setFileContent(ownEquipmentNo);
        try {
            fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/.deviceInfo");
            fileTool.write();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOwnEquipmentNo() {
        return ownEquipmentNo;
    }
    /**
     * Only the tool's cipher text is stored and written, never the value passed in.
     */
    public void setOwnEquipmentNo(String ownEquipmentNo) {
        Md5Tool md5Tool = (Md5Tool) Factoray.getInstance().getTool(FrameKeyDefine.Md5Util);
        md5Tool.setPlainText(ownEquipmentNo);
        md5Tool.encryption();
        this.ownEquipmentNo = md5Tool.getCipherText();
        writeFile();
    }
}
