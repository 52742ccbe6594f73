/*
 * Holds one edited step: a picture string and its text content, both initially null.
 */
package com.selbemex.crafter.make.bean;

import java.io.Serializable;

/**
 * 
 * Title: EditCourseStepBean<br>
 * Description: 编辑步骤bean
 */
public class EditCourseStepBean implements Serializable{
	public String pic;
	public String content;
}
