/*
 * Stores the image URL from the record under "ImageUploadDataOnline", cleared before each string
 * read so an absent record leaves "".
 */
package com.belredex.xqll.business.model.general.imageOnlineUrl;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 上传图片后服务器给的线上地址
 */
public class ImageOnlineUrl extends BusinessModelBase {
    /**
     * The registry and record key differ from the class name.
     */
    public static final String objKey = "ImageUploadDataOnline";
    protected String imgUrl = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        imgUrl = ModelJsonTool.getString(obj, "imgUrl");
    }

    @Override
    public void jsonToObj(String json) {
        imgUrl = "";
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
