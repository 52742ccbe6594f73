/*
 * Wraps the list of dynamic message entries under a data field, and each entry picks its own
 * layout through its type.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 动态消息列表Bean类
 *
 */
public class BeanDynamicList extends BaseSerializableBean{
		private List<BeanDynamicListItem> data;

		public List<BeanDynamicListItem> getData() {
			return data;
		}

		public void setData(List<BeanDynamicListItem> data) {
			this.data = data;
		}
}
