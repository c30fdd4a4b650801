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

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 对象注册：框架工具按FrameKeyDefine的KEY创建；BussinessRegedit继承它并加上SDK自己的工具、模型和业务对象。
 * 业务控制器（BusinessControlFactoryBase）和SDK入口接收所有消息，由initRegisterBzObj列出；
 * 控制器按类名加载，没有编进程序的类跳过
 */
public class RegistrationObjectBase {

    /**
     * 接收全部消息的业务控制器，按注册顺序收到消息
     */
    protected static final String[] BZ_CONTROLLERS = {
            "com.belredex.xqll.business.controller.appprogram.cpa.fallPage.CPAAppprogramFallPageBzHandle",
            "com.belredex.xqll.business.controller.audit.fallPage.CPAAuditFallPageBzHandle",
            "com.belredex.xqll.business.controller.game.cpa.fallPage.CPAGameFallPageBzHandle",
            "com.belredex.xqll.business.controller.game.cpl.fallPage.CPLGameFallPageBzHandle",
            "com.belredex.xqll.business.controller.appprogram.cpl.fallPage.CPLAppprogramFallPageBzHandle",
            "com.belredex.xqll.business.controller.taskCanPlayDetectionManage.TaskCanPlayDetectionManage",
            "com.belredex.xqll.business.controller.taskShortcutExecute.TaskShortcutExecuteBzHandle",
            "com.belredex.xqll.business.controller.suspendedWindowFactory.mainProcess.SuspendedWindowBzHandle",
            "com.belredex.xqll.business.controller.taskSeach.TaskSeachBzHandle",
            "com.belredex.xqll.business.controller.cardPack.CardPackBzHandle",
            "com.belredex.xqll.business.controller.serviceProcess.platformRecommend.PlatformRecommendBzHandle",
            "com.belredex.xqll.business.controller.taskStrategy.TaskStrategyBzHandle",
            "com.belredex.xqll.business.controller.callBack.CallBackBzHandle",
            "com.belredex.xqll.business.controller.mediaVerification.MediaInfoVerificationBzHandle",
            "com.belredex.xqll.business.controller.startModule.config.StartModuleBzHandle",
            "com.belredex.xqll.business.controller.startModule.userData.StartModuleUserDataBzHandle",
            "com.belredex.xqll.business.controller.antiCheating.AntiCheatingBzHandle",
            "com.belredex.xqll.business.controller.antiCheatingInfoUpload.AntiCheatingUploadBzHandle",
            "com.belredex.xqll.business.controller.noTimely.config.NoTimelyBzHandle",
            "com.belredex.xqll.business.controller.noTimely.userData.NoTimelyUserDataBzHandle",
            "com.belredex.xqll.business.controller.gainInitBzHandle.GainInitBzHandle",
            "com.belredex.xqll.business.controller.dataSync.DataSyncBzHandle",
            "com.belredex.xqll.business.controller.listPage.ListPageBzHandle",
            "com.belredex.xqll.business.controller.taskDetection.TaskDetectionBzHandle",
            "com.belredex.xqll.business.controller.anomalyDetection.AnomalyDetectionBzHandle",
            "com.belredex.xqll.business.controller.taskDetail.TaskDetailSyncBzHandle",
            "com.belredex.xqll.business.controller.taskDetailPop.TaskDetailPopBzHandle",
    };

    /**
     * SDK入口（BelreDexSDK.receiveMsg）
     */
    protected static final String SDK_ENTRY = "com.belredex.xqll.BelreDexSDK";

    public ToolsObjectBase registrationToolsObject(String toolsKey) {
        ToolsObjectBase tool = null;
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
            if (keyTemps.length == 2 && keyTemps[0].equals(FrameKeyDefine.TimerTool)) {
                tool = new TimerTool();
            }
        }
        if (tool != null) {
            tool.setKey(toolsKey);
        }
        return tool;
    }

    public BussinessObjectBase registrationBussinessObject(String controlerKey) {
        return null;
    }

    /**
     * 没有专门模型的KEY得到一个空模型
     */
    public BusinessModelBase registrationModleObject(String modeKey) {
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
     * 接收全部消息的业务控制器和SDK入口，KEY为类的简名
     */
    public LinkedHashMap<String, BussinessObjectBase> initRegisterBzObj() {
        LinkedHashMap<String, BussinessObjectBase> bzObjs = new LinkedHashMap<>();
        for (String name : BZ_CONTROLLERS) {
            try {
                Object obj = Class.forName(name).newInstance();
                BussinessObjectBase bz = (BussinessObjectBase) obj;
                bz.setKey(name.substring(name.lastIndexOf('.') + 1));
                bzObjs.put(bz.getKey(), bz);
            } catch (ClassNotFoundException e) {
                // 该控制器还没有编进程序
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bzObjs.put("BelreDexSDK", new SingletonReceiver(SDK_ENTRY));
        return bzObjs;
    }

    /**
     * 把消息转给一个单例的receiveMsg(String, String, Object)，单例每次按getInstance取
     */
    protected static class SingletonReceiver extends BussinessObjectBase {
        private final String className;

        public SingletonReceiver(String className) {
            this.className = className;
            setKey(className);
        }

        @Override
        public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
            try {
                Class<?> c = Class.forName(className);
                Object target = c.getMethod("getInstance").invoke(null);
                Method m = c.getMethod("receiveMsg", String.class, String.class, Object.class);
                return (Boolean) m.invoke(target, msgUid, msgKey, obj);
            } catch (ClassNotFoundException e) {
                return false;
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
