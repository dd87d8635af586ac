/*
 * Holds one automatic reply setup for an account and phone: a rule value, the reply text and an
 * on/off status. expanded is a view flag that the constructor does not set, so it starts false.
 * The flag is not transient, so it is serialized with the rest.
 */
package com.alleren.base.repository.database.entities;

import java.io.Serializable;

public class AutoReplyRule implements Serializable {
    /**
     * Named rule value; rule itself is a free string, so other values are accepted too.
     */
    public static final String AUTO_REPLY_GENERAL_RULE = "hu_auto_reply";
    private static final long serialVersionUID = 4825469551975397294L;
    private static final String TAG = AutoReplyRule.class.getName();

    private String id;
    private String acc;
    private String phone;
    private String rule;
    private String reply;
    private boolean status;
    /**
     * Not part of the full constructor; only setExpanded changes it.
     */
    private boolean expanded;

    public AutoReplyRule() {
    }

    public AutoReplyRule(String id, String acc, String phone, String rule, String reply, boolean status) {
        this.id = id;
        this.acc = acc;
        this.phone = phone;
        this.rule = rule;
        this.reply = reply;
        this.status = status;
    }

    public String getAcc() {
        return acc;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReply() {
        return reply;
    }

    public String getRule() {
        return rule;
    }

    /**
     * getStatus and isStatus read the same field.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isExpanded() { return expanded; }

    public boolean isStatus() {
        return status;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
