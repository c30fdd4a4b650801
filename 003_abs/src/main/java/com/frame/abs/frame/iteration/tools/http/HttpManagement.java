package com.frame.abs.frame.iteration.tools.http;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.LogManagement;
import com.frame.abs.ui.iteration.bussiness.MessageManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Handler;

/**
 * Runs HTTP requests through a queue, keeping at most m_size asynchronous requests in flight. Each
 * caller's listener is stored under the request key, and every result is also broadcast through
 * the message manager.
 */
public class HttpManagement extends ToolsObjectBase {
    // 最大网络请求数量
    private int m_size = 3;
    // 现在网络请求数量
    public int m_number = 0;
    // 请求
    private HashMap<String, HttpCallBack> m_HttpCallBackStacks = new HashMap<>();
    // 各key还没回来的异步请求数：同key的请求都回来后才删除回调
    private HashMap<String, Integer> m_pendingNumber = new HashMap<>();
    /**
     * push and pop both work on the head of this list, so it acts as a stack: the most recently
     * queued request starts first when a slot frees up.
     */
    private LinkedList<HttpInfo> m_HttpRequstStacks = new LinkedList<>();
    // 按key存储的请求对象
    private HashMap<String, HttpRequst> m_mapHttpRequst = new HashMap<>();
    private MessageManager m_pMessageManager = Factoray.getInstance().getMsgObject();
    private Handler m_Handler;
    private HttpListener m_ResultCall;

    public int getM_number() {
        return m_number;
    }

    public void setM_number(int m_number) {
        this.m_number = m_number;
    }

    /**
     * 设置最大请求数量
     * @param size
     */
    public void setSize(int size) {
        // Only affects future starts. Requests already running are not stopped when the limit is
        // lowered.
        this.m_size = size;
    }

    /**
     * 设置外面用的handler
     * @param handler
     */
    public void setM_Handler(Handler handler) {
        m_Handler = handler;
    }

    /**
     * 删除存储的httprequest
     * @param key
     */
    public void del_mapHttpRequst(String key) {
        m_mapHttpRequst.remove(key);
    }

    private void sendHandler(Handler pHandler) {
        m_Handler = pHandler;
    }


    public class HttpCallBack {
        public HttpListener pHttpListener;
        public Object pParam;
    }

    /**
     * 开始网络请求-同步
     * @param path          网址
     * @param storage       存储模式 get后台直接返回byte[]
     * @param key
     * @param requstMode    请求模式
     * @param parameter     参数
     * @param paramterLen   参数长度
     * @param storageAddress   存储地址
     * @param resultCall    结果回调
     * @param pParam        回调参数
     */
    public HttpInfo beganSynRequst(String path, String storage, String key, String requstMode,
                                              Map<String, String> parameter, int paramterLen, String storageAddress,
                                              HttpListener resultCall, Object pParam) {
        HttpInfo pHttpInfo = new HttpInfo();
        pHttpInfo.setHttpPath(path);
        pHttpInfo.setStorageMode(storage);
        pHttpInfo.setKey(key);
        pHttpInfo.setRequestMode(requstMode);
        pHttpInfo.setParameter(parameter);
        pHttpInfo.setIsSynRequest(true);
        pHttpInfo.setParameterLen(paramterLen);
        pHttpInfo.setStorageAddress(storageAddress);

        HttpCallBack pHttpCallBack = new HttpCallBack();
        pHttpCallBack.pHttpListener = resultCall;
        pHttpCallBack.pParam = pParam;
        // Callbacks are keyed by request key, so a second request with the same key replaces the
        // earlier listener and both results reach the later one.
        m_HttpCallBackStacks.put(key, pHttpCallBack);

        m_HttpRequstStacks.push(pHttpInfo);
        try{
            // The request is at the head of the queue and is synchronous, so it starts at once
            // even if every slot is busy.
            startRequst();
        }catch (Exception e) {
            LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logManagement.LogPrintln("HttpManagerment", "beganSynRequst", getKey(), "1", e.toString());
        }

        // The fetch has happened here. For a GET stored in memory it leaves the body bytes on this
        // HttpInfo.
        return pHttpInfo;
    }

