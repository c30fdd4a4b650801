/*
 * Opens the personal-center pages through the UIManager and fills their controls from string maps.
 * The page IDs are set in init, which the base constructor calls. Each display method opens its
 * page first and only then, where it has data, writes to controls. Controls are fetched by name
 * from the Factoray UI object on each call rather than kept in fields, and each value is read from
 * the map by a fixed key such as nickName or goldSum.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UITextView;

import java.util.Map;

public class PersonCenterPageManage extends BusinessViewBase{

    //个人中心主页
    private String personCenterPageId;
    //设置中心页ID
    private String settingPageId;
    //意见反馈页ID
    private String feedbackPageId;
    //绑定手机号页面ID
    private String bindPhonePageId;
    //绑定微信页面ID
    private String bindWechatPageId;
    //通用隐私协议页面ID
    private String privacyAgreePageId;

    /**
     * Runs from the BusinessViewBase constructor before this class's constructor body; the ID
     * fields have no initializers, so these values are kept.
     */
    @Override
    public void init() {
        // These strings are the page names that the display methods pass to UIManager.openPage.
        personCenterPageId = "个人中心页";
        settingPageId = "设置中心";
        feedbackPageId = "意见反馈页";
        bindPhonePageId = "绑定手机号";
        bindWechatPageId = "绑定微信";
        privacyAgreePageId = "通用隐私协议页";
    }

    /**
     * 展示个人中心主页面
     * @param mainPageData 主页面数据
     */
    public void displayPersonCenterMainPage(Map<String,String> mainPageData){
        //获取UI管理对象
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        //切换至个人中心页面
        manager.openPage(personCenterPageId);
        //设置个人中心页面数据
        setMainPageData(mainPageData);
    }

    /**
     * 展示设置中心页面
     * @param settingData 设置中心页面数据
     */
    public void displayPersonCenterSettingPage(Map<String,String> settingData){
        //获取UI管理对象
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        //切换至设置中心页面
        manager.openPage(settingPageId);
        //设置设置中心页面数据
        setPersonCenterSettingPageData(settingData);
    }

    /**
     * 展示编辑个人资料页面
     * @param editData 编辑个人资料页面数据
     */
    public void displayEditPersonDataPage(Map<String,String> editData){
        //获取UI管理对象
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        //切换至意见反馈页面
        manager.openPage(feedbackPageId);
        //设置编辑个人资料页面数据
        setEditPersonDataPageData(editData);
    }

    /**
     * 展示绑定手机号页面
     * @param bindPhoneData 绑定手机号页面数据
     */
    public void displayBindPhonePage(Map<String,String> bindPhoneData){
        //获取UI管理对象
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        //切换至绑定手机号页面
        manager.openPage(bindPhonePageId);
        //设置绑定手机号页面数据
        setBindPhonePageData(bindPhoneData);
    }

    /**
     * 展示绑定微信页面
     * @param bindWechatData 绑定微信页面数据
     */
    public void displayBindWechatPage(Map<String,String> bindWechatData){
        //获取UI管理对象
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        //切换至绑定微信页面
        manager.openPage(bindWechatPageId);
    }

    /**
     * 展示通用隐私协议页面
     */
    public void displayPrivacyAgreePage(){
        //获取UI管理对象
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        //切换至通用隐私协议页面
        manager.openPage(privacyAgreePageId);
    }


    /**
     * 设置个人中心主页数据
     * @param data 个人中心主页数据
     */
    private void setMainPageData(Map<String,String> data){
        //设置用户头像
        UIImageView person = (UIImageView) Factoray.getInstance().getUiObject().getControl("个人中心-用户头像", UIKeyDefine.ImageView);
        // Reads the person, nickName and goldSum entries after displayPersonCenterMainPage has
        // opened the page. goldSum is shown exactly as given, so any formatting must already be in
        // the string.
        person.setImagePath(data.get("person"));
        //设置昵称
        UITextView nickName = (UITextView) Factoray.getInstance().getUiObject().getControl("个人中心-用户昵称", UIKeyDefine.TextView);
        nickName.setText(data.get("nickName"));
        //设置金币余额数字
        UITextView goldSum = (UITextView) Factoray.getInstance().getUiObject().getControl("个人中心-金币余额数字", UIKeyDefine.TextView);
        goldSum.setText(data.get("goldSum"));
    }

    /**
     * 设置设置中心页面数据
     * @param data 设置中心页面数据
     */
    private void setPersonCenterSettingPageData(Map<String,String> data) {

    }

    /**
     * 设置编辑个人资料页面数据
     * @param data 编辑个人资料页面数据
     */
    private void setEditPersonDataPageData(Map<String,String> data) {
        //设置用户头像
        UIImageView person = (UIImageView) Factoray.getInstance().getUiObject().getControl("个人中心-用户头像", UIKeyDefine.ImageView);
        // The avatar and nickname use the same 个人中心 controls that setMainPageData writes, so
        // filling this page replaces those values with the editData entries; sex and age go to the
        // 编辑资料 controls.
        person.setImagePath(data.get("person"));
        //设置用户昵称
        UITextView nickName = (UITextView) Factoray.getInstance().getUiObject().getControl("个人中心-用户昵称", UIKeyDefine.TextView);
        nickName.setText(data.get("nickName"));
        //设置用户性别
        UITextView sex = (UITextView) Factoray.getInstance().getUiObject().getControl("编辑资料-性别", UIKeyDefine.TextView);
        sex.setText(data.get("sex"));
        //设置用户年龄
        UITextView age = (UITextView) Factoray.getInstance().getUiObject().getControl("编辑资料-年龄", UIKeyDefine.TextView);
        age.setText(data.get("age"));

    }

    /**
     * 设置绑定手机号页面数据
     * @param data 绑定手机号页面数据
     */
    private void setBindPhonePageData(Map<String,String> data) {
        //设置输入手机号
        UITextView phoneNumber = (UITextView) Factoray.getInstance().getUiObject().getControl("绑定手机号-手机号输入框", UIKeyDefine.TextView);
        // Prefills the phone input from the phoneNumber entry, after displayBindPhonePage has
        // opened the bind page.
        phoneNumber.setText(data.get("phoneNumber"));
    }


    /**
     * 当前类对象销毁时，调用的函数
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // Runs only if and when the garbage collector finalizes this object, which Java does not
        // guarantee, so no other code can count on these fields being cleared.
        personCenterPageId = null;
        settingPageId = null;
        feedbackPageId = null;
        bindPhonePageId = null;
        bindWechatPageId = null;
        privacyAgreePageId = null;
    }
}
