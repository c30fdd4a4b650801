/*
 * Loads the app's base settings once, when an instance is constructed, from the bundled asset
 * appbaseconfig.json, and exposes them through getters and setters. The constructor calls
 * initData. initData gets the text from readAsset, which drains the asset stream through
 * readDataFromInputStream. initData then parses the JSON, takes the first element of the array
 * stored under the key equal to objKey, and copies that element's values into the fields. When the
 * asset cannot be opened, has no bytes, or lacks that object, array or element, every field keeps
 * its declared default. Several on/off settings arrive as strings in which "0" means on.
 */
package com.frame.abs.business.model.localFileModel;

import android.content.res.AssetManager;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app基础配置
 */
public class AppBaseConfig extends BusinessModelBase {

    //对象key
    public static final String objKey = "AppBaseConfig";

    protected String useAppId = "";

    //渠道配置
    protected int channelType = 0;

    //广告的媒体key
    protected String sdkMediaKey = "";

    //广告的品类
    protected String sdkProductId = "";

    //广告的秘钥key
    protected  String sdkAppSecret = "";

    //广告媒体应用（基础）配置
    //媒体O站账号
    protected String mediaAppId = "";
    //投放广告版本号
    protected String mediaVersionId = "";
    //投放广告渠道号
    protected String mediaChannelId = "";

    //是否开启打印信息开关
    protected boolean isOpenDebugServer = true;

    //是否调用了防作弊功能
    protected boolean isOpenAntiCheating = true;

    //获取隐私政策地址
    protected String privacyAddress = "";

    //获取客服微信
    protected String wxCustomerService = "";

    //获取客服微信(企业线上)
    protected String wxEnterpriseAccount = "";

    //获取客户Q群(企业线上)
    protected String qqService= "";

    //获取客服Q群
    protected String cooperationQQ= "";

    //获取客服Q群
    protected String qqCrowd = "";

    //获取邀请地址
    protected String invitationAddress = "";

    //获取正常渠道号列表
    protected String normalChannel = "";


    //是否绑定师徒关系
    protected boolean isBindMaster = false;

    //任务SDK的平台推荐是否开启（"0"开启）、平台推荐的奖励金额
    protected boolean isOpenPlatform = false;
    /**
     * Kept as the raw text from the config; no numeric parsing happens here.
     */
    protected String platformRecommendAwardMoney = "";

    public AppBaseConfig() {
        // Loading runs inside the constructor, so the asset is re-read for every new instance. The
        // application context must already be reachable through EnvironmentTool.
        initData();
    }

    //初始化数据
    private void initData () {
        // An empty string here means the asset was missing, unreadable or empty, and the whole
        // parse is skipped.
        String str = readAsset();
        if (!SystemTool.isEmpty(str)) {
            JsonTool tool = new JsonTool();
            JSONObject jsonObject = tool.jsonToObject(str);
            if (jsonObject != null) {
                //获取到一个json里面的一个节点
                JSONArray arr = tool.getArray(jsonObject, AppBaseConfig.objKey);
                // The expected shape is an object whose objKey entry is an array of objects. Only
                // index 0 of that array is read; any further elements are ignored.
                if (arr != null) {
                    //取第一个json节点
                    JSONObject childObject = tool.getObj(arr, 0);
                    if (childObject != null) {
                        // From here on, each field is overwritten with whatever getString returns
                        // for its key. Once the element exists, the declared defaults of these
                        // fields no longer apply.
                        useAppId = tool.getString(childObject, "useAppId");
                        // channelType must be an integer string. An empty or non-numeric value
                        // keeps the default.
                        try {
                            channelType = Integer.parseInt(tool.getString(childObject, "channelType"));
                        } catch (NumberFormatException e) {
                        }
                        sdkMediaKey = tool.getString(childObject, "sdkMediaKey");
                        sdkProductId = tool.getString(childObject, "sdkProductId");
                        sdkAppSecret = tool.getString(childObject, "sdkAppSecret");
                        mediaAppId = tool.getString(childObject, "mediaAppId");
                        mediaVersionId = tool.getString(childObject, "mediaVersionId");
                        mediaChannelId = tool.getString(childObject, "mediaChannelId");
                        // Inverted encoding: the string "0" turns debug output on, and any other
                        // value, such as "1", turns it off. The default of true survives only when
                        // the element itself is absent.
                        if (tool.getString(childObject, "isOpenDebugServer").equals("0")) {
                            isOpenDebugServer = true;
                        }
                        else {
                            isOpenDebugServer = false;
                        }

                        // Same encoding as the debug flag: "0" enables anti-cheating, and anything
                        // else disables it.
                        if (tool.getString(childObject, "isOpenAntiCheating").equals("0")) {
                            isOpenAntiCheating = true;
                        }
                        else {
                            isOpenAntiCheating = false;
                        }

                        privacyAddress = tool.getString(childObject, "privacyAddress");
                        wxCustomerService = tool.getString(childObject, "wxCustomerService");
                        wxEnterpriseAccount = tool.getString(childObject, "wxEnterpriseAccount");
                        qqService = tool.getString(childObject, "qqService");
                        cooperationQQ = tool.getString(childObject, "cooperationQQ");
                        qqCrowd = tool.getString(childObject, "qqCrowd");
                        invitationAddress = tool.getString(childObject, "invitationAddress");
                        normalChannel = tool.getString(childObject, "normalChannel");
                        // The same rule that "0" means enabled, written here as a single boolean
                        // expression.
                        isOpenPlatform = tool.getString(childObject, "isOpenPlatform").equals("0");
                        platformRecommendAwardMoney = tool.getString(childObject, "platformRecommendAwardMoney");

                        String isBindMasterString = tool.getString(childObject, "isBindMaster");
                        // An empty value is checked first and yields false. Otherwise "0" yields
                        // true and every other value yields false, matching the other flags.
                        if (SystemTool.isEmpty(isBindMasterString)) {
                            isBindMaster = false;
                        }
                        else {
                            if (isBindMasterString.equals("0")) {
                                isBindMaster = true;
                            }
                            else {
                                isBindMaster = false;
                            }
                        }
                    }
                }
            }
        }
    }

