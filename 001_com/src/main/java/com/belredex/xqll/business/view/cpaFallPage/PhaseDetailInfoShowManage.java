/*
 * Shows the steps of the current stage on the detail page. creatList stores the steps, and update
 * clears the list control and adds one template row per step. updateStepView fills a row: it sets
 * all five type layers to mode 3, fills the number, description and image, then uses the step's
 * runtime class to show and fill one layer (download, upload or write-text). Row controls are
 * addressed as the control code plus "_" plus the step's objKey. Tappable controls get a message
 * param holding the step data, and for write-text steps a text watcher copies every edit back into
 * the step object.
 */
package com.belredex.xqll.business.view.cpaFallPage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.UploadImageShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.WriteTextValiataShowData;
import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

/**
 * 详情页当前阶段的步骤列表：每个步骤按模板加一行，按步骤类型只显示对应的类型层；
 * 行内可点击控件的消息参数为该步骤的显示数据，填写文字步骤的输入框里输入的即该步骤的结果
 */
public class PhaseDetailInfoShowManage extends BusinessViewBase {
    /**
     * Each key passes through getControlCode. Row-level keys then get "_" plus the step key
     * appended.
     */
    public String listUiCodeKey = "listUiCodeKey";
    public String modeUiCodeKey = "modeUiCodeKey";
    public String numberUiCodeKey = "numberUiCodeKey";
    public String desUiCodeKey = "desUiCodeKey";
    public String imageUiCodeKey = "imageUiCodeKey";
    public String uploadImageUiCodeKey = "uploadImageUiCodeKey";
    public String uploadPageUiCodeKey = "uploadPageUiCodeKey";
    public String addImageUiCodeKey = "addImageUiCodeKey";
    public String uploadPageTextUiCodeKey = "uploadPageTextUiCodeKey";
    public String uploadImagePageUiCodeKey = "uploadImagePageUiCodeKey";
    public String inputImageUiCodeKey = "inputImageUiCodeKey";
    public String inputDesUiCodeKey = "inputDesUiCodeKey";
    public String inputEditTextUiCodeKey = "inputEditTextUiCodeKey";
    public String inputPageUiCodeKey = "inputPageUiCodeKey";
    public String copyTextUiCodeKey = "copyTextUiCodeKey";
    public String copyButtonUiCodeKey = "copyButtonUiCodeKey";
    public String copyPageUiCodeKey = "copyPageUiCodeKey";
    public String downDesUiCodeKey = "downDesUiCodeKey";
    public String storeIconUiCodeKey = "storeIconUiCodeKey";
    public String downloadPageUiCodeKey = "downloadPageUiCodeKey";
    public String nowDownloadButtonUiCodeKey = "nowDownloadButtonUiCodeKey";
    public String progressPageUiCodeKey = "progressPageUiCodeKey";
    public String openButtonUiCodeKey = "openButtonUiCodeKey";
    public String progressUiCodeKey = "progressUiCodeKey";
    public String progressTextUiCodeKey = "progressTextUiCodeKey";
    public String writeTextValiataImageUiCodeKey = "writeTextValiataImageUiCodeKey";
    public String writeTextValiataInputUiCodeKey = "writeTextValiataInputUiCodeKey";
    public String writeTextValiataPageUiCodeKey = "writeTextValiataPageUiCodeKey";

    /**
     * Holds the caller's list itself rather than a copy, so steps changed by the caller show up on
     * the next update or updateStepView.
     */
    protected ArrayList<StepDataBase> stepList = new ArrayList<>();

    public void creatList(ArrayList<StepDataBase> list) {
        // Null becomes an empty list, so update then adds no rows.
        stepList = list == null ? new ArrayList<StepDataBase>() : list;
    }

    /** 按当前数据重建列表 */
    public void update() {
        UIPageBaseView listObj = (UIPageBaseView) control(listUiCodeKey);
        // Cleared so that a repeat call rebuilds the list instead of appending to it.
        listObj.removeAll();
        for (int i = 0; i < stepList.size(); i++) {
            StepDataBase data = stepList.get(i);
            // The objKey names the row. Every row control is found through it, so each step needs
            // a distinct key.
            listObj.addChild(getControlCode(modeUiCodeKey), data.getObjKey(), UIKeyDefine.FragmentView, i);
            // Fills the row just added, whose controls must already exist for the lookups inside.
            updateStepView(data);
        }
    }

    /** 刷新一个步骤行（例如下载进度） */
    public void updateStepView(StepDataBase data) {
        String key = data.getObjKey();
        // All five layers are reset first, so a refreshed row does not keep a layer from an
        // earlier state. A step of any class other than the three checked below keeps all five at
        // mode 3 and shows only its number, description and image.
        String[] pages = {uploadPageUiCodeKey, inputPageUiCodeKey, copyPageUiCodeKey, downloadPageUiCodeKey, writeTextValiataPageUiCodeKey};
        for (String page : pages) {
            item(page, key).setShowMode(3);
        }
        // The row template itself gets the param, so the whole row carries this step.
        setItemParam(modeUiCodeKey, key, data);
        setText(numberUiCodeKey, key, data.getStepCode());
        setText(desUiCodeKey, key, data.getStepDes());
        setImage(imageUiCodeKey, key, data.getStepImageLocalUrl());
        setItemParam(imageUiCodeKey, key, data);
        if (data instanceof DownloadAppShowData) {
            showDownload((DownloadAppShowData) data);
        } else if (data instanceof UploadImageShowData) {
            showUpload((UploadImageShowData) data);
        } else if (data instanceof WriteTextValiataShowData) {
            showWriteText((WriteTextValiataShowData) data);
        }
    }

