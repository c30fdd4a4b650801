/*
 * Handles click messages for tasks whose type key equals typeKey: taps on step images open a
 * full-screen image page, and that page's cancel, save, browser, WeChat and Alipay buttons close
 * it, save the image or launch an app. receiveMsg offers each message to six handlers in a fixed
 * order and stops at the first that returns true. The save, WeChat and Alipay paths share
 * saveImage, which copies the step's image into the public DCIM folder and then has the media
 * scanner index it. One ImageViewPageManage instance serves as both pageManage and bzViewManage,
 * and initControlCode registers the page's UI codes on it under modeKey.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.UploadImageShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.WriteTextValiataShowData;
import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.controller.listPage.bztool.game.GamePhaseGetStateTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cpaFallPage.ImageViewPageManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileManagerTool;
import com.belredex.xqll.frame.iteration.tools.PermissionTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

import java.io.File;

/**
 * 二维码图片浏览器步骤处理类
 */
public class GameCPAImageViewStepHandle extends ComponentBase {

    /**
     * Set through a virtual call while fields initialize, so an override of defaultModeKey must
     * return a constant and must not read fields of its own class, which are still unset at that
     * point.
     */
    protected String modeKey = defaultModeKey();

    /** The task type key this handler answers and its error tip name; the appprogram subclass sets its own. */
    protected String typeKey = "game";

    /**
     * Used as the title and prefix of the error tip in clickMsgHandle only; the button handlers
     * show fixed titles instead.
     */
    protected String errTipsName = "游戏CPA步骤通用图片查看处理类";

    /**
     * Supplies the current task whose type isGameType checks before every handler acts.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords;

    /**
     * The image page. The constructor also stores it as bzViewManage, so registration and display
     * go to the same object.
     */
    protected ImageViewPageManage pageManage;

    /**
     * Filled through the overridable getPhaseGetStateTool hook, so a subclass can supply a
     * different tool.
     */
    protected PhaseGetStateToolBase phaseGetStateTool;

    public GameCPAImageViewStepHandle() {
        taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        phaseGetStateTool = getPhaseGetStateTool();
        pageManage = new ImageViewPageManage();
        // bzViewManage is set before init() because initControlCode registers codes through it and
        // would fail on null if it ran first.
        bzViewManage = pageManage;
        init();
    }

    /**
     * The mode key the page's codes are registered under. A method, not a field value, because
     * init() in the constructor registers with it before a subclass's fields are set.
     */
    protected String defaultModeKey() {
        return "gameCPAImageViewStepHandle";
    }

    protected PhaseGetStateToolBase getPhaseGetStateTool() {
        // The factory result is cast to GamePhaseGetStateTool, so any other type there throws
        // ClassCastException during construction.
        return (GamePhaseGetStateTool) Factoray.getInstance().getTool("GamePhaseGetStateTool");
    }

    @Override
    public boolean receiveMsg(String uiCode, String msgType, Object msgObj) {
        // Returns false when no handler matched the code, or when the matching handler declined
        // because the task is not this type, isCanHandle refused, or the message parameter was
        // bad.
        boolean result = false;
        //通用图片查看类
        result = clickMsgHandle(uiCode, msgType, msgObj);
        //取消按钮
        if (!result) {
            result = cancelClickMsgHandle(uiCode, msgType, msgObj);
        }
        //保存按钮
        if (!result) {
            result = saveClickMsgHandle(uiCode, msgType, msgObj);
        }
        //浏览器按钮
        if (!result) {
            result = browserClickMsgHandle(uiCode, msgType, msgObj);
        }
        //微信按钮
        if (!result) {
            result = wechatClickMsgHandle(uiCode, msgType, msgObj);
        }
        //支付宝按钮
        if (!result) {
            result = alipayClickMsgHandle(uiCode, msgType, msgObj);
        }
        return result;
    }

    //通用图片点击消息处理
    protected boolean clickMsgHandle(String uiCode, String msgType, Object msgObj) {
        // Three step-template image codes share this path, one each for the plain image, upload
        // image and validation steps.
        if (msgType.equals("MSG_CLICK") && (uiCode.equals("51星球SDK详情页-步骤模板-图片类-图片")
                || uiCode.equals("51星球SDK详情页-步骤模板-上传图片类-图片")
                || uiCode.equals("51星球SDK详情页-步骤模板-校验类-图片")
        )) {
            //判断如果是游戏任务才处理任务操作
            if (!isGameType()) {
                return false;
            }
            // The page takes this handler's mode key before the isCanHandle check, so the mode key
            // changes even when that check then declines.
            pageManage.setUseModeKey(modeKey);
            if (!isCanHandle()) {
                return false;
            }
            try {
                // msgObj must be a UIBaseView whose control parameter is a StepDataBase. A failed
                // cast or a null along the chain is caught, shown as a tip, and reported as
                // unhandled.
                clickMsgHelper((StepDataBase) ((UIBaseView) msgObj).getControlMsgObj().getParam());
                return true;
            } catch (Exception e) {
                showErrTips(errTipsName, errTipsName + "-通用图片点击消息处理-控件消息参数错误");
            }
            return false;
        } else {
            return false;
        }
    }

