/*
 * A plain holder for one chat message: the sender and receiver with their ids, names and picture
 * references, the message text, its creation time and two display fields. Every field has a
 * matching getter and setter, and there is no logic, validation or copying. Apart from
 * chatshow_type, every value is a string that this class never parses or checks.
 */
package com.seldevex.model;

public class ChatModel {
    private String chat_id;
    private String sender_id;
    private String receiver_id;
    private String sender_pic;
    private String receiver_pic;
    private String receiver_name;
    private String message;
    private String sender_name;
    /**
     * The creation time is stored as text exactly as it was set. Turning it into a number or a
     * relative time is left to the caller.
     */
    private String created_dt;
    /**
     * A string field with no conversion. Its meaning comes only from whatever code sets it.
     */
    private String chat_person;
    /**
     * The only numeric field. It is 0 until it is set, because int fields default to zero.
     */
    private int chatshow_type;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getSender_pic() {
        return sender_pic;
    }

    public void setSender_pic(String sender_pic) {
        this.sender_pic = sender_pic;
    }

    public String getReceiver_pic() {
        return receiver_pic;
    }

    public void setReceiver_pic(String receiver_pic) {
        this.receiver_pic = receiver_pic;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getCreated_dt() {
        return created_dt;
    }

    public void setCreated_dt(String created_dt) {
        this.created_dt = created_dt;
    }

    public String getChat_person() {
        return chat_person;
    }

    public void setChat_person(String chat_person) {
        this.chat_person = chat_person;
    }

    public int getChatshow_type() {
        return chatshow_type;
    }

    public void setChatshow_type(int chatshow_type) {
        this.chatshow_type = chatshow_type;
    }
}
