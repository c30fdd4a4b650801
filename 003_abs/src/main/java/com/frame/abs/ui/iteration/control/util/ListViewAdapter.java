/*
 * RecyclerView adapter that shows ItemData rows, building a separate page view for each row from
 * factory page controls. getItemViewType returns the position, so every position is its own view
 * type. onCreateViewHolder therefore uses the type as an index into the row list. Binding records
 * holder, showing view and position on the row, refreshes the page from the row's configured view,
 * and installs a click listener that sends LIST_CLICK_ITEM with the row. Every page built is kept
 * in m_arrUIView for closeAllView.
 */
package com.frame.abs.ui.iteration.control.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.bussiness.UILogManagement;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected UIListView uiListView;
    protected ArrayList<ItemData> m_piItemDataArrayList = null;
    protected MessageManager      m_pMsgManager = null;
    protected int iCurItemCount = 0;
    protected ArrayList<UIBaseView> m_arrUIView=null;
    protected GridLayoutManager gridLayoutManager;
    protected boolean isAutoSize = false;

    public ListViewAdapter(){
        try{
            m_pMsgManager = (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        } catch (Exception e) {
            UILogManagement pUILogManagement = (UILogManagement) FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
            pUILogManagement.LogPrintln("ListViewAdapter", "ListViewAdapter", "1", "1", e.toString());
        }
        m_arrUIView = new ArrayList<UIBaseView>();
        m_piItemDataArrayList = new ArrayList<ItemData>();
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager){
        this.gridLayoutManager = gridLayoutManager;
    }
    public void setAutoSize(boolean isAutoSize){
        this.isAutoSize = isAutoSize;
    }
    public void setUiListView(UIListView uiListView) {
        this.uiListView = uiListView;
    }
    /**
     * The row's index is set to the insertion point before the add. ArrayList.add throws if iIndex
     * is negative or beyond the current size.
     */
    public boolean insertData(ItemData pData, int iIndex) {
        boolean bRet = false;
        if(m_piItemDataArrayList!=null){
            pData.setIndex(iIndex);
            m_piItemDataArrayList.add(iIndex, pData);
            notifyItemInserted(iIndex);
            notifyItemChanged(iIndex, 0);
            iCurItemCount++;
            bRet = true;
        }
        return bRet;
    }
    /**
     * m_arrUIView is only ever appended to, so this also closes pages built for rows that have
     * since been removed.
     */
    public void closeAllView(){
        for(int i = 0; i < m_arrUIView.size(); i++){
            m_arrUIView.get(i).closeWindow();
        }
    }
    /**
     * After notifyItemRemoved, the full notifyDataSetChanged makes the remaining rows rebind,
     * which refreshes each bound row's recorded position for the shifted indices.
     */
    public boolean removeData(int iIndex) {
        m_piItemDataArrayList.remove(iIndex);
        notifyItemRemoved(iIndex);
        notifyDataSetChanged();
        return true;
    }
    public boolean removeAll() {
        // The size is taken before clearing so the range notification covers every row that
        // existed.
        int iLen = m_piItemDataArrayList.size();
        notifyItemRangeRemoved(0, iLen);
        notifyDataSetChanged();
        m_piItemDataArrayList.clear();
        return true;
    }
    /**
     * Two factory pages are fetched. The configuration page is keyed modeId_itemId_listId; the
     * display page is keyed modeId + viewType + "_" + listId, with no separator after the mode.
     * For example, mode "m", item "7", list "L" and type 2 give "m_7_L" and "m2_L". A null mode id
     * becomes the text "null" through the + "" concatenation. The display page is initialised from
     * the configuration page and given width/height params if it has none.
     */
    protected UIPageBaseView createControlUI(ItemData pData, int viewType) {
        String szMode = pData.getModeId()+"";
        String szKey = pData.getItemId() + "_" + pData.getListId();
        String szModeId = szMode + "_" + szKey;
        UIPageBaseView pageBaseConfig = (UIPageBaseView) FactoryUI.getInstance().getControl(szModeId, UIKeyDefine.Page);

        String viewModeKey = viewType + "_" + pData.getListId();
        String szViewModeId = szMode + viewModeKey;
        UIPageBaseView pageBaseView = (UIPageBaseView) FactoryUI.getInstance().getControl(szViewModeId, UIKeyDefine.Page);

        pageBaseView.init(pageBaseConfig, viewModeKey);
        if(pageBaseView.getView().getLayoutParams()==null){
            pageBaseView.getView().setLayoutParams(new ViewGroup.LayoutParams(pageBaseView.getWidth(), pageBaseView.getHeight()));
        }
        m_arrUIView.add(pageBaseView);
        return pageBaseView;
    }

    ViewGroup myParent = null;
    @NonNull
    @Override // 所有显示内容都在这里处理
    public ListViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        myParent = parent;
        // The view type equals the position (see getItemViewType), so it indexes the row list
        // directly.
        ItemData itemData = m_piItemDataArrayList.get(viewType);
        UIPageBaseView pageBaseView = createControlUI(itemData, viewType);
        // These params replace any set by createControlUI: full parent width, height wrapping the
        // content, no margins.
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //如果把WRAP_CONTENT我们设置成自己的height，那么前后我们设置android:layout_height="91dp"就不起作用了，子布局将完全按照我们的设置来，不管内容多大，即使放不下。
        p.setMargins(0, 0, 0, 0);
        pageBaseView.getView().setLayoutParams(p); //重要 这个应该为属性设置 不能在这里改  不然display可以不能取原始值
        MyViewHolder pMyViewHolder = new MyViewHolder(pageBaseView.getView());
        pageBaseView.setModeData(itemData);
        pMyViewHolder.setShowView(pageBaseView);
        return pMyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so partial updates such as the one insertData requests fall back
        // to a full bind.
        onBindViewHolder(holder, position);
    }

    /**
     * Re-measures the child using a height spec built from its measured height, the layout
     * manager's padding and decoration, and its params height. It then returns the decorated
     * measured height plus top and bottom margins. Any exception yields 0, for example a missing
     * grid layout manager or params that are not RecyclerView.LayoutParams.
     */
    private int getChildHeight(View view) {
        int iHeight = 0;
        try {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int heightSpec;
            int widthSpec = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            heightSpec = ViewGroup.getChildMeasureSpec(measuredHeight,
                    gridLayoutManager.getPaddingTop() + gridLayoutManager.getPaddingBottom()
                            + gridLayoutManager.getPaddingBottom() + gridLayoutManager.getDecoratedBottom(view),
                    p.height);
            view.measure(view.getMeasuredWidth(), heightSpec);
            int childWidth = gridLayoutManager.getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            int childHeight = gridLayoutManager.getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
            iHeight = childHeight;
        } catch (Exception e) {

        }
        return iHeight;
    }

    @Override // 赋值数据
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListViewAdapter.MyViewHolder holderView = (ListViewAdapter.MyViewHolder) holder;
        UIBaseView showView = holderView.getShowView();
        // Holder, showing view and position are written to the row before the page update, so they
        // stay set even if that update throws and is logged.
        final ItemData pData = m_piItemDataArrayList.get(position);
        m_piItemDataArrayList.get(position).setViewHolder(holder); // 设置Viewhodler
        pData.setShowView(showView);
        pData.setPosition(position);

        if(showView!=null){
            try{
                showView.setModeData(pData);
                showView.updatePageAttr(pData.getUIBaseView());
                final View pView = showView.getView();
                if(pView!=null){
                    // The listener captures this bind's ItemData and is replaced on each bind, so
                    // a click reports the row most recently bound to this view.
                    pView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_pMsgManager.sendMessage("LIST_CLICK_ITEM", pData.getListId(), "UIListView", pData);
                        }
                    });
                }
            } catch (Exception e) {
                UILogManagement pUILogManagement = (UILogManagement) FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
                pUILogManagement.LogPrintln("ListViewAdapter", "onBindViewHolder", "1", "1", e.toString());
            }
        }
    }
    /**
     * One type per position means holders are only rebound at the position they were created for,
     * and onCreateViewHolder can recover the row from the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public int getCurItemIndex()
    {
        return m_piItemDataArrayList.size();
    }
    @Override
    public int getItemCount() {
        return m_piItemDataArrayList.size();
    }

    /**
     * Keeps the page built for this holder so binding can update that page rather than the bare
     * Android view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        protected UIBaseView showView  = null;

        public MyViewHolder(View v) {
            super(v);
        }

        public UIBaseView getShowView() {
            return showView;
        }

        public void setShowView(UIBaseView data) {
            showView = data;
        }
    }


}
