/*
 * Loads and shows a splash ad inside a caller-supplied view and reports each SDK callback as a
 * message. showStartPageAd needs the key, ad position ID, user ID and parent control set first,
 * and returns false without any request if one is missing. Otherwise it builds a listener that
 * maps splash events to B_S_P_AD_ messages, with getKey() as the second argument and this tool as
 * the data. It then builds fixed request parameters and calls loadAndShow on the parent's view.
 * userId is checked but not passed to the SDK.
 */
package com.frame.abs.frame.iteration.tools.adTool.baidu;

import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.control.UIBaseView;

/**
 * Desc:百度开屏广告 . <br><p>
 */
public class BaiduStartPageAdTool extends AdToolBase {


    // 广告返回的对象
    private RewardVideoAd mRewardVideoAd;




    private String userId = "";
    // 标识符 . 方便查找数据
    private String getKey = "";

    // 广告ID
    private String adPositionId = "";
    // 广告父控件
    private UIBaseView fatherControlObj;


    private MessageManager m_pMsgManager = null;
    /**
     * Not read in this class. It travels with the tool sent as message data and is read back
     * through getUserData.
     */
    private Object userData;
    public BaiduStartPageAdTool(){
        m_pMsgManager = Factoray.getInstance().getMsgObject();
    }


    public boolean showStartPageAd() {
        // getKey() is the method inherited from AdToolBase, not the getKey field set by setGetKey.
        if (getKey().equals("") || adPositionId.equals("") || userId.equals("") || fatherControlObj == null){
            return false;
        }

        // Captured so the listener passes this tool, not itself, as message data.
        final BaiduStartPageAdTool tool = this;
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                m_pMsgManager.sendMessage("B_S_P_AD_L_P_CLOSE",getKey(),"",tool);
            }

            @Override
            public void onAdDismissed() {
                m_pMsgManager.sendMessage("B_S_P_AD_CLOSE",getKey(),"",tool);
            }

            @Override
            public void onADLoaded() {
                m_pMsgManager.sendMessage("B_S_P_AD_LOAD",getKey(),"",tool);
            }

            @Override
            public void onAdFailed(String s) {
                m_pMsgManager.sendMessage("B_S_P_AD_FAILED",getKey(),"",tool);
            }

            @Override
            public void onAdPresent() {
                m_pMsgManager.sendMessage("B_S_P_AD_PRESENT",getKey(),"",tool);
            }

            @Override
            public void onAdClick() {
                m_pMsgManager.sendMessage("B_S_P_AD_CLICK",getKey(),"",tool);
            }

            @Override
            public void onAdCacheSuccess() {

                m_pMsgManager.sendMessage("B_S_P_AD_LOAD_SUCCESS",getKey(),"",tool);
            }

            @Override
            public void onAdCacheFailed() {
                m_pMsgManager.sendMessage("B_S_P_AD_LOAD_FAIL",getKey(),"",tool);
            }
        };

        RequestParameters.Builder builder = new RequestParameters.Builder();
        // 宽高比9:16
        builder.setHeight(640);
        builder.setWidth(360);
        // 设置开屏请求的额外参数
        builder.addExtra("fetchAd", "true");
        builder.addExtra("shake_logo_size", "80");
        builder.addExtra("timeout", "4200");
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("use_dialog_frame", "true");
        RequestParameters requestParameters = builder.build();

        // The SDK receives the application context here, not the activity.
        SplashAd splashAd = new SplashAd(EnvironmentTool.getInstance().getApplicationContext(), this.adPositionId, requestParameters,
                listener);

        splashAd.setBidFloor(100);

        splashAd.loadAndShow((ViewGroup)fatherControlObj.getView());


        // True means only that the request was started. Whether the ad loads, fails or is
        // dismissed is reported later through the listener's messages.
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getGetKey() {
        return getKey;
    }

    public void setGetKey(String getKey) {
        this.getKey = getKey;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public UIBaseView getFatherControlObj() {
        return fatherControlObj;
    }

    public void setFatherControlObj(UIBaseView fatherControlObj) {
        this.fatherControlObj = fatherControlObj;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
