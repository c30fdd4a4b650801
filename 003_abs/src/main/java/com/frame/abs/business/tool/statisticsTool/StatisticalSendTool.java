/*
 * Builds statistic events as JSON, encodes them and posts them asynchronously to the statistics
 * URL taken from SoftInfo. Before a send, callers set per-event state through setters such as
 * setObjectTimestamp, setBehaviorType, setStatus and the watch flags, or queue touch tracks with
 * addContactStatisticsObj. They then call one of the three send methods, which copy their
 * arguments into the same fields. Each send refreshes the basic info, builds the combined user
 * key, fills the JSON, optionally shows it in a debug dialog, encodes it through getUploadString
 * and queues the upload. Every send ends with clearTempData, so state set for one event does not
 * carry over to the next.
 */
package com.frame.abs.business.tool.statisticsTool;

import android.graphics.Point;

import androidx.appcompat.app.AlertDialog;

import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.AesTool;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.Md5ToolByte;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.UploadQueue;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 统计信息类
 */

public class StatisticalSendTool extends ToolsObjectBase {

    //基本信息类
    private BasicStatisticalInfo basicStatisticalInfoObj = new BasicStatisticalInfo();
    //上传工具类
    private final UploadQueue uploadTool = (UploadQueue) Factoray.getInstance().getTool(FrameKeyDefine.UploadQueueUtil);
    //时间戳
    private String client_time = "0";
    //信息来源ID
    private String msg_source_id = "0";
    //信息来源key
    private String msg_source_key = "0";
    //信息类型
    private String msg_type = "0";
    //事件key
    private String event_key = "0";
    //状态
    private String status = "0";
    //触点统计列表
    private ArrayList<ContactStatistics> contactStatisticsList = new ArrayList<>();
    //上传校验码
    private final String md5CheckCode = "CHECK_CODE_HERE";
    //用于服务器区分本次上传是那个用户的单次上传
    private String singleUserAnalysisObjKey = "0";
    //用于服务器区分本次上传的是那种行为
    private String behaviorType ="0";
    //是否弹窗显示json数据，默认为false
    private boolean isWatchJson = false;
    //是否弹窗显示坐标json数据，默认为false
    private boolean isWatchContactJson = false;
    //软件信息类
    private final SoftInfo softInfoObj ;

    /**
     * Looks up SoftInfo once from the factory; every send later reads the upload URL from it.
     */
    public StatisticalSendTool() {
        softInfoObj = (SoftInfo)Factoray.getInstance().getTool("SoftInfo");
    }

