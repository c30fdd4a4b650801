/*
 * Picks the OkHttpUtil call for an HttpInfo from its request mode (get or post) and storage mode
 * (memory or hard disk), and passes the results on to the listener given to setCallBack. The
 * constructor wires an internal listener into OkHttpUtil with this object as its parameter; that
 * listener casts the parameter back to HttpRequst and calls callSuc, callFail or callProcess,
 * which forward to m_ResultCall along with m_pParam. The synchronous path blocks and returns the
 * Response, while the asynchronous path returns at once and reports only through that chain.
 * setCallBack should run before a request starts, or results are dropped and the call methods
 * return false.
 */
package com.frame.abs.frame.iteration.tools.http;

import com.frame.abs.frame.base.ObjectBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Response;

//HttpRequst决定请求的各种模式，实际请求由OkHttpUtil发出。

public class HttpRequst extends ObjectBase{
    public static final MediaType JSON
             = MediaType.parse("application/json; charset=utf-8");
    private static final byte[] LOCKER = new byte[0];
    private HttpInfo m_HttpInfo;
    private OkHttpUtil mOkHttpClient;
    private String m_HttpKey;
    private HttpListener m_ResultCall = null;
    protected Object m_pParam = null;
    public static final int READ_TIMEOUT = 100;
    public static final int WRITE_TIMEOUT = 60;
    public static final int CONNECT_TIMEOUT = 60;


    /**
     * Registers this object as the callback parameter, so every listener method below can cast it
     * back to HttpRequst; any other parameter would throw ClassCastException.
     */
    public HttpRequst() {

        mOkHttpClient = new OkHttpUtil();

        HttpListener pResultCall = new HttpListener() {
            @Override
            public void onSuccess(String key, byte[] result, Object pCallBack) {
                HttpRequst pHttpRequst = (HttpRequst) pCallBack;
                pHttpRequst.callSuc(key, result);
            }

            @Override
            public void onSuccess(String key, String result, Object pCallBack) {
                HttpRequst pHttpRequst = (HttpRequst) pCallBack;
                pHttpRequst.callSuc(key, result);
            }

            @Override
            public void onProgress(String key, long iProgress, long contentLength, Object pCallBack) {
                HttpRequst pHttpRequst = (HttpRequst) pCallBack;
                pHttpRequst.callProcess(key, iProgress, contentLength);
            }

            @Override
            public void onFailure(String key, String vErro, Object pCallBack) {
                HttpRequst pHttpRequst = (HttpRequst) pCallBack;
                pHttpRequst.callFail(key, vErro);
            }

        };

        mOkHttpClient.setCallBack(pResultCall, this);

    }

    /**
     * Clears the request data and the listener but keeps the OkHttpUtil, so later results reach no
     * one and the call methods return false.
     */
    public void release() {
        m_HttpInfo = null;
        m_HttpKey = null;
        m_ResultCall = null;
        m_pParam = null;
    }

    /**
     * The object given here is handed back unchanged as the last argument of every forwarded
     * callback.
     */
    public void setCallBack(HttpListener pResultCall, Object _pParam){
        this.m_ResultCall = pResultCall;
        m_pParam = _pParam;
    }

    @Override
    public void onDestroy() {
        mOkHttpClient = null;
    }

    public  HttpInfo getHttpInfo() {
        return m_HttpInfo;
    }

    /**
     * Blocks the calling thread until the fetch ends, and IOException goes to the caller. Returns
     * null when the request mode is neither get nor post.
     */
    public Response beganSynRequst(HttpInfo pHttpInfo) throws IOException {
        Response pResponse = null;
        // The key is set first so that anything the client reports carries this request's key.
        mOkHttpClient.setKey(pHttpInfo.getKey());
        if(pHttpInfo.getRequestMode().equals(HttpInfo.Request_mode_get)){//get请求
            if (pHttpInfo.getStorageMode().equals(HttpInfo.Memory_storage)) {//get请求返回byte[]
                {
                    pResponse = mOkHttpClient.getData(pHttpInfo.getHttpPath());
                    // Reads the whole body into memory, so the caller gets the bytes on the
                    // HttpInfo instead of through a callback.
                    byte[] bytes = pResponse.body().bytes();
                    pHttpInfo.setBUFF(bytes);
                }

            }else if(pHttpInfo.getStorageMode().equals(HttpInfo.Hard_disk_storage)){//get请求保存到文件
                pResponse = mOkHttpClient.getData(pHttpInfo.getHttpPath());
                // Streams the body into the file at the storage address on this same thread.
                saveFile(pResponse, pHttpInfo.getStorageAddress());

                if (pResponse.body() != null) {

                }
            }


        } else if(pHttpInfo.getRequestMode().equals(HttpInfo.Request_mode_post)){
            if(pHttpInfo.getStorageMode().equals(HttpInfo.Memory_storage)){
                pResponse = mOkHttpClient.postData(pHttpInfo.getHttpPath(), pHttpInfo.getM_Parameter());
            }else if(pHttpInfo.getStorageMode().equals(HttpInfo.Hard_disk_storage)){

            }
        }

        return pResponse;
    }

