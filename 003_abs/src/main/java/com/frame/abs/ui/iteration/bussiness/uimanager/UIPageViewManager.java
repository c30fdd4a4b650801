/*
 * Keeps the stack of full-screen pages that the activity shows, and builds popup and overlay pages
 * from UI configs. Opening a page pushes its key on an id stack, stores the page object under that
 * key, adds its view to the activity window and sends PAGE_OPEN through the message manager.
 * Closing, going back or jumping back unwinds the stack, deletes views and sends PAGE_CLOSE, then
 * makes the page under the new top id current and re-adds it when it is detached. A separate
 * deferred list holds ids taken out of the stack; those pages are closed at the next close or
 * back. init must run first, because it creates all four collections and fetches the message
 * manager.
 */
package com.frame.abs.ui.iteration.bussiness.uimanager;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.bussiness.UILogManagement;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class UIPageViewManager {
    private String m_szId = null;
    /**
     * The current page. openPage sets it to the page it opens. closePage, close, backPage and
     * goBack set it to the page stored under the id now on top of the stack, and closeAll sets it
     * to null.
     */
    private UIPageBaseView m_pUIPageBaseView = null;
    /**
     * Stacked pages by composite key: the config key, or the config key + "_" + the page key. A
     * key has one entry here even if it was pushed several times on the id stack.
     */
    private HashMap<String, UIPageBaseView> m_pPages = null; //当前窗口
    /**
     * Ids in open order, with the top last. The same id can occur more than once because openPage
     * pushes without checking. backPage and goBack keep the map entry while a lower copy remains.
     */
    private Stack<String> m_pPagesIdStack = null; //页面栈
    private FrameLayout  m_pGuiRoot = null;
    private MessageManager m_pMsgManager = null;
    private HashMap<String, UIPageBaseView> m_pToastPages = null; //浮窗
    public boolean init(){
        try
        {
            // If the factory throws, the failure is logged, false is returned and every collection
            // stays null.
            m_pMsgManager = (MessageManager)FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        }
        catch(Exception e)
        {
            final UILogManagement pLogMgr = (UILogManagement)FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
            pLogMgr.LogPrintln("UIPageViewManager","init","0","1",e.toString());
            return false;
        }
        m_pPages = new HashMap<>();
        m_pToastPages = new HashMap<>();
        m_pPagesIdStack = new Stack<>();

        m_pDisStack = new ArrayList<>();
        return true;
    }
    /**
     * Ids moved out of the page stack by inputDisStack. Their pages stay in m_pPages until
     * closePage, backPage (with a page left) or closeAll runs close on each id and clears the
     * list.
     */
    private ArrayList<String> m_pDisStack = null;
    public void inputDisStack(String pageKey){
        // The stack is copied to an array first, because removing from a Stack while its iterator
        // is open would make the iteration throw. Every occurrence is moved: stack [A,B,A] with
        // pageKey A leaves [B] and adds A twice to the deferred list.
        int nMax = m_pPagesIdStack.size();
        String[] szKeys = new String[nMax];
        int nIndex = 0;
        Iterator<String> it = m_pPagesIdStack.iterator();
        while(it.hasNext()) {
            String szKey = it.next();
            szKeys[nIndex] = szKey;
            nIndex++;
        }
        for(int i = 0; i < nMax; i++){
            String szKey = szKeys[i];
            if(szKey.equals(pageKey)){
                m_pDisStack.add(pageKey);
                m_pPagesIdStack.remove(pageKey);
            }
        }
    }
    public FrameLayout getGuiRoot()
    {
        // The root is looked up by resource name on every call, so the cached field is refreshed
        // each time. getIdentifier returns 0 when the package has no id named guiRoot.
        Resources res = EnvironmentTool.getInstance().getActivity().getResources();
        String packageName = EnvironmentTool.getInstance().getActivity().getPackageName();
        int nResID = res.getIdentifier("guiRoot", "id", packageName);
        FrameLayout pUIRoot = (FrameLayout)EnvironmentTool.getInstance().getActivity().findViewById(nResID);
        m_pGuiRoot = pUIRoot;

        return m_pGuiRoot;
    }

    public UIBaseView getView(String pageKey, String Key){
        if(m_pPages != null){
            // Matches on each page's own getKey, not on the map key, and then searches only inside
            // that page. HashMap order decides which page wins if two share a key.
            for(UIBaseView pUIBaseView : m_pPages.values()){
                if(pUIBaseView != null){
                    if(pUIBaseView.getKey().equals(pageKey)){
                        return pUIBaseView.findView(Key);
                    }
                }
            }
        }
        return null;
    }

    public UIBaseView getView(String key)
    {
        UIBaseView pTemp = null;
        if(m_pPages != null) {
            // Each page is tested by its own key first, then searched for a child with that key.
            // The first hit in HashMap iteration order is returned, so the result can be a page or
            // any view inside one.
            for (UIBaseView pUIBaseView : m_pPages.values())
            {
                if (pUIBaseView != null)
                {
                    if(pUIBaseView.getKey().equals(key))
                    {
                        pTemp = pUIBaseView;
                        break;
                    }
                    pTemp = pUIBaseView.findView(key);
                    if(pTemp != null)
                    {
                        break;
                    }
                }
            }
        }
        return pTemp;
    }



    public String getCurrentView()
    {
        if(m_pPages.size() == 0)
        {
            return null;
        }
        return m_pPagesIdStack.peek();
    }

    public boolean showChildPage(String parentPageKey,String pageKey)
    {
        if(parentPageKey == null||pageKey == null)
        {
            return false;
        }
        // The child is searched for inside the page whose own key is parentPageKey. It must have a
        // parent and must itself be a page; otherwise the method returns false and no message is
        // sent.
        UIBaseView pView = getView(parentPageKey,pageKey);
        if(pView == null)
        {
            return false;
        }
        final UIBaseView pViewParent = pView.getParentView();
        if(pViewParent == null)
        {
            return  false;
        }
        if(!(pView instanceof UIPageBaseView))
        {
            return false;
        }
        // The open flag makes the first show send PAGE_OPEN, while later shows resume the child
        // and send PAGE_RESUME. The actual switch is left to the parent page's showChildPage,
        // whose result is returned.
        if( ((UIPageBaseView)pView).isOpen() == false)
        {
            ((UIPageBaseView)pView).setOpenState(true);
            m_pMsgManager.sendMessage("PAGE_OPEN", pageKey, "Page",null);
        }
        else {
            ((UIPageBaseView)pView).resume();
            m_pMsgManager.sendMessage("PAGE_RESUME", pageKey,"Page",null);
        }
        return  ((UIPageBaseView)pViewParent).showChildPage(pageKey);
    }
    public UIBaseView openPopWindow(String modeId,String pageKey,View popToView,Object param)
    {
        // The control key joins modeId and pageKey: modeId "menu" with pageKey "2" gives "menu_2".
        // Each page key therefore gets its own popup instance, but the message still carries plain
        // modeId.
        String szKey = modeId;
        if(pageKey != null){
            szKey = modeId + "_" + pageKey;
        }
        if (SystemTool.isEmpty(modeId))
        {
            return null;
        }
        if (popToView == null)
        {
            return null;
        }
        final UIBaseView pModeConfig = FactoryUI.getInstance().getUIControlConfig(modeId);
        // getControl is given the config's type, so the popup is built as that control type and
        // then initialised from the config before its view is wrapped.
        UIPageBaseView pUIPageBaseView = (UIPageBaseView)FactoryUI.getInstance().getControl(szKey,pModeConfig.getType());
        pUIPageBaseView.init(pModeConfig);

        // The final true makes the popup focusable. The popup is not pushed on the stack or stored
        // in the map, so closePage, backPage and goBack never reach it.
        PopupWindow popWindow = new PopupWindow(pUIPageBaseView.getView(), WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pUIPageBaseView.initAttr();
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // ColorDrawable(0) is a fully transparent colour.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shown below the anchor view, shifted 50 pixels to the right, with no vertical offset.
        popWindow.showAsDropDown(popToView,50,0);


        // param travels with PAGE_OPEN here; openPage and showChildPage pass null instead.
        m_pMsgManager.sendMessage("PAGE_OPEN", modeId,"Page",param);
        return pUIPageBaseView;
    }

    public UIBaseView openPopWindow(final String modeId, View popToView, Object param)
    {
        if (SystemTool.isEmpty(modeId))
        {
            return null;
        }
        if (popToView == null)
        {
            return null;
        }
        final UIBaseView pModeConfig = FactoryUI.getInstance().getUIControlConfig(modeId);
        // Unlike the other overload, the popup is a plain UIPageBaseView made directly rather than
        // obtained from the factory. The config's type is not used and no key is built.
        UIPageBaseView pUIPageBaseView =new UIPageBaseView();
        pUIPageBaseView.init(pModeConfig);
        PopupWindow popWindow = new PopupWindow(pUIPageBaseView.getView(), WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pUIPageBaseView.initAttr();
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAsDropDown(popToView,50,0);


        m_pMsgManager.sendMessage("PAGE_OPEN", modeId,"Page",param);
        return pUIPageBaseView;
    }

    public boolean openToastWindow(UIPageBaseView pUIPageBaseConfig,String szPageKey)
    {
        if(pUIPageBaseConfig == null){
            return false;
        }
        // Builds the key the same way as openPage, but the overlay is neither pushed on the stack
        // nor stored in m_pPages, and no PAGE_OPEN is sent. Back and close calls here never reach
        // it.
        String szKey = pUIPageBaseConfig.getKey();
        if(szPageKey != null){
            szKey = szKey+ "_" + szPageKey;
        }
        UIPageBaseView pUIPageBaseView = (UIPageBaseView)FactoryUI.getInstance().getControl(szKey,pUIPageBaseConfig.getType());
        // If the factory returns a control that already has a view, that view is removed and the
        // control is fetched again before init.
        if(pUIPageBaseView.getView() != null){
            pUIPageBaseView.removeView();
            pUIPageBaseView = (UIPageBaseView)FactoryUI.getInstance().getControl(szKey,pUIPageBaseConfig.getType());
        }
        pUIPageBaseView.init(pUIPageBaseConfig,szPageKey);
        pUIPageBaseView.initAttr();
        // Added at full-window size on top of whatever the activity already shows.
        addView(pUIPageBaseView.getView(), -1, -1);
        return true;
    }



    public boolean isInView(String pagekey)
    {
        // True only while the id is on the page stack; ids moved to the deferred list count as
        // out.
        return  isPageIn(pagekey);
    }
    public boolean openPage(UIPageBaseView pUIPageBaseConfig,String szPageKey,boolean isSwitch)
    {
        if (pUIPageBaseConfig == null) {
            return false;
        }
        // Config key "home" with szPageKey "3" gives "home_3"; a null szPageKey keeps "home".
        String szKey = pUIPageBaseConfig.getKey();
        if(szPageKey != null){
            szKey = szKey+ "_" + szPageKey;
        }
        UIPageBaseView pUIPageBaseView = (UIPageBaseView)FactoryUI.getInstance().getControl(szKey, UIKeyDefine.Page);
        // A type-2 page replaces the current page only when that page is also type 2; over any
        // other type it is layered on top. A page of any other type replaces the current page
        // whatever its type.
        if(pUIPageBaseConfig.getPageType() == 2)
        {
            if (m_pUIPageBaseView != null ) {
                if (m_pUIPageBaseView.getPageType() == 2) {
                    // Without isSwitch the current page's view is removed. With isSwitch the
                    // current page stays, and only a page already stored under the new key has its
                    // view removed before being added again.
                    if (!isSwitch) {
                        m_pUIPageBaseView.removeView();

                        m_pUIPageBaseView = null;
                    }else {
                        if (isShow(szKey)) {
                            (m_pPages.get(szKey)).removeView();
                        }
                    }
                }
            }
        }
        else {
            if (m_pUIPageBaseView != null) {
                if (!isSwitch) {
                    m_pUIPageBaseView.removeView();
                    m_pUIPageBaseView = null;
                }else {
                    if (isShow(szKey)) {
                        (m_pPages.get(szKey)).removeView();
                    }
                }
            }
        }
        m_pUIPageBaseView = pUIPageBaseView;
        // The key is pushed even if already present, so reopening a page leaves two stack entries
        // for one map entry.
        m_pPagesIdStack.push(szKey);
        // init from the config runs only for a key not yet stored; a reused control keeps the
        // state of its earlier init.
        if (m_pPages.get(szKey) == null)
        {
            m_pUIPageBaseView.init(pUIPageBaseConfig);
        }


        // When the control has no view, a fresh control is fetched under the same key and
        // initialised from the old one.
        if (m_pUIPageBaseView.getView() == null)
        {
            UIPageBaseView pBase = m_pUIPageBaseView;
            m_pUIPageBaseView = (UIPageBaseView)FactoryUI.getInstance().getControl(szKey, UIKeyDefine.Page);
            m_pUIPageBaseView.init(pBase);
        }
        try
        {
            addView(m_pUIPageBaseView.getView(), -1, -1);
        }
        catch(Exception e)
        {
            final UILogManagement pLogMgr = (UILogManagement)FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
            pLogMgr.LogPrintln("UIPageViewManager","openPage","0","1",e.toString());
            return false;
        }


        // initAttr runs only after the view is in the window.
        m_pUIPageBaseView.initAttr();
        if (m_pPages.get(szKey) == null)
        {
            // Only the first opening of a key calls isClickThrough(false).
            m_pUIPageBaseView.isClickThrough(false);
        }

        m_pPages.put(szKey,m_pUIPageBaseView);




        m_pMsgManager.sendMessage("PAGE_OPEN", m_pUIPageBaseView.getKey(),"Page",null);

        return true;
    }
    protected boolean isShow(String pageKey){
        // Checks only whether a page is stored under the key, not whether its view is attached.
        UIBaseView baseView = m_pPages.get(pageKey);
        if(baseView != null){
            return true;
        }else {
            return false;
        }
    }

    public boolean closePage(String pageKey)
    {
        if (m_pPagesIdStack == null)
        {
            return false;
        }
        if (m_pPagesIdStack.size() == 0)
        {
            return false;
        }
        if (m_pUIPageBaseView == null)
        {
            return false;
        }

        int nMax = m_pPagesIdStack.size();
        // The stack is copied because matching ids are removed inside the loop. Each occurrence of
        // pageKey gets its own PAGE_CLOSE, closeWindow and deleteView, and all occurrences leave
        // the stack. For [A,B,A], closePage("A") runs two passes and leaves [B], and B becomes
        // current.
        String[] szKeys = new String[nMax+1];
        String szKey;
        int nIndex = 0;
        Iterator<String> it = m_pPagesIdStack.iterator();
        while(it.hasNext()) {
            szKey = it.next();
            szKeys[nIndex] = szKey;
            nIndex++;
        }
        UIBaseView pUIBaseView = null;
        String closeKey = "";
        for (int i = 0; i < nMax; i++)
        {
            szKey = szKeys[i];
            if (szKey.equals(pageKey))
            {
                pUIBaseView = m_pPages.get(szKey);
                if (pUIBaseView != null)
                {
                    closeKey = szKey;
                    m_pMsgManager.sendMessage("PAGE_CLOSE", pageKey,"Page",null);
                    pUIBaseView.closeWindow();
                    pUIBaseView.deleteView();
                    m_pPagesIdStack.remove(szKey);
                }
            }
        }

        // The map entry is removed only after the loop, so a repeated occurrence still finds the
        // page on every pass.
        if (pUIBaseView != null)
        {

            m_pPages.remove(closeKey);
        }

        // Deferred ids are closed here even when pageKey was not on the stack.
        for(int i = 0;i < m_pDisStack.size(); i++){
            String szKey1 = m_pDisStack.get(i);
            if(szKey1 != null){
                close(szKey1);
            }
        }
        m_pDisStack.clear();
        // The page under the new top becomes current. It is rebuilt if its view is gone, and
        // re-added with initAttr if its view has no parent. Unlike backPage, no PAGE_RESUME is
        // sent.
        if(m_pPagesIdStack.size() >  0) {
            String szKeyNew = m_pPagesIdStack.peek();
            m_pUIPageBaseView = m_pPages.get(szKeyNew);
            if (m_pUIPageBaseView.getView() == null)
            {
                UIPageBaseView pBase = m_pUIPageBaseView;
                m_pUIPageBaseView = (UIPageBaseView) FactoryUI.getInstance().getControl(szKeyNew, UIKeyDefine.Page);
                m_pUIPageBaseView.init(pBase);
            }
            if (m_pUIPageBaseView.getView() != null && m_pUIPageBaseView.getView().getParent() == null)
            {
                addView(m_pUIPageBaseView.getView());
                m_pUIPageBaseView.initAttr();
            }
        }

        return false;
    }

    protected void close(String pageKey){
        UIBaseView pUIBaseView = null;
        String closeKey = "";
        // Closes a stored page without touching the stack, for ids inputDisStack already removed.
        // An id not in the map closes nothing, but the current page is still reset to the page
        // under the stack top.
        pUIBaseView = m_pPages.get(pageKey);
        if (pUIBaseView != null)
        {
            closeKey = pageKey;
            m_pMsgManager.sendMessage("PAGE_CLOSE", pageKey,"Page",null);
            pUIBaseView.closeWindow();
            pUIBaseView.deleteView();

        }
        if (pUIBaseView != null)
        {
            m_pPages.remove(closeKey);
        }
        if (m_pPagesIdStack.size() > 0) {
            String szKeyNew = m_pPagesIdStack.peek();
            m_pUIPageBaseView = m_pPages.get(szKeyNew);
        }
    }
    public boolean closeAll()
    {
        if (m_pPagesIdStack == null)
        {
            return false;
        }
        if (m_pPagesIdStack.size() == 0)
        {
            return false;
        }

        int nMax = m_pPagesIdStack.size();
        // The stack iterator runs from bottom to top, so the bottom page is closed first. Each
        // closePage call re-adds the new top when it is detached, so pages can be attached again
        // before their own turn. A duplicate id's later call finds nothing left on the stack.
        String[] szKeys = new String[nMax+1];
        String szKey;
        int nIndex = 0;
        Iterator<String> it = m_pPagesIdStack.iterator();
        while(it.hasNext()) {
            szKey = it.next();
            szKeys[nIndex] = szKey;
            nIndex++;
        }
        for (int i = 0; i < nMax; i++)
        {
            szKey = szKeys[i];
            closePage(szKey);
        }

        // Closes deferred ids left over when closePage returned early, for example while no
        // current page was set.
        for(int i = 0;i < m_pDisStack.size(); i++){
            String szKey1 = m_pDisStack.get(i);
            close(szKey1);
        }

        m_pDisStack.clear();
        m_pUIPageBaseView = null;

        return true;
    }
    public boolean backPage()
    {
        if (m_pPagesIdStack == null)
        {
            return false;
        }
        if (m_pPagesIdStack.size() == 0)
        {
            return false;
        }
        if (m_pUIPageBaseView == null)
        {
            return false;
        }
        // The bottom page cannot be backed out of; at least two ids must be on the stack.
        if (m_pPagesIdStack.size() <= 1)
        {
            return false;
        }

        m_pMsgManager.sendMessage("PAGE_CLOSE", m_pUIPageBaseView.getKey(),"Page",null);

        String szKe = m_pPagesIdStack.pop()  ;
        UIBaseView curView = m_pUIPageBaseView; // this is main

        // When the popped id still occurs lower in the stack, the current page object is closed
        // and its map entry is kept for that lower occurrence. Otherwise the page stored under the
        // popped id is closed, and its entry is removed by the view's own key.
        if(isPageIn(szKe)) {
            // this is attach window (如果 szKe 在 堆栈中，不能作为浮窗，走堆栈中的方式)
        }else {
            curView = m_pPages.get(szKe); // this is attach window  (以浮窗方式处理)
        }

        // 关闭 未入栈成员
        curView.closeWindow();
        curView.deleteView();
        if(isPageIn(szKe)) {
        }
        else{
            m_pPages.remove(curView.getKey());
        }
        // 处理堆栈中的项
        if (m_pPagesIdStack == null)  // 已经为null，返回
        {
            return false;
        }

        if (m_pPagesIdStack.size() == 0)
        {
            m_pUIPageBaseView = null;  // 回滚到 main页的时候 ， m_pUIPageBaseView 为null
        }
        else {
            // At least two ids were required before the pop, so one remains. The page under it
            // becomes current: it is rebuilt if its view is gone, resumed with PAGE_RESUME, and
            // re-added with initAttr if detached.
            String szKey = m_pPagesIdStack.peek();
            // 成员线程恢复
            m_pUIPageBaseView = m_pPages.get(szKey);
            if (m_pUIPageBaseView.getView() == null) // 视图已移除时重新创建
            {
                UIPageBaseView pBase = m_pUIPageBaseView;
                m_pUIPageBaseView = (UIPageBaseView) FactoryUI.getInstance().getControl(szKey, UIKeyDefine.Page);
                m_pUIPageBaseView.init(pBase);
            }
            if (m_pUIPageBaseView.getView() != null)
            {
                m_pUIPageBaseView.resume();
                m_pMsgManager.sendMessage("PAGE_RESUME", m_pUIPageBaseView.getKey(),"Page",null);
            }
            if (m_pUIPageBaseView.getView() != null && m_pUIPageBaseView.getView().getParent() == null)
            {
                addView(m_pUIPageBaseView.getView());
                m_pUIPageBaseView.initAttr();
            }

            // Deferred ids are flushed only on this path, after the new top is restored.
            for(int i = 0;i < m_pDisStack.size(); i++){
                String szKey1 = m_pDisStack.get(i);
                if(szKey1 != null){
                    close(szKey1);
                }
            }
            m_pDisStack.clear();
            return  true;
        }


        return false;
    }

// 页面 id 是否在页面栈中
    protected  boolean  isPageIn(String pageId){
        // Linear scan from the bottom. pageId must not be null, because equals is called on it.
        int size = m_pPagesIdStack.size();
        for(int i = 0; i < size; i++) {
            String szKey = m_pPagesIdStack.get(i);
            if(pageId.equals(szKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pops pages off the top until pageKey is on top. The index counts down as the stack shrinks,
     * so get(i) is always the current top. Each popped page gets PAGE_CLOSE, then deleteView. Its
     * closeWindow and m_pPages removal run only when the id no longer occurs
     * lower in the stack. Once pageKey is reached, it is resumed, rebuilt if needed and
     * reattached, and then pageChildId is shown inside it.
     */
    public boolean goBack(String pageKey,String pageChildId)
    {
        // pageKey must resolve through getView before anything is popped: it must be a stored
        // page's own key or a view inside one.
        if(!SystemTool.isEmpty(pageKey)) {
            UIBaseView pUIBaseView = getView(pageKey);
            if (pUIBaseView != null) {
                String szKey = null;
                // Trace for stack [A,B,C] and pageKey A. At C, PAGE_CLOSE is sent, C is popped and
                // deleted, and because no lower C exists it is closed and unmapped. B is handled
                // the same way. At A the match resumes and reattaches A.
                for (int i = m_pPagesIdStack.size()-1; i >= 0; i--) {
                    String designStr = m_pPagesIdStack.get(i);
                    if(designStr.equals(pageKey)) {
                        // At the match the matched id is on top, so peek returns pageKey.
                        szKey = m_pPagesIdStack.peek();
                        m_pUIPageBaseView = m_pPages.get(szKey);
                        if (m_pUIPageBaseView != null) {
                            // resume current window
                            if (m_pUIPageBaseView.getView() != null){
                                m_pUIPageBaseView.resume();
                                m_pMsgManager.sendMessage("PAGE_RESUME", m_pUIPageBaseView.getKey(),"Page",null);
                            }
                            if (m_pUIPageBaseView.getView() == null) {
                                UIPageBaseView pBase = m_pUIPageBaseView;
                                m_pUIPageBaseView = (UIPageBaseView) FactoryUI.getInstance()
                                                                             .getControl(szKey,UIKeyDefine.Page);
                                m_pUIPageBaseView.init(pBase);

                            }
                            // add current window
                            if (m_pUIPageBaseView.getView() != null && m_pUIPageBaseView.getView().getParent() == null) {

                                addView(m_pUIPageBaseView.getView());
                                m_pUIPageBaseView.initAttr();
                            }
                        }
                        break;
                    }
                    // If no id equals pageKey, every id is popped and closed, and the method still
                    // returns true.
                    m_pMsgManager.sendMessage("PAGE_CLOSE", m_pPagesIdStack.peek(),"Page",null);
                    String szId = m_pPagesIdStack.pop();
                    m_pPages.get(szId).deleteView();
                    if(!isPageIn(szId)){
                        m_pPages.get(szId).closeWindow();
                        m_pPages.remove(szId);                    }
                }
                // showChildPage looks pageKey up among the pages' own keys, not the map keys.
                if(!SystemTool.isEmpty(pageChildId)) {
                    showChildPage(pageKey,pageChildId);
                }
                return true;
            }
        }
        return false;
    }

    public void delete()
    {
        // After this, closePage, closeAll and backPage return false at their null-stack check.
        m_pGuiRoot = null;

        m_pPagesIdStack = null;
        m_pPages = null;
        m_pUIPageBaseView = null;
        m_szId = null;
    }

    protected void addView(View pview)
    {
        // Both overloads end in the same full-window add.
        addView(pview,-1,-1);
    }

    protected void addView(View pview,int width,int height)
    {
        try
        {
            // MarginLayoutParams(-1, -1) means MATCH_PARENT in both directions. addContentView
            // places the view above the window's existing content rather than inside the guiRoot
            // layout. Exceptions are logged under "addView".
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
            EnvironmentTool.getInstance().getActivity().getWindow().addContentView(pview,layoutParams);
        }
        catch(Exception e)
        {
            final UILogManagement pLogMgr = (UILogManagement)FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
            pLogMgr.LogPrintln("UIPageViewManager","addView","0","1",e.toString());
        }
    }

}
