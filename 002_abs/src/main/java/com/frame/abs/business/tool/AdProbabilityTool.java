package com.frame.abs.business.tool;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class AdProbabilityTool extends ToolsObjectBase {
    public static final String objKey = "AdProbabilityTool";
    public AdProbabilityTool() {
    }

    /**
     * Picks one ad by weight. The percents must sum to exactly 100, or the result is null, which
     * includes an empty list. For percents 30 and 70, draws 0–29 pick the first ad and draws 30–99
     * pick the second.
     */
    public AdBaseTool getProbabilityAd(List<AdBaseTool> adList) {
        int num = 0;
        for (int i = 0; i < adList.size(); i++) {
            num += adList.get(i).getAdPercent();
        }
        if (num == 100) {
            AdBaseTool tool = null;
            num = 0;
            int curNum = creatNum();
            for (int i = 0; i < adList.size(); i++) {
                num += adList.get(i).getAdPercent();
                if (curNum < num) {
                    tool = adList.get(i);
                    break;
                }
            }
            return tool;
        }
        else {
            return null;
        }
    }

    /*
    随机生成一个0～99之间的数
     */
    protected int creatNum() {
        int canChoseNum = 100;
        // The bound is exclusive, so the draw is 0–99.
        return ThreadLocalRandom.current().nextInt(canChoseNum);
    }

}
