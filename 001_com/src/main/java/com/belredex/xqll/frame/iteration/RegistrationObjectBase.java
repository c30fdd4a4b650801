/*
 * Maps string keys to new objects for Factoray. registrationToolsObject builds framework tools
 * from FrameKeyDefine keys. The remaining hooks return null, a plain model or empty maps here, so
 * a subclass can supply SDK-specific objects. Factoray tries the business, view, frame and monitor
 * lookups in that order and keeps the first non-null result. It also calls the three initRegister
 * methods once per dispatch-list build to collect the objects that receive every message.
 */
package com.belredex.xqll.frame.iteration;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.AesTool;
import com.belredex.xqll.frame.iteration.tools.Base64ToolByte;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.JsonTool;
import com.belredex.xqll.frame.iteration.tools.LogManagement;
import com.belredex.xqll.frame.iteration.tools.Md5Tool;
import com.belredex.xqll.frame.iteration.tools.Md5ToolByte;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.TimerTool;
import com.belredex.xqll.frame.iteration.tools.http.Download;
import com.belredex.xqll.frame.iteration.tools.http.UploadQueue;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.AppRunDetectionTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.InstallationSourceTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 对象注册：框架工具按FrameKeyDefine的KEY创建；BussinessRegedit继承它并加上SDK自己的工具、模型、业务对象，
 * 以及接收所有消息的业务控制器（BusinessControlFactoryBase）和SDK入口（initRegisterBzObj）
 */
public class RegistrationObjectBase {

    /**
     * Each call creates a new tool, except for EnvironmentUtil, which returns the shared
     * EnvironmentTool singleton, so the key is set on that shared object.
     */
    public ToolsObjectBase registrationToolsObject(String toolsKey) {
        ToolsObjectBase tool = null;
        // The key must not be null, since equals is called on it.
        if (toolsKey.equals(FrameKeyDefine.JsonUtil)) {
            tool = new JsonTool();
        } else if (toolsKey.equals(FrameKeyDefine.LogUtil)) {
            tool = new LogManagement();
        } else if (toolsKey.equals(FrameKeyDefine.AesUtil)) {
            tool = new AesTool();
        } else if (toolsKey.equals(FrameKeyDefine.Md5Util)) {
            tool = new Md5Tool();
        } else if (toolsKey.equals(FrameKeyDefine.Md5UtilByte)) {
            tool = new Md5ToolByte();
        } else if (toolsKey.equals(FrameKeyDefine.Base64UtilByte)) {
            tool = new Base64ToolByte();
        } else if (toolsKey.equals(FrameKeyDefine.Download)) {
            tool = new Download();
        } else if (toolsKey.equals(FrameKeyDefine.UploadQueueUtil)) {
            tool = new UploadQueue();
        } else if (toolsKey.equals(FrameKeyDefine.EnvironmentUtil)) {
            tool = EnvironmentTool.getInstance();
        } else if (toolsKey.equals(FrameKeyDefine.SystemUtil)) {
            tool = new SystemTool();
        } else if (toolsKey.equals(FrameKeyDefine.AppRunDetectionTool)) {
            tool = new AppRunDetectionTool();
        } else if (toolsKey.equals(FrameKeyDefine.InstallationSourceTool)) {
            tool = new InstallationSourceTool();
        } else if (toolsKey.equals(FrameKeyDefine.UninstallSoftTool)) {
            tool = new UninstallSoftTool();
        } else {
            // 计时器按"TimerTool_用途"各建一个
            String[] keyTemps = toolsKey.split("_");
            // Example: "TimerTool_a" splits into ["TimerTool","a"] and gets a new TimerTool, while
            // "TimerTool" alone or "TimerTool_a_b" gives null.
            if (keyTemps.length == 2 && keyTemps[0].equals(FrameKeyDefine.TimerTool)) {
                tool = new TimerTool();
            }
        }
        // Unrecognised keys return null; recognised tools carry their lookup key in getKey.
        if (tool != null) {
            tool.setKey(toolsKey);
        }
        return tool;
    }

    public BussinessObjectBase registrationBussinessObject(String controlerKey) {
        // Null here means no business object, and Factoray then tries the view, frame and monitor
        // lookups.
        return null;
    }

    /**
     * 没有专门模型的KEY得到一个空模型
     */
    public BusinessModelBase registrationModleObject(String modeKey) {
        // Every key yields a new model here, so in this class getModel never caches null.
        return new BusinessModelBase();
    }

    public BussinessObjectBase registerViewObj(String objKey) {
        return null;
    }

    public BussinessObjectBase registerFrameObj(String objKey) {
        return null;
    }

    public BussinessObjectBase registerMonitorObj(String objKey) {
        return null;
    }

    /**
     * 接收全部消息的框架对象
     */
    public HashMap<String, BussinessObjectBase> initRegisterFrameObj() {
        return new HashMap<>();
    }

    /**
     * 接收全部消息的监控对象（统计）
     */
    public HashMap<String, BussinessObjectBase> initRegisterMonitorObj() {
        return new HashMap<>();
    }

    /**
     * 接收全部消息的业务控制器，按注册顺序收到消息
     */
    public LinkedHashMap<String, BussinessObjectBase> initRegisterBzObj() {
        // The LinkedHashMap keeps insertion order, which Factoray uses as the delivery order among
        // controllers. The HashMaps for frame and monitor objects give no order among their own
        // entries.
        return new LinkedHashMap<>();
    }
}
