/*
 * Sets up the GroMore mediation SDK for the ad tools that extend this class. initAdConfig runs the
 * setup only while isInit is false. It first takes the message manager from the factory, then
 * calls initAd, which initializes and starts the SDK with the config from buildV2Config and sends
 * AD_INIT_SUC. The config combines the inherited appId, the app name, the log flag, and a user
 * segment built from the AppModifyFile channel and the PersonInfoRecord user id.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

public class GMAdBase extends AdBaseTool {

    @Override
    public boolean initAdConfig() {
        // isInit is set only after initAd returns, so if initAd throws, the next call tries again;
        // every later call just returns true.
        if (!isInit) {
            // This must come before initAd, because initAd sends AD_INIT_SUC through
            // m_pMsgManager.
            m_pMsgManager = Factoray.getInstance().getMsgObject();
            initAd();
            isInit = true;
        }
        return true;
    }

    protected void initAd() {
        GMMediationAdSdk.init(EnvironmentTool.getInstance().getActivity(), buildV2Config(EnvironmentTool.getInstance().getActivity()));
        // startUp is called after init has been given the config.
        GMMediationAdSdk.startUp();
        m_pMsgManager.sendMessage("AD_INIT_SUC", getBussinessName(), "", this);
    }

    public GMAdConfig buildV2Config(Context context) {
        //TT配置 简单配置方式
        GMPangleOption gmPangleOption = new GMPangleOption.Builder()
                .setDirectDownloadNetworkType(new int[]{4, 1, 5, 3})
                .build();

        // Both lookups go through the factory by name and are cast without checks; their values
        // only feed the user segment below.
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");

        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setChannel(appModifyFile.getChannel());
        userInfoForSegment.setUserId(personInfoRecord.getUserId());

        // The debug flag follows SystemTool's log switch, so SDK logging is on exactly when app
        // logging is.
        GMAdConfig build = new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(SystemTool.getAppName())
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setDebug(SystemTool.isIsOpenLog())
                .setPangleOption(gmPangleOption)
                .build();

        return build;
    }

}
