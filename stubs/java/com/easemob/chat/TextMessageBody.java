// Stand-in for the old Easemob (HX) chat SDK, which can't be had: the text of a message.
package com.easemob.chat;

public class TextMessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
