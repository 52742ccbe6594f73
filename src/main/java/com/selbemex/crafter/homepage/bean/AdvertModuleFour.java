/*
 * Groups four public Advertising slots, numbered 0 to 3, as bare fields without accessors; any
 * slot may be null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;

public class AdvertModuleFour extends BaseSerializableBean{
   public Advertising advertModule0;
   public Advertising advertModule1;
   public Advertising advertModule2;
   public Advertising advertModule3;
}
