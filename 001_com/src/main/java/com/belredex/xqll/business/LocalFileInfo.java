/*
 * Holds fixed names, file names and flags as static fields, with no methods; all but two are
 * compile-time constants, while localUrl and localAbbUrl are read from EnvironmentTool when the
 * class is first initialized.
 */
package com.belredex.xqll.business;

import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

@SuppressWarnings("ALL")
public class LocalFileInfo {
    public static final String REQUEST_PARAM = "data";
    public static final String UI_DESC_FILE_NAME = "v19";
    public static final String UI_SERVICE_DESC_FILE_NAME = "sv7";
    public static final String USERUNLOCKRECORD = "userUnlockRecord";
    public static final String LASTPAGE = "lastpage";
    public static final boolean IS_WATCH_CONTACT_JSON = false;
    /**
     * Evaluated once at class initialization, so this keeps whatever directory EnvironmentTool
     * reported then; reading only a literal constant from this class does not trigger that
     * initialization.
     */
    public static final String localUrl = EnvironmentTool.getInstance().getTempDir();
    public static final String BASIC_INFO_MANAGE = "BasicInfoManage.txt";
    public static final String SOFT_VERSION = "v19";
    public static final String localAbbUrl = EnvironmentTool.getInstance().getOfficialDir();
    public static final String MD5_CHECK_ID = "YOUR_CHECKID";
    public static final String DAY_CAN_NOT_PLAY_INFO = "DayCanNotPlayInfoV2.txt";
    public static final String UNIVERSAL_STORAGE = "UniversalStorage.txt";
    public static final String DEFALT_BASE_IMAGE = "img_task_moren_bg.png";
    public static final String INSTALL_RECORD = "InstallRecordV2.txt";
    public static final String CAN_NOT_PLAY_INFO = "CanNotPlayInfo.txt";
    public static final String UPDATE_ERR_RECORD = "UpdateErrRecord";
    /**
     * Constant false like IS_WATCH_CONTACT_JSON, so branches testing either never run unless the
     * value changes and callers are recompiled.
     */
    public static final boolean IS_CHECK_DATA = false;
    public static final String MY_DECEIVE_NAME = ".deviceInfo";
    public static final String m_md5Key = "YOUR_MD5_KEY";
    public static final String M_VECTOR = "YOUR_SELECT_IV16";
    public static final String M_KEY = "YOUR_SELECT_KEY\0";
    public static final String selectKey = "YOUR_SELECT_KEY\0";
    public static final String m_aesVector = "YOUR_AES_VECTOR1";
    public static final String vector = "YOUR_SELECT_IV16";
    public static final String m_aesKey = "YOUR_AES_KEY_01\0";

}
