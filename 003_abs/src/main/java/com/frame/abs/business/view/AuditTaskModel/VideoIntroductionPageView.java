/*
 * Drives the video strategy list page: it hands one shared ControlMsgParam to the page, its back
 * button and the play and copy buttons of each row, fills the list from VideoStrategy objects, and
 * opens or closes the page and the video player. The page goes through UIManager and the player
 * through the VideoPlayView business object. setControlMsgObj and setShowMode should be called
 * before setListItems, because setItemData reads both fields while it builds each row. Row
 * controls are found by appending "_" and the row's mode key to the template control IDs below.
 */
package com.frame.abs.business.view.AuditTaskModel;

import com.frame.abs.business.model.videolist.VideoStrategy;
import com.frame.abs.business.view.VideoPlayView.VideoPlayView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 视频介绍页面 -- 属性、业务操作
 */
public class VideoIntroductionPageView extends ToolsObjectBase {

    /**
     * 控制页面
     */
    static public String videoIntroductionPageId = "视频攻略列表页";
    static public String videoIntroductionPageListId = "视频攻略列表页-视频列表";
    static public String videoIntroductionPageListModeId = "视频攻略列表模板";
    static public String videoIntroductionPageBackButtonId = "视频攻略列表页-返回按钮";

    static public String videoIntroductionPageListModeIconId = "视频攻略列表模板-任务视频图";
    static public String videoIntroductionPageListModeTitleId = "视频攻略列表模板-任务攻略标题";
    static public String videoIntroductionPageListModePlayId = "视频攻略列表模板-播放视频按钮";
    static public String videoIntroductionPageListModeCopyId = "视频攻略列表模板-复制按钮";
    static public String videoIntroductionPageListModeRewardId = "视频攻略列表模板-任务奖励金额";

    /**
     * 控制视频播放是否显示复制按钮枚举
     */
    public static class VideoShowMode{
        /**
         * setItemData compares showMode with these values to decide whether the copy button on
         * each row is shown.
         */
        public static String hideCopy = "1";
        public static String showCopy = "2";
    }
    /**
     * 显示模式
     */
    protected String showMode;
    /**
     *  消息对象
     */
    protected ControlMsgParam controlMsgObj;

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    public String getShowMode() {
        return showMode;
    }

    public ControlMsgParam getControlMsgObj() {
        return controlMsgObj;
    }

    /**
     *  设置控制对象
     * @param controlMsgObj     控制对象
     */
    public void setControlMsgObj(ControlMsgParam controlMsgObj) {
        // Stored so that setItemData can give the same object to the buttons of each row; rows
        // built before this call keep the object they already had.
        this.controlMsgObj = controlMsgObj;

        /**
         *  将消息控制对象传递给视频页面，用于页面的回调生效
         */
        UIPageBaseView videoPage = (UIPageBaseView) Factoray.getInstance().getUiObject().getControl(videoIntroductionPageId, UIKeyDefine.Page);
        videoPage.setControlMsgObj(controlMsgObj);

        /**
         *  控件控制：设置返回按钮可点击
         */
        UIButtonView closeButton = (UIButtonView) Factoray.getInstance().getUiObject().getControl(videoIntroductionPageBackButtonId, UIKeyDefine.Button);
        closeButton.setControlMsgObj(controlMsgObj);
    }

    /**
     * 界面更新：设置列表Item(ListView中每行显示的内容)
     * @param listItemDatas    列表Item信息
     */
    public boolean setListItems(ArrayList<VideoStrategy> listItemDatas)
    {
        // Rebuilds the list from scratch: old rows are removed, one row is added per strategy in
        // list order, and updateList runs once at the end. The result is true even when a row
        // fails to fill, because setItemData's return value is ignored.
        UIListView listView = (UIListView)Factoray.getInstance().getUiObject().getControl(videoIntroductionPageListId, UIKeyDefine.ListView);
        listView.removeAll();
        // 列表显示模式
        listView.setShowMode(1);
        for (int i = 0; i < listItemDatas.size() ; i ++)
        {
            VideoStrategy item = listItemDatas.get(i);

            // The strategy's objKey becomes the row key and the strategy itself is stored as the
            // row data, which setItemData reads back through getData().
            ItemData itemData = listView.addItem(item.getObjKey(), videoIntroductionPageListModeId, item);
            setItemData(itemData);
        }

        listView.updateList();
        return true;

    }

