/*
 * Adds to a chat message the class and section it belongs to, with their display names and an
 * unread counter. Every added field is a plain string with a getter and a setter, and nothing here
 * is computed or checked.
 */
package com.seldevex.model;

/**
 * A conversation of the chat list: its last message, with the class and the unread count.
 */
public class ChatListModel extends ChatModel {
    private String class_id;
    private String section_id;
    /**
     * The unread count is held as text, so a caller has to parse it before comparing or adding;
     * this class does no conversion.
     */
    private String unread_count;
    private String class_name;
    private String section_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
