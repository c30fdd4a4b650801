/*
 * Shows award-type tabs. setListData clears the tabs, adds a row per AwardType keyed by its stair
 * type key, records each key in keyList, then marks the selected tab. setSelect can later move the
 * selection without a rebuild by switching each row's select layer. keyList has to mirror the
 * rendered rows, which is why removeAll clears both together.
 */
package com.belredex.xqll.business.view.cplFallPage;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.view.PageShowManageBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

/**
 * CPL详情页的奖励类型标签：每个奖励类型一行（模板"CPL类奖励类型模板"），选中的显示选中层
 */
public class CPLDetailAwardTypeListManage extends PageShowManageBase {
    public static final String objKey = "CplDetailAwardTypeListManage";
    protected String listUiCode = "51星球CPL详情页-奖励类型层-列表";
    protected String modeUiCode = "CPL类奖励类型模板";
    protected String nameUiCode = "CPL类奖励类型模板-名称";
    protected String selectUiCode = "CPL类奖励类型模板-选中";
    /**
     * Keys of the rows now in the list, in insertion order. setSelect walks only these keys.
     */
    protected ArrayList<String> keyList = new ArrayList<>();

    public void setListData(ArrayList<AwardType> list, String selectKey) {
        removeAll();
        for (int i = 0; i < list.size(); i++) {
            AwardType awardType = list.get(i);
            String key = awardType.getStairTypeKey();
            UIBaseView item = getListObj().addChild(modeUiCode, key, UIKeyDefine.FragmentView, i);
            // When addChild returns null the message param is skipped, but the key is still
            // recorded and the name text is still set.
            if (item != null) {
                ControlMsgParam param = new ControlMsgParam();
                param.setObjKey(key);
                // The param holds only the stair type key, with no other payload.
                item.setControlMsgObj(param);
            }
            keyList.add(key);
            setText(nameUiCode + "_" + key, awardType.getAwardTypeName());
        }
        // For example, keys A and B with selectKey "B": A's select layer is hidden and B's is
        // shown. A selectKey that matches no key hides every select layer.
        setSelect(selectKey);
    }

    public void setSelect(String selectKey) {
        for (String key : keyList) {
            // A null selectKey makes every equals call false, so all select layers are hidden.
            show(selectUiCode + "_" + key, key.equals(selectKey));
        }
    }

    /** 只有一个奖励类型时不显示标签层 */
    public void setListShow(boolean isShow) {
        show(listUiCode, isShow);
    }

    public void removeAll() {
        keyList.clear();
        getListObj().removeAll();
    }

    protected UIPageBaseView getListObj() {
        return (UIPageBaseView) Factoray.getInstance().getUiObject().getControl(listUiCode);
    }
}
