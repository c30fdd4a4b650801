/*
 * Starts uploading a user's flexible-employment signing data when the HTTP API sync message
 * arrives. The message param carries a string map. Its fields are copied into a new map and handed
 * to the free-use M-layer synchronizer obtained from DataSynchronizer, together with controller
 * and action names. A log line is printed once the sync has started, and a failure anywhere in the
 * try block shows an error tip.
 */
package com.frame.abs.business.controller.v6.dataSync.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.LogManagement;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/*
灵活用工用户签约数据同步控件处理器
*/
public class FlexibleEmploymentUserSignSyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {

        return startSyncHandle( msgId, msg, param );
    }

    protected boolean startSyncHandle(String msgId, String msg, Object param ){
        boolean isHandle = false;
        // Both the id and the msg must match; otherwise false is returned so the message passes
        // on.
        if( msgId.equals( "HttpApiFlexibleEmploymentUserSignSync" )){
            if( msg.equals( "HttpApiStartUpload" ) ){
                try{
                    ControlMsgParam msgParam = (ControlMsgParam)param;
                    // If param is not a ControlMsgParam holding a map, the cast throws. The
                    // catch below reports it with an error tip, and false is returned.
                    HashMap<String, String> paramMap = (HashMap<String, String> )msgParam.getParam();
                    String idCard = paramMap.get( "idCard" ) ;
                    String userId = paramMap.get( "userId" ) ;
                    String realName = paramMap.get( "realName" ) ;
                    String useridCard = paramMap.get( "useridCard" ) ;
                    String phone = paramMap.get( "phone" ) ;
                    String cardType = paramMap.get( "cardType" ) ;

                    // The idCard entry becomes the sync key, while the useridCard entry is sent as
                    // the idCard field of the upload map; the two are read separately.
                    String useIdCard = idCard;

                    DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance()
                            .getTool( "DataSynchronizer" );

                    HashMap<String ,String> phoneParamMap = new  HashMap<String ,String> ();

                    phoneParamMap.put( "userId",userId );
                    phoneParamMap.put( "realName",realName );
                    phoneParamMap.put( "phone",phone );
                    phoneParamMap.put( "cardType",cardType );
                    phoneParamMap.put( "idCard",useridCard );
                    // The cast assumes the DataSyncModelFreeUse entry is an MFreeDataSynchronizer;
                    // a null lookup goes to the else branch instead.
                    MFreeDataSynchronizer freeDataSynchronizer =(MFreeDataSynchronizer)dataSynchronizer.getDataSyncObj( "DataSyncModelFreeUse" );

                    if( freeDataSynchronizer!=null ){
                        // The controller, action and "upload" names select the server call,
                        // useIdCard identifies the record, and the map is the payload.
                        freeDataSynchronizer.startSyn(
                                "FlexibleEmploymentController", "flexibleEmploymentUserSign" , "upload"
                                , useIdCard, phoneParamMap );

                        // 打印同步日志
                        LogManagement logManagement =(LogManagement) Factoray.getInstance().getTool( FrameKeyDefine.LogUtil );
                        logManagement.LogPrintln( "FlexibleEmploymentUserSignSyncHandle" , "startDownloadHandle", "1", "3", "签到数据同步处理" );

                    }else{
                        showErrTips("无M层数据同步器获取异常" , "用户签约处理类 - 无M层数据同步器获取异常" );
                    }

                    // Set even when no synchronizer was found, so that case counts as handled
                    // after its error tip; only an exception leaves the result false.
                    isHandle = true;
                }catch (Exception e){
                    showErrTips("用户签约数据同步异常" , "用户签约处理类 - 同步异常：" + e );
                }
            }
        }
        return isHandle;
    }
}
