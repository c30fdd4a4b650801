/*
 * Base for configurable UI controls: it keeps a control's layout and appearance settings as plain
 * fields and, once a native Android view is attached, pushes each setting onto that view. Settings
 * come from a JSON description through init(JSONObject), or are copied from a template control by
 * the other init overloads, cloneAttr and updatePageAttr, all of which replay every setter. Each
 * setter stores its value first and touches the view only if one exists, so initAttr or cloneAttr
 * can re-apply stored values after the view is created and after addView has given it layout
 * parameters. Two views are held: m_pView for size, weight, visibility and removal, and
 * m_pCurrentView for padding, margins, gravity, background and clicks. Several setters test one of
 * them and write through the other, so both must be set together. Clicks go to the shared
 * MessageManager as a "MSG_CLICK" message carrying this control.
 */
package com.frame.abs.ui.iteration.control;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.frame.abs.frame.base.ObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ImageTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;

/**
 * !UI基类
 */

public class UIBaseView extends ObjectBase {
    /**
     * Padding and margin values are in config units: every setter divides by 3 before dp2px, so 30
     * becomes dp2px(10).
     */
    protected int m_iPaddingLeft = 0;
    protected int m_iPaddingRight = 0;
    protected int m_iPadingTop = 0;
    protected int m_iPaddingBottom = 0;
    protected int m_iMarginLeft = 0;
    protected int m_iMarginRight = 0;
    protected int m_iMarginTop = 0;
    protected int m_iMarginBottom = 0;
    /**
     * updateLayoutGravity combines these gravity flags, and more than one may be on at once, for
     * example left and top.
     */
    protected boolean m_bLayoutGravityCenter = false;
    protected boolean m_bLayoutGravityTop = false;
    protected boolean m_bLayoutGravityBottom = false;
    protected boolean m_bLayoutGravityRight = false;
    protected boolean m_bLayoutGravityLeft = false;
    /**
     * Holds SH_SHOW, SH_HIDE or SH_CLOSE; setShowMode forces anything outside 1 to 3 back to
     * SH_SHOW.
     */
    protected int m_iShowMode = UIBaseView.SH_SHOW;
    /**
     * Comma-separated list read by getResource, for example "a.png,b.png".
     */
    protected String resourceQueue=null;
    protected String m_szType;
    protected String m_szId;//标识
    protected Object userData=null;
    protected int m_iOrder=0;
    protected int m_iWidth=0;
    protected int m_iHeight=0;
    /**
     * The two-argument init overloads replace this with the template's mode key plus "_" plus the
     * short name.
     */
    protected String objKey=null;//唯一KEY
    protected ControlMsgParam controlMsgObj;
    protected UIBaseView m_pParentView=null;
    protected Object modeData=null;
    /**
     * Corner radii go to GradientDrawable without the divide-by-3 conversion that sizes, margins
     * and padding get.
     */
    protected float m_iRadiuLeftTop = 0;// 圆角背景
    protected float m_iRadiuRightTop = 0;// 圆角背景
    protected float m_iRadiuLeftBottom = 0;// 圆角背景
    protected float m_iRadiuRightBottom = 0;// 圆角背景
    protected int m_iWeight=0;
    protected String m_szBgImage=null;
    protected String m_szBgColor=null;
    protected int m_iBgColorLineWidth=0;
    protected String m_iBgColorLineColor=null;
    protected boolean m_bIsCanClick=false;
    /**
     * A single GradientDrawable, created by the first radius, color or border setter that runs
     * while a view exists and shared after that, so corners, fill and border all build up on one
     * background object.
     */
    protected GradientDrawable m_pBgDrawable=null;
    /**
     * Read only by isClickThrough.
     */
    protected boolean m_bIsClickThrough = true;
    /**
     * The part of a key before its first "_". It is shared by every control cloned from the same
     * template and is used as the click source id.
     */
    protected String modeKey = null;
    protected String viewModeKey = null;
    /**
     * Outer view, used for size, weight, visibility, numeric id and removal from the parent.
     */
    protected View m_pView=null;
    /**
     * Receives padding, margins, gravity, background and the click listener.
     */
    protected View m_pCurrentView=null;
    /**
     * Looked up in the constructor. It stays null if that lookup throws, and delete() clears it;
     * onClick needs it to be non-null.
     */
    protected MessageManager m_pMessageManager=null;
    public static final int SH_SHOW = 1;//显示
    public static final int SH_HIDE = 2;//隐藏
    public static final int SH_CLOSE = 3;//关闭
    public static final int GET_DATA_SUCCESS = 1;//用户访问服务器成功
    public static final int NETWORK_ERROR = 2;//网络出错
    public static final int SERVER_ERROR = 3;//服务器出错
    /**
     * Callback whose single method is handed a filled ImageData.
     */
    public interface CallBack {
        public void onSuccuce(ImageData pImageData);
    }
    //====================================== 数据结构 ============================================
    public class ImageData {
        public String msgKey;
        public CallBack callBack;
        public Object param;
        public Bitmap bitmap;
    }
    /**
     * Gets the MessageManager from the FactoryUI business registry. Any exception is swallowed,
     * leaving m_pMessageManager null instead of failing construction.
     */
    public UIBaseView(){
        try {
            m_pMessageManager= (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        }catch (Exception ex){}
    }
    public String getObjKey() {return objKey;}
    public void setObjKey(String objKey) {this.objKey = objKey;}
    public Object getUserData() { return userData;}
    public void setUserData(Object userData) { this.userData = userData;}
    public String getViewModeKey() {return viewModeKey;}
    public void setViewModeKey(String viewModeKey) {this.viewModeKey = viewModeKey;}
    public String getModeKey() {return modeKey;}
    public ControlMsgParam getControlMsgObj() {return controlMsgObj;}
    public void setControlMsgObj(ControlMsgParam controlMsgObj) {this.controlMsgObj = controlMsgObj;}
    /**
     * Keeps only the text before the first "_": "list_item_3" becomes "list", and a key without
     * "_" is kept whole. split never returns null and its first element is never null, so the
     * check always passes; a null argument throws.
     */
    public void setModeKey(String modeKey) {
        String datas[] = modeKey.split("_");
        this.modeKey = modeKey;
        if (datas != null && datas[0] != null) {
            this.modeKey = datas[0];
        }
    }

    public void setModeData(Object data) { this.modeData = data; }
    public Object getModeData() { return this.modeData; }

    /**
     * Returns false only for null input. The key and mode key both come from code_name, falling
     * back to obj_id when code_name is missing, empty or the text "null". Every other field is
     * read by its own JSON key and passed through its setter, so a view that is already attached
     * is updated as each value is read.
     */
    public boolean init(JSONObject pJsonObj){
        if(pJsonObj==null){return false;}
        JsonTool pJsonTool=new JsonTool();
        String idName = null;
        idName = pJsonTool.getString(pJsonObj, "code_name");
        // optString yields "" rather than null for a missing obj_id, so setModeKey below cannot be
        // handed null from this path.
        if (idName == null || idName.equals("") || idName.equals("null")) {
            idName = pJsonObj.optString("obj_id");
        }
        setKey(idName);
        setModeKey(idName);//用作模板KEY
        setType(pJsonTool.getString(pJsonObj,"obj_key"));
        setOrder(pJsonTool.getInt(pJsonObj,"order"));
        // If JsonTool returns null here, setId stores "0".
        setId(pJsonTool.getString(pJsonObj,"obj_id"));
        // A value outside 1 to 3, such as 0 for a missing entry, ends up as SH_SHOW.
        setShowMode(pJsonTool.getInt(pJsonObj,"show_mode"));
        //-----------------------------------内边距------------------------------------------
        setPadingTop(pJsonTool.getInt(pJsonObj,"padding_top"));
        setPaddingRight(pJsonTool.getInt(pJsonObj,"padding_right"));
        setPaddingLeft(pJsonTool.getInt(pJsonObj,"padding_left"));
        setPaddingBottom(pJsonTool.getInt(pJsonObj,"padding_bottom"));
        //-----------------------------------外边距------------------------------------------
        setMarginTop(pJsonTool.getInt(pJsonObj,"margin_top"));
        setMarginBottom(pJsonTool.getInt(pJsonObj,"margin_bottom"));
        setMarginLeft(pJsonTool.getInt(pJsonObj,"margin_left"));
        setMarginRight(pJsonTool.getInt(pJsonObj,"margin_right"));
        //------------------------------------布局位置----------------------------------------
        String bTemp=pJsonTool.getString(pJsonObj,"layout_gravity_left");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        if (bTemp.equals("1") || bTemp.equals("true")) {
            setLayoutGravityLeft(true);
        }
        bTemp=pJsonTool.getString(pJsonObj,"layout_gravity_right");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        if (bTemp.equals("1") || bTemp.equals("true")) {
            setLayoutGravityRight(true);
        }
        bTemp=pJsonTool.getString(pJsonObj,"layout_gravity_top");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        if (bTemp.equals("1") || bTemp.equals("true")) {
            setLayoutGravityTop(true);
        }
        bTemp=pJsonTool.getString(pJsonObj,"layout_gravity_bottom");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        if (bTemp.equals("1") || bTemp.equals("true")) {
            setLayoutGravityBottom(true);
        }
        bTemp=pJsonTool.getString(pJsonObj,"layout_gravity_center");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        if (bTemp.equals("1") || bTemp.equals("true")) {
            setLayoutGravityCenter(true);
        }
        //------------------------------------布局大小----------------------------------------
        setWidth(pJsonTool.getInt(pJsonObj,"layout_width"));
        setHeight(pJsonTool.getInt(pJsonObj,"layout_height"));
        //-------------------------------------点击事件---------------------------------------
        bTemp=pJsonTool.getString(pJsonObj,"is_click");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        if (bTemp.equals("1") || bTemp.equals("true")) {
            setIsCanClick(true);
        }
        //-------------------------------------权重---------------------------------------
        setWeight(pJsonTool.getInt(pJsonObj,"weight"));
        //-----------------------------------背景图片-------------------------------------
        bTemp=pJsonTool.getString(pJsonObj,"bg_path_image");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        setBgImage( bTemp);
        //-----------------------------------圆角-------------------------------------
        double radiuLeftTop=pJsonTool.getDouble(pJsonObj,"bg_radiu_left_top");
        setRadiuLeftTop((float)radiuLeftTop);
        setRadiuRightTop((float)pJsonTool.getDouble(pJsonObj,"bg_radiu_right_top"));
        setRadiuLeftBottom((float)pJsonTool.getDouble(pJsonObj,"bg_radiu_left_bottom"));
        setRadiuRightBottom((float)pJsonTool.getDouble(pJsonObj,"bg_radiu_right_bottom"));
        //-----------------------------------背景颜色-------------------------------------
        bTemp=pJsonTool.getString(pJsonObj,"bg_color");
        setBgColor(bTemp);
        //-----------------------------------背景颜色边框-------------------------------------
        setBgColorLineWidth(pJsonTool.getInt(pJsonObj,"bg_color_line_width"));
        bTemp=pJsonTool.getString(pJsonObj,"bg_color_line_color");
        if (bTemp == null || bTemp.equals("")) {
            bTemp = "";
        }
        setBgColorLineColor(bTemp);
        //-----------------------------------资源队列-------------------------------------
        bTemp=pJsonTool.getString(pJsonObj,"resourceQueue");
        setResourceQueue(bTemp);
        return true;
    }
    /**
     * viewModeKey is recorded before the null check, so it is set even when false is returned. The
     * mode key is the template key's prefix. cloneAttr then copies every setting, including the
     * key, and a non-null szKey replaces that key: template mode key "card" with szKey "3" gives
     * "card_3". With a null szKey the copy keeps the template's full key.
     */
    public boolean init(UIBaseView pUIBaseView,String szKey) {
        setViewModeKey(szKey);
        if(pUIBaseView==null){return false;}
        setModeKey(pUIBaseView.getKey());
        cloneAttr(pUIBaseView);
        if(szKey!=null) {//短名称
            // Builds the key from the template's mode key, not from its full key.
            setKey(pUIBaseView.getModeKey() + "_" + szKey);
        }
        return true;
    }
    /**
     * Does exactly what the two-argument overload does; isCreateUI is never read.
     */
    public boolean init(UIBaseView pUIBaseView,String szKey,boolean isCreateUI) {
        setViewModeKey(szKey);
        if(pUIBaseView==null){return false;}
        setModeKey(pUIBaseView.getKey());
        cloneAttr(pUIBaseView);
        if(szKey!=null) {//短名称
            setKey(pUIBaseView.getModeKey() + "_" + szKey);
        }
        return true;
    }
    /**
     * Copies every setting, key and id included, and takes the mode key from the template key's
     * prefix, but does not build a short key.
     */
    public boolean init(UIBaseView pUIBaseView) {
        if(pUIBaseView == null){return false;}
        setModeKey(pUIBaseView.getKey());
        cloneAttr(pUIBaseView);
        return true;
    }
    /**
     * Returns the entry at iIndex in the comma-separated queue, or null when the queue is null or
     * the index is past the end. With "a.png,b.png", index 1 gives "b.png" and index 2 gives null.
     * split drops trailing empty entries, so "a.png," holds one entry. iIndex must not be
     * negative.
     */
    public String getResource(int iIndex){
        String resource = null;
        if(resourceQueue == null){
            return null;
        }
        String resoureList[] = resourceQueue.split(",");

        if(iIndex >= resoureList.length){
            resource = null;
        }else{
            resource = resoureList[iIndex];
        }
        return resource;
    }
    //=========================================================================================
    //initAttr
    //  param:none
    //  return:视图未创建时返回假
    public boolean initAttr() {
        if(m_pView==null){return false;}
        cloneAttr(this);
        return true;
    }
    public UIBaseView getParentView(){return m_pParentView;}
    public void setParentView(UIBaseView pParentView) { m_pParentView = pParentView; }
    public View getView(){return  m_pView;}
    public void setView(View pView){m_pView=pView;}
    public String getType(){return m_szType;}
    public void setType(String szType){m_szType = szType;}
    public String getId(){return m_szId;}
    /**
     * Removes the click listener only when the control is not clickable and click-through is off;
     * in every other case it just records the flag.
     */
    public void isClickThrough(boolean isThrough){
        m_bIsClickThrough = isThrough;
        if(m_pView!=null&&m_bIsCanClick==false&&m_bIsClickThrough==false){
            m_pView.setOnClickListener(null);
        }
    }
    /**
     * A null id becomes "0", and the id is also stored as the view tag. cloneAttr and
     * updatePageAttr later pass it to Integer.parseInt when a view exists, so by then it must be
     * numeric text.
     */
    public void setId(String szId){
        if(szId==null){szId="0";}
        m_szId=szId;
        if(m_pView!=null){
            m_pView.setTag(szId);
        }
    }
    /**
     * Returns false while no view is attached.
     */
    public boolean refresh(){
        if(m_pView==null){return false;}
        m_pView.invalidate();
        return true;
    }
    public int getOrder(){return m_iOrder;}
    public void setOrder(int iOrder){m_iOrder=iOrder;}
    public int getWidth(){return m_iWidth;}
    /**
     * Config units become pixels through dp2px(width / 3), while MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) are used as they are. The existing params object is changed in place, and
     * nothing here requests a new layout.
     */
    public void setWidth(int iWidth){
        m_iWidth = iWidth;
        if(m_pView != null){
            ViewGroup.LayoutParams pLayoutParams = m_pView.getLayoutParams();
            if(pLayoutParams != null){
                int width = m_iWidth;
                if(width != ViewGroup.LayoutParams.MATCH_PARENT && width!= ViewGroup.LayoutParams.WRAP_CONTENT){
                    // Float division, so 100 is passed on as dp2px(33.33...), and 300 as
                    // dp2px(100).
                    width = EnvironmentTool.getInstance().dp2px(iWidth/3.0f);
                }
                pLayoutParams.width = width;
            }
        }
    }
    public String getResourceQueue() { return resourceQueue; }
    public void setResourceQueue(String resourceQueue) { this.resourceQueue = resourceQueue; }
    public float
    getRadiuLeftTop(){return m_iRadiuLeftTop;}
    /**
     * Acts only once a view exists. The first corner, color or border setter to run creates the
     * shared GradientDrawable and sets it as m_pCurrentView's background, so m_pCurrentView must
     * be non-null whenever m_pView is.
     */
    public void setRadiuLeftTop(float iRadiuLeft){
        m_iRadiuLeftTop=iRadiuLeft;
        if(m_pView!=null) {
            if(m_pBgDrawable==null) {
                m_pBgDrawable = new GradientDrawable();
                m_pCurrentView.setBackground(m_pBgDrawable);
            }
            // GradientDrawable takes eight values, an x and a y radius per corner in the order
            // top-left, top-right, bottom-right, bottom-left. Each corner therefore appears twice,
            // and all four stored radii are sent again on every call.
            m_pBgDrawable.setCornerRadii(new float[]{m_iRadiuLeftTop,m_iRadiuLeftTop,m_iRadiuRightTop,m_iRadiuRightTop ,m_iRadiuRightBottom,m_iRadiuRightBottom ,m_iRadiuLeftBottom,m_iRadiuLeftBottom });
        }
    }
    public float getRadiuRightTop(){return m_iRadiuRightTop;}
    /**
     * Same steps as setRadiuLeftTop, but it changes the top-right value.
     */
    public void setRadiuRightTop(float iRadiuRight){
        m_iRadiuRightTop=iRadiuRight;
        if(m_pView!=null) {
            if(m_pBgDrawable==null) {
                m_pBgDrawable = new GradientDrawable();
                m_pCurrentView.setBackground(m_pBgDrawable);
            }
            m_pBgDrawable.setCornerRadii(new float[]{m_iRadiuLeftTop,m_iRadiuLeftTop,m_iRadiuRightTop,m_iRadiuRightTop ,m_iRadiuRightBottom,m_iRadiuRightBottom ,m_iRadiuLeftBottom,m_iRadiuLeftBottom });
        }
    }
    public float getRadiuLeftBottom(){return m_iRadiuLeftBottom;}
    /**
     * Stores the bottom-left radius, then sends all four corners again through the shared
     * drawable.
     */
    public void setRadiuLeftBottom(float iRadiuTop){
        m_iRadiuLeftBottom=iRadiuTop;
        if(m_pView!=null) {
            if(m_pBgDrawable==null) {
                m_pBgDrawable = new GradientDrawable();
                m_pCurrentView.setBackground(m_pBgDrawable);
            }
            m_pBgDrawable.setCornerRadii(new float[]{m_iRadiuLeftTop,m_iRadiuLeftTop,m_iRadiuRightTop,m_iRadiuRightTop ,m_iRadiuRightBottom,m_iRadiuRightBottom ,m_iRadiuLeftBottom,m_iRadiuLeftBottom });
        }
    }
    public float getRadiuRightBottom(){return m_iRadiuRightBottom;}
    /**
     * Stores the bottom-right radius, then sends all four corners again, as the other corner
     * setters do.
     */
    public void setRadiuRightBottom(float iRadiuBottom){
        m_iRadiuRightBottom=iRadiuBottom;
        if(m_pView!=null) {
            if(m_pBgDrawable==null) {
                m_pBgDrawable = new GradientDrawable();
                m_pCurrentView.setBackground(m_pBgDrawable);
            }
            m_pBgDrawable.setCornerRadii(new float[]{m_iRadiuLeftTop,m_iRadiuLeftTop,m_iRadiuRightTop,m_iRadiuRightTop ,m_iRadiuRightBottom,m_iRadiuRightBottom ,m_iRadiuLeftBottom,m_iRadiuLeftBottom });
        }
    }
    public int getHeight(){return m_iHeight;}
    /**
     * Same conversion as setWidth: 90 becomes dp2px(30), while -1 and -2 are kept as they are.
     */
    public void setHeight(int iHeight){
        m_iHeight=iHeight;
        if(m_pView!=null) {
            ViewGroup.LayoutParams pLayoutParams = m_pView.getLayoutParams();
            if (pLayoutParams != null) {
                int height = m_iHeight;
                if(height != ViewGroup.LayoutParams.MATCH_PARENT && height!= ViewGroup.LayoutParams.WRAP_CONTENT){
                    height = EnvironmentTool.getInstance().dp2px(iHeight/3.0f);
                }
                pLayoutParams.height = height;
            }
        }
    }
    public int getPaddingLeft() {
        return m_iPaddingLeft;
    }
    /**
     * Each padding setter sends all four sides again, so the other three stored values are applied
     * too. Each side is converted by dp2px(value / 3).
     */
    public void setPaddingLeft(int iPaddingLeft) {
        m_iPaddingLeft = iPaddingLeft;
        if (m_pCurrentView != null) {
            int paddingLeft  = EnvironmentTool.getInstance().dp2px(m_iPaddingLeft/3.0f);
            int padingTop    = EnvironmentTool.getInstance().dp2px(m_iPadingTop/3.0f);
            int paddingRight = EnvironmentTool.getInstance().dp2px(m_iPaddingRight/3.0f);
            int paddingBottom = EnvironmentTool.getInstance().dp2px(m_iPaddingBottom/3.0f);
            m_pCurrentView.setPadding(paddingLeft, padingTop, paddingRight, paddingBottom);
        }
    }
    public int getPaddingRight() {
        return m_iPaddingRight;
    }
    /**
     * Like setPaddingLeft, this sends all four stored sides, not only the right one.
     */
    public void setPaddingRight(int iPaddingRight) {
        m_iPaddingRight = iPaddingRight;
        if (m_pCurrentView != null) {
            int paddingLeft  = EnvironmentTool.getInstance().dp2px(m_iPaddingLeft/3.0f);
            int padingTop    = EnvironmentTool.getInstance().dp2px(m_iPadingTop/3.0f);
            int paddingRight = EnvironmentTool.getInstance().dp2px(m_iPaddingRight/3.0f);
            int paddingBottom = EnvironmentTool.getInstance().dp2px(m_iPaddingBottom/3.0f);
            m_pCurrentView.setPadding(paddingLeft, padingTop, paddingRight, paddingBottom);
        }
    }
    public int getPadingTop() {
        return m_iPadingTop;
    }
    /**
     * Same as the other padding setters: all four sides are recomputed and applied together.
     */
    public void setPadingTop(int iPadingTop) {
        m_iPadingTop = iPadingTop;
        if (m_pCurrentView != null) {
            int paddingLeft  = EnvironmentTool.getInstance().dp2px(m_iPaddingLeft/3.0f);
            int padingTop    = EnvironmentTool.getInstance().dp2px(m_iPadingTop/3.0f);
            int paddingRight = EnvironmentTool.getInstance().dp2px(m_iPaddingRight/3.0f);
            int paddingBottom = EnvironmentTool.getInstance().dp2px(m_iPaddingBottom/3.0f);
            m_pCurrentView.setPadding(paddingLeft, padingTop, paddingRight, paddingBottom);
        }
    }
    public int getPaddingBottom() {
        return m_iPaddingBottom;
    }
    /**
     * Same as the other padding setters: all four sides are recomputed and applied together.
     */
    public void setPaddingBottom(int iPaddingBottom) {
        m_iPaddingBottom = iPaddingBottom;
        if (m_pCurrentView != null) {
            int paddingLeft  = EnvironmentTool.getInstance().dp2px(m_iPaddingLeft/3.0f);
            int padingTop    = EnvironmentTool.getInstance().dp2px(m_iPadingTop/3.0f);
            int paddingRight = EnvironmentTool.getInstance().dp2px(m_iPaddingRight/3.0f);
            int paddingBottom = EnvironmentTool.getInstance().dp2px(m_iPaddingBottom/3.0f);
            m_pCurrentView.setPadding(paddingLeft, padingTop, paddingRight, paddingBottom);
        }
    }
    public boolean isLayoutGravityCenter() {
        return m_bLayoutGravityCenter;
    }
    /**
     * Every gravity setter recomputes the combined gravity from all five flags, not only from the
     * one that changed.
     */
    public void setLayoutGravityCenter(boolean bLayoutGravityCenter) {
        m_bLayoutGravityCenter = bLayoutGravityCenter;
        updateLayoutGravity();
    }
    public boolean isLayoutGravityTop() {
        return m_bLayoutGravityTop;
    }
    public void setLayoutGravityTop(boolean bLayoutGravityTop) {
        m_bLayoutGravityTop = bLayoutGravityTop;
        updateLayoutGravity();
    }
    public boolean isLayoutGravityBottom() {
        return m_bLayoutGravityBottom;
    }
    public void setLayoutGravityBottom(boolean bLayoutGravityBottom) {
        m_bLayoutGravityBottom = bLayoutGravityBottom;
        updateLayoutGravity();
    }
    public boolean isLayoutGravityRight() {
        return m_bLayoutGravityRight;
    }
    public void setLayoutGravityRight(boolean bLayoutGravityRight) {
        m_bLayoutGravityRight = bLayoutGravityRight;
        updateLayoutGravity();
    }
    public boolean isLayoutGravityLeft() {
        return m_bLayoutGravityLeft;
    }
    public void setLayoutGravityLeft(boolean bLayoutGravityLeft) {
        m_bLayoutGravityLeft = bLayoutGravityLeft;
        updateLayoutGravity();
    }
    public int getMarginLeft() {
        return m_iMarginLeft;
    }
    /**
     * Tests m_pView but reads m_pCurrentView's params. If those params are not MarginLayoutParams
     * the cast throws and the catch drops the error, so only the stored value changes; nothing
     * requests a new layout.
     */
    public void setMarginLeft(int iMarginLeft) {
        m_iMarginLeft = iMarginLeft;
        try {
            if (m_pView != null) {
                ViewGroup.LayoutParams pLayoutParams = m_pCurrentView.getLayoutParams();
                if (pLayoutParams != null) {
                    int marginLeft = EnvironmentTool.getInstance().dp2px(m_iMarginLeft / 3.0f);
                    ((ViewGroup.MarginLayoutParams) pLayoutParams).leftMargin = marginLeft;
                }
            }
        }catch (Exception ex)
        {
        }
    }
    public int getMarginRight() {
        return m_iMarginRight;
    }
    /**
     * The empty branch carries on when m_pView exists and returns otherwise; the rest works like
     * setMarginLeft.
     */
    public void setMarginRight(int iMarginRight) {
        m_iMarginRight = iMarginRight;

        try {
            if (m_pView != null) {
            } else {
                return;
            }
            ViewGroup.LayoutParams pLayoutParams = m_pCurrentView.getLayoutParams();
            if (pLayoutParams != null) {
                int marginRight = EnvironmentTool.getInstance().dp2px(m_iMarginRight / 3.0f);
                ((ViewGroup.MarginLayoutParams) pLayoutParams).rightMargin = marginRight;
            }
        }catch (Exception ex){}
    }
    public int getMarginTop() {
        return m_iMarginTop;
    }
    /**
     * Same guard and cast as setMarginRight, applied to the top margin.
     */
    public void setMarginTop(int iMarginTop) {
        m_iMarginTop = iMarginTop;
        try {
            if (m_pView != null) {
            } else {
                return;
            }
            ViewGroup.LayoutParams pLayoutParams = m_pCurrentView.getLayoutParams();
            if (pLayoutParams != null) {
                int marginTop = EnvironmentTool.getInstance().dp2px(m_iMarginTop / 3.0f);
                ((ViewGroup.MarginLayoutParams) pLayoutParams).topMargin=marginTop;
            }
        }catch (Exception ex){}
    }
    public int getMarginBottom() {
        return m_iMarginBottom;
    }
    /**
     * Unlike the other margin setters, this one tests m_pCurrentView, the view whose params it
     * actually changes.
     */
    public void setMarginBottom(int iMarginBottom) {
        m_iMarginBottom = iMarginBottom;
        try {
            if (m_pCurrentView == null) {
                return;
            }
            ViewGroup.LayoutParams pLayoutParams = m_pCurrentView.getLayoutParams();
            if (pLayoutParams != null) {
                int marginBottom = EnvironmentTool.getInstance().dp2px(m_iMarginBottom / 3.0f);
                ((ViewGroup.MarginLayoutParams) pLayoutParams).bottomMargin = marginBottom;
            }
        }catch (Exception ex){}
    }
    public int getWeight(){return m_iWeight;}
    /**
     * Weight reaches the view only when its params are LinearLayout.LayoutParams; with any other
     * params it is just stored.
     */
    public void setWeight(int iWeight){
        m_iWeight=iWeight;
        if(m_pView!=null) {
            ViewGroup.LayoutParams pLayoutParams = m_pView.getLayoutParams();
            if (pLayoutParams != null&&pLayoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)pLayoutParams).weight=m_iWeight;
            }
        }
    }
    public String getBgImage(){return m_szBgImage;}
    /**
     * A null or empty path clears the background only when no color is set; with a color set, the
     * current background stays. A path that ImageTool.decodeFile cannot load leaves the background
     * untouched. A loaded bitmap replaces the whole background, including any GradientDrawable
     * from the color, border or radius setters, while m_pBgDrawable itself is kept.
     */
    public void setBgImage(String szBgImage){
        m_szBgImage=szBgImage;
        if(m_pCurrentView!=null) {
            if ((szBgImage == null || szBgImage.length() == 0)) {
                if(m_szBgColor==null){
                    m_pCurrentView.setBackground(null);
                }
                return;
            }
            Bitmap backgroud = ImageTool.decodeFile(szBgImage);
            if (backgroud == null) {
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(m_pCurrentView.getContext().getResources(), backgroud);
            m_pCurrentView.setBackground(drawable);
        }
    }
    public int getBgColorLineWidth(){return m_iBgColorLineWidth;}
    /**
     * The border is drawn only if ImageTool.parseColor accepts the stored line color; otherwise
     * the width is stored and nothing is drawn. The width is converted as dp2px(width / 3), so 6
     * gives dp2px(2).
     */
    public void setBgColorLineWidth(int iBgColorLineWidth){
        m_iBgColorLineWidth=iBgColorLineWidth;
        if(m_pCurrentView!=null) {
            Integer iColor =ImageTool.parseColor(m_iBgColorLineColor);
            if(iColor==null){
                return;
            }
            if(m_pBgDrawable==null) {
                m_pBgDrawable = new GradientDrawable();
                m_pCurrentView.setBackground(m_pBgDrawable);
            }
            int strokeInt=EnvironmentTool.getInstance().dp2px(m_iBgColorLineWidth/3.0f);
            m_pBgDrawable.setStroke(strokeInt,iColor.intValue() );
        }
    }
    public String getBgColorLineColor(){return m_iBgColorLineColor;}
    /**
     * Works like setBgColorLineWidth: either setter applies the stroke again from both stored
     * values, so the two can be set in either order.
     */
    public void setBgColorLineColor(String iBgColorLineColor){
        m_iBgColorLineColor=iBgColorLineColor;
        if(m_pCurrentView!=null) {
            Integer iColor =ImageTool.parseColor(m_iBgColorLineColor);
            if(iColor==null){
                return;
            }
            if(m_pBgDrawable==null) {
                m_pBgDrawable = new GradientDrawable();
                m_pCurrentView.setBackground(m_pBgDrawable);
            }
            int strokeInt=EnvironmentTool.getInstance().dp2px(m_iBgColorLineWidth/3.0f);
            m_pBgDrawable.setStroke(strokeInt,iColor.intValue() );
        }
    }
    public String getBgColor(){return m_szBgColor;}
    /**
     * A color that ImageTool.parseColor cannot read is stored but not applied. The shared drawable
     * is set as the background again even if it already is, which brings it back after setBgImage
     * had replaced it with a bitmap. Exceptions are swallowed.
     */
    public void setBgColor(String szBgColor){
        m_szBgColor=szBgColor;
        if(m_pCurrentView!=null) {
            try {
                Integer iColor = ImageTool.parseColor(m_szBgColor);
                if (iColor == null) {
                    return;
                }
                if (m_pBgDrawable == null) {
                    m_pBgDrawable = new GradientDrawable();
                    m_pCurrentView.setBackground(m_pBgDrawable);
                }
                m_pBgDrawable.setColor(iColor.intValue());
                m_pCurrentView.setBackground(m_pBgDrawable);
            }catch (Exception e){
            }
        }
    }
    public boolean getIsCanClick(){return m_bIsCanClick;}
    /**
     * true attaches a listener that forwards to onClick(). false only marks the view as not
     * clickable and does not remove a listener attached earlier.
     */
    public void setIsCanClick(boolean bIsCanClick){
        m_bIsCanClick=bIsCanClick;
        if(m_pCurrentView!=null) {
            if(m_bIsCanClick) {
                m_pCurrentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIBaseView.this.onClick();
                    }
                });
            }else{
                m_pCurrentView.setClickable(false);
            }
        }
    }
    /**
     * Triggers the view's click, and through the listener onClick(), only while clicks are
     * enabled.
     */
    public void performClick(){
        if(m_pCurrentView == null){return;};
        if(m_bIsCanClick){
            m_pCurrentView.performClick();
        }
    }
    public int getShowMode(){return m_iShowMode;}
    /**
     * Values outside 1 to 3 fall back to SH_SHOW, so 0 or 5 both show the view. SH_HIDE keeps the
     * view's space (INVISIBLE), while SH_CLOSE takes it out of layout (GONE).
     */
    public void setShowMode(int iShowMode){
        if(iShowMode>3||iShowMode<1){
            m_iShowMode=1;
        }else {
            m_iShowMode = iShowMode;
        }
        if(m_pView!=null) {
            if (m_iShowMode == UIBaseView.SH_SHOW)//显示
            {
                m_pView.setVisibility(View.VISIBLE);
            } else if (m_iShowMode == UIBaseView.SH_HIDE)//隐藏
            {
                m_pView.setVisibility(View.INVISIBLE);
            } else if (m_iShowMode == UIBaseView.SH_CLOSE)//关闭
            {
                m_pView.setVisibility(View.GONE);
            }
        }
    }