    /**
     * 开始网络请求-异步
     * @param path          网址
     * @param storage       存储模式 get后台直接返回byte[]
     * @param key
     * @param requstMode    请求模式
     * @param parameter     参数
     * @param paramterLen   参数长度
     * @param storageAddress   存储地址
     * @param resultCall    结果回调
     * @param pParam        回调参数
     */
    public void beganAsynRequst(String path, String storage, String key, String requstMode,
                                              Map<String, String> parameter, int paramterLen, String storageAddress,
                                              HttpListener resultCall, Object pParam) {
        HttpInfo pHttpInfo = new HttpInfo();
        pHttpInfo.setHttpPath(path);
        pHttpInfo.setStorageMode(storage);
        pHttpInfo.setKey(key);
        pHttpInfo.setRequestMode(requstMode);
        pHttpInfo.setParameter(parameter);
        pHttpInfo.setParameterLen(paramterLen);
        pHttpInfo.setIsSynRequest(false);
        pHttpInfo.setStorageAddress(storageAddress);



        m_HttpRequstStacks.push(pHttpInfo);

        HttpCallBack pHttpCallBack = new HttpCallBack();
        pHttpCallBack.pHttpListener = resultCall;
        pHttpCallBack.pParam = pParam;
        m_HttpCallBackStacks.put(key, pHttpCallBack);
        m_pendingNumber.merge(key, 1, Integer::sum);

        try{
            startRequst();
        }catch (Exception e) {
            LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logManagement.LogPrintln("HttpManagerment","beganAsynRequst", getKey(), "1", e.toString());
        }

    }

    /**
     * 网络请求开始  同时管理队列
     */
    private void startRequst() {
        // Pops one queued request only while fewer than m_size are running, or when the newest queued
        // request is synchronous. A size of zero or less means no asynchronous request starts.
        if (m_HttpRequstStacks.size() != 0 && (m_number < m_size || m_HttpRequstStacks.peek().getIsSynRequest())){
            HttpInfo pHttpInfo = m_HttpRequstStacks.pop();

            if(pHttpInfo != null) {
                m_number += 1;
                HttpRequst pHttpRequst = new HttpRequst();
                // Routes the request's events back into this manager, which finds the caller's
                // listener by key and keeps the running count.
                pHttpRequst.setCallBack(new HttpListener() {
                    @Override
                    public void onProgress(String key, long current, long total, Object pParam) {
                        callProcess(key, current, total);
                    }

                    @Override
                    public void onSuccess(String key, byte[] result, Object pParam) {
                            callSuc(key, result);
                    }

                    @Override
                    public void onSuccess(String key, String result, Object pParam) {
                        callSuc(key, result);

                    }

                    @Override
                    public void onFailure(String key, String result, Object pParam) {
                        callFail(key, result);
                    }
                }, this);

                // Kept by key until del_mapHttpRequst removes it; this class never removes it by
                // itself.
                m_mapHttpRequst.put(pHttpInfo.getKey(), pHttpRequst);

                boolean isSyn = pHttpInfo.getIsSynRequest();
                try{

                    if (isSyn) {
                        // A synchronous request gives its slot back before the blocking call, so
                        // it never counts against m_size.
                        --m_number;
                        pHttpRequst.beganSynRequst(pHttpInfo);
                    } else {
                        pHttpRequst.beganAsynRequst(pHttpInfo);
                    }
                }catch (Exception e) {
                    LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
                    logManagement.LogPrintln("HttpManagerment","startRequst", getKey(), "1", e.toString());
                    if (!isSyn) {
                        downFail(pHttpInfo.getKey(), e.toString());
                    }
                }

            }

        }


    }

