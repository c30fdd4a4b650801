/*
 * Turns clicks on the invite page's share-method layer into share or clipboard actions. receiveMsg
 * offers each message to four handlers in a fixed order and stops at the first one that returns
 * true. Each handler matches one layer id together with MSG_CLICK. Invite links are built from the
 * AppBaseConfig invitation address, then "?id=", then the current user id taken from the
 * PersonInfoRecord model. Whenever invite text is produced, the fission info field is reloaded
 * from the model store, keyed by user id and the current period from the invite scheme tool.
 */
package com.frame.abs.business.controller.v6.InvitePage.helper.component;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v6.InvitePage.bztool.InitInviteSchemeComponentTool;
import com.frame.abs.business.model.localFileModel.AppBaseConfig;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v6.invitePage.FissionTaskConfigSummary;
import com.frame.abs.business.model.v6.invitePage.UserFissionInfo;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.QrCreatTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.qq.QQApi;
import com.frame.abs.frame.iteration.tools.weixin.WeiXinApi;

/*
  邀请页面
  ----分享方式层处理控件
  */
public class ShareTypePageHandle extends ComponentBase {
    /**
     * Stays null until produceText or reMoney first runs, and is replaced on each later call, so
     * read it only after one of those.
     */
    protected UserFissionInfo userFissionInfo;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        // Starts false so the first handler runs; once one handler claims the message the rest are
        // skipped, and false tells the caller that no share action matched.
        boolean result = false;

