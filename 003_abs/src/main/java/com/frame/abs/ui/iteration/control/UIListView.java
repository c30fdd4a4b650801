/*
 * Shows a scrolling list or grid by wrapping a RecyclerView with a GridLayoutManager and a
 * ListViewAdapter. It keeps an ordered list of item ids (m_pListItem) and a map from id to
 * ItemData (hashItems). pushItem, insertItem and addItem each build a page view for the item
 * through createControl and the FactoryUI singleton, then insert the data into the adapter at the
 * same position it takes in the id list, so the list and the adapter must stay aligned.
 * Orientation, span count, select mode and scrollability come from JSON in init, or are copied
 * from another UIListView by cloneAttr or updatePageAttr; the setters reach the layout manager
 * only once it exists. Scroll listeners mark every item as scrolling and, at either vertical edge,
 * ask the nearest refresh-enabled parent page to load more or to refresh.
 */
package com.frame.abs.ui.iteration.control;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.util.ItemData;
import com.frame.abs.ui.iteration.control.util.ListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class UIListView extends UIBaseView {

    /**
     * setOrientation maps TYPE_VERTICAL to RecyclerView.VERTICAL and every other value, not just
     * TYPE_HORIZONTAL, to RecyclerView.HORIZONTAL.
     */
    public static final int TYPE_VERTICAL		= 1;		// 竖向
    public static final int TYPE_HORIZONTAL		= 2;		 // 横向

    /**
     * Selection modes are stored and copied between views here, but no code in this class acts on
     * them.
     */
    public static final int SEL_NORMAL		    = 0x0001;	                //正常模式
    public static final int SEL_SINGLE		    = 0x0002;	 	           //单选
    public static final int SEL_MULTIPLE		= 0x0003; 	           //多选

    /**
     * The field starts at 0, but setSpanCount clamps any value of zero or less to 1, so it is at
     * least 1 after any setter call.
     */
    protected int 				m_iSpanCount				= 0;	 // 一行容纳多少个格子view
    protected int 				m_iOrientation				= TYPE_VERTICAL;
    /**
     * In this class it is only decremented by deleteItem and reset to 0 by removeAll.
     */
    protected int               lastItemIndex             = 0;
    /**
     * Turning this to false disables nested scrolling on the RecyclerView; setting it back to true
     * does not enable nested scrolling again.
     */
    protected boolean           isCanScroll               = true;
    protected int               m_iSelectMode             = SEL_NORMAL;
    /**
     * Created by createView or by the three-argument init with isCreateUI true; until then it is
     * null, and the orientation and span-count setters only store their values.
     */
    private  GridLayoutManager m_pGridLayoutManager  = null;
    private ListViewAdapter    m_pListViewAdapter     = null;
//定时器在滚动时用到了
    Timer m_pTimer= null;
    protected boolean isneedDelay = false;

    /**
     * Set to true by removeItem and removeAll; nothing in this class sets it back to false.
     */
    boolean isRemove = false;

    //list 表 列表key table1->[table1_0],[table1_1]
    protected ArrayList<String> m_pListItem                = new ArrayList<>();
    //列表项key -> 列表项数据
    protected HashMap<String,ItemData> hashItems        = new HashMap<>();

    public boolean isCanScroll() {
        return isCanScroll;
    }

    /**
     * The RecyclerView is touched only when it already exists; otherwise the flag is kept and
     * applied when cloneAttr runs after the view is created.
     */
    public void setCanScroll(boolean canScroll) {
        this.isCanScroll = canScroll;
        if(m_pView != null && !this.isCanScroll) {
            ((RecyclerView)m_pView).setNestedScrollingEnabled(false);
        }
    }

    public int getSpanCount() {
        return m_iSpanCount;
    }

    /**
     * A missing "list_span_count" key gives optInt 0, which becomes a span of 1.
     */
    public void setSpanCount(int iSpanCount) {
        this.m_iSpanCount = iSpanCount <= 0 ? 1 : iSpanCount;
        if(m_pView != null && m_pGridLayoutManager!=null) {
            m_pGridLayoutManager.setSpanCount(m_iSpanCount);
        }
    }

    public int getOrientation() {
        return  m_iOrientation;
    }

    public void setOrientation(int iOrientation) {
        this.m_iOrientation = iOrientation;
        if(m_pView != null && m_pGridLayoutManager!=null) {
            if(this.m_iOrientation == TYPE_VERTICAL)
                m_pGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            else
                m_pGridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        }
    }

    public int getSelectMode(){
        return m_iSelectMode;
    }

    public void setSelectMode(int  m_iSelectMode){
        this.m_iSelectMode = m_iSelectMode;
    }

    /**
     * Returns false on null JSON or when the base init fails. A missing "list_select_mode" gives
     * 0, which matches none of the SEL_ constants. Scrolling is disabled only for the strings
     * "false" or "0", so a missing key (empty string) leaves it enabled.
     */
    public boolean init(JSONObject pJsonObj) {
        if(pJsonObj == null) {
            return false;
        }

        if(super.init(pJsonObj) == false) {
            return false;
        }

        setOrientation(pJsonObj.optInt("list_orientation", TYPE_VERTICAL));
        setSpanCount(pJsonObj.optInt("list_span_count"));
        setSelectMode(pJsonObj.optInt("list_select_mode"));
        setSelectMode(pJsonObj.optInt("list_select_mode"));
        String canscroll = pJsonObj.optString("is_can_scroll");
        if(canscroll.equals("false")||canscroll.equals("0"))
            setCanScroll(false);
        else
            setCanScroll(true);
        return true;
    }

    /**
     * The template's attributes are copied before createView, so the setters only store values;
     * createView then calls cloneAttr(this) to push them onto the new layout manager.
     */
    public boolean init(UIBaseView pUIBaseView) {
        this.setModeKey(pUIBaseView.getKey());
        this.cloneAttr(pUIBaseView);
        this.createView();

        return true;
    }


    public void scrollToPosition(int iPosition) {
        if(m_pView != null) {
            ((RecyclerView)m_pView).scrollToPosition(iPosition);
        }
    }

    /**
     * The layout manager starts with a span of 1; the cloneAttr(this) at the end reapplies the
     * stored orientation, span count, select mode and scroll flag now that the view objects exist.
     */
    protected void createView() {
        m_pView                 = new RecyclerView(EnvironmentTool.getInstance().getActivity());
        m_pGridLayoutManager    = new GridLayoutManager(EnvironmentTool.getInstance().getActivity(),1);
        m_pListViewAdapter      = new ListViewAdapter();
        ((RecyclerView)m_pView).setAdapter(m_pListViewAdapter);
        ((RecyclerView)m_pView).setLayoutManager(m_pGridLayoutManager);
        ((RecyclerView)m_pView).setItemAnimator(null);
        ((RecyclerView) m_pView).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((RecyclerView)m_pView).setItemAnimator(null);
        // Keeps the outer instance so the listener can call findRefreshView on it.
        UIListView view = UIListView.this;

        m_pCurrentView = m_pView;
        ((RecyclerView)m_pView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state change marks all items as scrolling; reaching the idle state clears
                // the flag again right away.
                updateScrollState(true);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollState(false);
                }

                // The edge checks use canScrollVertically even when the orientation is horizontal.
                // The bottom is tested first, so a list too short to scroll either way triggers
                // load-more rather than refresh.
                if (!((RecyclerView)m_pView).canScrollVertically(1)) {// 下滑到底部
                    UIPageBaseView v = view.findRefreshView();
                    if(v!=null) {
                        v.autoLoadMore();
                    }
                    //加载更多
                } else if (!((RecyclerView)m_pView).canScrollVertically(-1)) { // 上滑到顶部
                    UIPageBaseView v = view.findRefreshView();
                    if(v!=null) {
                        v.autoDownRefresh();
                    }
                    //刷新
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        this.cloneAttr(this);

    }

    /**
     * Every id in m_pListItem must have an entry in hashItems, or getItem returns null and
     * setScrolling throws.
     */
    public void updateScrollState(boolean isScrolling) {
        for (int i=0;i<m_pListItem.size();i++) {
            ItemData itemData = getItem(m_pListItem.get(i));
            itemData.setScrolling(isScrolling);

        }
    }


    /**
     * The key becomes the template's mode key plus "_" plus szKey; for example, a mode key "page"
     * and an szKey "3" give "page_3". A null szKey leaves the key as set by init.
     */
    public boolean init(UIBaseView pUIBaseView,String szKey) {
        this.setViewModeKey(szKey);
        this.init(pUIBaseView);
        if(szKey != null) {

            this.setKey(pUIBaseView.getModeKey()+"_"+szKey);

        }
        return true;
    }


    /**
     * When isCreateUI is false, only the mode keys, the attributes and the key are set, and no
     * RecyclerView, layout manager or adapter is created.
     */
    public boolean init(UIBaseView pUIBaseView,String szKey ,boolean isCreateUI) {
        this.setViewModeKey(szKey);
        this.setModeKey(pUIBaseView.getKey());
        this.cloneAttr(pUIBaseView);

        if(isCreateUI)
        {
            m_pView                 = new RecyclerView(EnvironmentTool.getInstance().getActivity());
            ((RecyclerView) m_pView).setOverScrollMode(View.OVER_SCROLL_NEVER);
            ((RecyclerView) m_pView).setItemAnimator(null);
            m_pGridLayoutManager    = new GridLayoutManager(EnvironmentTool.getInstance().getActivity(),1);
            m_pListViewAdapter      = new ListViewAdapter();

            ((RecyclerView)m_pView).setAdapter(m_pListViewAdapter);

            ((RecyclerView)m_pView).setLayoutManager(m_pGridLayoutManager);
            UIListView view = UIListView.this;
            m_pCurrentView = m_pView;
            ((RecyclerView)m_pView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Unlike the listener in createView, the idle state does not clear the
                    // scrolling flag at once. Both idle branches start a fresh timer whose task
                    // clears it after 1000 ms and then cancels the timer, so the task runs once
                    // despite its period.
                    updateScrollState(true);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!((RecyclerView) m_pView).canScrollVertically(1)) {// 下滑到底部
                            updateScrollState(true);
                            if(m_pTimer!=null) {
                                m_pTimer.cancel();
                                m_pTimer = null;
                            }
                            m_pTimer = new Timer();
                            final TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    view.updateScrollState(false);
                                    m_pTimer.cancel();
                                }
                            };

                            m_pTimer.schedule(task, 1000, 1000);
                        }else{
                            if(m_pTimer!=null) {
                                m_pTimer.cancel();
                                m_pTimer = null;
                            }
                            m_pTimer = new Timer();
                            final TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    view.updateScrollState(false);
                                    m_pTimer.cancel();
                                }
                            };

                            m_pTimer.schedule(task, 1000, 1000);
                        }
                    }

                    // Edge handling runs on every state change, not only when idle, so a parent
                    // may be asked to load more or refresh several times during one gesture.
                    if (!((RecyclerView)m_pView).canScrollVertically(1)) {// 下滑到底部

                        UIPageBaseView v = view.findRefreshView();
                        if(v!=null) {
                            v.autoLoadMore();
                        }
                        //加载更多
                    } else if (!((RecyclerView)m_pView).canScrollVertically(-1)) { // 上滑到顶部
                        UIPageBaseView v = view.findRefreshView();
                        if(v!=null) {
                            v.autoDownRefresh();
                        }
                        //刷新
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            this.getParentView();
            // Copying the attributes again after the view objects exist is what applies
            // orientation and span count to the new layout manager.
            this.cloneAttr(pUIBaseView);


        }
        if(szKey != null) {
            this.setKey(pUIBaseView.getModeKey()+"_"+szKey);
        }
        return true;
    }

    /**
     * Walks up the parents and stops at a null parent or at the first one with load-more or
     * pull-down refresh enabled. After five parents that match neither, it returns null. Every
     * non-null parent must be a UIPageBaseView, or the cast throws.
     */
    private UIPageBaseView findRefreshView() {
        int iCount = 0;
        UIPageBaseView v = null;
        while (true) {
            // On the first pass v is null, so the walk starts from this list's own parent.
            v = (UIPageBaseView) (v == null ? this : v).getParentView();
            if(v==null)
                break;
            if(v.isLoadMore()||v.isDownRefresh())
            {
                break;
            }
            if (iCount < 4 ) {
                iCount = iCount + 1;
            }else{
                v = null;
                break;
            }
        }
        return  v;
    }



    /**
     * Does nothing beyond returning true.
     */
    public boolean refresh() {
        if(m_pView != null) {

        }
        return true;
    }


    /**
     * Unlike addItem, there is no isInList check, so a repeated id gets a second list entry while
     * the map keeps only the newest ItemData.
     */
    public ItemData pushItem(String itemId, String modeId, Object data) {
        ((RecyclerView)m_pView).getRecycledViewPool().getRecycledView(0);

        ItemData pData = new ItemData();
        pData.setModeId(modeId);
        pData.setData(data);
        pData.setItemId(itemId);
        pData.setListId(getKey());
        pData = createControl(pData, itemId);

        m_pListItem.add(0,itemId);
        this.hashItems.put(itemId,pData);
        pData.setShow(true);
        m_pListViewAdapter.insertData(pData,0);

        return pData;
    }

    /**
     * The index must lie between 0 and the current item count; otherwise m_pListItem.add throws
     * after createControl has already built the page view.
     */
    public ItemData insertItem(String itemId, String modeId, Object data, int index) {

        ItemData pData = new ItemData();
        ((RecyclerView)m_pView).getRecycledViewPool().getRecycledView(index);
        pData.setModeId(modeId);
        pData.setData(data);
        pData.setItemId(itemId);
        pData.setListId(getKey());
        pData = createControl(pData, itemId);
        pData.setShow(true);
        m_pListItem.add(index,itemId);
        this.hashItems.put(itemId,pData);
        m_pListViewAdapter.insertData(pData,index);
        return pData;
    }

    /**
     * Returns null for an id that is already present. The adapter's item count is used as the
     * insert position, which equals the list size only while the two stay aligned.
     */
    public ItemData addItem(String itemId, String modeId, Object data) {
        ItemData pData = null;
        if(this.isInList(itemId) == true) {
            return null;
        }

        pData = new ItemData();
        pData.setModeId(modeId);
        pData.setData(data);
        pData.setItemId(itemId);
        pData.setListId(getKey());
        pData = createControl(pData, itemId);

        m_pListItem.add(itemId);
        this.hashItems.put(itemId,pData);
        m_pListViewAdapter.insertData(pData,m_pListViewAdapter.getItemCount());


        return pData;
    }

    public ItemData getItem(String itemId) {
        return this.hashItems.get(itemId);
    }

    /**
     * An id mapped to null counts as absent.
     */
    public boolean isInList(String itemId) {

        ItemData itemData = this.hashItems.get(itemId);
        return itemData != null? true:false;
    }

    /**
     * The position comes from ItemData.getIndex(), so it must equal the item's current place in
     * m_pListItem. The id removed from the map is the one stored at that position, and the page
     * view is closed before the adapter row is removed.
     */
    public boolean deleteItem(String itemId) {
        ItemData itemData = getItem(itemId);
        if(null == itemData) {
            return false;
        }
        int index = itemData.getIndex();
        itemData.getUIBaseView().closeWindow();
        m_pListViewAdapter.removeData(index);
        this.hashItems.remove(m_pListItem.get(index));
        m_pListItem.remove(index);
        lastItemIndex--;
        return true;
    }

    public void setHeight(int iHeight) {
        super.setHeight(iHeight);

    }


    public ArrayList<String> getListItems() {
        return m_pListItem;
    }

    public int getListItemCount() {
        return m_pListItem.size();
    }

    /**
     * An empty id yields null; an index outside the list throws from ArrayList.get.
     */
    public ItemData getListItem(int iIndex) {
        String itemId = m_pListItem.get(iIndex);
        return itemId.isEmpty()?null:getItem(itemId);
    }


    /**
     * Items whose isShow is false are inserted into the adapter at their list position and then
     * flagged as shown, so calling this a second time inserts nothing new.
     */
    protected  void updateData(){

        int iLen = m_pListItem.size();
        for(int i = 0 ; i < iLen; i++) {
            ItemData pData = getItem(m_pListItem.get(i));

            if(pData != null && pData.isShow() == false) {

                m_pListViewAdapter.insertData(pData,i);
                getItem(m_pListItem.get(i)).setShow(true);

            }


        }

    }


    /**
     * The single-position notification is followed by a full data-set notification; nothing
     * happens while the adapter is null.
     */
    public void updateItem(int iIndex)
    {
        if(m_pListViewAdapter != null)
        {
            m_pListViewAdapter.notifyItemChanged(iIndex,0);
            m_pListViewAdapter.notifyDataSetChanged();
        }

    }


    public boolean updateList() {

        m_pListViewAdapter.notifyDataSetChanged();
        return true;

    }


    /**
     * The page is initialised with itself as the template and its mode object key. Layout params
     * sized from the page's width and height are added only when the view has none.
     */
    protected void createControlUI(ItemData pData) {
        UIPageBaseView pageBaseView = (UIPageBaseView)pData.getUIBaseView();
        pageBaseView.init(pageBaseView,pData.getModeObjKey());
        if(pageBaseView.getView().getLayoutParams() == null)
            pageBaseView.getView().setLayoutParams(new ViewGroup.LayoutParams(pageBaseView.getWidth(), pageBaseView.getHeight()));
    }


    /**
     * The second parameter, despite its name, receives the item id from every caller in this
     * class.
     */
    protected ItemData createControl(ItemData pData,String iIndex) {



        String szMode = ""+pData.getModeId();
        String szKey = ""+iIndex+"_"+pData.getListId();
        // For example, mode "row", item "a1" and list key "list" give szKey "a1_list" and szModeId
        // "row_a1_list". A null modeId becomes the text "null" through the string concatenation.
        String szModeId = szMode+"_"+szKey;


        // The factory control for this id must be a UIPageBaseView, or the cast throws.
        UIPageBaseView pageBaseView = (UIPageBaseView)FactoryUI.getInstance().getControl(szModeId, UIKeyDefine.Page);


        UIBaseView pViewConfig = FactoryUI.getInstance().getUIControlConfig(szMode);

        // Passes false for isCreateUI, so the key the page receives is its template's mode key
        // plus "_" plus szKey.
        pageBaseView.init(pViewConfig,szKey ,false);

        pageBaseView.setModeData(pData);

        pData.setModeObjKey(szKey);
        pData.setUIBaseView(pageBaseView);
        return pData;
    }


    /**
     * Works by list position, so an out-of-range index throws from ArrayList.get. The adapter row
     * is removed before the page view is closed, and lastItemIndex is left unchanged.
     */
    public boolean removeItem(int index){
        ItemData itemData = getItem(m_pListItem.get(index));
        if(itemData == null){
            return false;
        }
        isRemove = true;
        //删除数据
        m_pListViewAdapter.removeData(index);
        getItem(m_pListItem.get(index)).getUIBaseView().closeWindow();
        hashItems.remove(m_pListItem.get(index));
        m_pListItem.remove(index);
        return true;
    }

    /**
     * Page views are closed only while the RecyclerView exists; the adapter, the id list and the
     * map are cleared in either case, followed by a full refresh notification.
     */
    public boolean removeAll(){
        //先关闭
        isRemove = true;
        lastItemIndex = 0;
        if(m_pView != null) {
            ((RecyclerView)m_pView).scrollToPosition(0);
            if(m_pListItem != null){
                for(int i=0;i<m_pListItem.size();i++){
                    getItem(m_pListItem.get(i)).getUIBaseView().closeWindow();
                }
            }
            ((RecyclerView) m_pView).scrollBy(0, 0);
            ((RecyclerView) m_pView).scrollTo(0, 0);
        }
        //重置数据
        m_pListViewAdapter.removeAll();
        m_pListItem.clear();
        hashItems.clear();
        m_pListViewAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The config must be a UIListView, or the cast throws a ClassCastException; the four settings
     * go through the setters so they reach the layout manager when it exists.
     */
    public boolean updatePageAttr(UIBaseView pBaseConfig) {
        if(pBaseConfig == null) {
            return false;
        }

        super.updatePageAttr(pBaseConfig);
        UIListView pUIListView = (UIListView) pBaseConfig;

        this.setOrientation(((UIListView)pBaseConfig).getOrientation());
        this.setSpanCount(((UIListView)pBaseConfig).getSpanCount());
        this.setSelectMode(((UIListView)pBaseConfig).getSelectMode());
        this.setCanScroll(((UIListView)pBaseConfig).isCanScroll());

        return true;
    }

    /**
     * Called with this from createView and with a template from the init methods; any
     * non-UIListView argument makes the cast throw.
     */
    public boolean cloneAttr(UIBaseView pBaseConfig) {
        if(pBaseConfig == null) {
            return false;
        }

        super.cloneAttr(pBaseConfig);
        UIListView pUIListView = (UIListView) pBaseConfig;
        this.setOrientation(((UIListView)pBaseConfig).getOrientation());
        this.setSpanCount(((UIListView)pBaseConfig).getSpanCount());
        this.setSelectMode(((UIListView)pBaseConfig).getSelectMode());
        this.setCanScroll(((UIListView)pBaseConfig).isCanScroll());
        return true;
    }


    /**
     * Returns true without closing anything.
     */
    protected boolean closeChildWindow() {

        return true;
    }

    /**
     * Needs the adapter created by createView or by the isCreateUI init; the base window is closed
     * first, then all views held by the adapter.
     */
    public boolean closeWindow() {
        super.closeWindow();
        m_pListViewAdapter.closeAllView();
        return true;
    }

    public boolean delete() {

        return super.delete();
    }
}