//---- 获取控件-----------------------------------------------------------------------------------
//  function:findView
//  param:key=控件KEY
//  return:控件指针。说明:如果KEY不匹配，则返回null
public UIBaseView findView(String key){
    // Matches only this control's own key; key must not be null because equals is called on it.
    if(!key.equals(getKey())){return null;}
    return this;
}
//  function:该元件被点击后,向上发送
//  param: None
    //  return:无返回值
    public  void onClick(){
        // The source id is the mode key, not the full key, so every control cloned from one
        // template reports the same id, and the instance itself is passed as the last argument. A
        // null id or type becomes "". This throws if m_pMessageManager is null.
        String sourceId = getModeKey();
        if(sourceId==null){sourceId="";}
        String sourceTypeId = getType();
        if(sourceTypeId==null){sourceTypeId="";}
        m_pMessageManager.sendMessage("MSG_CLICK",sourceId,sourceTypeId,this);
    }
    /**
     * Detaches the view from its parent but keeps m_pView, so the view can be added again. Returns
     * true when there is no view at all.
     */
    public boolean removeView(){
        if(m_pView!=null) {
            ViewGroup pParentView=(ViewGroup) m_pView.getParent();
            if(pParentView==null){return false;}
            pParentView.removeView(m_pView);
        }
        return true;
    }
    //=========================函数功能=========================================================
