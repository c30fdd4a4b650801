/*
 * Per-row state for the list adapter. It carries the row's data object and the identifiers that
 * createControlUI combines into factory keys (mode id, item id, list id). During binding the
 * adapter writes back the view holder, the showing view and the adapter position. getViewModeKey
 * reads through the showing view, so it returns null until a view has been attached. position and
 * m_iIndex start at -1, meaning not yet set, and itemId starts as an empty string, so key building
 * sees "" rather than "null".
 */
package com.frame.abs.ui.iteration.control.util;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.abs.ui.iteration.control.UIBaseView;

public class ItemData {

    private ControlMsgParam          controlMsgParam;
    private String                   m_szModeId    = null;
    private String                   m_szModeObjKey = null;
    /**
     * m_pUIBaseView is the configured view whose attributes onBindViewHolder copies onto the
     * showing page through updatePageAttr. m_pListShowView is the page currently displaying this
     * row.
     */
    private UIBaseView               m_pUIBaseView = null;
    private UIBaseView               m_pListShowView = null;
    private String                   m_szListId    = null;
    private Object                   m_pData       = null;
    /**
     * position is rewritten on every bind, while m_iIndex is set only once, by insertData. Later
     * inserts or removals shift rows without touching m_iIndex, so the two can differ.
     */
    private int                      position = -1;
    private int                      m_iIndex = -1;
    private String                   itemId = "";
    private boolean                  isScrolling = false;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach the holder
     * without the getter.
     */
    RecyclerView.ViewHolder          viewHolder = null;
    private boolean                  isShow = false;
    public ItemData(){
         isShow = false;
    }

    public void setControlMsgParam(ControlMsgParam param){
        this.controlMsgParam = param;
    }
    public ControlMsgParam getControlMsgParam(){
        return controlMsgParam;
    }

    public boolean isScrolling(){
        return isScrolling;
    }
    public void setScrolling(boolean isScrolling){
        this.isScrolling = isScrolling;
    }

    public String getViewModeKey(){
        return m_pListShowView==null?null:m_pListShowView.getViewModeKey();
    }
    public void setShowView(UIBaseView _pConfigView){
        this.m_pListShowView = _pConfigView;
    }
    public UIBaseView getShowView(){
        return m_pListShowView;
    }

    public String getItemId(){
        return itemId;
    }
    public void setItemId(String itemId){
        this.itemId = itemId;
    }

    public RecyclerView.ViewHolder getViewHolder(){
        return this.viewHolder;
    }
    public void setViewHolder(RecyclerView.ViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }

    public boolean isShow(){
        return isShow;
    }
    public void setShow(boolean _isShow){
        this.isShow = _isShow;
    }

    public String getModeObjKey(){
        return m_szModeObjKey;
    }
    public void setModeObjKey(String szModeKey){
        m_szModeObjKey = szModeKey;
    }
    public int getIndex(){
        return m_iIndex;
    }
    public void setIndex(int Index){
        m_iIndex = Index;
    }
    public String getModeId(){
        return m_szModeId;
    }
    public void setModeId(String szModeId){
        m_szModeId = szModeId;
    }
    public UIBaseView getUIBaseView(){
        return m_pUIBaseView;
    }
    public void setUIBaseView(UIBaseView pUIBaseView){
        m_pUIBaseView = pUIBaseView;
    }
    public String getListId(){
        return m_szListId;
    }
    public void setListId(String szListId){
        m_szListId = szListId;
    }
    public Object getData(){
        return m_pData;
    }
    public void setData(Object pData){
        m_pData = pData;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
