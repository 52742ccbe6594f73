/*
 * Empty subclass of BaseResult that gives result models a local generic base.
 */
package com.selbemex.crafter.mvp.base;

import cn.zenneno.load.net.bean.BaseResult;

public class BaseModel<T> extends BaseResult<T> {
}