    protected void showDownload(DownloadAppShowData data) {
        String key = data.getObjKey();
        item(downloadPageUiCodeKey, key).setShowMode(1);
        setText(downDesUiCodeKey, key, data.getDownloadDes());
        setImage(storeIconUiCodeKey, key, data.getAppIconLocalUrl());
        setItemParam(nowDownloadButtonUiCodeKey, key, data);
        setItemParam(openButtonUiCodeKey, key, data);
        // For example, state 45 sets the progress layer to mode 1 with text "45%" and both buttons
        // to mode 3. State -1 sets only the download button to mode 1, and -2 or -3 set only the
        // open button to mode 1.
        int state = data.getDownloadState();
        boolean downloading = state >= 0 && state <= 100;
        // For -4 and for any value outside 0..100, -1, -2 and -3, the progress layer stays at mode
        // 3.
        item(progressPageUiCodeKey, key).setShowMode(downloading ? 1 : 3);
        item(nowDownloadButtonUiCodeKey, key).setShowMode(state == -1 ? 1 : 3);
        item(openButtonUiCodeKey, key).setShowMode(state == -2 || state == -3 ? 1 : 3);
        if (downloading) {
            setText(progressTextUiCodeKey, key, state + "%");
        }
        if (state == -4) {
            item(downloadPageUiCodeKey, key).setShowMode(1);
        }
    }

    protected void showUpload(UploadImageShowData data) {
        String key = data.getObjKey();
        item(uploadPageUiCodeKey, key).setShowMode(1);
        setImage(uploadImageUiCodeKey, key, data.getUpdateImageLocalUrl());
        setItemParam(uploadImageUiCodeKey, key, data);
        setItemParam(addImageUiCodeKey, key, data);
        // The upload counts as present only when the user's online image URL is non-empty, and
        // that single test drives both the preview layer and the label.
        boolean hasImage = !SystemTool.isEmpty(data.getUserUpdateImageOnlineUrl());
        item(uploadImagePageUiCodeKey, key).setShowMode(hasImage ? 1 : 3);
        // For example, an empty URL gives mode 3 and "上传图片", while a non-empty one gives mode 1
        // and "已上传".
        setText(uploadPageTextUiCodeKey, key, hasImage ? "已上传" : "上传图片");
    }

    protected void showWriteText(final WriteTextValiataShowData data) {
        String key = data.getObjKey();
        item(writeTextValiataPageUiCodeKey, key).setShowMode(1);
        setImage(writeTextValiataImageUiCodeKey, key, data.getStepTipsImageLocalUrl());
        setItemParam(writeTextValiataImageUiCodeKey, key, data);
        UIBaseView input = item(writeTextValiataInputUiCodeKey, key);
        // The input field also carries the step, like the other tappable controls.
        setItemParam(writeTextValiataInputUiCodeKey, key, data);
        // A stored value is restored only when it is non-empty. This happens before the watcher
        // below is attached, so restoring it does not trigger the watcher.
        if (input instanceof UITextView && !SystemTool.isEmpty(data.getInputText())) {
            ((UITextView) input).setText(data.getInputText());
        }
        // 用户输入的文字即这个步骤的结果
        if (input.getView() instanceof EditText) {
            ((EditText) input.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit overwrites the step's inputText with the field's full current
                    // text, so clearing the field stores an empty string.
                    data.setInputText(s.toString());
                }
            });
        }
    }

    protected UIBaseView control(String key) {
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key));
    }

    protected UIBaseView item(String key, String objKey) {
        // For example, a key that resolves to "X" with objKey "s2" looks up the control "X_s2".
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key) + "_" + objKey);
    }

    protected void setText(String key, String objKey, String text) {
        UIBaseView view = item(key, objKey);
        // Null text is written as an empty string; controls that are not text views are skipped.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }

    protected void setImage(String key, String objKey, String localUrl) {
        UIBaseView view = item(key, objKey);
        // A null or empty path leaves the current image as it is.
        if (view instanceof UIImageView && !SystemTool.isEmpty(localUrl)) {
            ((UIImageView) view).setImagePath(localUrl);
        }
    }

    protected void setItemParam(String key, String objKey, StepDataBase data) {
        // Each call builds a new param carrying the row key and the step object, and replaces
        // whatever param the control held before.
        ControlMsgParam param = new ControlMsgParam();
        param.setObjKey(objKey);
        param.setParam(data);
        item(key, objKey).setControlMsgObj(param);
    }
}
