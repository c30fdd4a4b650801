/*
 * Runs the user-data step of start-up by launching two downloads, one through the framework
 * message bus and one through an SDK callback. The step is reported complete only after both
 * succeed. The main-data completion message and the SDK suc callback each set their own flag under
 * the instance lock and then check both flags. Either failure path reports failure at once. The
 * outcome is kept in state (1 success, 2 failure), and the result message is broadcast only when
 * mode is not 1.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage;
import com.frame.abs.frame.base.Factoray;
import com.belredex.xqll.ExecuteCallBack;
import com.belredex.xqll.BelreDexSDK;

public class UserDataHandle extends StartBusinessHandleBase {
    /**
     * Each flag is written inside a lock on this instance together with the both-done check. The
     * later of the two success paths sees both flags true and reports completion; the earlier one
     * sees one flag still false and sends nothing.
     */
    private volatile boolean sdkUserInfoComplete = false;
    private volatile boolean mainUserInfoComplete = false;
    protected LargeMarketStatisticsManage largeMarketStatisticsManage = (LargeMarketStatisticsManage)Factoray.getInstance().getTool("LargeMarketStatisticsManage");


    public UserDataHandle(int mode) {
        super(mode);
    }


    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = userInfoCompleteMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = userInfoFailMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /**
     * v8主框架用户信息下载成功
     *
     * @param id         V8UserDataId
     * @param msg        V8UserDataCompleteMsg
     * @param parameter 任意字符
     */
    protected boolean userInfoCompleteMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Both id and msg must match here, while the other handlers in these components test msg
        // alone.
        if (id.equals("V8UserDataId") && msg.equals("V8UserDataCompleteMsg")) {
            largeMarketStatisticsManage.startSend("m_action_app_user_wdata_down_suc");
            boolean done;
            synchronized (this) {
                mainUserInfoComplete = true;
                // isDownloadComplete is synchronized on the same object, so this call re-enters
                // the lock already held.
                done = isDownloadComplete();
            }
            if (done) {
                // Completion is sent after the lock is released, so the broadcast does not run
                // while the instance monitor is held.
                sendExecuteCompleteMsg();
            }
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * V8主框架用户信息下载失败
     *
     * @param id         V8UserDataId
     * @param msg        V8UserDataFailmsg
     * @param parameter 任意字符
     */
    protected boolean userInfoFailMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("V8UserDataId") && msg.equals("V8UserDataFailmsg")) {
            largeMarketStatisticsManage.startSend("m_action_app_user_wdata_down_fail");
            // A main-data failure is reported at once, without waiting for the SDK download.
            sendExecuteFailMsg();
            isHandle = true;
        }
        return isHandle;
    }

    @Override
    public void startExecute() {
        largeMarketStatisticsManage.startSend("m_action_app_user_stat_preload");
        // The main request is sent before the SDK download starts. Which result arrives later, not
        // this call order, decides which path sends completion.
        startMainUserDataInit();
        startSdkUserDataInit();
    }

    /**
     * 发送V8主框架用户信息下载事件
     */
    private void startMainUserDataInit() {
        largeMarketStatisticsManage.startSend("m_action_app_user_wdata_down_begin");
        Factoray.getInstance().getMsgObject().sendMessage("V8UserDataInitMsg", "V8UserDataId", "", "");
    }

    /**
     * 开始SDK用户信息下载
     */
    private void startSdkUserDataInit() {
        largeMarketStatisticsManage.startSend("m_action_app_user_sdata_down_begin");
        // The callback is registered before installUserData is called, so it is in place when the
        // install starts.
        BelreDexSDK.getInstance().setUserDataInitCallBack(new ExecuteCallBack() {
            @Override
            public void suc() {
                largeMarketStatisticsManage.startSend("m_action_app_user_sdata_down_suc");
                boolean done;
                // Locks the outer instance, the same monitor the main-data handler uses. Inside
                // the anonymous class, this would name a different object.
                synchronized (UserDataHandle.this) {
                    sdkUserInfoComplete = true;
                    done = isDownloadComplete();
                }
                if (done) {
                    sendExecuteCompleteMsg();
                }

            }

            @Override
            public void fail() {
                largeMarketStatisticsManage.startSend("m_action_app_user_sdata_down_fail");
                sendExecuteFailMsg();
            }
        });
        BelreDexSDK.getInstance().installUserData();
    }

    /**
     * 是否下载完成
     *
     * @return 下载是否完成
     */
    private synchronized boolean isDownloadComplete() {
        return sdkUserInfoComplete && mainUserInfoComplete;
    }

    @Override
    protected void sendExecuteFailMsg() {
        largeMarketStatisticsManage.startSend("m_action_app_user_preload_fail");
        // state 2 marks failure. It is set even when mode is 1, so the result is still recorded
        // while the broadcast is skipped.
        state = 2;
        if(mode != 1){
            Factoray.getInstance().getMsgObject().sendMessage(
                    "V8StartModuleFailMsg",
                    "", "", this);
        }
    }

    @Override
    protected void sendExecuteCompleteMsg() {
        largeMarketStatisticsManage.startSend("m_action_app_user_preload_suc");
        state = 1;
        // Example: mode 1 stores state 1 and sends nothing. Any other mode also sends
        // V8StartModuleCompleteMsg with this handler as the parameter.
        if(mode != 1) {
            Factoray.getInstance().getMsgObject().sendMessage(
                    "V8StartModuleCompleteMsg",
                    "", "", this);
        }
    }

}