    //取消按钮点击消息处理
    protected boolean cancelClickMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (uiCode.equals("51星球SDK-图片扫码页-取消按钮") && msgType.equals("MSG_CLICK")) {
            //判断如果是游戏任务才处理任务操作
            if (!isGameType()) {
                return false;
            }
            // Cancel needs no step data, so it never touches msgObj.
            closePage();
            return true;
        } else {
            return false;
        }
    }

    //保存按钮点击消息处理
    protected boolean saveClickMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (uiCode.equals("51星球SDK-图片扫码页-操作层-保存图片") && msgType.equals("MSG_CLICK")) {
            //判断如果是游戏任务才处理任务操作
            if (!isGameType()) {
                return false;
            }
            try {
                // The parameter is expected to be the step data that clickMsgHelper attached to
                // the page through setControlMsgParam.
                saveImage((StepDataBase) ((UIBaseView) msgObj).getControlMsgObj().getParam());
                return true;
            } catch (Exception e) {
                showErrTips("复制文字步骤处理类", "复制文字步骤处理类-保存图片点击消息处理-控件消息参数错误");
            }
            return false;
        } else {
            return false;
        }
    }

    //浏览器按钮点击消息处理
    protected boolean browserClickMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (uiCode.equals("51星球SDK-图片扫码页-操作层-浏览器识别") && msgType.equals("MSG_CLICK")) {
            //判断如果是游戏任务才处理任务操作
            if (!isGameType()) {
                return false;
            }
            // Unlike the WeChat and Alipay buttons, the browser button opens the browser without
            // saving the image first.
            SystemTool.openBrowser();
            return true;
        } else {
            return false;
        }
    }

    //微信按钮点击消息处理
    protected boolean wechatClickMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (uiCode.equals("51星球SDK-图片扫码页-操作层-微信扫一扫") && msgType.equals("MSG_CLICK")) {
            //判断如果是游戏任务才处理任务操作
            if (!isGameType()) {
                return false;
            }
            try {
                StepDataBase stepData = (StepDataBase) ((UIBaseView) msgObj).getControlMsgObj().getParam();
                // The image is saved before the scanner opens so it can be picked from the
                // gallery. If storage permission is missing, saveImage only requests it and copies
                // nothing, but the scanner still opens.
                saveImage(stepData);
                boolean result = SystemTool.openWechatScan();
                if (!result) {
                    TipsManage ts = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    ts.setTipsInfo("请先安装微信！");
                    ts.setCountDown(3);
                    ts.showToastTipsPage();
                }
                // Returns true even when the app could not be opened, because the tip has already
                // handled the message.
                return true;
            } catch (Exception e) {
                showErrTips("复制文字步骤处理类", "复制文字步骤处理类-保存图片点击消息处理-控件消息参数错误");
            }
            return false;
        } else {
            return false;
        }
    }

    //支付宝按钮点击消息处理
    protected boolean alipayClickMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (uiCode.equals("51星球SDK-图片扫码页-操作层-支付宝扫一扫") && msgType.equals("MSG_CLICK")) {
            //判断如果是游戏任务才处理任务操作
            if (!isGameType()) {
                return false;
            }
            try {
                StepDataBase stepData = (StepDataBase) ((UIBaseView) msgObj).getControlMsgObj().getParam();
                saveImage(stepData);
                boolean result = SystemTool.openAlipayScan();
                if (!result) {
                    TipsManage ts = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    ts.setTipsInfo("请先安装支付宝！");
                    ts.setCountDown(3);
                    ts.showToastTipsPage();
                }
                return true;
            } catch (Exception e) {
                showErrTips("复制文字步骤处理类", "复制文字步骤处理类-保存图片点击消息处理-控件消息参数错误");
            }
            return false;
        } else {
            return false;
        }
    }

    //图片点击消息助手
    protected void clickMsgHelper(StepDataBase stepData) {
        // Picks the image path by step type: the default step image, the uploaded image for
        // uploadImage, or the tips image for writeTextValiata. The casts rely on the step type
        // matching the data subclass.
        String stepImageLocalUrl = stepData.getStepImageLocalUrl();
        if (stepData.getStepType().equals("uploadImage")) {
            stepImageLocalUrl = ((UploadImageShowData) stepData).getUpdateImageLocalUrl();
        }
        if (stepData.getStepType().equals("writeTextValiata")) {
            stepImageLocalUrl = ((WriteTextValiataShowData) stepData).getStepTipsImageLocalUrl();
        }
        //判断文件是否存在
        if (!BzSystemTool.checkFileIsExists(stepImageLocalUrl)) {
            return;
        }
        openPage();
        setData(stepImageLocalUrl);
        // hideAll clears what an earlier step showed. After it, only scanAlipay and scanWechat
        // steps get their matching action shown, and any other type gets neither.
        pageManage.hideAll();
        pageManage.setControlMsgParam(stepData);

        if (stepData.getStepType().equals("scanAlipay")) {
            pageManage.showAlipay();
        } else if (stepData.getStepType().equals("scanWechat")) {
            pageManage.showWechat();
        }
    }


    //保存图片
    protected void saveImage(StepDataBase stepData) {
        FileManagerTool fm = new FileManagerTool();
        // Source paths are relative to the official directory. The target is
        // DCIM/<currentTimeMillis>.png, so two saves within the same millisecond would share one
        // name.
        String source = EnvironmentTool.getInstance().getOfficialDir() + "/" + stepData.getStepImageLocalUrl();
        String target = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + SystemTool.currentTimeMillis() + ".png";
        String sourceFilePath = source;
        // Applies the same step-type path choice as clickMsgHelper, with each path prefixed by the
        // official directory.
        if (stepData.getStepType().equals("uploadImage")) {
            sourceFilePath = EnvironmentTool.getInstance().getOfficialDir() + "/" + ((UploadImageShowData) stepData).getUpdateImageLocalUrl();
        }
        if (stepData.getStepType().equals("writeTextValiata")) {
            sourceFilePath = EnvironmentTool.getInstance().getOfficialDir() + "/" + ((WriteTextValiataShowData) stepData).getStepTipsImageLocalUrl();
        }
        fm.setFilePath(sourceFilePath);
        fm.setTargetFilePath(target);
        PermissionTool pt = new PermissionTool();
        if (!pt.isPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without write permission, this only requests both storage permissions and returns
            // without copying, so the user must tap again after granting.
            pt.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            //如果已有权限，直接保存图片
            boolean result = fm.copy();
            // A failed copy shows no tip and does not trigger a gallery refresh.
            if (result) {
                updateDCIM(target);
                TipsManage ts = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                ts.setTipsInfo("已保存到相册");
                ts.setCountDown(3);
                ts.showToastTipsPage();
            }
        }
    }

    // 最后通知图库更新
    protected void updateDCIM(String target) {
        File file = new File(target);
        // From API 19 the file is scanned directly, and the URI from the finished scan is
        // broadcast. Older systems instead broadcast a mount of the parent folder so the gallery
        // rescans it.
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(EnvironmentTool.getInstance().getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            //通过扫描得到的Uri指定更新的图片
                            mediaScanIntent.setData(uri);
                            //发送广播
                            EnvironmentTool.getInstance().getApplicationContext().sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            //低版本系统广播图片所在目录挂载，让图库重新扫描
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            EnvironmentTool.getInstance().getApplicationContext().
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
        }
    }

    //判断当前任务是否游戏类
    protected boolean isGameType() {
        // Every handler gates on this comparison, so a task with another type key leaves the
        // message for other components. A null task base would throw here.
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)) {
            return true;
        }
        return false;
    }


    /**
     * Thin wrappers over pageManage, so a subclass can change how the page opens, closes or loads.
     */
    protected void openPage() {
        pageManage.openPage();
    }

    protected void closePage() {
        pageManage.closePage();
    }

    protected void setData(String imageLocalUrl) {
        pageManage.setData(imageLocalUrl);
    }

    @Override
    protected boolean initControlCode() {
        // Each registered name equals the UI code string that the handlers above compare against.
        bzViewManage.registerCode(modeKey, pageManage.pageUiCodeKey, "51星球SDK-图片扫码页");
        bzViewManage.registerCode(modeKey, pageManage.imageViewUiCodeKey, "51星球SDK-二维码图片查看器");

        bzViewManage.registerCode(modeKey, pageManage.saveImageButtonUiCodeKey, "51星球SDK-图片扫码页-操作层-保存图片");
        bzViewManage.registerCode(modeKey, pageManage.wechatButtonUiCodeKey, "51星球SDK-图片扫码页-操作层-微信扫一扫");
        bzViewManage.registerCode(modeKey, pageManage.alipayButtonUiCodeKey, "51星球SDK-图片扫码页-操作层-支付宝扫一扫");
        bzViewManage.registerCode(modeKey, pageManage.browserButtonUiCodeKey, "51星球SDK-图片扫码页-操作层-浏览器识别");

        return true;
    }

    /**
     * A hook that always allows in this class. Only the image-click path consults it.
     */
    protected boolean isCanHandle() {
        return true;
    }
}
