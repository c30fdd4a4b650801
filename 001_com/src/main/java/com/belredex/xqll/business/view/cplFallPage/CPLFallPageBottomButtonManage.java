/*
 * Switches the bottom action area of a CPL detail page between four layers: start, continue,
 * downloading and a not-playable description. setAllHide hides all four. setStartButtonShow,
 * setGoOnButtonShow and setNoPlayDes each call it first, so only their own layer stays visible.
 * setDownloadShow does not call it and adds the download layer to whatever is already shown. The
 * bonus marker on the start button follows the card flag state from TaskPhaseStateDetectionTool,
 * and setProgress updates the download text and bar by posting to the main looper.
 */
package com.belredex.xqll.business.view.cplFallPage;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIButtonView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UIProgressView;
import com.belredex.xqll.ui.iteration.control.UITextView;

public class CPLFallPageBottomButtonManage extends ToolsObjectBase {

    public static final String objKey = "CplFallPageBottomButtonManage";

    protected String startButtonUiCodeKey = "51星球CPL详情页-底部按钮-开始任务按钮层";
    protected String goOnButtonUiCodeKey = "51星球CPL详情页-底部按钮-继续任务按钮";
    protected String downloadPageUiCodeKey = "51星球CPL详情页-底部按钮-下载中状态层";

    protected String noPlayDesUiCodeKey = "51星球CPL详情页-底部按钮-不可用描叙";
    protected String downloadButtonUiCodeKey = "51星球CPL详情页-底部按钮-下载中按钮";
    protected String downloadTextUiCodeKey = "51星球CPL详情页-底部按钮-下载中文本";

    protected String addMoneyFlagsUiCodeKey = "51星球CPL详情页-底部按钮-开始任务按钮-加价标记";

    protected String withdrawUiCodeKey = "51星球CPL详情页-底部按钮-开始任务按钮-秒提标记";

    /**
     * Obtained from the Factoray tool registry when the manager is built; only its card flag state
     * is used here.
     */
    protected TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");


    /**
     * Mode 3 hides each layer; the show methods rely on this to reset the area before showing one
     * layer.
     */
    public void setAllHide() {
        UIBaseView startButton = (UIBaseView) Factoray.getInstance().getUiObject().getControl(startButtonUiCodeKey);
        UIBaseView goOnButton = (UIBaseView) Factoray.getInstance().getUiObject().getControl(goOnButtonUiCodeKey);
        UIBaseView donwLoadView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(downloadPageUiCodeKey);
        UIBaseView noPlayView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(noPlayDesUiCodeKey);
        startButton.setShowMode(3);
        goOnButton.setShowMode(3);
        donwLoadView.setShowMode(3);
        noPlayView.setShowMode(3);
    }

    public void setStartButtonShow() {
        setAllHide();
        UIBaseView startButton = (UIBaseView) Factoray.getInstance().getUiObject().getControl(startButtonUiCodeKey);
        startButton.setShowMode(1);
        UIImageView addMoneyFlags = (UIImageView) Factoray.getInstance().getUiObject().getControl(addMoneyFlagsUiCodeKey);
        // The marker is hidden before the switch, so a state other than 1, 2 or 3 leaves no image
        // from an earlier call.
        addMoneyFlags.setShowMode(3);

        // 按任务卡状态显示加价标记
        int flagState = tool.getCardFlagState();
        // Flag states map to image resources out of order: state 1 uses resource 1, state 2 uses
        // resource 0 and state 3 uses resource 2.
        switch (flagState) {
            case 1:
                addMoneyFlags.setShowMode(1);
                addMoneyFlags.setImagePath(addMoneyFlags.getResource(1));
                break;
            case 2:
                addMoneyFlags.setShowMode(1);
                addMoneyFlags.setImagePath(addMoneyFlags.getResource(0));
                break;
            case 3:
                addMoneyFlags.setShowMode(1);
                addMoneyFlags.setImagePath(addMoneyFlags.getResource(2));
                break;
        }

    }

    public void setGoOnButtonShow(String desText) {
        setAllHide();
        UIBaseView startButton = (UIBaseView) Factoray.getInstance().getUiObject().getControl(startButtonUiCodeKey);
        // The continue state shows the start layer as well as the go-on button, whose text is
        // replaced by desText.
        startButton.setShowMode(1);
        UIButtonView goOnButton = (UIButtonView) Factoray.getInstance().getUiObject().getControl(goOnButtonUiCodeKey);
        goOnButton.setText(desText);
        goOnButton.setShowMode(1);
        UIImageView addMoneyFlags = (UIImageView) Factoray.getInstance().getUiObject().getControl(addMoneyFlagsUiCodeKey);
        addMoneyFlags.setShowMode(3);

        // 按任务卡状态显示加价标记
        int state = tool.getCardFlagState();
        // Same mapping as setStartButtonShow, so both methods show the same marker for a given
        // card state.
        switch (state) {
            case 1:
                addMoneyFlags.setShowMode(1);
                addMoneyFlags.setImagePath(addMoneyFlags.getResource(1));
                break;
            case 2:
                addMoneyFlags.setShowMode(1);
                addMoneyFlags.setImagePath(addMoneyFlags.getResource(0));
                break;
            case 3:
                addMoneyFlags.setShowMode(1);
                addMoneyFlags.setImagePath(addMoneyFlags.getResource(2));
                break;
        }
    }

    public void setProgress(final int value) {
        // Posting through a Handler on the main looper runs the UI writes on the main thread, so
        // callers on any thread can use this. The updates run later, in the order they were
        // posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                UITextView text = (UITextView) Factoray.getInstance().getUiObject().getControl(downloadTextUiCodeKey);
                // The value is shown as given with a percent sign, so 45 becomes 45%; it is not
                // limited to 0–100 here.
                text.setText(value + "%");
                UIProgressView progress = (UIProgressView) Factoray.getInstance().getUiObject().getControl(downloadButtonUiCodeKey);
                progress.setProgess(value);
            }
        });
    }

    public void setDownloadShow() {
        // Does not call setAllHide, so a start or continue layer already shown stays visible
        // alongside the download layer.
        UIBaseView downLoadView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(downloadPageUiCodeKey);
        downLoadView.setShowMode(1);
    }

    public void setNoPlayDes(String des) {
        // After setAllHide, only the description text is shown, carrying the given reason.
        setAllHide();
        UITextView noPlayView = (UITextView) Factoray.getInstance().getUiObject().getControl(noPlayDesUiCodeKey);
        noPlayView.setShowMode(1);
        noPlayView.setText(des);
    }
}
