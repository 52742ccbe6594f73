/*
 * Serializable holder for a single SgqCateInfo, exposed through the public data field.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**手作圈新建帖子类 选择圈子*/
public class SgqNewAddCircle extends BaseSerializableBean{

	public SgqCateInfo data;
	
	
}
