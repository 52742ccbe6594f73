package com.selbemex.crafter.adapters;

import android.content.Context;

import com.selbemex.crafter.bean.receive.BeanEventItem;
import com.selbemex.crafter.homepage.adapter.AdapterFrgEvent;

import java.util.List;

/**
 * 活动列表（旧版活动页）：与 AdapterFrgEvent 相同，分页由列表的页脚显示
 */
public class AdapterFrgEventList extends AdapterFrgEvent {
    public AdapterFrgEventList(Context context, List<BeanEventItem> dataList) {
        super(context, false, dataList);
    }
}