        if( !result ){
            result = shareWechatMsgHandle( msgId, msg, param );
        }
        if( !result ){
            result = wxFriendsMsgHandle( msgId, msg, param );
        }
        if( !result ){
            result = shareQqMsgHandle( msgId, msg, param );
        }
        if( !result ){
            result = copyUrlMsgHandle( msgId, msg, param );
        }
        return result;
    }
    protected boolean shareWechatMsgHandle(String msgId, String msg, Object param ){
        boolean result = false;
        if( msgId.equals( "邀请页内容层-分享方式层-微信邀请层" )){
            if( msg.equals( "MSG_CLICK" )){
                // produceText also reloads userFissionInfo and sets empty earnings to "0";
                // openWxShare builds the text it sends on its own.
                produceText();
                openWxShare();
                result = true;
            }
        }
        return result;
    }
    protected boolean wxShareTextSu(String msgId, String msg, Object param ){
        boolean result = false;

        if( msgId.equals( "xx" )){
            if( msg.equals( "xx" )){

                try{
                    // Reports the share result through ErrCodeTool with code 10001; if getting or
                    // running the tool throws, an error tip is shown instead.
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance()
                            .getTool( "ErrCodeTool" );
                    errCodeTool.startHandle( "10001" ,"分享成功" );
                }catch (Exception e){
                    showErrTips("推广弹窗展示处理类" , "推广弹窗展示处理类-打开推广弹窗展示处理-控件消息参数错误" );
                }
            }
        }
        return result;
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected boolean wxFriendsMsgHandle(String msgId, String msg, Object param ){
        boolean result = false;
        // Moments sharing needs API 26, which is why RequiresApi also sits on receiveMsg; only the
        // user id is passed, not the full invite text.
        if( msgId.equals( "邀请页内容层-分享方式层-朋友圈邀请层" )){
            if( msg.equals( "MSG_CLICK" )){;
                openWxFriends();
                result = true;
            }
        }
        return result;
    }

    protected boolean shareQqMsgHandle(String msgId, String msg, Object param ){
        boolean result = false;
        if( msgId.equals( "邀请页内容层-分享方式层-QQ邀请层" )){
            if( msg.equals( "MSG_CLICK" )){
                // The invite text goes to the clipboard before QQ opens, because shareTextToQQ
                // takes no text argument.
                copyQqTextTool( produceText() );
                openQQShare();
                result = true;
            }
        }
        return result;
    }
    protected boolean copyUrlMsgHandle(String msgId, String msg, Object param ){
        boolean result = false;
        if( msgId.equals( "邀请页内容层-分享方式层-复制链接层" )){
            if( msg.equals( "MSG_CLICK" )){;
                // Copies only the bare invite link, without the promotional sentence.
                copyTool();
                result = true;
            }
        }
        return result;
    }

    protected String produceText(){
        reMoney();
        AppBaseConfig baseConfig = (AppBaseConfig) Factoray.getInstance()
                .getModel( "AppBaseConfig" );
        // For example, with app name N, address A and user id 42 the text reads "邀您加入N，…快来一起赚钱吧!
        // A?id=42".
        return "邀您加入"+  SystemTool.getAppName()+
                "，宅家玩手机，轻松赚100，快来一起赚钱吧! "+baseConfig.getInvitationAddress()
                +"?id="+ getUserId();
    }
    /**
     * Loads the fission info, then replaces a null or empty total with "0", so the stored model
     * afterwards holds a non-empty total; a null model under the key makes the getter call throw.
     */
    protected String reMoney(){
        getUserFissionInfo();
        String money ="";
        money = userFissionInfo.getTotalEarnings();
        if( money==null || money.equals( "" )==true ){
            userFissionInfo.setTotalEarnings( "0" );
        }
        return userFissionInfo.getTotalEarnings();
    }
    protected void getUserFissionInfo(){
        PersonInfoRecord personInfoRecord =(PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // Key is userId_period_objKey, so user 42 in period 3 gives "42_3_" plus
        // UserFissionInfo.objKey, and each period keeps its own record.
        userFissionInfo =(UserFissionInfo) Factoray.getInstance().getModel(
                personInfoRecord.getUserId()+"_"+getPeriod() +"_"+ UserFissionInfo.objKey );
    }
    protected String getPeriod(){
        InitInviteSchemeComponentTool tool =(InitInviteSchemeComponentTool)
                Factoray.getInstance().getTool("InitInviteSchemeComponentTool");
        // The period comes from whichever scheme config the tool currently holds, so the fission
        // record follows that config.
        FissionTaskConfigSummary config=tool.getConfigData();
        return config.getPeriodNum();
    }

    protected void openWxShare(){
        WeiXinApi pWeiXinApi =(WeiXinApi)Factoray.getInstance().getTool( FrameKeyDefine.WeiXinApi);
        // Text is rebuilt here at click time, so it reflects the current user and the current
        // invitation address.
        pWeiXinApi.shareTextToWeChat(0, produceText());
    }

    protected void openQQShare(){
        QQApi qqApi =(QQApi)Factoray.getInstance().getTool( FrameKeyDefine.QQApi);
        qqApi.shareTextToQQ();
    }

    protected void copyTool(){
        AppBaseConfig baseConfig = (AppBaseConfig) Factoray.getInstance()
                .getModel( "AppBaseConfig" );
        SystemTool.copyToClip( baseConfig.getInvitationAddress()
                +"?id="+ getUserId() );
    }
    // 拷贝QQ分享文本
    protected void copyQqTextTool( String text ){
        SystemTool.copyToClip( text );
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void openWxFriends(){
        WeiXinApi pWeiXinApi =(WeiXinApi)Factoray.getInstance().getTool( FrameKeyDefine.WeiXinApi);
        String openURL =  getUserId();
        // Shares the fixed page image, with the user id as the link argument.
        pWeiXinApi.shareWxFriend( "Img-sharepage.png" ,openURL);
    }
    /**
     * Static, so other classes can read the current user's id from the PersonInfoRecord model
     * without an instance.
     */
    public static String getUserId(){
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance()
                .getModel( "PersonInfoRecord" );

        return personInfoRecord.getUserId();
    }
    public static Bitmap produceQrcode(){
        QrCreatTool qrCreatTool = (QrCreatTool) Factoray.getInstance()
                .getTool( "QrCreatTool" );
        AppBaseConfig config = (AppBaseConfig) Factoray.getInstance()
                .getModel( "AppBaseConfig" );
        String address = config.getInvitationAddress()
                +"?id="+ getUserId();
        // Encodes the same link that copyTool copies into a 480 by 480 bitmap; address A and id 42
        // encode "A?id=42".
        return qrCreatTool.generateBitmap( address, 480, 480 );
    }
}
