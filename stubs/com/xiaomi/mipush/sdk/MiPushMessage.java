// Stand-in for Xiaomi's push SDK message (no registry here serves it): the members the app calls.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String messageId;
    private String content;

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
