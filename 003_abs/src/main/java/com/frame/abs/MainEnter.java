/*
 * Entry point for the host project. start first copies the AppParam values into the environment
 * tool, the version tool and SystemTool, then looks up two styleable resource ids in the host's
 * package, and only then sends "startPageStart" from the START_MODULE key, so business code begins
 * after those values are stored. sendMsg passes any later host message to the message object that
 * Factoray supplies.
 */
package com.frame.abs;

import android.content.res.Resources;

import com.frame.abs.business.BussinessObjKey;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.SystemVersionTool;

//接入层的入口
public class MainEnter {
    //启动文件,接入外部工程
    public void start(AppParam pData)
    {
        //1.初始化所需参数
        initParam(pData);
        //2.获取资源名字
        Resources resources = EnvironmentTool.getInstance().getActivity().getResources();
        // The package name comes from the activity read through EnvironmentTool.getInstance(), not
        // from pData, so it is the host app's package.
        String packageName = EnvironmentTool.getInstance().getActivity().getPackageName();
        resources.getIdentifier("ucrop_UCropView_ucrop_aspect_ratio_x", "styleable", packageName);
        resources.getIdentifier("ucrop_UCropView_ucrop_aspect_ratio_y", "styleable", packageName);

        //3.进入业务
        init();
    }

    //向业务层发送信息
    public void sendMsg(String strMsg, String strSenderID, String strSubType, Object param)
    {
        Factoray.getInstance().getMsgObject().sendMessage(strMsg, strSenderID, strSubType, param);
    }

    public  void delete()
    {

    }

    //通知启动模块开始启动页
    private void init()
    {
        Factoray.getInstance().getMsgObject().sendMessage("startPageStart", BussinessObjKey.START_MODULE, "", "");
    }

    //初始化
    private boolean initParam(AppParam pData)
    {
        EnvironmentTool pEnvironmentUtil;
        pEnvironmentUtil = (EnvironmentTool) Factoray.getInstance().getTool(FrameKeyDefine.EnvironmentUtil);

        // A null pData throws NullPointerException here; null fields inside it are passed on
        // unchecked.
        pEnvironmentUtil.setApplicationContext(pData.getContent());
        pEnvironmentUtil.setActivity(pData.getActivity());
        pEnvironmentUtil.setClassName(pData.getClassName());

        SystemVersionTool systemVersionTool = (SystemVersionTool) Factoray.getInstance().getTool(FrameKeyDefine.SystemVersionTool);
        systemVersionTool.setApkVersion(pData.getApkVersion());

        //通过外部获取广告标识符
        SystemTool.setOaid(pData.getOaid());

        return true;
    }
}
