package com.frame.abs.ui.iteration.control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.control.util.ViewPagerAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 页面和容器。页面节点的字段：page_type（1普通页面，2浮层：打开时下面的页面仍显示）、
 * orientation（vertical或horizontal时是LinearLayout，否则FrameLayout，子控件按layout_gravity和边距摆放）、
 * is_view_pager（1：子页面在ViewPager里左右切换，切换时发PAGE_CHANGE_MSG）、
 * is_down_refresh、is_load_more（列表滑到顶、底时发BEGAN_DOWN_REFRESH_DATA、BEGAN_LOAD_MORE_REFRESH_DATA）。
 * 子控件按order排列；由模板加后缀建的页面，子控件名为“子模板名_后缀”。
 */
public class UIPageBaseView extends UIBaseView {
    public static final int PAGE_NORMAL = 1;
    public static final int PAGE_FLOAT = 2;

    protected int m_iPageType = PAGE_NORMAL;
    protected String m_szOrientation = "";
    protected boolean m_bIsViewPager = false;
    protected boolean m_bIsDownRefresh = false;
    protected boolean m_bIsLoadMore = false;
    protected boolean m_bIsOpen = false;
    protected ArrayList<UIBaseView> m_arrChildTemplates = new ArrayList<>();
    protected ArrayList<UIBaseView> m_arrChildren = new ArrayList<>();
    protected ViewPagerAdapter m_pPagerAdapter = null;

    @Override
    public boolean init(JSONObject pJsonObj) {
        if (!super.init(pJsonObj)) {
            return false;
        }
        JsonTool pJsonTool = new JsonTool();
        int pageType = pJsonTool.getInt(pJsonObj, "page_type");
        m_iPageType = pageType == PAGE_FLOAT ? PAGE_FLOAT : PAGE_NORMAL;
        m_szOrientation = pJsonTool.getString(pJsonObj, "orientation");
        m_bIsViewPager = pJsonTool.getBool(pJsonObj, "is_view_pager");
        m_bIsDownRefresh = pJsonTool.getBool(pJsonObj, "is_down_refresh");
        m_bIsLoadMore = pJsonTool.getBool(pJsonObj, "is_load_more");
        return true;
    }

    /**
     * 由模板（或另一个页面）建视图和子控件
     */
    @Override
    public boolean init(UIBaseView pUIBaseView) {
        if (pUIBaseView == null) {
            return false;
        }
        setModeKey(pUIBaseView.getKey());
        copyPageAttr(pUIBaseView);
        createView(null);
        cloneAttr(pUIBaseView);
        return true;
    }

    /**
     * 由模板建实例：页面名为“模板名_szKey”，子控件名为“子模板名_szKey”
     */
    @Override
    public boolean init(UIBaseView pUIBaseView, String szKey) {
        setViewModeKey(szKey);
        if (pUIBaseView == null) {
            return false;
        }
        setModeKey(pUIBaseView.getKey());
        copyPageAttr(pUIBaseView);
        createView(szKey);
        cloneAttr(pUIBaseView);
        if (szKey != null) {
            setKey(pUIBaseView.getModeKey() + "_" + szKey);
        }
        return true;
    }

    /**
     * isCreateUI为false时只取属性和子模板，不建视图（列表项的数据页面）；子控件也只建数据（“子模板名_szKey”），
     * 列表项显示时由updatePageAttr交给显示页的子控件
     */
    @Override
    public boolean init(UIBaseView pUIBaseView, String szKey, boolean isCreateUI) {
        if (isCreateUI) {
            return init(pUIBaseView, szKey);
        }
        if (!super.init(pUIBaseView, szKey, false)) {
            return false;
        }
        copyPageAttr(pUIBaseView);
        m_arrChildren = new ArrayList<>();
        for (UIBaseView pTemplate : m_arrChildTemplates) {
            UIBaseView pChild = FactoryUI.getInstance().getControl(pTemplate.getModeKey() + "_" + szKey, pTemplate.getType());
            pChild.init(pTemplate, szKey, false);
            m_arrChildren.add(pChild);
        }
        return true;
    }

    /**
     * 列表项显示页取数据页的属性，子控件按顺序一一对应
     */
    @Override
    public boolean updatePageAttr(UIBaseView pBaseConfig) {
        super.updatePageAttr(pBaseConfig);
        if (pBaseConfig instanceof UIPageBaseView && pBaseConfig != this) {
            ArrayList<UIBaseView> dataChildren = ((UIPageBaseView) pBaseConfig).m_arrChildren;
            for (int i = 0; i < m_arrChildren.size() && i < dataChildren.size(); i++) {
                m_arrChildren.get(i).updatePageAttr(dataChildren.get(i));
            }
        }
        return true;
    }