    /**
     * 界面更新：为视频攻略列表内Item(列表Item)设置显示内容和点击事件
     * @param itemData     模板显示对象
     */
    protected boolean setItemData(ItemData itemData) {
        boolean kq = true;
        do {
            if(itemData == null)
            {
                kq = false;
                break;
            }

            // Cast back to the VideoStrategy that setListItems passed to addItem.
            VideoStrategy viewData = (VideoStrategy) itemData.getData();

            // Each row is a template instance, so its controls are looked up inside this row view
            // by template ID + "_" + getModeObjKey(), which keeps rows built from the same
            // template apart.
            UIPageBaseView itemView = (UIPageBaseView)itemData.getUIBaseView();

            //任务标题
            UITextView taskName = (UITextView)itemView.findView(videoIntroductionPageListModeTitleId + "_" + itemData.getModeObjKey());
            taskName.setText(viewData.getStrategyDesc());

            //任务奖励金额
            UITextView taskReward = (UITextView)itemView.findView(videoIntroductionPageListModeRewardId + "_" + itemData.getModeObjKey());
            taskReward.setText(viewData.getTaskRewardAmount());

            //任务Icon加载
            UIImageView IconView = (UIImageView)itemView.findView(videoIntroductionPageListModeIconId + "_" + itemData.getModeObjKey());
            IconView.setImagePath(viewData.getLocalIcon());

            //播放视频按钮
            UIButtonView playButton = (UIButtonView) itemView.findView(videoIntroductionPageListModePlayId
                    + "_" + itemData.getModeObjKey());
            // Both row buttons carry the same ControlMsgParam as the page and the back button.
            playButton.setControlMsgObj(controlMsgObj);

            //复制按钮
            UIButtonView copyButton = (UIButtonView)itemView.findView(videoIntroductionPageListModeCopyId + "_" + itemData.getModeObjKey());
            copyButton.setControlMsgObj(controlMsgObj);

            // 复制按钮是否显示：1 显示，3 隐藏
            if(getShowMode().equals(VideoShowMode.showCopy) ){
                copyButton.setShowMode(1);
            }else if (getShowMode().equals(VideoShowMode.hideCopy)){
                copyButton.setShowMode(3);
            }

        }while (false);

        return kq;
    }

    /**
     * 业务触发：显示视频攻略列表页
     */
    public boolean showVideoIntroductionPage(){
        boolean kq = true;

        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);

        uiManager.openPage(videoIntroductionPageId);

        return kq;
    }

    /**
     * 业务触发：关闭视频攻略列表页
     */
    public boolean closeVideoIntroductionPage(){
        boolean kq = true;

        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);

        // No page ID is passed, so UIManager.backPage decides which page is left.
        uiManager.backPage();

        return kq;
    }

    /*
     * 业务触发：显示视频
     * @param url    要显示的视频链接
     */
    public boolean showVideo(String url){
        boolean kq = true;

        // The player is fetched from Factoray under the key "VideoPlayView". The URL is set before
        // openVideo because openVideo returns false when no URL is stored.
        VideoPlayView videoPlayView = (VideoPlayView)Factoray.getInstance().getBussiness("VideoPlayView");
        videoPlayView.setVideoUrl(url);
        videoPlayView.openVideo();

        return kq;
    }

    /*
     * 业务触发：关闭视频
     */
    public boolean closeVideo(){
        boolean kq = true;

        VideoPlayView videoPlayView = (VideoPlayView)Factoray.getInstance().getBussiness("VideoPlayView");
        // The player closes through UIManager.backPage, the same call that
        // closeVideoIntroductionPage uses.
        videoPlayView.closeVideo();

        return kq;
    }

}