    /**
     * Runs on the UI thread. It notifies the listener, broadcasts "DownFail", frees the slot and
     * starts the next queued request before dropping the callback.
     */
    protected boolean downFail(String key, String vErro)
    {
        HttpCallBack pCall = m_HttpCallBackStacks.get(key);
        if(pCall != null && pCall.pHttpListener != null)
        {
            pCall.pHttpListener.onFailure(key, vErro, pCall.pParam);
        }

        try {
            m_pMessageManager.sendMessage("DownFail",key, null, vErro);
        }catch (Exception e) {
            LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logManagement.LogPrintln("HttpManagerment", "downFail", getKey(), "1", e.toString());
        }

        m_number -= 1;
        startRequst();


        removeCallBack(key);

        return true;
    }

    protected boolean callFail(final String key, final String vErro)
    {
        // Moves the failure to the UI thread, so the listener, the counter and the callback map
        // are updated there. This needs EnvironmentTool to hold an activity.
        EnvironmentTool.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               downFail(key, vErro);
            }
        });

        return true;
    }
    /**
     * Runs on the UI thread for a text result. The callback is removed only if one was stored and no
     * other request under the key is still out, but the slot is always released.
     */
    protected boolean runNext(String key, String vResult)
    {
        HttpCallBack pCall = m_HttpCallBackStacks.get(key);
        if(pCall != null)
        {
            if(pCall.pHttpListener != null)
            {
                pCall.pHttpListener.onSuccess(key, vResult, pCall.pParam);
            }
            removeCallBack(key);
        }

        try {
            m_pMessageManager.sendMessage("DownSuc",key, null, vResult);
        }catch (Exception e) {
            LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logManagement.LogPrintln("HttpManagerment", "runNext", getKey(), "1", e.toString());
        }

        m_number -= 1;
        startRequst();

        return true;
    }

    /** 一个异步请求回来了；同key已没有未回来的请求时删除回调 */
    private void removeCallBack(String key) {
        if (m_pendingNumber.merge(key, -1, Integer::sum) <= 0) {
            m_pendingNumber.remove(key);
            m_HttpCallBackStacks.remove(key);
        }
    }

    protected boolean callSuc(final String key, final String vResult)
    {
        EnvironmentTool.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runNext(key, vResult);
            }
        });

        return true;
    }

    /**
     * The listener runs later on the UI thread, while the "DWON_SUC_BYTE" message goes out at once
     * on the calling thread, so the message can arrive before the listener. The slot and the
     * callback are released by the text result that follows every byte result (runNext).
     */
    protected boolean callSuc(final String key, final byte[] pByte)
    {
        EnvironmentTool.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpCallBack pCall = m_HttpCallBackStacks.get(key);

                if(pCall != null && pCall.pHttpListener != null)
                {
                    pCall.pHttpListener.onSuccess(key, pByte, pCall.pParam);
                }
            }
        });

        try {
            m_pMessageManager.sendMessage("DWON_SUC_BYTE",key, null, pByte);
        }catch (Exception e) {
            LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logManagement.LogPrintln("HttpManagerment", "callSuc", getKey(), "1", e.toString());
        }

        return true;
    }

    /**
     * Progress is reported on the calling thread with no UI-thread hop, so listeners must handle
     * being called off the UI thread.
     */
    protected boolean callProcess(final String key, final long iProgress, final long contentLength)
    {
        HttpCallBack pCall = m_HttpCallBackStacks.get(key);
        if(pCall != null && pCall.pHttpListener != null)
        {
            pCall.pHttpListener.onProgress(key, iProgress, contentLength, pCall.pParam);
        }

        try {
            m_pMessageManager.sendMessage("DownProgress",key, null, iProgress);
        }catch (Exception e) {
            LogManagement logManagement = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logManagement.LogPrintln("HttpManagerment", "callProcess", getKey(), "1", e.toString());
        }


        return true;
    }

}
