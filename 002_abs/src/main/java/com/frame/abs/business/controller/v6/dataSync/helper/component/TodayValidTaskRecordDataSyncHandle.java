/*
 * Starts downloading today's valid task records when the download sync message arrives. It reads
 * idCard and userId from the message's map param. It then asks the return-only synchronizer to
 * download the TodayValidTaskRecord object, keyed by idCard, with userId as the request parameter.
 * Any exception, such as a param of the wrong type, shows an error tip and leaves the message
 * unhandled.
 */
package com.frame.abs.business.controller.v6.dataSync.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.DataSynchronizerReturnOnly;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/*
今日有效任务记录数据同步控件处理器
*/

public class TodayValidTaskRecordDataSyncHandle extends ComponentBase {
    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        boolean result = startDownloadHandle( msgId, msg, param );
        return result;
    }

    protected boolean startDownloadHandle(String msgId, String msg, Object param ){
        boolean isHandle = false;
        if( msgId.equals( "HttpApiV7TodayValidTaskRecordDataSyncDownloadId" )){
            if( msg.equals( "HttpApiStartDownload" )){
                try{
                    ControlMsgParam param01 = (ControlMsgParam)param;
                    HashMap<String,Object> param02 = (HashMap<String,Object> )param01.getParam();
                    // Values are cast from Object, so a non-string entry throws ClassCastException
                    // and lands in the catch; a missing key gives null.
                    String idCard = (String)param02.get( "idCard" );
                    String userId = (String)param02.get( "userId" );

                    DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance()
                            .getTool( "DataSynchronizer" );
                    HashMap<String ,String> hashMap = new HashMap<String ,String> ();
                    hashMap.put( "userId",userId );
                    String objKey = "TodayValidTaskRecord";
                    // If this lookup returns null, startSyn throws and the catch reports it as a
                    // parameter error.
                    DataSynchronizerReturnOnly dataSyncLevelH = (DataSynchronizerReturnOnly)dataSynchronizer.getDataSyncObj( "DataSynchronizerReturnOnly" );
                    dataSyncLevelH.startSyn( objKey, "download" , idCard, hashMap );

                    // Reached only after the download has been started without an exception.
                    isHandle = true;
                }catch (Exception e){
                    showErrTips("可兑换数据获取处理类" , "可兑换数据获取处理类-开始同步下载数据处理-消息参数错误" );
                }
            }
        }

        return isHandle;
    }

}
