/*
 * Parsed offline class response. FragmentOfflineClassNew reads its status from the base class and
 * the rows from data.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
* @ClassName: OfflineClassList
* @Description: TODO(线下课)
*/
@SuppressWarnings("serial")
public class OfflineClassList extends BaseSerializableBean  {
	public List<OfflineClassItem> data;
}
