/*
 * Collects the VideoStrategyManage models that have registered themselves while parsing, so
 * callers can walk every business type's list. clear empties the collection before the
 * configuration is read again, and add skips a manager already present.
 */
package com.frame.abs.business.model.videolist;

import com.frame.abs.business.model.BusinessModelBase;

import java.util.ArrayList;

/**
 * 全部回调业务的视频攻略列表汇总；配置重新读入前清空。
 */
public class VideoStrategySumManage extends BusinessModelBase {
    protected ArrayList<VideoStrategyManage> videoStrategyManageList = new ArrayList<>();

    /**
     * Should run before the configuration is parsed again, or managers from the earlier load stay
     * listed.
     */
    public void clear() {
        videoStrategyManageList.clear();
    }

    public void add(VideoStrategyManage manage) {
        // The contains check stops repeated parses of one manager from adding it twice.
        if (!videoStrategyManageList.contains(manage)) videoStrategyManageList.add(manage);
    }

    public ArrayList<VideoStrategyManage> getVideoStrategyManageList() {
        return videoStrategyManageList;
    }
}
