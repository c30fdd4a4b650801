/*
 * Drives the platform recommendation page through the message bus. The first list-page init
 * triggers a load that starts an award-state sync. That sync's result either refreshes the open
 * page or opens it. The claim button starts an award-get sync, whose result updates the page and
 * announces completion. The tool and page manager are looked up from the factory on each call and
 * hold the shared state; isLoaded is the only state kept here.
 */
package com.belredex.xqll.business.controller.serviceProcess.platformRecommend.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.backstagePopHandle.bztool.PlatformRecommendTool;
import com.belredex.xqll.business.view.serviceProcess.platformRecommend.PlatformRecommendPageManage;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 平台推荐：列表页第一次初始化（ListPageInitStartMsg）时发MsgPlatformRecommendLoad；它在平台推荐开启时查询领奖状态，
 * 还没有领取时打开平台推荐页（SDK的页面不在前台时在BelreDexActivity里），显示奖励金额（platformRecommendAwardMoney）
 * 和领奖状态；点领取按钮提交领奖，成功后显示已领取并发PlatformRecommendAwardCompleteMsg；点关闭按钮关闭页面
 */
public class PlatformRecommendHandle extends ComponentBase {
    public static final String STATE_ID = "PlatformRecommendAwardStateSync";
    public static final String GET_ID = "PlatformRecommendAwardGetSync";

    protected boolean isLoaded = false;

    @Override
    public boolean receiveMsg(String objKey, String msg, Object param) {
        // isLoaded makes the load fire only on the first ListPageInitStartMsg; returning false
        // lets other receivers still handle the list-page message.
        if (msg.equals("ListPageInitStartMsg") && !isLoaded) {
            isLoaded = true;
            Factoray.getInstance().getMsgObject().sendMessage("MsgPlatformRecommendLoad", "", "", "");
            return false;
        }
        if (msg.equals("MsgPlatformRecommendLoad")) {
            // When the platform recommendation is not open, no sync starts, so the page is not
            // opened automatically.
            if (getTool().isOpenPlatform()) {
                getTool().startAwardStateSync(STATE_ID);
            }
            return true;
        }
        if (msg.equals("PAGE_OPEN") && objKey.equals(getPage().getPageUiCode())) {
            // The amount gets the yuan suffix, e.g. an award money of 5 shows "5元".
            getPage().setMoney(getTool().getAwardMoney() + "元");
            getPage().setAwardState(getTool().getRecord().isGet());
            return false;
        }
        // Any message starting with "DataSynchronizerDowload" from the state sync lands here; the
        // page changes only when setSyncResult accepts the result.
        if (STATE_ID.equals(objKey) && msg.startsWith("DataSynchronizerDowload")) {
            if (getTool().setSyncResult(param)) {
                if (getPage().isOpen()) {
                    getPage().setAwardState(getTool().getRecord().isGet());
                } else if (getTool().isCanGetAward()) {
                    getPage().openPageInSdk();
                }
            }
            return true;
        }
        if (GET_ID.equals(objKey) && msg.startsWith("DataSynchronizerUpload")) {
            // Success needs the exact upload message, an accepted result and a record that now
            // reads as taken; a suffixed message variant counts as failure and shows the toast.
            boolean isSuc = msg.equals("DataSynchronizerUpload") && getTool().setSyncResult(param) && getTool().getRecord().isGet();
            // The page state is refreshed on both success and failure so the button matches the
            // record.
            getPage().setAwardState(getTool().getRecord().isGet());
            if (isSuc) {
                Factoray.getInstance().getMsgObject().sendMessage("PlatformRecommendAwardCompleteMsg", "PlatformRecommendId", "",
                        getTool().getRecord().getMoney());
            } else {
                showToast("领取失败，请稍后再试");
            }
            return true;
        }
        if (msg.equals("MSG_CLICK")) {
            if (objKey.equals("平台推荐页-领取按钮")) {
                // A claim is submitted only while the tool reports the award can still be taken.
                if (getTool().isCanGetAward()) {
                    getTool().startAwardGet(GET_ID);
                }
                return true;
            }
            if (objKey.equals("平台推荐页-关闭按钮")) {
                getPage().closePageInSdk();
                return true;
            }
        }
        return false;
    }

    protected PlatformRecommendTool getTool() {
        return (PlatformRecommendTool) Factoray.getInstance().getTool("PlatformRecommendTool");
    }

    protected PlatformRecommendPageManage getPage() {
        return (PlatformRecommendPageManage) Factoray.getInstance().getTool("PlatformRecommendPageManage");
    }
}