//  function:删除视图
//  param:None
//  return:没有父容器时返回假
    public boolean deleteView(){
        // Unlike removeView, this also drops m_pView, so setters stop touching any view
        // afterwards. It returns false and keeps the reference when the view has no parent.
        if(m_pView!=null) {
            ViewGroup pParentView=(ViewGroup) m_pView.getParent();
            if(pParentView==null){return false;}
            pParentView.removeView(m_pView);
            m_pView=null;
        }
        return true;
    }
    //=========================函数功能=========================================================
    //  function:向Page控件添加子控件
    //  param:pParent=父控件,pChildren=子控件
    //  return:父控件不是Page时返回假
    protected boolean addView(UIBaseView pParent,UIBaseView pChildren,boolean isCreateUI){
        // Only a parent whose type is exactly "Page" accepts children, and a null type throws.
        // After adding, the child replays its own settings through cloneAttr, so margins, gravity
        // and weight reach layout params the inner addView may have just created. The inner
        // addView's result does not affect the return value.
        if(pParent==null||pChildren==null){return false;}
        if(pParent.getType().equals("Page")){
            addView((ViewGroup)pParent.getView(),pChildren.getView(),pChildren.getOrder(),isCreateUI);
            return pChildren.cloneAttr(pChildren);
        }
        return false;
    }
    //=========================函数功能=========================================================
    //  function:向指定的容器添加视图
    //  param:pParent=容器,pChildren=视图,iOrder=位置
    //  return:返回真
    protected boolean addView(ViewGroup pParent,View pChildren,int iOrder,boolean isCreateUI){
        // Returns false without doing anything when isCreateUI is false. A child without layout
        // params gets MATCH_PARENT in both directions, in the params type for a LinearLayout,
        // FrameLayout or SmartRefreshLayout parent; any other parent leaves the params null here.
        if(isCreateUI==false||pParent==null||pChildren==null){return false;}
        if(pChildren.getLayoutParams()==null){
            if(pParent instanceof LinearLayout) {
                LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pChildren.setLayoutParams(pLayoutParams);
            }else if(pParent instanceof FrameLayout ){
                FrameLayout.LayoutParams pLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                pChildren.setLayoutParams(pLayoutParams);
            }else if(pParent instanceof SmartRefreshLayout){
                ViewGroup.LayoutParams pLayoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                pChildren.setLayoutParams(pLayoutParams);
            }
        }
        // The order is clamped to the child count, also for a view that already has params.
        if(iOrder>pParent.getChildCount()){iOrder=pParent.getChildCount();}
        // With 2 existing children, an order of 5 becomes 2, which places the child last.
        pParent.addView(pChildren,iOrder);
        return true;
    }
    /**
     * pBaseConfig must not be null. Copies the same settings as cloneAttr except the key and id,
     * and takes userData only when the source has some, so a null there keeps this control's
     * current value.
     */
    public boolean updatePageAttr(UIBaseView pBaseConfig){//缺少KEY,KEY不可改变
        if(pBaseConfig.getUserData()!=null){
            setUserData(pBaseConfig.getUserData());
        }
        setControlMsgObj(pBaseConfig.getControlMsgObj());
        setOrder(pBaseConfig.getOrder());
        setType(pBaseConfig.getType());
        //---------------------------------------------------------
        setRadiuLeftTop(pBaseConfig.getRadiuLeftTop());
        setRadiuRightTop(pBaseConfig.getRadiuRightTop());
        setRadiuLeftBottom(pBaseConfig.getRadiuLeftBottom());
        setRadiuRightBottom(pBaseConfig.getRadiuRightBottom());
        setBgColor(pBaseConfig.getBgColor());
        setBgColorLineColor(pBaseConfig.getBgColorLineColor());
        setBgColorLineWidth(pBaseConfig.getBgColorLineWidth());
        setBgImage(pBaseConfig.getBgImage());
        setIsCanClick(pBaseConfig.getIsCanClick());
        //---------------------------------------------------------
        setHeight(pBaseConfig.getHeight());
        setWeight(pBaseConfig.getWeight());
        setWidth(pBaseConfig.getWidth());
        //------------------------------------------------------------------------------
        setLayoutGravityCenter(pBaseConfig.isLayoutGravityCenter());
        setLayoutGravityTop(pBaseConfig.isLayoutGravityTop());
        setLayoutGravityRight(pBaseConfig.isLayoutGravityRight());
        setLayoutGravityLeft(pBaseConfig.isLayoutGravityLeft());
        setLayoutGravityBottom(pBaseConfig.isLayoutGravityBottom());
        //------------------------------------------------------------------------------
        setMarginBottom(pBaseConfig.getMarginBottom());
        setMarginLeft(pBaseConfig.getMarginLeft());
        setMarginRight(pBaseConfig.getMarginRight());
        setMarginTop(pBaseConfig.getMarginTop());
        //------------------------------------------------------------------------------
        //------------------------------------------------------------------------------
        setPaddingBottom(pBaseConfig.getPaddingBottom());
        setPaddingLeft(pBaseConfig.getPaddingLeft());
        setPaddingRight(pBaseConfig.getPaddingRight());
        setPadingTop(pBaseConfig.getPadingTop());
        //------------------------------------------------------------------------------
        setShowMode(pBaseConfig.getShowMode());
        setResourceQueue(pBaseConfig.getResourceQueue());
        // m_szId must hold numeric text here, or parseInt throws.
        if(m_pView!=null){
            m_pView.setId(Integer.parseInt(m_szId));
        }
        return true;
    }
    /**
     * Copies every setting, key, id and click handling included, always through the setters, so
     * with a view attached each value is applied as it is copied; it returns false only for null.
     * The order matters for the background: radii, color and border build the shared
     * GradientDrawable first, then setBgImage may replace it with a bitmap, so an image that loads
     * wins over a color.
     */
    public boolean cloneAttr(UIBaseView pBaseConfig){
        if(pBaseConfig==null){return false;}
        setControlMsgObj(pBaseConfig.getControlMsgObj());
        setKey(pBaseConfig.getKey());
        setOrder(pBaseConfig.getOrder());
        setId(pBaseConfig.getId());
        setType(pBaseConfig.getType());
        //---------------------------------------------------------
        setRadiuLeftTop(pBaseConfig.getRadiuLeftTop());
        setRadiuRightTop(pBaseConfig.getRadiuRightTop());
        setRadiuLeftBottom(pBaseConfig.getRadiuLeftBottom());
        setRadiuRightBottom(pBaseConfig.getRadiuRightBottom());
        setBgColor(pBaseConfig.getBgColor());
        setBgColorLineColor(pBaseConfig.getBgColorLineColor());
        setBgColorLineWidth(pBaseConfig.getBgColorLineWidth());
        setBgImage(pBaseConfig.getBgImage());
        setIsCanClick(pBaseConfig.getIsCanClick());
        //---------------------------------------------------------
        setHeight(pBaseConfig.getHeight());
        setWeight(pBaseConfig.getWeight());
        setWidth(pBaseConfig.getWidth());
        //------------------------------------------------------------------------------
        setLayoutGravityCenter(pBaseConfig.isLayoutGravityCenter());
        setLayoutGravityTop(pBaseConfig.isLayoutGravityTop());
        setLayoutGravityRight(pBaseConfig.isLayoutGravityRight());
        setLayoutGravityLeft(pBaseConfig.isLayoutGravityLeft());
        setLayoutGravityBottom(pBaseConfig.isLayoutGravityBottom());
        //------------------------------------------------------------------------------
        setMarginBottom(pBaseConfig.getMarginBottom());
        setMarginLeft(pBaseConfig.getMarginLeft());
        setMarginRight(pBaseConfig.getMarginRight());
        setMarginTop(pBaseConfig.getMarginTop());
        //------------------------------------------------------------------------------
        //------------------------------------------------------------------------------
        setPaddingBottom(pBaseConfig.getPaddingBottom());
        setPaddingLeft(pBaseConfig.getPaddingLeft());
        setPaddingRight(pBaseConfig.getPaddingRight());
        setPadingTop(pBaseConfig.getPadingTop());
        //------------------------------------------------------------------------------
        setShowMode(pBaseConfig.getShowMode());
        setResourceQueue(pBaseConfig.getResourceQueue());
        // setId above guarantees a non-null id, but not a numeric one, which parseInt needs.
        if(m_pView!=null){
            m_pView.setId(Integer.parseInt(m_szId));
        }
        return true;
    }
    //=========================函数功能=========================================================
    //  function:释放引用
    //  param:None
    //  return:返回真
    public boolean delete(){
        // Only drops references: the view is not detached from its parent, and after this onClick
        // has no message manager to send through.
        m_szBgImage=null;
        m_szBgColor=null;
        m_pView=null;
        m_pCurrentView=null;
        m_pMessageManager=null;
        return true;
    }
    /**
     * Combines the flags with OR: left and top give Gravity.LEFT | Gravity.TOP, center with bottom
     * gives Gravity.CENTER | Gravity.BOTTOM. With no flag set it writes -1, the unset gravity
     * value of these params. Only LinearLayout and FrameLayout params are updated; other or null
     * params keep their gravity, and nothing happens without m_pView.
     */
    protected void updateLayoutGravity()
    {
        if(m_pView==null){return;}
        int gravityTemp =0;
        if(m_bLayoutGravityCenter){gravityTemp |=Gravity.CENTER;}
        if(m_bLayoutGravityBottom){gravityTemp|=Gravity.BOTTOM;}
        if(m_bLayoutGravityLeft){gravityTemp|=Gravity.LEFT;}
        if(m_bLayoutGravityRight){gravityTemp|=Gravity.RIGHT;}
        if(m_bLayoutGravityTop){gravityTemp|=Gravity.TOP;}
        if(gravityTemp==0)
        {
            gravityTemp=-1;
        }
        ViewGroup.LayoutParams pLayoutParams=m_pCurrentView.getLayoutParams();
        if( pLayoutParams instanceof  android.widget.LinearLayout.LayoutParams)
        {
            ((android.widget.LinearLayout.LayoutParams)pLayoutParams).gravity=gravityTemp;
        }else if( pLayoutParams instanceof  android.widget.FrameLayout.LayoutParams)
        {
            ((android.widget.FrameLayout.LayoutParams)pLayoutParams).gravity=gravityTemp;
        }
    }
    //=========================函数功能=========================================================
    //  function:关闭窗口
    //  param:None
    //  return:返回真
    public boolean closeWindow(){
        // Falls back to the id when there is no key, then asks FactoryUI to delete the control
        // under that name. Always returns true.
        String szKey = getKey();
        if(szKey==null)
        {
            szKey=getId();
        }
        FactoryUI.getInstance().deleteControl(szKey);
        return true;
    }
    protected static boolean isHttpUrl(String urls) {
        String[] strTemp=urls.split(":");
        if(strTemp!=null&&strTemp[0]!=null&&(strTemp[0].equals("http")||strTemp[0].equals("https"))){
            return true;
        }
        return false;
    }
}
