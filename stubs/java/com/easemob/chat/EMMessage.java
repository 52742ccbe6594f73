// Stand-in for the old Easemob (HX) chat SDK, which can't be had: a chat message with a text body and
// string attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    /**
     * This stub has only text messages, whereas the SDK also has image, voice, video, location,
     * file and command types.
     */
    public enum Type {TXT}

    public enum ChatType {Chat, GroupChat}

    public enum Status {CREATE, SUCCESS, FAIL}

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String to;
    String from;
    Status status = Status.CREATE;
    private TextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public Status getStatus() {
        return status;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
