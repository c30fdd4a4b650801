/*
 * Runs the image-upload step through three messages that must arrive in order, with stepData as
 * the state they share. A click on the add-image control stores the clicked step and opens the
 * system gallery with request code 103. The 103 result carries an Intent; its image is copied to
 * the step's local path and sent Base64-encoded to HttpApiImageUploadDataSync. The upload reply
 * closes the loading tip. On success, it stores the online URL on the step and asks the page to
 * redraw that step.
 */
package com.belredex.xqll.business.controller.audit.fallPage.helper.component;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.UploadImageShowData;
import com.belredex.xqll.business.model.general.imageOnlineUrl.ImageOnlineUrl;
import com.belredex.xqll.business.tool.ImageUploadSaveUrlManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 上传图片步骤：点"添加图片"打开系统相册（请求码103），BelreDexActivity以"103"消息送回选中的图片；
 * 图片存到该步骤的本地地址并上传（HttpApiImageUploadDataSync），返回的线上地址记入ImageUploadSaveUrlManage后刷新该步骤
 */
public class UploadImageStepClickHandle extends ComponentBase {
    public static final int ALBUM_OPEN_KEY = 103;

    /**
     * Passed as idCard with each upload; uploadResultMsgHandle accepts only replies whose uiCode
     * equals it.
     */
    protected String idCard = "UploadImageStepClickHandleIdCard";

    //打开相册的步骤
    protected UploadImageShowData stepData;

    @Override
    public boolean receiveMsg(String uiCode, String msgType, Object msgObj) {
        // Each handler returns false when the message is not its own, so the first handler that
        // claims a message ends the chain.
        boolean result = addImageClickMsgHandle(uiCode, msgType, msgObj);
        if (!result) {
            result = albumResultMsgHandle(msgType, msgObj);
        }
        if (!result) {
            result = uploadResultMsgHandle(uiCode, msgType, msgObj);
        }
        return result;
    }

    //添加图片点击：打开相册
    protected boolean addImageClickMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (!uiCode.equals("51星球SDK详情页-步骤模板-上传图片类-图片层-添加图片") || !msgType.equals("MSG_CLICK")) {
            return false;
        }
        try {
            // The clicked control's parameter must be the step's UploadImageShowData; any other
            // type or a null goes to the catch, which shows an error and still reports the click
            // as handled.
            stepData = (UploadImageShowData) ((UIBaseView) msgObj).getControlMsgObj().getParam();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            EnvironmentTool.getInstance().getActivity().startActivityForResult(intent, ALBUM_OPEN_KEY);
        } catch (Exception e) {
            showErrTips("上传图片步骤处理类", "上传图片步骤处理类-添加图片点击消息处理-控件消息参数错误");
        }
        return true;
    }

    //相册选中图片：存到步骤的本地地址并上传
    protected boolean albumResultMsgHandle(String msgType, Object msgObj) {
        // A gallery result that arrives before any click is ignored, because there is no step to
        // save the image to.
        if (!msgType.equals(String.valueOf(ALBUM_OPEN_KEY)) || stepData == null) {
            return false;
        }
        try {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try (InputStream in = EnvironmentTool.getInstance().getActivity().getContentResolver().openInputStream(((Intent) msgObj).getData())) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1, keeping the bytes for both the file
                // and the upload.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    image.write(buffer, 0, n);
                }
            }
            File file = new File(EnvironmentTool.getInstance().getOfficialDir(), stepData.getUserUpdateImageLocalUrl());
            // Creates missing folders under the official directory so that writing to a new path
            // does not fail.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.writeTo(out);
            }
            HashMap<String, Object> param = new HashMap<>();
            param.put("idCard", idCard);
            param.put("stepObjKey", stepData.getObjKey());
            param.put("imageData", Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP));
            ControlMsgParam controlMsgParam = new ControlMsgParam();
            controlMsgParam.setParam(param);
            // The loading tip stays open until uploadResultMsgHandle sees a success or failure
            // reply.
            loaddingShow("图片上传中");
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiImageUploadDataSync", "", controlMsgParam);
        } catch (Exception e) {
            showToast("图片读取失败");
        }
        return true;
    }

    //上传结果：记下线上地址并刷新步骤
    protected boolean uploadResultMsgHandle(String uiCode, String msgType, Object msgObj) {
        if (!uiCode.equals(idCard) || !(msgType.equals("DataSynchronizerUpload") || msgType.equals("DataSynchronizerUploadFail"))) {
            return false;
        }
        loaddingClose();
        HashMap<String, String> result = (HashMap<String, String>) msgObj;
        // Success needs both the upload message and errCode 10000. The URL then comes from
        // ImageUploadSaveUrlManage.add, under a key made of the step objKey, an underscore and
        // ImageOnlineUrl.objKey.
        if (msgType.equals("DataSynchronizerUpload") && "10000".equals(result.get("errCode"))) {
            String keyFlag = stepData.getObjKey() + "_" + ImageOnlineUrl.objKey;
            ImageOnlineUrl onlineUrl = ((ImageUploadSaveUrlManage) Factoray.getInstance().getTool("ImageUploadSaveUrlManage")).add(keyFlag);
            stepData.setUserUpdateImageOnlineUrl(onlineUrl.getImgUrl());
            Factoray.getInstance().getMsgObject().sendMessage("FallPageUpdateStepViewMsg", "FallPageId", "", stepData);
        } else {
            showToast("图片上传失败：" + result.get("errMsg"));
        }
        return true;
    }
}
