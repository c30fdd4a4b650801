/*
 * Drives the challenge-game screens: the game list on the 首页 page, the 游戏中 web page that runs a
 * game, and the success and failure result popups. taskId is the shared state. When it is empty
 * the list is titled 游戏大厅, and when it is set it is copied into the game map, whose taskId entry
 * the result pages use to look up the task template. The usual flow is dispalychallengeGamePage,
 * then dispalychallengeGameDetailPage, then displayChanllengeGameResultPage;
 * closeChanllengeGameResultPage steps back through the UIManager.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.model.taskTemplate.ChanllageGameTask;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.UIWebView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class ChallengeGamePageManage extends BusinessViewBase{

    //mini游戏列表页面ID
    private String challengeGamePageId;
    //mini游戏详情页页面ID
    private String challengeGameDetailId;
    //任务Id
    private String taskId;

    /**
     * Overrides the base hook, so it runs inside the BusinessViewBase constructor; the two page-ID
     * fields have no initializers that would overwrite these values.
     */
    public void init(){
        challengeGamePageId = "首页";
        challengeGameDetailId = "游戏中";
    }

    /**
     * 展示首页-挑战游戏介绍页
     */
    public void dispalychallengeGamePage(List<ChallengeGameConfig> gameConfigList){
        //获取UI管理对象
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        //获取当前页面
        String initPage = uiManager.getCurrentView();
        //判断是否是游戏也列表页
        if(!"首页".equals(initPage)) {
            //打开游戏列表页面
            uiManager.openPage("首页");
        }

        // A taskId that SystemTool reports as empty titles the list 游戏大厅, and any task id titles
        // it 挑战游戏.
        if(SystemTool.isEmpty(taskId)){
            //修改标题
            ((UITextView) uiFactoryObj.getControl("首页-Title文本",UIKeyDefine.TextView)).setText("游戏大厅");
        }else{
            //修改标题
            ((UITextView) uiFactoryObj.getControl("首页-Title文本",UIKeyDefine.TextView)).setText("挑战游戏");
        }
        //设置挑战游戏数据
        setChallengeGameData(gameConfigList);
    }

    /**
     * 展示首页-挑战游戏页面
     */
    public void dispalychallengeGameDetailPage(Map<String,String> gameDetailData){
        //打开游戏详情页面
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage("游戏中");

        // Writes into the caller's map, so the game data attached to the web view below carries
        // the current taskId; the result pages look up their task template by this key.
        gameDetailData.put("taskId",taskId);
        //设置挑战游戏详情页webview内容
        setChallengeGameDetailUrl(gameDetailData);

        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        // The identifier is created under ChallengeExeStart and read back under the same name on
        // the next lines as the object timestamp, so it must be created first.
        statisticUniqueIIdentifyManage.createUniqueIIdentify("ChallengeExeStart");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("ChallengeExeStart"));
        statisticalSendTool.setBehaviorType("appChallegeStart");
        // Sends the start event keyed by the map's gameId entry, after the tool's timestamp and
        // behavior type have been set above.
        statisticalSendTool.sendStatisticsMessage(gameDetailData.get("gameId"),"task_chgame","m_action_single_app_challenge_start","0","0");
    }

    /**
     * 展示挑战游戏结果页
     */
    public void displayChanllengeGameResultPage(Map<String,String> dataMap){
        //将游戏中页面压入显示栈
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).inputDisStack("游戏中");
        //根据数据内容显示挑战成功页或挑战失败页
        String scoreValue = dataMap.get("scoreValue");
        String challengeTarget = dataMap.get("challengeTarget");

        // scoreJudgeType compares numbers. For example, scoreValue 120 and challengeTarget 100
        // give 120 >= 100, so the success page opens, while 80 opens the failure page. A missing
        // value throws NullPointerException and a non-numeric one throws NumberFormatException.
        if (Objects.equals(dataMap.get("resultJudgmentType"), "scoreJudgeType")){
            int score = Integer.parseInt(Objects.requireNonNull(dataMap.get("scoreValue")));
            int target = Integer.parseInt(Objects.requireNonNull(dataMap.get("challengeTarget")));
            if(score >= target){
                openChallengeResultSuccess(dataMap);
            }else{
                openChallengeResultFail(dataMap);
            }
        }
        // winOrLoseJudgeType compares the two strings exactly, so success needs scoreValue to
        // equal challengeTarget. A null scoreValue throws here. With any other resultJudgmentType
        // neither page opens, although 游戏中 has already been pushed onto the display stack.
        if (Objects.equals(dataMap.get("resultJudgmentType"), "winOrLoseJudgeType")){
            if(scoreValue.equals(challengeTarget)){
                openChallengeResultSuccess(dataMap);
            }else{
                openChallengeResultFail(dataMap);
            }
        }
    }

    /**
     * Closing a result page is a single backPage call made through ChallengeGameReturnLastPage.
     */
    public void closeChanllengeGameResultPage(){
        ChallengeGameReturnLastPage();
    }

    /**
     * 关闭新手首页-新手提示弹窗页面
     */
    public void closeTipsPopup(){
        //隐藏新手提示页
        ((UIPageBaseView) uiFactoryObj.getControl("首页-提示层", UIKeyDefine.Page)).setShowMode(3);
    }

    /**
     * 设置List控件列表项内容
     * @param item  添加的列表项对象
     */
    public void setListItemContent(ItemData item){
        //获取列表项的页面对象
        UIPageBaseView uiPageBaseView = (UIPageBaseView) item.getUIBaseView();
        //获取界面控件
        UIImageView banner = (UIImageView) uiPageBaseView.findView("挑战游戏列表图片_"+item.getModeObjKey());
        // Like the banner lookup above, each control name ends with the item's model key, so each
        // item's own controls are found by that key.
        UITextView gameName = (UITextView) uiPageBaseView.findView("挑战游戏名称_"+item.getModeObjKey());
        UITextView onlineNumber = (UITextView) uiPageBaseView.findView("挑战游戏在线人数_"+item.getModeObjKey());
        UIImageView smallIcon = (UIImageView) uiPageBaseView.findView("挑战游戏logo图_"+item.getModeObjKey());
        //获取ItemId对应的挑战小游戏配置内容
        ChallengeGameConfig challengeGameConfig = (ChallengeGameConfig)item.getData();
        //设置UI控件
        banner.setImagePath(challengeGameConfig.getGameImage());
        gameName.setText(challengeGameConfig.getGameName());
        // Shows a random count from 100 to 1000. nextInt(1000) gives 0 to 999, the remainder by
        // 901 gives 0 to 900, and 100 is added; for example 950 gives 950 % 901 = 49, shown as
        // 149人在玩. The count is drawn anew on each call and is not taken from the config.
        onlineNumber.setText((new Random().nextInt(1000)%901+100)+"人在玩");
        smallIcon.setImagePath(challengeGameConfig.getGameIcon());
    }

    /**
     * 设置挑战游戏列表内容
     */
    private void setChallengeGameData(List<ChallengeGameConfig> gameConfigList) {
        //获取列表空间
        UIListView uiListView = (UIListView) uiFactoryObj.getControl("首页-小游戏列表",UIKeyDefine.ListView);
        //判断列表项数是否超过0项
        if(uiListView.getListItemCount() <= 0){
            // Items are added only while the list is empty, so a later call with a different
            // config list leaves the existing items unchanged. A gameId already in the list is
            // skipped, so a duplicate gameId in the config adds only one item.
            for(ChallengeGameConfig data:gameConfigList){
                //判断主页挑战游戏列表中是否存在ItemId为gameId的列表项
                if(!uiListView.isInList(data.getGameId())){
                    // The config object becomes the item's data, which setListItemContent casts
                    // back to ChallengeGameConfig. A null return means the insert failed, and a
                    // toast naming the gameId is shown instead.
                    ItemData pItem = uiListView.addItem(data.getGameId(),"挑战小游戏模板",data);
                    if(pItem != null){
                        //设置挑战小游戏列表项数据
                        setListItemContent(pItem);
                    }else{
                        //获取提示弹窗管理对象
                        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                        //设置弹窗文本内容
                        tipsManage.setTipsInfo("挑战游戏列表数据插入失败,ItemId为"+data.getGameId());
                        //触发显示简单提示弹窗
                        tipsManage.showToastTipsPage();
                        //设置弹窗的定时关闭时间
                        tipsManage.setCountDown(3);
                        //清理弹窗信息
                        tipsManage.clearPopupInfo();
                    }
                }
            }
            //更新列表
            uiListView.updateList();
        }
    }

    /**
     * Loads the map's gameUrl into the web view and attaches the whole map as its user data. The
     * header joins target and unit; for example, target 100 with unit 分 reads 挑战开始，挑战目标100分.
     */
    private void setChallengeGameDetailUrl(Map<String,String> gameDetailData){
        //设置网页URL
        UIWebView uiWebView = (UIWebView) uiFactoryObj.getControl("游戏中-三方游戏界面",UIKeyDefine.WebView);
        uiWebView.setUrl(gameDetailData.get("gameUrl"));
        //设置当前游戏的数据
        uiWebView.setUserData(gameDetailData);
        UITextView textView = (UITextView) uiFactoryObj.getControl("游戏中-顶部提示文本",UIKeyDefine.TextView);
        textView.setText("挑战开始，挑战目标"+gameDetailData.get("challengeTarget")+gameDetailData.get("resultUnit"));
    }

    /**
     * 返回上一个页面
     */
    public void ChallengeGameReturnLastPage(){
        //获取UI管理对象
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        //返回上一页面
        uiManager.backPage();
    }

    /**
     * Opens the success popup and fills it from the map. The coin figure comes from the task found
     * by the map's taskId, so that id must resolve to a ChanllageGameTask, or the cast or the
     * getRewardCoins call fails. The same map is attached to the close button and the claim layer.
     */
    public void openChallengeResultSuccess(Map<String,String> gameDetailData){
        //打开挑战成功页面
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage("游戏结束弹窗页");

        UITextView gold = (UITextView)uiFactoryObj.getControl("游戏结束-金币数量显示",UIKeyDefine.TextView);

        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        ChanllageGameTask templateBase = (ChanllageGameTask)templateManage.getObj(gameDetailData.get("taskId"));

        gold.setText(String.valueOf(templateBase.getRewardCoins()));
        //设置挑战目标数据
        UITextView targetText = (UITextView) uiFactoryObj.getControl("游戏结束-挑战目标数据",UIKeyDefine.TextView);
        // Target and score each get the unit after three spaces; for example, 100 and 分 give 100
        // 分.
        targetText.setText(gameDetailData.get("challengeTarget")+"   "+gameDetailData.get("resultUnit"));
        //设置得分数据
        UITextView scoreText = (UITextView) uiFactoryObj.getControl("游戏结束-我的得分数据",UIKeyDefine.TextView);
        scoreText.setText(gameDetailData.get("scoreValue")+"   "+gameDetailData.get("resultUnit"));

        UITextView tips = (UITextView) uiFactoryObj.getControl("游戏结束-结束说明文本",UIKeyDefine.TextView);
        tips.setText("今日可继续挑战");

        UIButtonView close = (UIButtonView) uiFactoryObj.getControl("游戏结束-关闭按钮",UIKeyDefine.Button);
        close.setUserData(gameDetailData);
        UIPageBaseView close2 = (UIPageBaseView) uiFactoryObj.getControl("游戏结束-领取按钮层",UIKeyDefine.Page);
        close2.setUserData(gameDetailData);
    }

    /**
     * Mirrors the success popup on the failure page, but the figure shown is the task's game
     * tickets instead of reward coins, and the map goes to the close and retry buttons.
     */
    public void openChallengeResultFail(Map<String,String> gameDetailData){
        //打开挑战失败界面
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage("挑战游戏失败页");

        UITextView gold = (UITextView)uiFactoryObj.getControl("挑战游戏失败页-金币数量显示",UIKeyDefine.TextView);

        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        ChanllageGameTask templateBase = (ChanllageGameTask)templateManage.getObj(gameDetailData.get("taskId"));

        gold.setText(String.valueOf(templateBase.getGameTickets()));
        //设置挑战目标数据
        UITextView targetText = (UITextView) uiFactoryObj.getControl("挑战游戏失败页-挑战目标数据",UIKeyDefine.TextView);
        targetText.setText(gameDetailData.get("challengeTarget")+"   "+gameDetailData.get("resultUnit"));
        //设置得分数据
        UITextView scoreText = (UITextView) uiFactoryObj.getControl("挑战游戏失败页-我的得分数据",UIKeyDefine.TextView);
        scoreText.setText(gameDetailData.get("scoreValue")+"   "+gameDetailData.get("resultUnit"));

        UITextView tips = (UITextView) uiFactoryObj.getControl("挑战游戏失败页-结束说明文本",UIKeyDefine.TextView);
        tips.setText("今日可继续挑战");

        UIButtonView close = (UIButtonView) uiFactoryObj.getControl("挑战游戏失败页-关闭按钮",UIKeyDefine.Button);
        close.setUserData(gameDetailData);
        UIButtonView close2 = (UIButtonView) uiFactoryObj.getControl("挑战游戏失败页-再来一次按钮",UIKeyDefine.Button);
        close2.setUserData(gameDetailData);
    }

    /**
     * 展示新人福利弹窗页
     */
    public void displayCopyNewGayPage(){
        //弹窗首页-新手福利弹窗页
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage("新人福利弹窗首页版");
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Read when the list is shown and when a game starts, so it has to be set before those calls
     * to affect the title and the game map.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
