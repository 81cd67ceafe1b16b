package com.ys.yb.common;

/**
 * EventBus message: a type ("refreshCart", "refreshMyFragment" ...) and its payload.
 */
public class MessageEvent {
    private String messageType;
    private String message;

    public MessageEvent(String messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }
}
