/*
 * Runs the screen for one callback task. It routes every incoming UI or data-sync message through
 * a fixed chain of handlers, loads a paged list of activity records and a summary of exchangeable
 * gold, and drives the withdrawal and account-binding popups. receiveMsg first calls objInit to
 * set up shared objects. It then offers the message to the per-type business handler, the video
 * guide handler, each handler in this class and finally the superclass, and the first one that
 * returns true stops the chain. Most UI handlers act only when the sender's ControlMsgParam key
 * equals controlMsgParamObj's key. The requestStatus map tracks the two parallel downloads so the
 * loading page closes only after both have answered.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend;

import com.frame.abs.business.controller.taskFactory.HelperTool.UserGoldSummarySyncDataClass;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.BzContentExtend.CallbackTaskBusinessContent;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness.CkBusinessHandleAppEarn;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness.CkBusinessHandleBase;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness.CkBusinessHandleMoguStar;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness.CkBusinessHandleTryGame;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness.CkBusinessHandleVoiceRedPackage;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.videostategray.VideoStategrayPageHandle;
import com.frame.abs.business.model.ckbusiness.CkBusinessData;
import com.frame.abs.business.model.ckbusiness.CkBusinessDataDayRecords;
import com.frame.abs.business.model.ckbusiness.CkBusinessExchangeDataManage;
import com.frame.abs.business.model.ckbusiness.CkBusinessSumManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.view.AuditTaskModel.TransitPageShow;
import com.frame.abs.business.view.AuditTaskModel.VerifyTransitPage;
import com.frame.abs.business.view.AuditTaskModel.WithdrawalPopPageView;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AdCallbackBzContentHandle extends BzContentHandleBase {
    /**
     * Copied from bzConfigObj.getCallbackBzType() on every objInit call; it is part of every
     * control key, model key and register() switch value built below.
     */
    protected String ckBzType = "";   //出口业务内容类型
    /**
     * Shared with the transit page, the verify page, the withdrawal popups and the registered
     * business handler, so all of them tag their events with the same key. Its key is reset to a
     * fixed format by controlObjInit, and requestDayObjData uses its param slot to pass the day
     * model key to the response handler.
     */
    protected ControlMsgParam controlMsgParamObj = null;   //通知唯一对象对象--本串流程专用控件通知对象
    /**
     * Created once by register() from the callback type. It stays null for a type register() does
     * not know, which makes the start-task and earn-more buttons show a "not registered" tip
     * instead.
     */
    protected CkBusinessHandleBase ckBusinessHandleObj = null;  //活动业务内容的处理对象--不同的游戏需实现不同游戏的业务逻辑
    /**
     * Built lazily in objInit and asked for every message right after the business handler, so it
     * can claim video guide events before this class sees them.
     */
    protected VideoStategrayPageHandle videoStategrayHandleObj = null;   //视频攻略对象

    /**
     * Shared tool fetched from the factory. Its control object is what the list-refresh and resume
     * handlers check to decide whether an event belongs to this flow.
     */
    protected TransitPageShow transitPageShowObj = null;  //任务中转页面显示--中转页面功能与模板相同要求
    /**
     * Model fetched by a per-user, per-type key (see getSumManageObjkey). Its day-records key list
     * drives the day-by-day paging in requestDayList.
     */
    protected CkBusinessSumManage ckBusinessSumManageObj = null; //数据总结对象--记录流水
    /**
     * Model fetched by a per-user, per-type key (see getExchangeObjkey). Its gold total, money
     * total and record list feed the transit page figures and the withdrawal page.
     */
    protected CkBusinessExchangeDataManage ckBusinessExchangeDataManageObj = null; //审核数据记录对象--记录审核中获得的所有金币奖励以及提现金额
    /**
     * Withdrawal page tool fetched once from the factory and reused by every withdrawal-related
     * handler.
     */
    protected VerifyTransitPage verifyTransitPageObj = null; //提现页面

    /**
     * Records already pushed to the list view. When it is empty, the next flush calls initList;
     * otherwise it calls addNewItems. init() resets it on every full reload.
     */
    protected ArrayList<CkBusinessData> bzDataObjList = new ArrayList<>();   //活动明细对象列表--有多少就显示多少，不需要缓存，用时加载
    /**
     * Holds day records until at least minPageDataNum have gathered or the days run out. It is
     * then flushed into the view and into bzDataObjList.
     */
    protected ArrayList<CkBusinessData> tempBzDataObjList = new ArrayList<>(); //临时活动数据--因为只能一天天的查询，因此当查询数据量不能满足一页时需用次变量
    /**
     * Index of the next day key to request from the sum model's key list. dayObjRequestSucHandle
     * increments it on every day response, whatever the result code.
     */
    protected int nowBzDataIndex = 0 ;  //活动数据总结到请求索引，由于不确定每天获得的活动数量，因此需要查询到每页第一条时查询
    /**
     * Page flush threshold. With 5, records keep gathering across days until the temp list holds 5
     * or more, so a flushed page can hold more than 5.
     */
    protected int minPageDataNum = 5;   //单页最少数据数目

    /**
     * Cast of the inherited taskBusinessContentObj, reassigned on every objInit call. The callback
     * type and task id read from it form every data-sync message key.
     */
    CallbackTaskBusinessContent bzConfigObj = null;  //业务配置对象，当前业务内容配置数据

    /**
     * Keys "exchange" and "sumlist" hold "0" while a request is pending, "1" when done and "-1"
     * when the request failed. init() seeds both with "0".
     */
    protected HashMap<String,String> requestStatus = new HashMap<>();  //请求状态对象
    /**
     * Set only by alipaySelClickHandle and wechatClickHandle, cleared when the account popup
     * opens, and read by sureWithdrawalClickHandle.
     */
    protected String selAccount = "";  //当前选择的账户对象-全局缓存选择-----全局类属性变量

    /**
     * Dispatch entry. Each handler below checks its own id and msg and returns false otherwise, so
     * reordering the chain only matters where two handlers could both match the same message.
     */
    @Override
    public boolean receiveMsg(String id,String msg,Object parameter)
    {
        boolean isHandle = false;
        // Runs before anything else so bzConfigObj, ckBzType and the lazily created tools exist
        // for every handler. It also re-reads the config each time, in case the inherited content
        // object has changed.
        objInit();
        //活动业务规则处理
        isHandle = ckBusinessHandleObj != null && ckBusinessHandleObj.receiveMsg(id,msg,parameter);

        //各子业务逻辑不处理时，通用处理
        if(!isHandle)
        {
            // objInit always creates this object when it is missing, so no null check is needed
            // here.
            isHandle = videoStategrayHandleObj.receiveMsg(id,msg,parameter);
        }

        if(!isHandle)
        {
            // The three sum-data handlers, then the exchange-data handlers and the day-data
            // handlers, answer DataSynchronizer messages. They match on an id built from the
            // callback type and task id.
            isHandle = sumDataRequestSucHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = sumDataRequestErrHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = sumDataRequestErrRetryHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = exchangeDataRequestSucHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = exchangeDataRequestErrHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = exchangeDataRequestErrRetryHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = dayObjRequestSucHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = dayObjRequestErrHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = dayObjRequestErrRetryHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            // refreshDataHandle and downRefreshHandle both listen on the task list layer id. They
            // differ only in msg (load-more versus pull-down), so their relative order does not
            // change which one handles a message.
            isHandle = refreshDataHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = pageResumeHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            // appBackHandle ignores the id and matches any APP_RESUME message, so it must stay
            // after the handlers that need specific ids.
            isHandle = appBackHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = pageReturnClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = startTaskHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = allWithdrawalBtnClick(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = listWithdrawalBtnClick(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = popupPostWithdrawalClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = earnMoreBtnClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = sureWithdrawalClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = alipaySelClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = wechatClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = requestWithdDrwalSucHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = requestWithdDrwalErrHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = requestWithdDrwalErrRetryHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = syncUseGoldDataSucHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = syncUseGoldDataErrHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = syncUseGoldDataErrRetryHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = withdrawalSucBtnClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = withdrawalSucAlginClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = withdrawaErrBtnClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = withdrawalErrCloseClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = downRefreshHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle = popupPostWithdrawalDisableClickHandle(id, msg, parameter);
        }

        if(!isHandle)
        {
            isHandle = cancelBtnClickHandle(id,msg,parameter);
        }

        if(!isHandle)
        {
            isHandle =cancelTipsBtnClickHandlee(id,msg,parameter);
        }

        //未处理则到父类处理
        if(!isHandle)
        {
            // Only messages that no handler in this class claimed reach the base class.
            isHandle = super.receiveMsg(id,msg,parameter);
        }
        // True tells the caller that some handler in the chain consumed the message.
        return isHandle;
    }

    //界面导航处理
    protected boolean pageReturnClickHandle(String id,String msg,Object paramter)
    {
        // Handles the back button on the task home page by going back one page in the UI manager.
        boolean isHandle = false;
        if(id.equals("任务首页-返回按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    // Objects.equals is used here, so a null key on either side compares as
                    // unequal or equal without throwing. The other click handlers call equals
                    // directly on the sender's key.
                    if(Objects.equals(tempControlObj.getObjKey(), controlMsgParamObj.getObjKey()))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        // Goes back one page through the UIManager business object. The flow's own
                        // state is not reset here, so returning to the page later triggers
                        // pageResumeHandle.
                        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                        manager.backPage();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //任务开始处理
    protected boolean startTaskHandle(String id,String msg,Object paramter)
    {
        // Handles the start-task button. It hands the actual task launch to the registered
        // per-type business handler, which decides what to show first.
        boolean isHandle = false;
        if(id.equals("任务首页-信息层-开始任务按钮"))
        {
            //点击通知判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //当前已流程ID存在，并且是与流程一致，则是这个流程执行的操作
                if(tempControlObj != null)
                {
                    if(tempControlObj.getObjKey().equals(controlMsgParamObj.getObjKey()))
                    {
                        //初始化controllmsg对象，
                        controlObjInit();
                        if(ckBusinessHandleObj != null)
                        {
                            //开始做对应的业务逻辑--如果进行了二次封装，包含广告的情况,需发送消息到子类进行实现
                            //例如，有些游戏试玩前需要显示弹窗，然后有些则是直接试玩并提示，逻辑都不一样，需要业务扩展处理，需要通知到子类进行重新分析处理
                            ControlMsgParam tempcontrolobj = new ControlMsgParam();
                            // The business handler recognizes its own internal message by this
                            // key. For example, type "BzTryGame" with object id "7" gives
                            // "BzTryGame_7_taskHandle".
                            String tempobjKey = ckBzType+"_"+bzConfigObj.getObjId()+"_taskHandle";
                            tempcontrolobj.setObjKey(tempobjKey);
                            // The id and msg pair is fixed, so the business handler must check
                            // both along with the key to pick up this launch request.
                            ckBusinessHandleObj.receiveMsg("任务业务模块","任务业务内部通知",tempcontrolobj);
                        }
                        else
                        {
                            // Passed as TipsManage user data; it is not matched by any handler in
                            // this class, so confirming the tip triggers nothing further here.
                            String customMsg = "不需要处理的错误消息，仅做提示";
                            //ERROR,未注册准备完毕执行任务的消息对应的处理对象--正式环境需要提示用户弹窗--解决这个问题，注册你的业务处理对象
                            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                            String content = "未注册业务处理对象，请先注册【"+ckBzType+"】！";
                            // Set the text, the button label and the user data first, then show
                            // the popup. clearPopupInfo runs after showSureTipsPage so the next
                            // caller starts from empty settings.
                            tipsManage.setTipsInfo(content);
                            tipsManage.setSureText("确定");
                            tipsManage.setUserData(customMsg);
                            tipsManage.showSureTipsPage();
                            tipsManage.clearPopupInfo();
                        }
                        // Marked handled even when no business handler exists, so the click does
                        // not fall through to the superclass.
                        isHandle =true;
                    }
                }
            }
        }
        return isHandle;
    }

    //界面主动事件处理
    //点击一键提现
    protected boolean allWithdrawalBtnClick(String id,String msg,Object paramter)
    {
        // Handles the one-click withdraw button on the task home page. It opens the withdrawal
        // page after checking that the click came from this flow.
        boolean isHandle = false;
        if(id.equals("任务首页-一键提现按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    //初始化,保证对象存在
                    objInit();
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        withdrawalPageShow();
                        isHandle = true;
                    }
                }

            }
        }
        return isHandle;
    }

    //显示提现页面
    protected boolean withdrawalPageShow()
    {
        //初始化当前本流程执行的控件通知对象
        controlObjInit();
        // Fills the withdrawal page from the config threshold and the exchange model. Both
        // list-withdraw and one-click-withdraw clicks reach this method.
        verifyTransitPageObj.showPage();
        verifyTransitPageObj.setControlMsgObj(controlMsgParamObj);
        // The threshold must be a decimal integer string when present. An empty value becomes 0,
        // which takes the configuration-error branch below.
        String passGoldNumber = bzConfigObj.getPassGoldNumber();
        int passGoldUseNumber = 0;
        if(!SystemTool.isEmpty(passGoldNumber))
        {
            passGoldUseNumber = Integer.parseInt(passGoldNumber);
        }

        // A zero or negative threshold is treated as a misconfiguration: the page has already been
        // opened above, but only an error tip is shown and no amounts are filled in.
        if(passGoldUseNumber <=0)
        {
            String customMsg = "暂时不需要处理";
            //配置有错误,-ERROR
            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            // Names the offending configuration as "<callback type>_<object id>" so the entry can
            // be found.
            String content = "任务达标金额不正确，请检查配置【"+ckBzType+"_"+bzConfigObj.getObjId()+"】！";
            tipsManage.setTipsInfo(content);
            tipsManage.setSureText("知道了");
            tipsManage.setUserData(customMsg);
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }
        else
        {
            // An empty gold total from the exchange model counts as 0 gold earned.
            String nowGoldNum = ckBusinessExchangeDataManageObj.getTotalGoldNumber() ;
            int nowUseGoldNum = 0;
            if(!SystemTool.isEmpty(nowGoldNum))
            {
                nowUseGoldNum = Integer.parseInt(nowGoldNum);
            }
            // Defaults to the configured payout figure. It is replaced by the model's earned money
            // only once the threshold is reached.
            String showMoney = bzConfigObj.getPassWithdrawlMoney();
            String showTiltle;
            // Example with a threshold of 1000: 1200 gold enables withdrawal and shows the model's
            // money total. 300 gold shows "need 700 more" with the configured amount. 0 gold uses
            // the "no exchangeable gold" wording with needGold 1000.
            if(nowUseGoldNum >=passGoldUseNumber)
            {
                showMoney = ckBusinessExchangeDataManageObj.getTotalEarnMoney();
                showTiltle = "您已赚取"+ckBusinessExchangeDataManageObj.getTotalGoldNumber()+"金币，可提现"+showMoney+"元";
                verifyTransitPageObj.setCanTixian();
                verifyTransitPageObj.closeWarnPop();
            }
            else
            {
                // Always positive in this branch, because nowUseGoldNum is below
                // passGoldUseNumber.
                int needGold = passGoldUseNumber - nowUseGoldNum;
                if(nowUseGoldNum ==0)
                {
                    showTiltle = "您暂无可兑换金币，仅需赚"+needGold+"金币，就可以提现"+showMoney+"元了，加油！";
                }
                else
                {
                    showTiltle = "您已赚取"+ckBusinessExchangeDataManageObj.getTotalGoldNumber()+"金币，仅需再赚"+needGold +"金币，就可以提现"+showMoney+"元了，加油！";
                }
                // Marks the page as not withdrawable and sets the warning text, so the
                // disabled-button handler can show it again later.
                verifyTransitPageObj.setCanNotTixian();
                verifyTransitPageObj.showWarnPop("至少需要"+passGoldUseNumber+"金币才能提现哦");
                //初始防误点打开，需增加关闭
                verifyTransitPageObj.closeWarnPop();
            }
            // Title and amount are set after the branch, so both the eligible and the ineligible
            // cases fill them.
            verifyTransitPageObj.setTixianDescrip(showTiltle);
            verifyTransitPageObj.setTixianAmount(showMoney);

            // The record list is shown only when the exchange model holds at least one item.
            // Otherwise it is hidden rather than shown empty.
            if(ckBusinessExchangeDataManageObj.getCkBusinessDataObjList().size()>0)
            {
                verifyTransitPageObj.setCanExchangeItems(ckBusinessExchangeDataManageObj.getCkBusinessDataObjList());
                verifyTransitPageObj.showList();
            }
            else
            {
                verifyTransitPageObj.hideList();
            }
        }
        // Returns true even for the configuration-error path. Callers ignore the value and set
        // their own handled flag.
        return true;
    }

    protected boolean listWithdrawalBtnClick(String id,String msg,Object paramter)
    {
        // Handles the withdraw button inside the gold reward list template. The behavior matches
        // the one-click button, except that the control key is reset before the page is built.
        boolean isHandle = false;
        if(id.equals("任务首页-金币奖励列表模板-提现按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    //初始化,保证对象存在
                    objInit();
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        withdrawalPageShow();
                        isHandle = true;
                    }
                }

            }
        }
        return isHandle;
    }

    //点击弹窗提现按钮处理
    protected boolean popupPostWithdrawalClickHandle(String id,String msg,Object paramter)
    {
        // Handles "withdraw now" on the reward popup. It checks the phone binding first, then the
        // default payout account binding, and submits only when both are present.
        boolean isHandle = false;
        if(id.equals("任务完成金币奖励列表弹窗-立即提现按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        // Fetched before the checks because only the phone-binding branch uses it
                        // directly.
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        //查询绑定情况
                        if(checkPhoneBind())
                        {
                            // Phone bound but default account incomplete. The account binding
                            // screen is requested by message instead of submitting.
                            if(!checkDefaultPayAccountBind())
                            {
                                //弹窗显示默认账户绑定，显示填写界面
                                selAccount = "";
                                // The flow's control object travels with the message, so clicks
                                // inside the binding popup pass this class's key checks.
                                Factoray.getInstance().getMsgObject().sendMessage("提现账户绑定界面显示","提现账户绑定","",controlMsgParamObj);

                            }
                            else
                            {
                                //直接提交提现申请
                                verifyTransitPageObj.closePage();
                                submitWithdrawal();

                            }
                        }
                        else
                        {
                            //手机未绑定，则提示去绑定
                            withdrawalPopPageView.showBindPhonePage();
                            // Binds the phone prompt's events to this flow so its button clicks
                            // match this class's key checks.
                            withdrawalPopPageView.setControlMsgObj(controlMsgParamObj);
                        }
                        // Handled in every branch once the key matched, including the phone and
                        // account prompts.
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean popupPostWithdrawalDisableClickHandle(String id,String msg,Object paramter)
    {
        // Handles taps on the disabled withdraw button. It reshows the threshold warning using the
        // raw config value, with no parsing.
        boolean isHandle = false;
        if(id.equals("任务完成金币奖励列表弹窗-立即提现禁用按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        verifyTransitPageObj.showWarnPop("至少需要"+bzConfigObj.getPassGoldNumber()+"金币才能提现哦");
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //点击弹窗累积提现按钮
    protected boolean earnMoreBtnClickHandle(String id,String msg,Object paramter)
    {
        // Handles "accumulate to withdraw". It closes the withdrawal page and starts the task
        // through the business handler, just as the start-task button does.
        boolean isHandle = false;
        if(id.equals("任务完成金币奖励列表弹窗-累积提现按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        verifyTransitPageObj.closePage();
                        if(ckBusinessHandleObj != null)
                        {
                            //开始做对应的业务逻辑
                            ControlMsgParam tempcontrolobj = new ControlMsgParam();
                            // Same key format as in startTaskHandle, so the business handler
                            // treats both buttons alike.
                            String tempobjKey = ckBzType+"_"+bzConfigObj.getObjId()+"_taskHandle";
                            tempcontrolobj.setObjKey(tempobjKey);
                            ckBusinessHandleObj.receiveMsg("任务业务模块","任务业务内部通知",tempcontrolobj);
                        }
                        else
                        {
                            // Same fallback tip as startTaskHandle when no business handler is
                            // registered for ckBzType.
                            String customMsg = "不需要处理的错误消息，仅做提示";
                            //ERROR,未注册准备完毕执行任务的消息对应的处理对象--正式环境需要提示用户弹窗--解决这个问题，注册你的业务处理对象
                            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                            String content = "未注册业务处理对象，请先注册【"+ckBzType+"】！";
                            tipsManage.setTipsInfo(content);
                            tipsManage.setSureText("确定");
                            tipsManage.setUserData(customMsg);
                            tipsManage.showSureTipsPage();
                            tipsManage.clearPopupInfo();
                        }
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean cancelBtnClickHandle(String id,String msg,Object paramter)
    {
        // Handles the reward popup's close button. It only closes the verify page and leaves the
        // cached data untouched.
        boolean isHandle = false;
        if(id.equals("任务完成金币奖励列表弹窗-关闭按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        verifyTransitPageObj.closePage();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean cancelTipsBtnClickHandlee(String id,String msg,Object paramter)
    {
        // Handles the close button of the withdrawal hint and hides only the warning bubble,
        // keeping the verify page open.
        boolean isHandle = false;
        if(id.equals("任务完成金币奖励列表弹窗-提现提示关闭按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        verifyTransitPageObj.closeWarnPop();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //选择默认账户弹窗消息处理
    //确认提现按钮点击处理-选择账户后确认
    protected boolean sureWithdrawalClickHandle(String id,String msg,Object paramter)
    {
        // Handles the confirm button in the default-account chooser. If an account is already
        // fully bound it submits at once; otherwise it asks for binding of the account chosen by
        // radio.
        boolean isHandle = false;
        if(id.equals("选择默认提现账户弹窗-提现按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        // The check reads the stored profile, not selAccount, so a fully bound
                        // default account is used even if the user ticked the other radio.
                        if(checkDefaultPayAccountBind())
                        {
                            // The upload starts before the popups close. The loading page shown by
                            // submitWithdrawal stays up until the upload result arrives.
                            submitWithdrawal();
                            //关闭弹窗
                            withdrawalPopPageView.closeAccountSelectPage();
                            verifyTransitPageObj.closePage();
                        }
                        else
                        {
                            //判断类型，选择主动触发绑定
                            if(selAccount.equals(PersonInfoRecord.DefultAccount.zfb))
                            {
                                Factoray.getInstance().getMsgObject().sendMessage("通知绑定支付宝默认账号","绑定默认账号","","");
                            }
                            else if(selAccount.equals(PersonInfoRecord.DefultAccount.weixin))
                            {
                                Factoray.getInstance().getMsgObject().sendMessage("通知绑定微信默认账号","绑定默认账号","","");
                            }
                        }
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    /**
     * Opens the WeChat binding page. It toggles the "go bind" and "already bound" texts between
     * show modes 1 and 3 depending on whether a WeChat account is stored.
     */
    protected void goBindWeixin()
    {
        ((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).openPage("绑定微信");
        UITextView goBind = (UITextView)Factoray.getInstance().getUiObject().getControl("绑定微信-去绑定文本",UIKeyDefine.TextView);
        UITextView haveBind = (UITextView)Factoray.getInstance().getUiObject().getControl("绑定微信-已绑定文本",UIKeyDefine.TextView);
        UITextView wechatInput = (UITextView)Factoray.getInstance().getUiObject().getControl("绑定微信-姓名输入框",UIKeyDefine.TextView);
        PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        String state = personInfoRecord.getWeChatAccount() ;
        // A null or empty stored account counts as not bound.
        if(state == null ||state.equals(""))
        {
            goBind.setShowMode(1);
            haveBind.setShowMode(3);
        }
        else
        {
            goBind.setShowMode(3);
            haveBind.setShowMode(1);
        }
        // Prefills the name field only when a real name is stored, leaving the field as the page
        // left it otherwise.
        if(!(personInfoRecord.getWeChatRealName() ==null || personInfoRecord.getWeChatRealName().equals("")))
        {
            wechatInput.setText(personInfoRecord.getWeChatRealName());
        }
    }

    /**
     * Opens the Alipay binding page only when EventBind maps the given event key to
     * "MyAccountModel.bindZfb". Any other mapping, including a missing one, does nothing.
     */
    protected void bindZfb(String eventKey,Object parameter)
    {
        String funkey="MyAccountModel.bindZfb";
        EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
        String name = eventBind.getFunctionKey(eventKey);
        if(funkey.equals(name))
        {
            goBindZfb();
        }
    }

    /**
     * Opens the Alipay binding page and prefills the account and name fields from the stored
     * profile where they are non-empty.
     */
    protected void goBindZfb()
    {
        ((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).openPage("绑定支付宝");
        UITextView bindText = (UITextView)Factoray.getInstance().getUiObject().getControl("绑定支付宝-姓名输入框",UIKeyDefine.TextView);
        UITextView accountText = (UITextView)Factoray.getInstance().getUiObject().getControl("绑定支付宝-支付宝输入框",UIKeyDefine.TextView);
        PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        if(! (personInfoRecord.getAlipayAccount() ==null || personInfoRecord.getAlipayAccount().equals("")))
        {
            accountText.setText(personInfoRecord.getAlipayAccount());
        }
        if(!(personInfoRecord.getAlipayRealName() ==null || personInfoRecord.getAlipayRealName().equals("")))
        {
            bindText.setText(personInfoRecord.getAlipayRealName());
        }
    }

    protected boolean alipaySelClickHandle(String id,String msg,Object paramter)
    {
        // Handles a tap on the unselected Alipay radio. It selects Alipay, deselects WeChat and
        // records the choice for the confirm button.
        boolean isHandle = false;
        if(id.equals("选择默认提现账户弹窗-支付宝单选未选中"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        // Both radios are set explicitly, so exactly one appears selected after
                        // the tap.
                        withdrawalPopPageView.exchangeZFBSelect(true);
                        withdrawalPopPageView.exchangeWeixinSelect(false);
                        //设置选择情况发生改变，支付宝选择全局缓存
                        setAlipaySel();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean wechatClickHandle(String id,String msg,Object paramter)
    {
        // Mirror of alipaySelClickHandle for the WeChat radio.
        boolean isHandle = false;
        if(id.equals("选择默认提现账户弹窗-微信单选未选中"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //初始化当前本流程执行的控件通知对象
                        controlObjInit();
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        withdrawalPopPageView.exchangeZFBSelect(false);
                        withdrawalPopPageView.exchangeWeixinSelect(true);
                        //设置选择情况发生改变，微信选择全局缓存
                        setWeixinSel();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //数据消息处理
    //提现请求成功处理
    protected boolean requestWithdDrwalSucHandle(String id,String msg,Object paramter)
    {
        // Handles the upload result of a withdrawal submission. The result codes choose a success
        // page, a failure page with the server message, an empty-state tip, or the shared
        // error-code tool.
        boolean isHandle = false;
        // Built from the same parts as the id that submitWithdrawal passes to the synchronizer.
        // For example, type "BzAppEarn" with task id "12" gives "BzAppEarn_12_submitWithdrawal".
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_submitWithdrawal";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerUpload"))
            {
                controlObjInit();
                // The synchronizer payload is expected to be a String-to-String map. Missing keys
                // leave state and errMsg as empty strings.
                HashMap<String,String> returnData = (HashMap<String, String>) paramter ;
                String state = "";
                String errMsg="";
                if(returnData.containsKey("errCode"))
                {
                    state = returnData.get("errCode");
                }
                if(returnData.containsKey("errMsg"))
                {
                    errMsg = returnData.get("errMsg");
                }
                //显示弹窗
                WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                // Binds the result popups to this flow so their buttons pass the key checks in the
                // withdrawal success and failure click handlers.
                withdrawalPopPageView.setControlMsgObj(controlMsgParamObj);
                // "10000" shows the success popup and "10001" the failure popup with the returned
                // message. Any other non-empty code goes to ErrCodeTool.
                if(state.equals("10000"))
                {
                    withdrawalPopPageView.showWithdrawalSucPage();
                }
                else if(state.equals("10001"))
                {
                    withdrawalPopPageView.showWithdrawalFailPage();
                    withdrawalPopPageView.setWithdrawalFailTips(errMsg);
                }
                else
                {
                    //状态码为空，提示获取失败
                    if(SystemTool.isEmpty(state))
                    {
                        String customMsg = "数据同步器返回状态码未获取成功弹窗";
                        TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                        String content = "请求状态获取失败【"+ckBzType+","+bzConfigObj.getObjId()+"】！";
                        tipsManage.setTipsInfo(content);
                        tipsManage.setSureText("知道了");
                        tipsManage.setUserData(customMsg);
                        tipsManage.showSureTipsPage();
                        tipsManage.clearPopupInfo();
                    }
                    else
                    {
                        //错误提示流程
                        ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
                        errCodeTool.startHandle(state,errMsg);
                    }
                }
                // Runs whatever the result code was, so the loading page opened by
                // submitWithdrawal never stays up after an upload answer.
                loaddingClose();
                //刷新金币数据
                syncUserGoldDataRequest();
                isHandle = true;
            }
        }
        return isHandle;
    }

    //提现请求失败处理
    protected boolean requestWithdDrwalErrHandle(String id,String msg,Object paramter)
    {
        // Handles a failed withdrawal upload by showing a retry tip. The retry itself happens in
        // requestWithdDrwalErrRetryHandle.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_submitWithdrawal";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerUploadFail"))
            {
                controlObjInit();
                // This user data is matched, with a suffix appended, by
                // requestWithdDrwalErrRetryHandle. Changing one side breaks the retry.
                String customMsg = bzConfigObj.getCallbackBzType()+"_"+bzConfigObj.getCallbackBzTaskId()+"_requestWithdDrwalErrHandle";
                TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                String content = "网络异常，请点击重试！";
                tipsManage.setTipsInfo(content);
                tipsManage.setSureText("重试");
                tipsManage.setUserData(customMsg);
                // The loading page from submitWithdrawal is not closed here; the retry's
                // submitWithdrawal shows it again with the same text.
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();
                isHandle = true;
            }
        }
        return isHandle;
    }

    //提现请求失败重新请求
    protected boolean requestWithdDrwalErrRetryHandle(String id,String msg,Object paramter)
    {
        // Handles the confirm on the retry tip by submitting the withdrawal again with the same
        // parameters.
        boolean isHandle = false;
        // Must equal requestWithdDrwalErrHandle's user data plus "_确定消息"; the tip confirmation
        // arrives with id "PopProcess" and this text as msg.
        String customMsg = bzConfigObj.getCallbackBzType()+"_"+bzConfigObj.getCallbackBzTaskId()+"_requestWithdDrwalErrHandle"+"_确定消息";
        if(id.equals("PopProcess"))
        {
            if(msg.equals(customMsg))
            {
                //全局参数初始化--这里是新的网络请求流程的开始，需要控件通知对象换成自身
                controlObjInit();
                submitWithdrawal();
                isHandle = true;
            }
        }
        return isHandle;
    }

    //刷新累积提现金额处理
    protected boolean syncUseGoldDataSucHandle(String id,String msg,Object paramter)
    {
        // Handles a successful gold-summary download by closing the loading page; the downloaded
        // figures are not read here.
        boolean isHandle = false;
        // Must match the id produced for UserGoldSummarySyncDataClass built with "userGoldNum",
        // ckBzType and the callback task id in syncUserGoldDataRequest.
        String idCard = "SyncRelatedDataClass_userGoldNum_"+ckBzType+"_"+bzConfigObj.getCallbackBzTaskId();
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowload"))
            {
                controlObjInit();
                loaddingClose();
                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean syncUseGoldDataErrHandle(String id,String msg,Object paramter)
    {
        // Handles a failed gold-summary download with a retry tip whose user data is paired with
        // syncUseGoldDataErrRetryHandle.
        boolean isHandle = false;
        String idcard = "SyncRelatedDataClass_userGoldNum_"+ckBzType+"_"+bzConfigObj.getCallbackBzTaskId();
        if(id.equals(idcard))
        {
            if(msg.equals("DataSynchronizerDowloadFail"))
            {
                //全局参数初始化--这里是新的网络请求流程的开始，需要控件通知对象换成自身
                controlObjInit();
                String customMsg = "SyncRelatedDataClass_userGoldNum_"+ckBzType+"_"+bzConfigObj.getCallbackBzTaskId()+"_syncUseGoldDataErrHandle";
                TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                String content = "网络异常，请点击重试！";
                tipsManage.setTipsInfo(content);
                tipsManage.setSureText("重试");
                tipsManage.setUserData(customMsg);
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();
                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean syncUseGoldDataErrRetryHandle(String id,String msg,Object paramter)
    {
        // Handles the confirm on the gold-sync retry tip. It restarts the sync and shows a loading
        // page that the success handler closes.
        boolean isHandle = false;
        String customMsg = "SyncRelatedDataClass_userGoldNum_"+ckBzType+"_"+bzConfigObj.getCallbackBzTaskId()+"_syncUseGoldDataErrHandle"+"_确定消息";
        if(id.equals("PopProcess"))
        {
            if(msg.equals(customMsg))
            {
                //全局参数初始化--这里是新的网络请求流程的开始，需要控件通知对象换成自身
                controlObjInit();
                syncUserGoldDataRequest();
                // The loading page is shown after the sync call starts, so the success handler can
                // close it.
                loaddingShow("数据同步中...");
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * Starts a gold summary sync for the current user, the callback type and task id, and today's
     * date as an eight-digit year-month-day string.
     */
    protected void syncUserGoldDataRequest()
    {
        //执行金币数据总结
        PersonInfoRecord personInfoObj = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        String uid = personInfoObj.getUserId();
        String nowDate = SystemTool.unitTimeToString(SystemTool.currentTimeMillis(),"yyyyMMdd");
        UserGoldSummarySyncDataClass userGoldSummarySyncDataClass = new UserGoldSummarySyncDataClass("userGoldNum",ckBzType,uid,nowDate,bzConfigObj.getCallbackBzTaskId());
        // Runs synchronously from the caller's view. The result arrives later as a message with
        // the "SyncRelatedDataClass_userGoldNum_" id.
        userGoldSummarySyncDataClass.run();
    }

    protected boolean withdrawalSucBtnClickHandle(String id,String msg,Object paramter)
    {
        // Handles "keep earning" on the success popup by closing that popup only.
        boolean isHandle = false;
        if(id.equals("通用成功提示弹窗-继续赚钱按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        withdrawalPopPageView.closeWithdrawalSucPage();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean withdrawalSucAlginClickHandle(String id,String msg,Object paramter)
    {
        // Handles the success popup's close button. The effect is the same as the keep-earning
        // button.
        boolean isHandle = false;
        if(id.equals("通用成功提示弹窗-关闭按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        withdrawalPopPageView.closeWithdrawalSucPage();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean withdrawaErrBtnClickHandle(String id,String msg,Object paramter)
    {
        // Handles "got it" on the failure popup by closing that popup only.
        boolean isHandle = false;
        if(id.equals("通用失败提示弹窗-我知道了按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        withdrawalPopPageView.closeWithdrawalFailPage();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    protected boolean withdrawalErrCloseClickHandle(String id,String msg,Object paramter)
    {
        // Handles the failure popup's close button. The effect is the same as the got-it button.
        boolean isHandle = false;
        if(id.equals("通用失败提示弹窗-关闭按钮"))
        {
            if(msg.equals("MSG_CLICK"))
            {
                UIBaseView uiBaseView = (UIBaseView)paramter;
                ControlMsgParam tempControlObj = uiBaseView.getControlMsgObj();
                //退出判断--依据本次流程中传入的控件对象，这样你可以构建多个流程插入同一个按钮事件，每次处理各自的逻辑
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
                        withdrawalPopPageView.closeWithdrawalFailPage();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //列表顶部下拉刷新处理-加载累计提现列表，加载任务列表
    protected boolean downRefreshHandle(String id,String msg,Object paramter)
    {
        // Handles the pull-down refresh of the task list by clearing cached pages and reloading
        // both the sum list and the exchange data.
        boolean isHandle = false;
        if(id.equals("任务首页-列表层"))
        {
            if(msg.equals("BEGAN_DOWN_REFRESH_DATA"))
            {
                //依据传参判断是不是当前流程
                ControlMsgParam tempControlObj = transitPageShowObj.getControlMsgObj();
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //控件对象初始化
                        controlObjInit();
                        //缓存所有数据初始化
                        init();
                        loaddingShow("数据更新中...");
                        requestliestData();
                        requestExchangeData();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //日数据对象更新处理-->因为一页不一定只有这些
    protected boolean dayObjRequestSucHandle(String id,String msg,Object parameter)
    {
        // Handles one day's record download. It gathers records into the temp list until a page
        // fills, or requests the next day. Example with minPageDataNum 5 and days holding 2, 0 and
        // 4 records: temp becomes 2 and day 1 is requested, day 1 adds nothing and day 2 is
        // requested, then temp reaches 6 and all 6 are flushed.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestDayObjData";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowload"))
            {
                //位置显示-三个状态操作
                transitPageShowObj.hideNoData();  //因为只要点击过了即有数据，需要隐藏
                // Any day response means the sum list had at least one day key, so the empty-state
                // views are hidden and the list is shown.
                transitPageShowObj.hideNoMoreData();
                transitPageShowObj.listShow();    //作为对比使用，如果数据是空，则显示
                // Only the first day response of a load enables load-more; the index is checked
                // before the increment below.
                if(nowBzDataIndex ==0)
                {
                    transitPageShowObj.setCanLoadMore();   //有数据则设置可加载
                }

                //数据加载流程
                controlObjInit();
                HashMap<String,String> returnData = (HashMap<String, String>) parameter ;
                String state = "";
                String errMsg="";
                if(returnData.containsKey("errCode"))
                {
                    state = returnData.get("errCode");
                }
                if(returnData.containsKey("errMsg"))
                {
                    errMsg = returnData.get("errMsg");
                }
                // Incremented before the result code is checked, so a failed day is skipped rather
                // than requested again on the next load-more.
                nowBzDataIndex++;  //无论如何，只要加载过就索引增加
                if(state.equals("10000"))
                {
                    //准备填充期限--额外获取的日数据
                    HashMap<String,String> hmap = (HashMap<String, String>)controlMsgParamObj.getParam();
                    if(hmap.containsKey("dayobjkey"))
                    {
                        String dayobjKey = hmap.get("dayobjkey");
                        CkBusinessDataDayRecords ckBusinessDataDayRecords = (CkBusinessDataDayRecords) Factoray.getInstance().getModel(dayobjKey);
                        int nownum = ckBusinessDataDayRecords.getCkBusinessDataObjList().size();
                        // A day with no records moves straight on to the next day.
                        if(nownum>0)
                        {
                            //缓存日数据到本页数据
                            tempBzDataObjList.addAll(ckBusinessDataDayRecords.getCkBusinessDataObjList());

                            //判断是否已经满足页数据量要求
                            if(tempBzDataObjList.size()>=minPageDataNum)
                            {
                                // Marks the sum list as done for this page so
                                // isRequestStatusComplete can become true once the exchange data
                                // is also in.
                                requestStatus.put("sumlist","1");
                                //数据加载到界面上
                                if(bzDataObjList.size() ==0)
                                {
                                    transitPageShowObj.initList(tempBzDataObjList);
                                }
                                else
                                {
                                    transitPageShowObj.addNewItems(tempBzDataObjList);
                                }
                                bzDataObjList.addAll(tempBzDataObjList);
                                // The temp list is emptied only after its contents have been
                                // copied into bzDataObjList.
                                clearTempBzData();
                                transitPageShowObj.hideUpMore();
                                transitPageShowObj.hideDownNew();
                            }
                            else
                            {
                                //不满足插入数据继续请求
                                requestDayList();
                            }
                        }
                        else
                        {
                            // A day with no records moves on the same way; when the days run out,
                            // requestDayList flushes whatever the temp list holds.
                            requestDayList();
                        }
                    }
                }
                else
                {
                    // A non-success code marks the sum list done so the loading page can close,
                    // and ErrCodeTool reports the code.
                    requestStatus.put("sumlist","1");
                    ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(state,errMsg);
                }
                // While another day request is still pending, sumlist is usually still "0", so the
                // loading page stays until a page fills or the days run out.
                if(isRequestStatusComplete())
                {
                    loaddingClose();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    //更新失败处理
    protected boolean dayObjRequestErrHandle(String id,String msg,Object parameter)
    {
        // Handles a failed day download by marking the sum list as failed. No retry tip is shown,
        // and loading closes once the exchange side is finished too.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestDayObjData";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowloadFail"))
            {
                controlObjInit();
                requestStatus.put("sumlist","-1");
                if(isRequestStatusComplete())
                {
                    loaddingClose();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * Always declines, so the message continues down the chain.
     */
    protected boolean dayObjRequestErrRetryHandle(String id,String msg,Object parameter)
    {
        return false;
    }

    //列表底部上拉加载更多处理
    protected boolean refreshDataHandle(String id,String msg,Object parameter)
    {
        // Handles the load-more gesture at the bottom of the list by requesting the next day at
        // the current index. Cached pages are not reset.
        boolean isHandle = false;
        if(id.equals("任务首页-列表层"))
        {
            if(msg.equals("BEGAN_LOAD_MORE_REFRESH_DATA"))
            {
                //依据传参判断是不是当前流程
                ControlMsgParam tempControlObj = transitPageShowObj.getControlMsgObj();
                if(tempControlObj != null)
                {
                    String checkControlObjKey = controlMsgParamObj.getObjKey();
                    if(tempControlObj.getObjKey().equals(checkControlObjKey))
                    {
                        //控件对象初始化
                        controlObjInit();
                        requestDayList();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }


    //页面后台返回处理--之前回退的目前在历史栈里面
    protected boolean pageResumeHandle(String id,String msg,Object parameter)
    {
        // Handles the task home page coming back to the foreground within the app. A match of the
        // page's control key means this flow owns the page, and the whole list and exchange data
        // are then reloaded.
        boolean isHandle = false;
        if(id.equals("任务首页") && msg.equals("PAGE_RESUME"))
        {
            //控件对象初始化
            if(!SystemTool.isEmpty(transitPageShowObj.getControlMsgObj().getObjKey()))
            {
                if(transitPageShowObj.getControlMsgObj().getObjKey().equals(controlMsgParamObj.getObjKey()))
                {
                    controlObjInit();
                    //惯性流程入口
                    //将当前数据置空
                    init();
                    loaddingShow("数据更新中...");
                    requestliestData();
                    requestExchangeData();
                    isHandle = true;
                }
            }
        }
        return isHandle;
    }

    //APP后台返回处理--之前回退的目前在后台
    protected boolean appBackHandle(String id,String msg,Object parameter)
    {
        // Handles the whole app returning from the background. It reloads like pageResumeHandle,
        // but only if the task home page is the current view.
        boolean isHandle = false;
        if(msg.equals("APP_RESUME"))
        {
            UIManager pUIManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            //存在同控件的两个页面同时在工作状态，因此需要增加判断
            if(pUIManager.getCurrentView().equals("任务首页"))
            {
                //控件对象初始化
                if(!SystemTool.isEmpty(transitPageShowObj.getControlMsgObj().getObjKey()))
                {
                    if(transitPageShowObj.getControlMsgObj().getObjKey().equals(controlMsgParamObj.getObjKey()))
                    {
                        controlObjInit();
                        //惯性流程入口
                        //将当前数据置空
                        init();
                        loaddingShow("数据更新中...");
                        requestliestData();
                        requestExchangeData();
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }

    //数据汇总处获取数据请求成功处理
    protected boolean sumDataRequestSucHandle(String id,String msg,Object parameter)
    {
        // Handles the sum-model download. On success it starts day-by-day loading when day keys
        // exist, otherwise it marks the sum list done and shows the empty state.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestliestData";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowload"))
            {
                //成功后的下一步操作:请求累积提现明细数据
                //全局参数初始化--这里是新的网络请求流程的开始，需要控件通知对象换成自身
                controlObjInit();
                //（判断是哪种消息）逻辑处理
                HashMap<String,String> returnData = (HashMap<String, String>) parameter ;
                String state = "";
                String errMsg="";
                if(returnData.containsKey("errCode"))
                {
                    state = returnData.get("errCode");
                }
                if(returnData.containsKey("errMsg"))
                {
                    errMsg = returnData.get("errMsg");
                }
                // Only "10000" counts as success; any other code, including an empty one, shows
                // the empty state and goes to ErrCodeTool.
                if(state.equals("10000"))
                {
                    //查询有无金币缓存数据
                    if(ckBusinessSumManageObj.getCkBzDataDayRecordsObjKeyList().size() >0)
                    {
                        requestDayList();
                    }
                    else
                    {
                        // No days at all: the sum list is complete, and the empty placeholder
                        // replaces the list.
                        requestStatus.put("sumlist","1");
                        transitPageShowObj.showNoData();
                        transitPageShowObj.listHide();
                        transitPageShowObj.hideNoMoreData();
                    }
                }
                else
                {
                    requestStatus.put("sumlist","1");

                    transitPageShowObj.showNoData();
                    transitPageShowObj.listHide();
                    transitPageShowObj.hideNoMoreData();

                    //错误提示流程
                    ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(state,errMsg);
                }
                // Closes loading only if the exchange download has also answered; otherwise that
                // handler closes it.
                if(isRequestStatusComplete())
                {
                    loaddingClose();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean sumDataRequestErrHandle(String id,String msg,Object parameter)
    {
        // Handles a failed sum-model download by marking the sum list as failed. The list views
        // are left as they were, with no empty state or retry.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestliestData";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowloadFail"))
            {
                controlObjInit();
                //请求失败处理--采用消息概括效果
                requestStatus.put("sumlist","-1");
                if(isRequestStatusComplete())
                {
                    loaddingClose();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * Always declines, so the message continues down the chain.
     */
    protected boolean sumDataRequestErrRetryHandle(String id,String msg,Object parameter)
    {
        return false;
    }

    //可提现数据汇总处获取请求成功处理
    protected boolean exchangeDataRequestSucHandle(String id,String msg,Object parameter)
    {
        // Handles the exchange-model download and shows its gold and money totals on the transit
        // page.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestExchangeData";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowload"))
            {
                //全局参数初始化--这里是新的网络请求流程的开始，需要控件通知对象换成自身
                controlObjInit();
                //（判断是哪种消息）逻辑处理
                requestStatus.put("exchange","1");
                HashMap<String,String> returnData = (HashMap<String, String>) parameter ;
                String state = "";
                String errMsg="";
                if(returnData.containsKey("errCode"))
                {
                    state = returnData.get("errCode");
                }
                if(returnData.containsKey("errMsg"))
                {
                    errMsg = returnData.get("errMsg");
                }
                if(state.equals("10000"))
                {
                    //赋值
                    String earnGold = ckBusinessExchangeDataManageObj.getTotalGoldNumber();
                    transitPageShowObj.setCanExchangeGold(earnGold);
                    String earnMoney = ckBusinessExchangeDataManageObj.getTotalEarnMoney();
                    transitPageShowObj.setCanTixianAmount(earnMoney);
                }
                else
                {
                    //错误提示流程
                    ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(state,errMsg);
                }
                if(isRequestStatusComplete())
                {
                    loaddingClose();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean exchangeDataRequestErrHandle(String id,String msg,Object parameter)
    {
        // Handles a failed exchange download by marking it failed. The transit page keeps its
        // previous gold and money values, such as the "0" and "0.0" set at start.
        boolean isHandle = false;
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestExchangeData";
        if(id.equals(idCard))
        {
            if(msg.equals("DataSynchronizerDowloadFail"))
            {
                controlObjInit();
                //请求失败处理--采用消息概括效果
                requestStatus.put("exchange","-1");
                if(isRequestStatusComplete())
                {
                    loaddingClose();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * Always declines, so the message continues down the chain.
     */
    protected boolean exchangeDataRequestErrRetryHandle(String id,String msg,Object parameter)
    {
        return false;
    }

    //任务开始
    @Override
    protected void startBzHandle()
    {
        //业务数据初始化
        init();
        transitPageShowObj.showTransitPage();
        // Binds the transit page to this flow's control object before any data arrives, so list
        // events pass the key checks.
        setPageBaseInfo();
        loaddingShow("数据更新中...");
        requestliestData();
        requestExchangeData();
    }

    protected void setPageBaseInfo()
    {
        // Later checks in downRefreshHandle, refreshDataHandle and the resume handlers read this
        // binding back from the transit page.
        transitPageShowObj.setControlMsgObj(controlMsgParamObj);
        transitPageShowObj.setTaskIcon(bzConfigObj.getBzShowIcon());
        transitPageShowObj.setTitle(bzConfigObj.getBusinessName());
        transitPageShowObj.setTaskName(bzConfigObj.getBusinessName());
        transitPageShowObj.setTaskId(bzConfigObj.getCallbackBzTaskId());
        transitPageShowObj.setTixianPersonCount(bzConfigObj.getWithdrawalUserNum());
        transitPageShowObj.setOnlinePersonCount(bzConfigObj.getOnlineUserNum());
        transitPageShowObj.setRewardAmount(bzConfigObj.getRewardAmount());
        transitPageShowObj.setDownWithdrawlMoney(bzConfigObj.getDownWithdrawlMoney());
        transitPageShowObj.setGrantAmount(bzConfigObj.getPaymentMoney());
        //可兑换金币与可提现金额初始值
        transitPageShowObj.setCanExchangeGold("0");
        transitPageShowObj.setCanTixianAmount("0.0");
        //确定进行了一次加载情况了才显示
        transitPageShowObj.hideNoData();
        transitPageShowObj.hideNoMoreData();
    }

    /**
     * Starts downloading the sum model, whose day key list drives paging. The answer returns with
     * the "_requestliestData" id handled by the sum-data handlers.
     */
    protected void requestliestData()
    {
        //开始数据加载
        DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
        //获取总结对象key
        String sumManageObjKey = getSumManageObjkey();
        HashMap<String,String> map = new HashMap<>();
        map.put("callbackTaskId",bzConfigObj.getCallbackBzTaskId());
        //创建返回消息key
        //标准的消息规范---避免两个不确定的相同点击请求数据，导致期望外的数据数据处理，并易于识别
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestliestData";
        dataSynchronizer.startSyn(sumManageObjKey,"download",idCard,map);
    }

    /**
     * Starts downloading the exchange model. The answer returns with the "_requestExchangeData" id
     * handled by the exchange-data handlers.
     */
    protected void requestExchangeData()
    {
        DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
        String exchagneObjKey = getExchangeObjkey();
        HashMap<String,String> map = new HashMap<>();
        map.put("callbackTaskId",bzConfigObj.getCallbackBzTaskId());
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestExchangeData";
        dataSynchronizer.startSyn(exchagneObjKey,"download",idCard,map);
    }

    /**
     * Requests one day's record model. For example, day key "d1" downloads model
     * "d1_CkBusinessDataDayRecords".
     */
    protected void requestDayObjData(String dayObjKey)
    {
        DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
        String dayUseObjKey = dayObjKey+"_CkBusinessDataDayRecords";
        HashMap<String,String> map = new HashMap<>();
        map.put("callbackTaskId",bzConfigObj.getCallbackBzTaskId());
        map.put("dayObjKey",dayObjKey);
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_requestDayObjData";
        //日数据对象key存入控件通知对象，返回时取用
        HashMap<String,String> hamp = new HashMap<>();
        hamp.put("dayobjkey",dayUseObjKey);
        // The control object has one param slot, so each new day request overwrites the key of the
        // previous one. Day requests are meant to run one at a time, each started from the
        // previous answer.
        controlMsgParamObj.setParam(hamp);
        dataSynchronizer.startSyn(dayUseObjKey,"download",idCard,map);
    }

    /**
     * Creates the business handler for a known callback type once. Later calls do nothing while a
     * handler exists, even if the type has changed.
     */
    protected void register(String type)
    {
        if(ckBusinessHandleObj== null)
        {
            switch (type)
            {
                case "BzTryGame":
                    ckBusinessHandleObj = new CkBusinessHandleTryGame();
                    break;
                case "BzVoiceRedPackage":
                    ckBusinessHandleObj = new CkBusinessHandleVoiceRedPackage();
                    break;
                case "BzAppEarn":
                    ckBusinessHandleObj = new CkBusinessHandleAppEarn();
                    break;
                case "BzMoGuStar":
                    ckBusinessHandleObj = new CkBusinessHandleMoguStar();
                    break;
                // An unknown type leaves ckBusinessHandleObj null, so receiveMsg skips it and the
                // start buttons show the "not registered" tip.
                default:
                    break;
            }

            // The handler receives the same control object as this class, so it can bind its own
            // popups to this flow.
            if(ckBusinessHandleObj !=null)
            {
                ckBusinessHandleObj.setBzObjId(bzConfigObj.getObjId());
                ckBusinessHandleObj.setCkBzType(ckBzType);
                ckBusinessHandleObj.setControlMsgParamObj(controlMsgParamObj);
            }
        }
    }

    /**
     * Resets paging state for a full reload: both record lists, the day index and the two request
     * statuses, which are seeded with "0" (pending).
     */
    protected void init()
    {
        bzDataObjList.clear();
        // The list is replaced as well as cleared, so anyone still holding the old list reference
        // sees it empty.
        bzDataObjList = new ArrayList<>();
        clearTempBzData();
        nowBzDataIndex = 0 ;
        requestStatus.clear();
        requestStatus = new HashMap<>();
        // Both keys must be present for isRequestStatusComplete to return true.
        requestStatus.put("exchange","0");
        requestStatus.put("sumlist","0");
    }

    /**
     * Runs on every message. It refreshes the config cast and type each time, but creates the
     * control object, the handlers, the page tools and the two models only when they are still
     * null.
     */
    protected void objInit()
    {
        //对象初始化
        bzConfigObj = (CallbackTaskBusinessContent)taskBusinessContentObj;
        ckBzType = bzConfigObj.getCallbackBzType();
        if(controlMsgParamObj ==null)
        {
            controlMsgParamObj = new ControlMsgParam();
            // Same key format that controlObjInit writes, e.g. type "BzAppEarn" with object id
            // "12" gives "BzAppEarn_12AdCallbackBzContentHandle", with no separator before the
            // class name.
            controlMsgParamObj.setObjKey(ckBzType+"_"+taskBusinessContentObj.getObjId()+"AdCallbackBzContentHandle");
        }
        //注册业务处理对象
        register(ckBzType);
        if(videoStategrayHandleObj == null)
        {
            videoStategrayHandleObj = new VideoStategrayPageHandle();
            videoStategrayHandleObj.setCkBzType(ckBzType);
            videoStategrayHandleObj.setBzObjId(taskBusinessContentObj.getObjId());
            videoStategrayHandleObj.setIsCanCopy(bzConfigObj.getIsGuideVideoCopy());
            // taskId is inherited from the base class and passed through unchanged.
            videoStategrayHandleObj.setTaskID(taskId);
        }

        if(transitPageShowObj == null)
        {
            transitPageShowObj = (TransitPageShow)Factoray.getInstance().getTool("TransitPageShow");
        }

        if(verifyTransitPageObj == null)
        {
            verifyTransitPageObj = (VerifyTransitPage)Factoray.getInstance().getTool("VerifyTransitPage");
        }

        if(ckBusinessSumManageObj == null)
        {
            String sumManageObjkey = getSumManageObjkey();
            // The model key includes the user id, so each user and type gets its own cached sum
            // model; the same key is set on the object so later syncs address it.
            ckBusinessSumManageObj = (CkBusinessSumManage) Factoray.getInstance().getModel(sumManageObjkey);
            ckBusinessSumManageObj.setObjKey(sumManageObjkey);
        }

        if(ckBusinessExchangeDataManageObj == null)
        {
            String exchangeDataObjkey = getExchangeObjkey();
            ckBusinessExchangeDataManageObj = (CkBusinessExchangeDataManage) Factoray.getInstance().getModel(exchangeDataObjkey);
            ckBusinessExchangeDataManageObj.setObjKey(exchangeDataObjkey);
        }
    }

    //初始化当前本流程执行的控件通知对象
    protected void controlObjInit()
    {
        // Called at the start of most handlers. It rewrites the key to this flow's fixed format
        // and rebinds the transit page, because the page tool is shared and another flow may have
        // bound it.
        if(controlMsgParamObj == null)
        {
            controlMsgParamObj = new ControlMsgParam();
        }
        // Only the key is reset; the param map set by requestDayObjData is kept, which
        // dayObjRequestSucHandle relies on.
        controlMsgParamObj.setObjKey(ckBzType+"_"+taskBusinessContentObj.getObjId()+"AdCallbackBzContentHandle");
        transitPageShowObj.setControlMsgObj(controlMsgParamObj);
    }

    //检查默认支付类型是否绑定
    protected boolean checkDefaultPayAccountBind()
    {
        // True only when the default account is Alipay with both account and real name stored, or
        // WeChat with both stored. An empty or other default account gives false.
        boolean isBind = false;
        PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        String defaultAccount = personInfoRecord.getDefualtAccount();
        if(!SystemTool.isEmpty(defaultAccount))
        {
            if(defaultAccount.equals(PersonInfoRecord.DefultAccount.zfb))
            {
                if(!(SystemTool.isEmpty(personInfoRecord.getAlipayAccount()) || SystemTool.isEmpty(personInfoRecord.getAlipayRealName())))
                {
                    isBind = true;
                }
            }
            else if(defaultAccount.equals(PersonInfoRecord.DefultAccount.weixin))
            {
                if(!(SystemTool.isEmpty(personInfoRecord.getWeChatAccount()) || SystemTool.isEmpty(personInfoRecord.getWeChatRealName())))
                {
                    isBind = true;
                }
            }
        }

        return isBind;
    }
    //检查所有请求状态是否彻底结束
    protected boolean isRequestStatusComplete()
    {
        // Returns true only when both statuses are "1" or "-1". For example, exchange "1" with
        // sumlist "-1" is complete, but exchange "1" with sumlist "0" is not.
        boolean isComplete = false;
        if(requestStatus.containsKey("exchange") && requestStatus.containsKey("sumlist"))
        {
            String exchangeStatus = requestStatus.get("exchange");
            String sumlistStatus = requestStatus.get("sumlist");
            if((exchangeStatus.equals("1")||exchangeStatus.equals("-1")) && (sumlistStatus.equals("1")||sumlistStatus.equals("-1")))
            {
                isComplete =true;
            }
        }
        return isComplete;
    }

    /**
     * Sets the loading text before showing the page, so the new text is in place when it appears.
     */
    protected void loaddingShow(String content)
    {
        PageTool pageTool = (PageTool)Factoray.getInstance().getBussiness("PageTool");
        pageTool.setLoaddingTipContent(content);
        pageTool.showLoaddingPage();
    }

    protected void loaddingClose()
    {
        PageTool pageTool = (PageTool)Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

    /**
     * Per-user key for the sum model, e.g. user id "u1" with type "BzTryGame" gives
     * "u1_BzTryGame_CkBusinessSumManage".
     */
    protected String getSumManageObjkey()
    {
        PersonInfoRecord personInfoObj = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        String uid = personInfoObj.getUserId();
        String sumManageObjkey = uid+"_"+ckBzType+"_CkBusinessSumManage";
        return sumManageObjkey;
    }

    /**
     * Per-user key for the exchange model, e.g. "u1_BzTryGame_CkBusinessExchangeDataManage" for
     * the same inputs.
     */
    protected String getExchangeObjkey()
    {
        PersonInfoRecord personInfoObj = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        String uid = personInfoObj.getUserId();
        String exchangeDataObjkey = uid+"_"+ckBzType+"_CkBusinessExchangeDataManage";
        return exchangeDataObjkey;
    }




    /**
     * Either requests the day at nowBzDataIndex or, when every day has been requested, flushes the
     * remaining temp records, shows the no-more-data state and disables load-more.
     */
    protected void requestDayList()
    {
        int allDayNum = ckBusinessSumManageObj.getCkBzDataDayRecordsObjKeyList().size();
        // No day keys means nothing to load, so only the loading page is closed.
        if(allDayNum >0)
        {
            // Example with 3 day keys: indexes 0, 1 and 2 are requested in turn; at index 3 the
            // remaining records are flushed and paging stops.
            if(nowBzDataIndex < allDayNum)
            {
                //请求下一天的数据
                requestDayObjData((String) ckBusinessSumManageObj.getCkBzDataDayRecordsObjKeyList().get(nowBzDataIndex));
            }
            else
            {
                //已无更多日数据，剩余缓存数据全部加载到界面
                if(bzDataObjList.size() ==0)
                {
                    // Runs even when the temp list is empty, so the view is still initialized or
                    // updated at the end of the data.
                    transitPageShowObj.initList(tempBzDataObjList);
                }
                else
                {
                    transitPageShowObj.addNewItems(tempBzDataObjList);
                }
                bzDataObjList.addAll(tempBzDataObjList);
                clearTempBzData();
                transitPageShowObj.hideUpMore();
                transitPageShowObj.showNoMoreData();
                transitPageShowObj.setCantLoadMore();
                transitPageShowObj.hideDownNew();
                // Closes loading directly, without updating requestStatus, so sumlist can remain
                // "0" after this final flush.
                loaddingClose();
            }
        }
        else
        {
            loaddingClose();
        }
    }

    /**
     * Returns the profile's default payout account value without checking whether it is bound.
     */
    protected String getDefaultPayAccount()
    {
        PersonInfoRecord personInfoRecord =(PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        return personInfoRecord.getDefualtAccount();
    }

    protected boolean checkPhoneBind()
    {
        // A phone counts as bound when the stored phone number is non-empty.
        boolean isBind = false;
        PersonInfoRecord personInfoRecord =(PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        if(!SystemTool.isEmpty(personInfoRecord.getPhoneNumber()))
        {
            isBind = true;
        }
        return isBind;
    }

    /**
     * Uploads a withdrawal request for the callback task, naming the payout platform from the
     * default account. The answer returns with the "_submitWithdrawal" id.
     */
    protected void submitWithdrawal()
    {
        loaddingShow("提现处理中...");
        DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
        HashMap<String,String> map = new HashMap<>();
        map.put("callbackTaskId",bzConfigObj.getCallbackBzTaskId());

        PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        String paymentPlatform = "";
        // A default account that is neither Alipay nor WeChat sends an empty paymentPlatform.
        if(personInfoRecord.getDefualtAccount().equals(PersonInfoRecord.DefultAccount.zfb))
        {
            paymentPlatform = "支付宝";
        }
        else if(personInfoRecord.getDefualtAccount().equals(PersonInfoRecord.DefultAccount.weixin))
        {
            paymentPlatform = "微信";
        }
        map.put("paymentPlatform",paymentPlatform);
        String idCard = bzConfigObj.getCallbackBzType() + "_" + bzConfigObj.getCallbackBzTaskId() + "_submitWithdrawal";
        // The upload goes to the fixed "CkBusinessWithdraw" model; only the map parameters vary
        // per task.
        dataSynchronizer.startSyn("CkBusinessWithdraw","upload",idCard,map);
    }

    /**
     * Records WeChat as the radio choice read by sureWithdrawalClickHandle.
     */
    protected void setWeixinSel()
    {
        selAccount = PersonInfoRecord.DefultAccount.weixin;
    }

    /**
     * Records Alipay as the radio choice read by sureWithdrawalClickHandle.
     */
    protected void setAlipaySel()
    {
        selAccount = PersonInfoRecord.DefultAccount.zfb;
    }

    /**
     * Clears the current temp list, then replaces it, so other holders of the old list see it
     * empty and later additions go to a fresh list.
     */
    protected void clearTempBzData()
    {
        tempBzDataObjList.clear();
        tempBzDataObjList = new ArrayList<>();
    }

    public ArrayList<CkBusinessData> getBzDataObjList() {
        return bzDataObjList;
    }

    /**
     * Replacing the list changes the first-page test in the day-loading code, which uses initList
     * when this list is empty.
     */
    public void setBzDataObjList(ArrayList<CkBusinessData> bzDataObjList) {
        this.bzDataObjList = bzDataObjList;
    }

    public ArrayList<CkBusinessData> getTempBzDataObjList() {
        return tempBzDataObjList;
    }

    public void setTempBzDataObjList(ArrayList<CkBusinessData> tempBzDataObjList) {
        this.tempBzDataObjList = tempBzDataObjList;
    }

    public int getNowBzDataIndex() {
        return nowBzDataIndex;
    }

    /**
     * Sets which day key the next requestDayList call fetches. Values at or past the day count end
     * paging.
     */
    public void setNowBzDataIndex(int nowBzDataIndex) {
        this.nowBzDataIndex = nowBzDataIndex;
    }

    public int getMinPageDataNum() {
        return minPageDataNum;
    }

    /**
     * Changes the page flush threshold used in dayObjRequestSucHandle. A value of 0 or less
     * flushes after every non-empty day.
     */
    public void setMinPageDataNum(int minPageDataNum) {
        this.minPageDataNum = minPageDataNum;
    }

    public VerifyTransitPage getVerifyTransitPageObj() {
        return verifyTransitPageObj;
    }

    /**
     * objInit fetches a page from the factory only while this field is null, so a page set here is
     * kept.
     */
    public void setVerifyTransitPageObj(VerifyTransitPage verifyTransitPageObj) {
        this.verifyTransitPageObj = verifyTransitPageObj;
    }

    public CkBusinessExchangeDataManage getCkBusinessExchangeDataManageObj() {
        return ckBusinessExchangeDataManageObj;
    }

    /**
     * A model set here is kept by objInit, but the download still targets the key from
     * getExchangeObjkey.
     */
    public void setCkBusinessExchangeDataManageObj(CkBusinessExchangeDataManage ckBusinessExchangeDataManageObj) {
        this.ckBusinessExchangeDataManageObj = ckBusinessExchangeDataManageObj;
    }

    public CkBusinessSumManage getCkBusinessSumManageObj() {
        return ckBusinessSumManageObj;
    }

    /**
     * A model set here is kept by objInit; requestDayList reads its day key list.
     */
    public void setCkBusinessSumManageObj(CkBusinessSumManage ckBusinessSumManageObj) {
        this.ckBusinessSumManageObj = ckBusinessSumManageObj;
    }

    public TransitPageShow getTransitPageShowObj() {
        return transitPageShowObj;
    }

    /**
     * The object set here becomes the page that controlObjInit rebinds and the refresh handlers
     * check.
     */
    public void setTransitPageShowObj(TransitPageShow transitPageShowObj) {
        this.transitPageShowObj = transitPageShowObj;
    }

    public VideoStategrayPageHandle getVideoStategrayHandleObj() {
        return videoStategrayHandleObj;
    }

    /**
     * objInit creates a new guide handler only while this field is null.
     */
    public void setVideoStategrayHandleObj(VideoStategrayPageHandle videoStategrayHandleObj) {
        this.videoStategrayHandleObj = videoStategrayHandleObj;
    }

    public CkBusinessHandleBase getCkBusinessHandleObj() {
        return ckBusinessHandleObj;
    }

    /**
     * Setting a handler here makes register() skip creation, so this handler receives start-task
     * and earn-more requests whatever the type.
     */
    public void setCkBusinessHandleObj(CkBusinessHandleBase ckBusinessHandleObj) {
        this.ckBusinessHandleObj = ckBusinessHandleObj;
    }

    public ControlMsgParam getControlMsgParamObj() {
        return controlMsgParamObj;
    }

    /**
     * controlObjInit rewrites this object's key to the fixed format on the next handled event.
     */
    public void setControlMsgParamObj(ControlMsgParam controlMsgParamObj) {
        this.controlMsgParamObj = controlMsgParamObj;
    }

    public String getCkBzType() {
        return ckBzType;
    }

    /**
     * objInit overwrites this from the config on every message, so a value set here lasts only
     * until the next receiveMsg call.
     */
    public void setCkBzType(String ckBzType) {
        this.ckBzType = ckBzType;
    }
}
