/*
 * Keeps a list of uploaded image URL models taken from the registry by key, and finds them again
 * by key. add returns the existing entry when the key is already in the list.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.general.imageOnlineUrl.ImageOnlineUrl;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 已上传图片的线上地址（上传图片步骤），每张一个ImageOnlineUrl，KEY为"<步骤objKey>_ImageUploadDataOnline"
 */
public class ImageUploadSaveUrlManage extends ToolsObjectBase {
    protected ArrayList<ImageOnlineUrl> list = new ArrayList<>();

    /**
     * 记下一张已上传的图片（取注册表里该KEY的模型，上传返回时已填好地址）
     */
    public ImageOnlineUrl add(String keyFlag) {
        // Checking the list first keeps a key from being added twice. The cast assumes the
        // registry holds an ImageOnlineUrl under this key.
        ImageOnlineUrl obj = getObj(keyFlag);
        if (obj == null) {
            obj = (ImageOnlineUrl) Factoray.getInstance().getModel(keyFlag);
            list.add(obj);
        }
        return obj;
    }

    public boolean isInList(String keyFlag) {
        return getObj(keyFlag) != null;
    }

    /**
     * 按KEY取，没有时null
     */
    public ImageOnlineUrl getObj(String keyFlag) {
        for (ImageOnlineUrl obj : list) {
            // A null key never matches, so the lookup returns null.
            if (keyFlag != null && keyFlag.equals(obj.getKey())) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes the caller makes affect this manager.
     */
    public ArrayList<ImageOnlineUrl> getList() {
        return list;
    }
}
