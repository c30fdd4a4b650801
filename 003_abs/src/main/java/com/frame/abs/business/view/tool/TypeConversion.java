/*
 * Routes JSON returned by the network layer into the matching model object. modelObjKeyAnalysis
 * takes the text after the last underscore of objKey as the type key. Factoray.getModel is called
 * with the full objKey, so the model must be registered under that full key.
 * startDownloadConversion covers a fixed set of type keys and startUploadConversion covers two of
 * them; unknown keys are ignored by both.
 */
package com.frame.abs.business.view.tool;

import androidx.annotation.NonNull;

import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.Withdrawal.AllWithdrawalApplySummary;
import com.frame.abs.business.model.Withdrawal.RunningWithdrawalApplySummary;
import com.frame.abs.business.model.Withdrawal.SevenDayGoldSaveRecord;
import com.frame.abs.business.model.Withdrawal.ThirtyDayWithdrawalApprovalRecord;
import com.frame.abs.business.model.Withdrawal.WithdrawalExaminePayRecord;
import com.frame.abs.business.model.ckbusiness.CkBusinessDataDayRecords;
import com.frame.abs.business.model.ckbusiness.CkBusinessExchangeDataManage;
import com.frame.abs.business.model.ckbusiness.CkBusinessSumManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.personInfo.UserGoldFlow;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.business.model.taskInfo.TaskProcessGoldRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.taskInfo.challengeTaskRecord.ThirtyDayChallengeTaskRecord;
import com.frame.abs.business.model.taskInfo.vaildDayRecord.ThirdDayVaildRecordManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 网络层回调类型转换
 *  <p>
 * web层根据objkey的标识，调用不同的实现类，解析json串，填入model层
 */

