/*
 * Fills an activity list from maps holding activityName and activityAward. Each call clears the
 * rows, shows or hides the layer depending on whether the list is empty, and adds one template row
 * per entry with its title and award text.
 */
package com.belredex.xqll.business.view.cplFallPage;

import com.belredex.xqll.business.view.PageShowManageBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏CPL详情页的活动阶段：每条活动一行（模板"CPL类活动列表模板"），标题与奖励；没有活动时隐藏活动层
 */
public class ActivityShowManage extends PageShowManageBase {
    public static final String objKey = "ActivityShowManage";
    protected String pageLayerUiCode = "51星球CPL详情页-活动层";
    protected String listUiCode = "51星球CPL详情页-活动层-列表";
    protected String modeUiCode = "CPL类活动列表模板";
    protected String titleUiCode = "CPL类活动列表模板-标题";
    protected String awardUiCode = "CPL类活动列表模板-奖励";

    /** 每条记录取 activityName、activityAward 两个键 */
    public void setListData(ArrayList<HashMap<String, String>> list) {
        getListObj().removeAll();
        // An empty list hides the whole layer. A null list throws here.
        show(pageLayerUiCode, !list.isEmpty());
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> item = list.get(i);
            // Keys are index based. For example, the third entry becomes "activity2", so its title
            // control is the title code + "_activity2". A map without one of the two keys passes
            // null to setText.
            String key = "activity" + i;
            getListObj().addChild(modeUiCode, key, UIKeyDefine.FragmentView, i);
            setText(titleUiCode + "_" + key, item.get("activityName"));
            setText(awardUiCode + "_" + key, item.get("activityAward"));
        }
    }

    protected UIPageBaseView getListObj() {
        return (UIPageBaseView) Factoray.getInstance().getUiObject().getControl(listUiCode);
    }
}