    public void addChildTemplate(UIBaseView pTemplate) {
        m_arrChildTemplates.add(pTemplate);
        Collections.sort(m_arrChildTemplates, new Comparator<UIBaseView>() {
            @Override
            public int compare(UIBaseView a, UIBaseView b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
    }

    public ArrayList<UIBaseView> getChildren() {
        return m_arrChildren;
    }

    protected void copyPageAttr(UIBaseView pUIBaseView) {
        if (!(pUIBaseView instanceof UIPageBaseView) || pUIBaseView == this) {
            return;
        }
        UIPageBaseView pPage = (UIPageBaseView) pUIBaseView;
        m_iPageType = pPage.m_iPageType;
        m_szOrientation = pPage.m_szOrientation;
        m_bIsViewPager = pPage.m_bIsViewPager;
        m_bIsDownRefresh = pPage.m_bIsDownRefresh;
        m_bIsLoadMore = pPage.m_bIsLoadMore;
        m_arrChildTemplates = new ArrayList<>(pPage.m_arrChildTemplates);
    }

    /**
     * 建容器视图，按子模板建子控件并加进来
     */
    protected void createView(String szKey) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        ViewGroup group;
        if (m_bIsViewPager) {
            ViewPager pager = new ViewPager(activity);
            m_pPagerAdapter = new ViewPagerAdapter();
            pager.setAdapter(m_pPagerAdapter);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (m_pMessageManager != null) {
                        m_pMessageManager.sendMessage("PAGE_CHANGE_MSG", getModeKey(), getType(), UIPageBaseView.this);
                    }
                }
            });
            group = pager;
        } else if (m_szOrientation.equals("vertical") || m_szOrientation.equals("horizontal")) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(m_szOrientation.equals("horizontal") ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            group = layout;
        } else {
            group = new FrameLayout(activity);
        }
        // 页面接住点击，不漏到下面的页面
        group.setClickable(true);
        m_pView = group;
        m_pCurrentView = group;
        m_arrChildren = new ArrayList<>();
        for (UIBaseView pTemplate : m_arrChildTemplates) {
            String childKey = szKey == null ? pTemplate.getKey() : pTemplate.getModeKey() + "_" + szKey;
            UIBaseView pChild = FactoryUI.getInstance().getControl(childKey, pTemplate.getType());
            if (szKey == null) {
                pChild.init(pTemplate);
            } else {
                pChild.init(pTemplate, szKey);
            }
            pChild.setParentView(this);
            m_arrChildren.add(pChild);
            if (pChild.getView() == null) {
                continue;
            }
            if (m_pPagerAdapter != null && pChild instanceof UIPageBaseView) {
                m_pPagerAdapter.addChildPageLayer((UIPageBaseView) pChild);
            } else {
                addView(group, pChild.getView(), pChild.getOrder(), true);
                pChild.cloneAttr(pChild);
            }
        }
    }

    @Override
    public boolean cloneAttr(UIBaseView pBaseConfig) {
        if (!super.cloneAttr(pBaseConfig)) {
            return false;
        }
        copyPageAttr(pBaseConfig);
        return true;
    }

    @Override
    public UIBaseView findView(String key) {
        if (key == null) {
            return null;
        }
        if (key.equals(getKey())) {
            return this;
        }
        for (UIBaseView pChild : m_arrChildren) {
            UIBaseView pFind = pChild.findView(key);
            if (pFind != null) {
                return pFind;
            }
        }
        return null;
    }

    public int getPageType() {
        return m_iPageType;
    }

    public boolean isOpen() {
        return m_bIsOpen;
    }

    public void setOpenState(boolean isOpen) {
        m_bIsOpen = isOpen;
    }

    /**
     * 页面回到前台：按显示模式重新显示
     */
    public void resume() {
        setShowMode(getShowMode());
    }

    /**
     * 显示名为pageKey的子页面，其他子页面隐藏（ViewPager页面切到它）；没有这个子页面时返回false
     */
    public boolean showChildPage(String pageKey) {
        int index = indexOfChild(pageKey);
        if (index < 0) {
            return false;
        }
        if (m_pView instanceof ViewPager) {
            ((ViewPager) m_pView).setCurrentItem(index);
            return true;
        }
        for (int i = 0; i < m_arrChildren.size(); i++) {
            UIBaseView pChild = m_arrChildren.get(i);
            if (pChild instanceof UIPageBaseView) {
                pChild.setShowMode(i == index ? SH_SHOW : SH_CLOSE);
            }
        }
        if (m_pMessageManager != null) {
            m_pMessageManager.sendMessage("PAGE_CHANGE_MSG", getModeKey(), getType(), this);
        }
        return true;
    }

    /**
     * 当前显示的子页面序号（ViewPager的当前页，或唯一显示着的子页面）
     */
    public int getCurrentItem() {
        if (m_pView instanceof ViewPager) {
            return ((ViewPager) m_pView).getCurrentItem();
        }
        for (int i = 0; i < m_arrChildren.size(); i++) {
            UIBaseView pChild = m_arrChildren.get(i);
            if (pChild instanceof UIPageBaseView && pChild.getView() != null && pChild.getView().getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return 0;
    }

    public boolean isDownRefresh() {
        return m_bIsDownRefresh;
    }

    public boolean isLoadMore() {
        return m_bIsLoadMore;
    }

    /**
     * 列表滑到顶：通知开始下拉刷新
     */
    public void autoDownRefresh() {
        if (m_bIsDownRefresh && m_pMessageManager != null) {
            m_pMessageManager.sendMessage("BEGAN_DOWN_REFRESH_DATA", getModeKey(), getType(), this);
        }
    }

    /**
     * 列表滑到底：通知开始加载更多
     */
    public void autoLoadMore() {
        if (m_bIsLoadMore && m_pMessageManager != null) {
            m_pMessageManager.sendMessage("BEGAN_LOAD_MORE_REFRESH_DATA", getModeKey(), getType(), this);
        }
    }

    /**
     * 先关闭子控件，再关闭页面
     */
    @Override
    public boolean closeWindow() {
        for (UIBaseView pChild : m_arrChildren) {
            pChild.closeWindow();
        }
        m_bIsOpen = false;
        return super.closeWindow();
    }

    private int indexOfChild(String pageKey) {
        for (int i = 0; i < m_arrChildren.size(); i++) {
            String key = m_arrChildren.get(i).getKey();
            if (key != null && key.equals(pageKey)) {
                return i;
            }
        }
        return -1;
    }
}