public class TypeConversion extends ToolsObjectBase {
    /**
     * 下载时类型转换
     */
    public void startDownloadConversion(@NonNull String objKey,String json){
        // Example: objKey "Foo_PersonInfoRecord" gives typeKey "PersonInfoRecord", while getModel
        // below still receives "Foo_PersonInfoRecord".
        String typeKey = modelObjKeyAnalysis(objKey);

        // These are separate ifs, not else-if, but every type key differs, so at most one branch
        // runs; a key that matches none leaves every model untouched.
        if(typeKey.equals("TaskProcessGoldRecord")){
            // The cast assumes that the model held under objKey has the class named by the type
            // key; a model of any other class throws ClassCastException here.
            TaskProcessGoldRecord taskProcessGoldRecord = (TaskProcessGoldRecord) Factoray.getInstance().getModel(objKey);
            taskProcessGoldRecord.jsonToObject(json);
        }

        if(typeKey.equals("PersonInfoRecord")){
            PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel(objKey);
            personInfoRecord.jsonToObject(json);
        }

        if(typeKey.equals("UserGoldSummary")){
            UserGoldSummary userGoldSummary = (UserGoldSummary) Factoray.getInstance().getModel(objKey);
            userGoldSummary.jsonToObject(json);
        }

        if(typeKey.equals("ThirtyDayWithdrawalApprovalRecord")){
            ThirtyDayWithdrawalApprovalRecord thirtyDayWithdrawalApprovalRecord = (ThirtyDayWithdrawalApprovalRecord) Factoray.getInstance().getModel(objKey);
            thirtyDayWithdrawalApprovalRecord.jsonToObject(json);
        }

        if(typeKey.equals("WithdrawalExaminePayRecord")){
            WithdrawalExaminePayRecord withdrawalExaminePayRecord = (WithdrawalExaminePayRecord) Factoray.getInstance().getModel(objKey);
            withdrawalExaminePayRecord.jsonToObject(json);
        }

        if(typeKey.equals("RunningWithdrawalApplySummary")){
            RunningWithdrawalApplySummary runningWithdrawalApplySummary = (RunningWithdrawalApplySummary) Factoray.getInstance().getModel(objKey);
            runningWithdrawalApplySummary.jsonToObject(json);
        }

        if(typeKey.equals("AllWithdrawalApplySummary")){
            AllWithdrawalApplySummary allWithdrawalApplySummary = (AllWithdrawalApplySummary) Factoray.getInstance().getModel(objKey);
            allWithdrawalApplySummary.jsonToObject(json);
        }

        // The key checked is "ThirtyDayChallengeGameRecord" while the cast target is
        // ThirtyDayChallengeTaskRecord, so the objKey suffix for this model must use the Game
        // spelling.
        if(typeKey.equals("ThirtyDayChallengeGameRecord")){
            ThirtyDayChallengeTaskRecord thirtyDayChallengeTaskRecord = (ThirtyDayChallengeTaskRecord) Factoray.getInstance().getModel(objKey);
            thirtyDayChallengeTaskRecord.jsonToObject(json);
        }

        if(typeKey.equals("SevenDayGoldSaveRecord")){
            SevenDayGoldSaveRecord sevenDayGoldSaveRecord = (SevenDayGoldSaveRecord) Factoray.getInstance().getModel(objKey);
            sevenDayGoldSaveRecord.jsonToObject(json);
        }

        if(typeKey.equals("TaskTemplateExeRecord")){
            TaskTemplateExeRecord taskTemplateExeRecord = (TaskTemplateExeRecord) Factoray.getInstance().getModel(objKey);
            taskTemplateExeRecord.jsonToObject(json);
        }

        if(typeKey.equals("UserGoldFlow")){
            UserGoldFlow userGoldFlow = (UserGoldFlow) Factoray.getInstance().getModel(objKey);
            userGoldFlow.jsonToObject(json);
        }

        if(typeKey.equals("ThirdDayVaildRecordManage")){
            ThirdDayVaildRecordManage thirdDayVaildRecordManage = (ThirdDayVaildRecordManage) Factoray.getInstance().getModel(objKey);
            thirdDayVaildRecordManage.jsonToObject(json);
        }

        if(typeKey.equals("TaskTemplateExeRecordManage")){
            TaskTemplateExeRecordManage taskTemplateExeRecordManage = (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(objKey);
            taskTemplateExeRecordManage.jsonToObject(json);
        }

        if(typeKey.equals("ServerInfo")){
            ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel(objKey);
            serverInfo.jsonToObject(json);
        }

        if(typeKey.equals("CkBusinessSumManage")){
            CkBusinessSumManage ckBusinessSumManage = (CkBusinessSumManage) Factoray.getInstance().getModel(objKey);
            ckBusinessSumManage.jsonToObject(json);
        }

        if(typeKey.equals("CkBusinessDataDayRecords")){
            CkBusinessDataDayRecords ckBusinessDataDayRecords = (CkBusinessDataDayRecords) Factoray.getInstance().getModel(objKey);
            ckBusinessDataDayRecords.jsonToObject(json);
        }

        if(typeKey.equals("CkBusinessExchangeDataManage")){
            CkBusinessExchangeDataManage ckBusinessExchangeDataManage = (CkBusinessExchangeDataManage) Factoray.getInstance().getModel(objKey);
            ckBusinessExchangeDataManage.jsonToObject(json);
        }


    }

    /**
     * 上传时回调类型转换
     */
    public void startUploadConversion(@NonNull String objKey, String json){
        // Only two type keys are handled for uploads; every other key falls through to default and
        // does nothing.
        String typeKey = modelObjKeyAnalysis(objKey);

        switch (typeKey){
            case "TaskProcessGoldRecord":
                TaskProcessGoldRecord taskProcessGoldRecord = (TaskProcessGoldRecord) Factoray.getInstance().getModel(objKey);
                // TaskProcessGoldRecord parses upload replies with the same jsonToObject it uses
                // for downloads.
                taskProcessGoldRecord.jsonToObject(json);
                break;

            case "PersonInfoRecord":
                PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel(objKey);
                // PersonInfoRecord parses upload replies with uploadJsonToObject instead of
                // jsonToObject.
                personInfoRecord.uploadJsonToObject(json);
                break;

            default:
                break;
        }
    }

    /**
     * modelName_网络层调用标识
     */
    public String modelObjKeyAnalysis(String objKey){
        // split takes a regex, and "_" matches a literal underscore. Trailing empty pieces are
        // dropped, so "A_B_" yields "B". A key with no underscore comes back whole, so
        // "ServerInfo" gives "ServerInfo".
        String[] modelKeys  = objKey.split("_");

        // Only the last piece counts, so "X_Y_UserGoldFlow" gives "UserGoldFlow" no matter what
        // comes before it.
        return modelKeys[modelKeys.length -1];
    }

}
