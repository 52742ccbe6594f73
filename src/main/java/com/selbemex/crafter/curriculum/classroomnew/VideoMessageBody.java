/*
 * Abstract video message body: the SDK message body plus a getBody accessor that subclasses
 * implement.
 */
package com.selbemex.crafter.curriculum.classroomnew;

import com.alibaba.mobileim.conversation.YWMessageBody;

/**
 * 视频消息体
 */
public abstract class VideoMessageBody extends YWMessageBody{
    public abstract String getBody();
}