    //读取asset文件
    private String readAsset() {
        // Assets are reached through the application context held by EnvironmentTool.
        AssetManager am = EnvironmentTool.getInstance().getApplicationContext().getAssets();
        InputStream is = null;

        try {
            is = am.open("appbaseconfig.json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The failed open has already been printed above. Returning "" makes initData skip
        // parsing, so all fields keep their defaults.
        if (is == null) {
            return "";
        }

        //读取数据
        String str = readDataFromInputStream(is);

        //关闭流
        try {
            // A close failure is only printed; the text already read is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    //从流获取数据
    private String readDataFromInputStream(InputStream is) {
        // Reads the stream in 64-byte chunks into a growing byte buffer. For a 150-byte asset the
        // loop copies 64, 64 and 22 bytes, then gets -1 and decodes all 150 bytes at once.
        // Decoding at the end keeps a multi-byte UTF-8 character that is split across two chunks
        // intact.
        BufferedInputStream bis = new BufferedInputStream(is);
        String str = "";
        int n = 0;
        byte[] b = new byte[64];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            try {
                n = bis.read(b);
            } catch (IOException e) {
                e.printStackTrace();
                // A read error is treated like end of stream. The loop ends and returns whatever
                // bytes were collected before the error.
                n = -1;
            }

            // -1 marks end of stream or a failed read. An empty asset returns "" from here.
            if (n == -1) {
                try {
                    // Closing the buffered wrapper also closes the asset stream it wraps.
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // If UTF-8 decoding raised an exception, it is printed and str stays "", so
                    // the caller sees an empty config.
                    str = out.toString("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return str;
            }

            // Only the first n bytes are kept, so leftover bytes from an earlier, longer
            // read are not appended. All bytes are decoded together at end of stream.
            out.write(b, 0, n); // n为实际读取的字节数
        }
    }

    public String getUseAppId() {
        return useAppId;
    }

    public void setUseAppId(String useAppId) {
        this.useAppId = useAppId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getSdkMediaKey() {
        return sdkMediaKey;
    }

    public void setSdkMediaKey(String sdkMediaKey) {
        this.sdkMediaKey = sdkMediaKey;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }

    public void setSdkProductId(String sdkProductId) {
        this.sdkProductId = sdkProductId;
    }

    public String getSdkAppSecret() {
        return sdkAppSecret;
    }

    public void setSdkAppSecret(String sdkAppSecret) {
        this.sdkAppSecret = sdkAppSecret;
    }

    public String getMediaAppId() {
        return mediaAppId;
    }

    public void setMediaAppId(String mediaAppId) {
        this.mediaAppId = mediaAppId;
    }

    public String getMediaVersionId() {
        return mediaVersionId;
    }

    public void setMediaVersionId(String mediaVersionId) {
        this.mediaVersionId = mediaVersionId;
    }

    public String getMediaChannelId() {
        return mediaChannelId;
    }

    public void setMediaChannelId(String mediaChannelId) {
        this.mediaChannelId = mediaChannelId;
    }

    /**
     * Reports the decoded boolean, not the raw "0" string from the asset.
     */
    public boolean isOpenDebugServer() {
        return isOpenDebugServer;
    }

    public void setOpenDebugServer(boolean openDebugServer) {
        isOpenDebugServer = openDebugServer;
    }

    public boolean isOpenAntiCheating() {
        return isOpenAntiCheating;
    }

    public boolean isOpenPlatform() {
        return isOpenPlatform;
    }

    public String getPlatformRecommendAwardMoney() {
        return platformRecommendAwardMoney;
    }

    public void setOpenAntiCheating(boolean openAntiCheating) {
        isOpenAntiCheating = openAntiCheating;
    }

    public String getPrivacyAddress() {
        return privacyAddress;
    }

    public void setPrivacyAddress(String privacyAddress) {
        this.privacyAddress = privacyAddress;
    }

    public String getWxCustomerService() {
        return wxCustomerService;
    }

    public void setWxCustomerService(String wxCustomerService) {
        this.wxCustomerService = wxCustomerService;
    }

    public String getWxEnterpriseAccount() {
        return wxEnterpriseAccount;
    }

    public void setWxEnterpriseAccount(String wxEnterpriseAccount) {
        this.wxEnterpriseAccount = wxEnterpriseAccount;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getCooperationQQ() {
        return cooperationQQ;
    }

    public void setCooperationQQ(String cooperationQQ) {
        this.cooperationQQ = cooperationQQ;
    }

    public String getQqCrowd() {
        return qqCrowd;
    }

    public void setQqCrowd(String qqCrowd) {
        this.qqCrowd = qqCrowd;
    }

    public String getInvitationAddress() {
        return invitationAddress;
    }

    public void setInvitationAddress(String invitationAddress) {
        this.invitationAddress = invitationAddress;
    }

    public String getNormalChannel() {
        return normalChannel;
    }

    public void setNormalChannel(String normalChannel) {
        this.normalChannel = normalChannel;
    }

    public boolean isBindMaster() {
        return isBindMaster;
    }

    public void setBindMaster(boolean bindMaster) {
        isBindMaster = bindMaster;
    }
}