    /**
     * 函数功能：发送统计信息
     * 函数名：sendStatisticsMessage
     * 参数：msg_source_id(信息来源ID)、msg_source_key(信息来源key)、msg_type(信息类型)、event_key(事件key)、status(状态)
     */
    public void sendStatisticsMessage(String msg_source_id,String msg_source_key,String msg_type,String event_key,String status) {
        // client_time and behaviorType are not parameters. They keep whatever earlier setters
        // stored, or "0" after the previous send's clearTempData.
        this.msg_source_id = msg_source_id;
        this.msg_source_key = msg_source_key;
        this.msg_type = msg_type;
        this.event_key = event_key;
        this.status = status;

        // Must run before splicingSingleUserAnalysisObjKey and the JSON fill, because both read
        // app_id, uid and the other basic fields from basicStatisticalInfoObj.
        initBaseInfo();

        //通过JsonTool类的方法，将JSONObjct数据放入Json字符串里传输
        JSONObject jsonObject = new JSONObject();
        // Splicing happens before the JSON fill so the combined key written below matches the
        // current client_time and behaviorType.
        splicingSingleUserAnalysisObjKey();
        try {
            jsonObject.put("app_id",basicStatisticalInfoObj.getApp_id());
            jsonObject.put("version_id",basicStatisticalInfoObj.getVersion_id());
            jsonObject.put("channel_id",basicStatisticalInfoObj.getChannel_id());
            jsonObject.put("uid",basicStatisticalInfoObj.getUid());
            jsonObject.put("device_id",basicStatisticalInfoObj.getDevice_id());
            jsonObject.put("ip",basicStatisticalInfoObj.getIpAddress());
            jsonObject.put("client_time",client_time);
            jsonObject.put("msg_source_id",this.msg_source_id);
            jsonObject.put("msg_source_key",this.msg_source_key);
            jsonObject.put("msg_type",this.msg_type);
            jsonObject.put("event_key",this.event_key);
            jsonObject.put("status",this.status);
            jsonObject.put("singleUserAnalysisObjKey",singleUserAnalysisObjKey);
            jsonObject.put("behaviorType",behaviorType);
        } catch (JSONException e) {
            // A fill failure only shows a popup. The method still goes on and uploads whatever
            // fields were put before the exception.
            e.printStackTrace();
            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            String content = "统计分析json对象填充异常";
            tipsManage.setTipsInfo(content);
            tipsManage.setSureText("立即反馈");
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }

        //调试专用--开始
        getPlaintextJson(jsonObject);
        //调试专用--结束

        //校验码链接合成
        String json = getUploadString(jsonObject);

        //生成dataMap
        Map<String,String> dataMap = new HashMap<>();
        // The whole encoded payload is sent as the single form field "data".
        dataMap.put("data",json);

        String requestUrl = softInfoObj.getStatisticalSendToolUrl();

        // The key is the prefix plus whole seconds. For example, 1700000123456 ms gives
        // "StatisticalSendTool_1700000123".
        String key = new StringBuilder().append("StatisticalSendTool_").append(SystemTool.currentTimeMillis() / 1000).toString();//正在上传key
        // Both String callbacks remove this key from the upload queue's request map once the
        // request ends, whether it succeeded or failed. The progress callback and the byte-array
        // callback do nothing.
        HttpListener httpListener = new HttpListener() {

            @Override
            public void onProgress(String key, long length, long total, Object param) {

            }

            @Override
            public void onSuccess(String key, byte[] response, Object param) {

            }

            @Override
            public void onSuccess(String key, String response, Object param) {
                uploadTool.del_mapHttpRequst(key);

            }

            @Override
            public void onFailure(String key, String response, Object param) {
                uploadTool.del_mapHttpRequst(key);

            }
        };

        try {
            // The size argument is the character count of the encoded string. An exception while
            // starting the upload is only printed, so the method still reaches clearTempData.
            uploadTool.startAsynchronousUpload(requestUrl, key, dataMap, json.length(), httpListener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets all per-event state, including the touch list and both watch flags. Timestamp,
        // behavior type, status and debug flags must therefore be set again before the next send.
        clearTempData();
    }

    /**
     * 函数功能：发送坐标统计信息
     * 函数名：sendContactStatistics
     * 参数：msg_source_id(信息来源ID)、msg_source_key(信息来源key)、event_key(事件key)
     */
    public void sendContactStatistics(String msg_source_id,String msg_source_key,String event_key) {
        this.msg_source_id = msg_source_id;
        this.msg_source_key = msg_source_key;
        this.msg_type = "m_spottouch";
        this.event_key = event_key;
        // msg_type and behaviorType are fixed for touch events. status is not a parameter and is
        // "0" unless setStatus was called since the last send.
        this.behaviorType = "pointTouch";

        initBaseInfo();

        JSONObject jsonObject = new JSONObject();
        // behaviorType is already "pointTouch" here, so the combined user key ends with that
        // value.
        splicingSingleUserAnalysisObjKey();
        try {
            jsonObject.put("app_id",basicStatisticalInfoObj.getApp_id());
            jsonObject.put("version_id",basicStatisticalInfoObj.getVersion_id());
            jsonObject.put("channel_id",basicStatisticalInfoObj.getChannel_id());
            jsonObject.put("uid",basicStatisticalInfoObj.getUid());
            jsonObject.put("device_id",basicStatisticalInfoObj.getDevice_id());
            jsonObject.put("ip",basicStatisticalInfoObj.getIpAddress());
            jsonObject.put("client_time",client_time);
            jsonObject.put("msg_source_id",this.msg_source_id);
            jsonObject.put("msg_source_key",this.msg_source_key);
            jsonObject.put("msg_type", msg_type);
            jsonObject.put("event_key",this.event_key);
            jsonObject.put("status", status);

            // Each ContactStatistics queued by addContactStatisticsObj becomes one entry holding
            // its time, page, window size and a point_queue of {x, y} objects. For example, tracks
            // of 3 and 5 points give a two-entry touch_list with 3 and 5 points. With nothing
            // queued, touch_list is an empty array.
            JSONArray jsonArray = new JSONArray();
            //声明返回的触点对象
            ContactStatistics list;
            //轨迹包起来的坐标队列
            JSONArray contactArray;
            //坐标对象
            JSONObject jsonObject1;
            //遍历轨迹队列
            for (int i = 0; i < contactStatisticsList.size(); i++) {
                //每次初始化JsonArray接收一个新的轨迹触点队列
                contactArray = new JSONArray();
                //每次初始化接收一个触点对象数据，是轨迹和时间的集合
                jsonObject1 = new JSONObject();
                //每次重新对触点对象数据取值，是轨迹和时间的集合
                list = contactStatisticsList.get(i);
                //接收一个触点时间的坐标集
                ArrayList<Point> points = list.getContactList();
                //遍历一个触点时间坐标集中所有坐标，并取出其内包含的坐标对象
                for (Point point : points) {
                    // A fresh object per point keeps each coordinate pair a separate element of
                    // point_queue.
                    JSONObject pointObj = new JSONObject();
                    pointObj.put("x",point.x);
                    pointObj.put("y",point.y);
                    //用坐标集合对象来封装一个触点时间中所有坐标
                    contactArray.put(pointObj);
                }

                //将触点时间相关组成一个坐标对象记录
                jsonObject1.put("contact_time",list.getContact_time());
                jsonObject1.put("page_id",list.getPage_id());
                jsonObject1.put("window_size",list.getWindow_size());
                //封装一个触点时间以及坐标队列
                jsonObject1.put("point_queue",contactArray);
                //封装第i个触点的所有信息
                jsonArray.put(jsonObject1);
            }

            // touch_list is put only after every track is built. A JSONException inside the loop
            // therefore skips touch_list and the trailing keys entirely.
            jsonObject.put("touch_list",jsonArray);
            jsonObject.put("singleUserAnalysisObjKey",singleUserAnalysisObjKey);
            jsonObject.put("behaviorType",behaviorType);
        } catch (JSONException e) {
            e.printStackTrace();
            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            //首先，为提示框设置标题文本消息
            String content = "统计分析json对象填充异常";
            tipsManage.setTipsInfo(content);
            //设置提示框“确定”按钮的文字
            tipsManage.setSureText("立即反馈");
            //显示带确定按钮的提示框
            tipsManage.showSureTipsPage();
            //清除提示列表中的信息
            tipsManage.clearPopupInfo();
        }

        //调试专用--开始
        getPointPlaintextJson(jsonObject);
        //调试专用--结束

        //校验码链接合成
        String json = getUploadString(jsonObject);

        //生成dataMap
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("data",json);

        String requestUrl = softInfoObj.getStatisticalSendToolUrl();

        // Same seconds-based key scheme as the other sends.
        String key = new StringBuilder().append("StatisticalSendTool_").append(SystemTool.currentTimeMillis() / 1000).toString();//正在上传key
        HttpListener httpListener = new HttpListener() {

            @Override
            public void onProgress(String key, long length, long total, Object param) {

            }

            @Override
            public void onSuccess(String key, byte[] response, Object param) {

            }

            @Override
            public void onSuccess(String key, String response, Object param) {
                // Removing the key frees the upload queue's record of this request.
                uploadTool.del_mapHttpRequst(key);
            }

            @Override
            public void onFailure(String key, String response, Object param) {
                uploadTool.del_mapHttpRequst(key);
            }
        };

        try {
            // Encoding and upload match sendStatisticsMessage. Only the debug dialog and the JSON
            // contents differ.
            uploadTool.startAsynchronousUpload(requestUrl, key, dataMap, json.length(), httpListener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the touch list after the upload is queued, so each queued track is sent at most
        // once and new tracks start from empty.
        clearTempData();
    }

    /**
     * 函数功能：发送安装和激活上报的统计信息
     * 函数名：sendInstallOrActiveStatistics
     * 参数：msg_source_id(信息来源ID)、msg_source_key(信息来源key)、event_key(事件key)、msg_type(信息类型)
     */
    public void sendInstallOrActiveStatistics(String msg_source_id,String msg_source_key,String event_key, String msg_type) {
        this.msg_source_id = msg_source_id;
        this.msg_source_key = msg_source_key;
        this.msg_type = msg_type;
        // Unlike sendStatisticsMessage, status and behaviorType here come only from the fields,
        // either set beforehand through setters or "0".
        this.event_key = event_key;

        initBaseInfo();

        //通过JsonTool类的方法，将JSONObjct数据放入Json字符串里传输
        JSONObject jsonObject = new JSONObject();
        // The combined key uses whatever behaviorType is current, "0" unless setBehaviorType was
        // called.
        splicingSingleUserAnalysisObjKey();
        try {
            jsonObject.put("app_id",basicStatisticalInfoObj.getApp_id());
            jsonObject.put("version_id",basicStatisticalInfoObj.getVersion_id());
            jsonObject.put("channel_id",basicStatisticalInfoObj.getChannel_id());
            jsonObject.put("uid",basicStatisticalInfoObj.getUid());
            jsonObject.put("device_id",basicStatisticalInfoObj.getDevice_id());
            jsonObject.put("ip",basicStatisticalInfoObj.getIpAddress());
            jsonObject.put("client_time",client_time);
            jsonObject.put("msg_source_id",this.msg_source_id);
            jsonObject.put("msg_source_key",this.msg_source_key);
            jsonObject.put("msg_type", this.msg_type);
            jsonObject.put("event_key",this.event_key);
            // status is read from the field, not from a parameter.
            jsonObject.put("status", status);
            jsonObject.put("singleUserAnalysisObjKey",singleUserAnalysisObjKey);
            jsonObject.put("behaviorType",behaviorType);
        } catch (JSONException e) {
            e.printStackTrace();
            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            //首先，为提示框设置标题文本消息
            String content = "统计分析json对象填充异常";
            tipsManage.setTipsInfo(content);
            //设置提示框“确定”按钮的文字
            tipsManage.setSureText("立即反馈");
            //显示带确定按钮的提示框
            tipsManage.showSureTipsPage();
            //清除提示列表中的信息
            tipsManage.clearPopupInfo();
        }

        //调试专用--开始
        getPlaintextJson(jsonObject);
        //调试专用--结束

        //校验码链接合成
        String json = getUploadString(jsonObject);

        //生成dataMap
        Map<String,String> dataMap = new HashMap<>();
        // Payload goes under the same "data" form field as in the other send methods.
        dataMap.put("data",json);

        String requestUrl = softInfoObj.getStatisticalSendToolUrl();

        String key = new StringBuilder().append("StatisticalSendTool_").append(SystemTool.currentTimeMillis() / 1000).toString();//正在上传key
        HttpListener httpListener = new HttpListener() {

            @Override
            public void onProgress(String key, long length, long total, Object param) {

            }

            @Override
            public void onSuccess(String key, byte[] response, Object param) {

            }

            @Override
            public void onSuccess(String key, String response, Object param) {
                uploadTool.del_mapHttpRequst(key);
            }

            @Override
            public void onFailure(String key, String response, Object param) {
                uploadTool.del_mapHttpRequst(key);
            }
        };

        try {
            // Starting failures are printed and otherwise ignored, as in the other sends.
            uploadTool.startAsynchronousUpload(requestUrl, key, dataMap, json.length(), httpListener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears per-event state, so the next send starts from the "0" defaults.
        clearTempData();
    }

    /**
     * 函数功能：添加一个触点统计
     * 参数：触点集合
     */
    public void addContactStatisticsObj(ArrayList<Point> contactObjList) {
        //创建一个触点统计对象
        ContactStatistics contactStatistics = new ContactStatistics();
        //设置触点时间
        String contact_time = String.valueOf(SystemTool.currentTimeMillis() / 1000);
        // Time is in whole seconds, taken when the track is added rather than when it is sent.
        contactStatistics.setContact_time(contact_time);
        //获取当前的统计页面名称
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The page recorded is whichever view UIManager reports as current at the moment of
        // adding.
        String page_id = uiManager.getCurrentView();
        //设置触点统计对象当前页
        contactStatistics.setPage_id(page_id);
        //设置触点统计对象窗口大小
        String width = String.valueOf(EnvironmentTool.getInstance().getScreenWidth());
        String height = String.valueOf(EnvironmentTool.getInstance().getScreenHeight());
        // Height comes first. For example, a height of 1920 and a width of 1080 give "1920*1080".
        String window_size = height+"*"+width;
        contactStatistics.setWindow_size(window_size);
        //设置触点统计对象坐标队列
        contactStatistics.setContactList(contactObjList);

        //将这个触点统计对象加入触点队列
        contactStatisticsList.add(contactStatistics);
    }

    /**
     * 函数功能：清除统计工具中所有的缓存数据
     * 函数名：clearTempData
     */
    public void clearTempData() {
        // Resets every field to its "0" or false default, the same values it held at construction.
        client_time = "0";
        msg_source_id = "0";
        msg_source_key = "0";
        msg_type = "0";
        event_key = "0";
        status = "0";
        contactStatisticsList = null;
        // A new list replaces the old one rather than clearing it. A list obtained earlier from
        // getContactStatisticsList keeps its entries and is no longer the one that gets sent.
        contactStatisticsList = new ArrayList<>();
        singleUserAnalysisObjKey = "0";
        isWatchJson = false;
        behaviorType = "0";
        isWatchContactJson = false;
    }
    /**
     * 函数功能：把外部的生成的时间戳放入JSONObject里
     * 函数名：setObjectTimestamp
     * 参数：时间戳
     */
    public void setObjectTimestamp(String objectTimestamp) {
        // Must be called before each send, because the previous send reset client_time to "0". The
        // value goes both into client_time and into the combined user key.
        this.client_time = objectTimestamp;
    }

    /**
     * 函数功能：开发调试专用，弹窗显示json发送内容
     * 函数名：getPlaintextJson
     * 参数：JSONObject
     */
    public void getPlaintextJson(JSONObject jsonObject) {
        // The dialog appears only while isWatchJson is true. clearTempData resets it, so
        // setWatchJson(true) is needed before every send that should be shown. It runs before
        // encoding, so the dialog shows plain JSON.
        if (isWatchJson) {
            JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
            new AlertDialog.Builder(EnvironmentTool.getInstance().getActivity())
                    .setTitle("统计发送测试内容")
                    .setMessage("类型key："+"\n"+msg_type+"\n"+"用户对象key: "+"\n"+singleUserAnalysisObjKey+"\n"+"json内容: "+"\n"+ jsonTool.objectToString(jsonObject))
                    .setPositiveButton("是", null)
                    .setNegativeButton("否",null)
                    .show();
        }
    }

    /**
     * 函数功能：开发调试专用，弹窗显示坐标json发送内容
     * 函数名：getPointPlaintextJson
     * 参数：JSONObject
     */
    public void getPointPlaintextJson(JSONObject jsonObject) {
        // Same as getPlaintextJson but controlled by isWatchContactJson, and called only from
        // sendContactStatistics.
        if (isWatchContactJson) {
            JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
            new AlertDialog.Builder(EnvironmentTool.getInstance().getActivity())
                    .setTitle("统计发送测试内容")
                    .setMessage("类型key："+"\n"+msg_type+"\n"+"用户对象key: "+"\n"+singleUserAnalysisObjKey+"\n"+"json内容: "+"\n"+ jsonTool.objectToString(jsonObject))
                    .setPositiveButton("是", null)
                    .setNegativeButton("否",null)
                    .show();
        }
    }

    /**
     * 函数功能：获取封装好校验码和全部加密算法后的字符串，以供utils上传
     * 函数名：getUploadString
     * 参数：JSONObject
     */
    private String getUploadString(JSONObject jsonObject) {
        //封装好校验码和全部加密算法后的字符串，以供utils上传
        String json = null;

        //通过JsonTool类的方法，将JSONObjct数据放入Json字符串里传输
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        //携带上传信息的字符串
        String needAes = jsonTool.objectToString(jsonObject);
        //生成加密后的字符串
        byte[] aes_data = aesEncode(needAes);
        //md5加密,生成的一串码为特征码，用于校验数据包是否被篡改
        String md5_data = md5Encode(aes_data);
        //将aes密文与md5特征码拼接后进行base64编码
        byte[] json_byte = base64Encode(aes_data,md5_data);
        //合成最小单位的json
        json = new String(json_byte);

        // The result is Base64 of the AES ciphertext followed by the digest string's bytes. The
        // digest covers the ciphertext plus the check code, not the plain JSON.
        return json;
    }

    /**
     * 函数功能：aes加密
     * 函数名：aesEncode
     * 参数：String cipherText（明文）
     * 返回值类型：byte[] cipherText（加密后的密文）
     */
    private byte[] aesEncode(String cipherText) {
        //创建aes加密工具
        AesTool aesTool = (AesTool) Factoray.getInstance().getTool(FrameKeyDefine.AesUtil);
        //设置aes加密工具中的偏移矢量
        aesTool.setVector("3126405681332465");
        //设置加密时的密钥
        aesTool.setSecretKey("AES_KEY_HERE_16B");
        //设置被加密文
        aesTool.setPlainText(cipherText);
        //制造密文
        aesTool.encryption();
        //返回密文
        return aesTool.getCipherText();
    }

    /**
     * 函数功能：md5加密，只接收byte[]进行加密不转str
     * 函数名：md5Encode
     * 参数：byte[] cipherText（密文）
     * 返回值类型：String cipherText（加密后的密文）
     */
    private String md5Encode(byte[] cipherText) {
        // Digest input is the ciphertext followed by the check code bytes, so changing
        // md5CheckCode or the order changes every digest.
        Md5ToolByte md5Tool = (Md5ToolByte) Factoray.getInstance().getTool(FrameKeyDefine.Md5UtilByte);

        byte[] md5Byte = md5CheckCode.getBytes();
        int iCheckLen = md5CheckCode.getBytes().length;
        int iChiper = cipherText.length;
        // For example, a 48-byte ciphertext and an n-byte check code give a 48+n array, with the
        // ciphertext at indexes 0 to 47 and the code from index 48.
        byte[] target = new byte[iCheckLen+iChiper];
        System.arraycopy(cipherText,0,target,0,iChiper);
        System.arraycopy(md5Byte,0,target,iChiper,iCheckLen);

        md5Tool.setPlainText(target);
        md5Tool.encryption();

        return md5Tool.getCipherText();
    }

    /**
     * 函数功能：Base64加密
     * 函数名：base64Encode
     * 参数：byte[] aesCipherText（aes密文：是第一次加密的aes密文）,String md5CipherText（md5密文：是第二次加密的md5密文）
     * 返回值类型：byte[] cipherText（加密后的密文）
     */
    private byte[] base64Encode(byte[] aesCipherText,String md5CipherText) {
        Base64ToolByte base64Tool = (Base64ToolByte) Factoray.getInstance().getTool(FrameKeyDefine.Base64UtilByte);

        // getBytes uses the platform default charset for the digest string.
        int iMd5Len = md5CipherText.getBytes().length;
        int iChipLen = aesCipherText.length;
        // For example, 48 ciphertext bytes and a 32-byte digest string give an 80-byte array with
        // the digest starting at index 48, and the whole array is Base64-encoded.
        byte[] target = new byte[iChipLen+iMd5Len];
        System.arraycopy(aesCipherText,0,target,0,iChipLen);
        System.arraycopy(md5CipherText.getBytes(),0,target,iChipLen,iMd5Len);

        base64Tool.setPlainText(target);
        base64Tool.encryption();

        return base64Tool.getCipherText();
    }

    /**
     * 函数功能：初始化基本信息类
     * 函数名：initBaseInfo
     * 参数：无
     */
    private void initBaseInfo() {
        // Refreshes the basic info in place on each send, so values such as uid reflect the moment
        // of sending.
        basicStatisticalInfoObj.getBasicInformation();
    }

    /**
     * 函数功能：拼接用户对象key
     * 函数名：splicingSingleUserAnalysisObjKey
     * 参数：无
     */
    private void splicingSingleUserAnalysisObjKey() {
        String app_id = basicStatisticalInfoObj.getApp_id();
        String uid = basicStatisticalInfoObj.getUid();
        // For example, app_id "7", uid "42", client_time "1000" and behaviorType "pointTouch" give
        // "7_42_1000_pointTouch".
        singleUserAnalysisObjKey = app_id+"_"+uid+"_"+client_time+"_"+behaviorType;
    }

    /**
     * 基本信息类getter和setter
     */
    public BasicStatisticalInfo getBasicStatisticalInfoObj() {
        return basicStatisticalInfoObj;
    }

    /**
     * Replacing the object affects later sends, since each send refreshes and reads whichever
     * object is set.
     */
    public void setBasicStatisticalInfoObj(BasicStatisticalInfo basicStatisticalInfoObj) {
        this.basicStatisticalInfoObj = basicStatisticalInfoObj;
    }

    /**
     * Same queue instance that every send uses and that the listeners remove keys from.
     */
    public UploadQueue getUploadTool() {
        return uploadTool;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public String getMsg_source_id() {
        return msg_source_id;
    }

    public void setMsg_source_id(String msg_source_id) {
        this.msg_source_id = msg_source_id;
    }

    public String getMsg_source_key() {
        return msg_source_key;
    }

    public void setMsg_source_key(String msg_source_key) {
        this.msg_source_key = msg_source_key;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the live list under a raw type. The reference goes stale once clearTempData or a
     * send replaces the list.
     */
    public ArrayList getContactStatisticsList() {
        return contactStatisticsList;
    }

    /**
     * The raw type accepts any list, but sendContactStatistics reads each element as
     * ContactStatistics, so any other element type fails with ClassCastException during the send.
     */
    public void setContactStatisticsList(ArrayList contactStatisticsList) {
        this.contactStatisticsList = contactStatisticsList;
    }

    /**
     * Fixed check code appended to the ciphertext before hashing in md5Encode.
     */
    public String getMd5CheckCode() {
        return md5CheckCode;
    }

    public String getSingleUserAnalysisObjKey() {
        return singleUserAnalysisObjKey;
    }

    /**
     * Each send's splicing overwrites this field, so a value set here is replaced before it is
     * sent.
     */
    public void setSingleUserAnalysisObjKey(String singleUserAnalysisObjKey) {
        this.singleUserAnalysisObjKey = singleUserAnalysisObjKey;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    /**
     * Read by sendStatisticsMessage and sendInstallOrActiveStatistics, forced to "pointTouch" by
     * sendContactStatistics, and reset to "0" after every send.
     */
    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    public boolean isWatchJson() {
        return isWatchJson;
    }

    /**
     * Covers one send only; clearTempData turns it back off afterwards.
     */
    public void setWatchJson(boolean watchJson) {
        isWatchJson = watchJson;
    }

    public boolean isWatchContactJson() {
        return isWatchContactJson;
    }

    /**
     * Affects only sendContactStatistics and is reset after each send.
     */
    public void setWatchContactJson(boolean watchContactJson) {
        isWatchContactJson = watchContactJson;
    }
}