    /**
     * Returns before any result exists; success, failure and progress arrive later through the
     * listener set up in the constructor.
     */
    public  void beganAsynRequst(HttpInfo pHttpInfo) {
        mOkHttpClient.setKey(pHttpInfo.getKey());
        if(pHttpInfo.getRequestMode().equals(HttpInfo.Request_mode_get)){//get请求
            if (pHttpInfo.getStorageMode().equals(HttpInfo.Memory_storage)) {//get请求数据存内存
                mOkHttpClient.getDataAsyn(pHttpInfo.getHttpPath());
            }else if(pHttpInfo.getStorageMode().equals(HttpInfo.Hard_disk_storage)){//get请求下载文件
                // Unlike the other branches, the download is given m_ResultCall directly, and it
                // takes the target from the HttpInfo's file dir and name, not from the storage
                // address.
                mOkHttpClient.downFile(pHttpInfo.getHttpPath(), pHttpInfo.getFileDir(), pHttpInfo.getFileName(), m_ResultCall);
            }
        } else if(pHttpInfo.getRequestMode().equals(HttpInfo.Request_mode_post)){//post请求
            if(pHttpInfo.getStorageMode().equals(HttpInfo.Memory_storage)){//post请求数据存内存
                mOkHttpClient.postDataAsyn(pHttpInfo.getHttpPath(), pHttpInfo.getM_Parameter());
            }else if(pHttpInfo.getStorageMode().equals(HttpInfo.Hard_disk_storage)){//post请求上传文件
                mOkHttpClient.uploadFile(pHttpInfo.getHttpPath(), pHttpInfo.getStorageAddress());
            }
        }
    }


    /**
     * Splits filePath into its parent directory and file name, so the path must contain a
     * directory: with none, getParent returns null and the File constructor throws. Returns false
     * if the copy fails.
     */
    protected boolean saveFile(final Response response, String filePath) {

        File destFile = new File(filePath);
        String destFileDir = destFile.getParent();
        String destFileName = destFile.getName();

        InputStream is = null;
        // Copies in 2048-byte chunks, so even a large download never sits whole in memory.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        File dir = new File(destFileDir);
        dir.delete();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        try {
            float i = 0;
            is = response.body().byteStream();
            long total = response.body().contentLength();
            fos = new FileOutputStream(file);
            long sum = 0;
            // read returns -1 only at the end of the stream, and a chunk may be shorter than the
            // buffer, which is why only len bytes are written.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Percent done, for example 1024 of 4096 bytes gives 25. When the length is
                // unknown, contentLength is -1 and the value comes out negative.
                i = (int) (sum * 1.0f / total * 100);
            }
            fos.flush();

        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
        return true;
    }



    /**
     * Each of these four relays returns false without doing anything when no listener is set, and
     * true once the listener has been called.
     */
    protected boolean callFail(final String key, final String vErro)
    {
        if(m_ResultCall == null){
            return  false;
        }
        m_ResultCall.onFailure(key,vErro,m_pParam);

        return true;
    }

    protected boolean callSuc(final String key, final String vResult)
    {
       if(m_ResultCall == null){
           return false;
       }

        m_ResultCall.onSuccess(key,vResult,m_pParam);
        return true;
    }

    protected boolean callSuc(final String key, final byte[] pByte)
    {
        if(m_ResultCall == null){
            return false;
        }
        m_ResultCall.onSuccess(key,pByte,m_pParam);
        return true;
    }


    protected boolean callProcess(final String key, final long iProgress, final long contentLength){
        if(m_ResultCall == null){
            return false;
        }
        m_ResultCall.onProgress(key, iProgress, contentLength, m_pParam);
        return true;
    }

}
