/*
 * Fills the v7 task reward page from a list of CompleteLandingPageExecutionRecord. It builds a
 * title counting how many records have ad execution status "1", and a red-envelope list with one
 * templated item per record. Each item's child controls are found by appending "_" and the item
 * key from addItem to the template's control codes. Each item is then set to an opened state
 * showing the amount, set to an unopened state whose pick-up button carries the record, or left as
 * built. Other methods toggle single page layers and header texts. openPage opens this page by
 * code, but closePage calls backPage rather than closing it by code.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.business.model.v6.taskAwardPage.CompleteLandingPageExecutionRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * v7 版本任务落地页面管理类
 */
public class TaskLandingPageManage  extends ToolsObjectBase {
    // 对象key值
    public static final String objKey = "TaskLandingPageManage";
    protected String taskLanding = "任务奖励页"; // 落地页
    protected String redEnvelopeList = "任务奖励页-红包列表";
    /**
     * Template for list items. The child codes below are suffixed per item, for example redMoney +
     * "_" + key.
     */
    protected String redEnvelopeMoBan = "任务奖励页红包列表模板";
    protected String redMoney = "任务奖励页红包列表模板-红包金额";
    protected String PickUpNowButton = "任务奖励页红包列表模板-红包未拆状态-立即领取按钮";
    protected String openState = "任务奖励页红包列表模板-打开状态";
    protected String noState = "任务奖励页红包列表模板-红包未拆状态";
    protected String videoTi  = "任务奖励页-内容层-视频标题层-标题1"; //  恭喜您获得X次奖励变大机会
    protected String okTiC  = "任务奖励页-内容层-完成提示层";
    protected String notOkTiC = "任务奖励页-内容层-红包内容层";
    protected String taskMoney = "任务奖励页-内容层-头图层-金额";
    protected String redFromText = "任务奖励页红包列表模板-红包未拆状态-来源文本";
    protected String headText = "任务奖励页-内容层-头图层-恭喜";
    protected String tiShi = "任务奖励页-内容层-头图层-差一步提示";

