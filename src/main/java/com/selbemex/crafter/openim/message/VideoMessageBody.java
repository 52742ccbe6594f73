/*
 * Abstract message body whose subclasses must supply their content as a string through getBody.
 */
package com.selbemex.crafter.openim.message;

import com.alibaba.mobileim.conversation.YWMessageBody;

public abstract class VideoMessageBody extends YWMessageBody {
    public abstract String getBody();
}
