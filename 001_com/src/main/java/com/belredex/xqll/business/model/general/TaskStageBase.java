/*
 * Replay record for one task, holding that task's orders. The orders are parsed from the entry's
 * orderList, with each order falling back to the record's vendor, type and task keys, or the
 * record is created empty from a task by creatNarmalData. Lookups find an order by stage object
 * key or by order key.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 重玩记录：一个任务做过的阶段订单，审核、应用、游戏任务共用；各类型的子类给出订单类和任务信息的类KEY
 */
public abstract class TaskStageBase<O extends OrderInfoBase> extends TaskRecordBase {

    /**
     * Orders in JSON order; rebuilt on each jsonToObj and cleared by creatNarmalData.
     */
    protected ArrayList<O> orderObjectList = new ArrayList<O>();

    /** 该类型的一条新订单 */
    protected abstract O newOrder();

    /**
     * 由任务建立一条还没有订单的记录（加入重玩时用）
     */
    public void creatNarmalData(TaskBase taskBase) {
        // Only the three task keys are copied; the media keys and objKey keep their previous
        // values.
        vendorKey = taskBase.getVendorKey();
        objectTypeKey = taskBase.getObjTypeKey();
        taskKey = taskBase.getTaskKey();
        orderObjectList.clear();
    }

    /**
     * 读一条服务器的重玩记录和它的订单（"orderList"）
     */
    public void jsonToObj(JSONObject obj) {
        // Callers pass a non-null object; RePlayManageBase skips null entries before calling this.
        keysFromJson(obj);
        orderObjectList.clear();
        JSONArray orders = obj.optJSONArray("orderList");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject orderJson = orders.optJSONObject(i);
            if (orderJson == null) {
                continue;
            }
            O order = newOrder();
            order.jsonToObj(orderJson);
            // objKey comes only from readOrderKey, and getOrderObjByOrderKey depends on it.
            order.readOrderKey(orderJson);
            // Orders missing task keys inherit the record's; for example, an order without taskKey
            // inside a record with taskKey "T" gets "T".
            if (order.getVendorKey().isEmpty()) {
                order.setVendorKey(vendorKey);
            }
            if (order.getObjectTypeKey().isEmpty()) {
                order.setObjectTypeKey(objectTypeKey);
            }
            if (order.getTaskKey().isEmpty()) {
                order.setTaskKey(taskKey);
            }
            orderObjectList.add(order);
        }
    }

    /** 按阶段KEY取订单（有多条时取最后一条），没有时null */
    public O getOrderObj(String stageObjectKey) {
        O ret = null;
        for (O order : orderObjectList) {
            // There is no early return: a later order for the same stage overwrites ret, so the
            // last one wins.
            if (order.getStageObjectKey().equals(stageObjectKey)) {
                ret = order;
            }
        }
        return ret;
    }

    /** 按订单KEY取订单，没有时null */
    public O getOrderObjByOrderKey(String orderKey) {
        for (O order : orderObjectList) {
            // A null orderKey never matches, so the method then returns null.
            if (orderKey != null && orderKey.equals(order.getObjKey())) {
                return order;
            }
        }
        return null;
    }

    public ArrayList<O> getOrderObjectList() {
        return orderObjectList;
    }

}