    /**
     * 打开任务页
     */
    public void openPage()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(taskLanding);
        return;
    }

    /**
     * 关闭任务页
     */
    public void closePage()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.backPage();
        return;
    }

    public void setTitleDes(ArrayList<CompleteLandingPageExecutionRecord> completeLandingPageExecutionRecords)
    {
        int okNum = 0;
        // Counts only a status of exactly "1", and a null status throws NullPointerException.
        // Example: statuses "1", "0", "1" give okNum 2 and the text ending "(2/3)". An empty list
        // gives "(0/0)".
        for (CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord:completeLandingPageExecutionRecords)
        {
            if (completeLandingPageExecutionRecord.getAdExecutionStatus().equals("1")){
                okNum++;
            }
        }
        int AllSize = completeLandingPageExecutionRecords.size();
        UITextView videoTiView = (UITextView) Factoray.getInstance().getUiObject().getControl(videoTi);
        videoTiView.setShowMode(1);
        videoTiView.setText("恭喜您获得"+AllSize+"次奖励变大机会("+okNum+"/"+AllSize+")");
    }

    public void setRedEnvelopeDisplayArea(ArrayList<CompleteLandingPageExecutionRecord> completeLandingPageExecutionRecords)
    {
        // Removes the previous items first, so a second call rebuilds the list instead of adding
        // to it. getListObj looks the list control up again on each call.
        getListObj().removeAll();
        for (int i=0 ;i <completeLandingPageExecutionRecords.size(); i++)
        {
            CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord = completeLandingPageExecutionRecords.get(i);
            // adId is the item id and the record is the item data. The suffix for child controls
            // comes from getModeObjKey, not from adId.
            ItemData  itemData =  getListObj().addItem(completeLandingPageExecutionRecord.getAdId(),redEnvelopeMoBan,completeLandingPageExecutionRecord);
            setRedEnvelopeItemData(itemData.getModeObjKey(),completeLandingPageExecutionRecord);
        }
        // updateList runs once, after every item has been added and its controls set.
        getListObj().updateList();
    }



    private  void  setRedEnvelopeItemData(String szKey,CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord)
    {
        String adExecutionStatus = completeLandingPageExecutionRecord.getAdExecutionStatus();
        String adRewardAmount = completeLandingPageExecutionRecord.getAdRewardAmount();
        // There are three cases. Status "1" with an amount other than "0" gets the opened state
        // plus the amount. Status "0" gets the unopened state plus the record on the pick-up
        // button. Anything else, such as "1" with amount "0", changes neither state layer. The
        // amount is compared as a string, so "0.00" counts as nonzero. A null status, or a null
        // amount when the status is "1", throws NullPointerException.
        if (adExecutionStatus.equals("1")&&!adRewardAmount.equals("0"))
        {
            setRedClaimed(szKey,completeLandingPageExecutionRecord);
            setRedMoney(szKey,completeLandingPageExecutionRecord);
        }else if (adExecutionStatus.equals("0")) {
            setRedNotClaimed(szKey,completeLandingPageExecutionRecord);
            setConParm(szKey,completeLandingPageExecutionRecord);
        }
        // The source text is given mode 1 for every item, whichever branch ran.
        setRedFromText(szKey,completeLandingPageExecutionRecord);
    }

    private  void  setRedFromText(String szKey,CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord)
    {
        UITextView  redFromTextView  =  (UITextView)Factoray.getInstance().getUiObject().getControl(redFromText+"_"+szKey);
        redFromTextView.setShowMode(1);
    }

    private  void   setRedClaimed(String szKey,CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord)
    {
        UIBaseView  openStateView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(openState+"_"+szKey);
        openStateView.setShowMode(1);
        UIBaseView  noStateView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(noState+"_"+szKey);
        noStateView.setShowMode(3);
    }
    private  void   setRedMoney(String szKey,CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord)
    {
        UITextView  redMoneyView = (UITextView) Factoray.getInstance().getUiObject().getControl(redMoney+"_"+szKey);
        redMoneyView.setShowMode(1);
        // Shows the record's reward amount string as it is.
        redMoneyView.setText(completeLandingPageExecutionRecord.getAdRewardAmount());
    }

    private  void   setRedNotClaimed(String szKey,CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord) {
        UIBaseView  openStateView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(openState+"_"+szKey);
        openStateView.setShowMode(3);
        UIBaseView  noStateView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(noState+"_"+szKey);
        noStateView.setShowMode(1);
    }

    public void setCentreButton()
    {

    }

    /**
     * 取出List控件
     */
    public UIListView getListObj() {
        UIListView nativeList = (UIListView) Factoray.getInstance().getUiObject().getControl(redEnvelopeList);
        return nativeList;
    }


    /**
     *  设置 item 参数
     *  用户红包状态 item
     */
    public void setConParm(String szKey,CompleteLandingPageExecutionRecord completeLandingPageExecutionRecord) {
        // A new ControlMsgParam is built per item, so each pick-up button carries its own record.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setParam(completeLandingPageExecutionRecord);
        UIBaseView uiBaseView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(PickUpNowButton+"_"+szKey);
        uiBaseView.setControlMsgObj(controlMsgParam);
    }

    public void setHideOk()
    {
        UIBaseView okTiCView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(okTiC);
        okTiCView.setShowMode(3);
    }

    public void setTaskOdl(String money)
    {
        // Gives the header amount control mode 1 and then writes the given money string into it.
        UITextView  ultaskMoneyView = (UITextView) Factoray.getInstance().getUiObject().getControl(taskMoney);
        ultaskMoneyView.setShowMode(1);
        ultaskMoneyView.setText(money);
    }

    public void  setShowNotOk()
    {
        UIBaseView notOkTiCView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(notOkTiC);
        notOkTiCView.setShowMode(1);
    }

    /**
     * Writes a fixed greeting into the header and gives the hint control mode 1.
     */
    public void setInitTop()
    {
        UITextView  ultaskMoneyView = (UITextView) Factoray.getInstance().getUiObject().getControl(headText);
        ultaskMoneyView.setShowMode(1);
        ultaskMoneyView.setText("您有任务奖励待领取");

        UITextView  tiShiView = (UITextView) Factoray.getInstance().getUiObject().getControl(tiShi);
        tiShiView.setShowMode(1);
    }

}
