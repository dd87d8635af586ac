/*
 * Represents one sync stream event: its profile, user, group and item ids, an action string, a
 * type string, a timestamp and a raw fastjson JSONObject payload. getData passes the type string
 * to StreamSyncObjectType.getDataClass to choose an entity class, then converts the payload into
 * that class with JSON.toJavaObject.
 */
package com.alleren.base.repository.http.entities;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.entities.AutoReplyRule;
import com.alleren.base.repository.database.entities.BlockedNumber;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;

import utils.EnumUtils;

public class StreamSyncObject {

    private String profileId;
    private String action;
    private String type;
    private String userId;
    private String groupId;
    private String itemId;
    /**
     * The payload is kept unconverted until getData is called, and each call converts it again.
     */
    private JSONObject data;
    private long timestamp;

    public String getAction() {
        return action;
    }

    /**
     * The caller chooses T through an unchecked cast, so it must match the type string. For
     * example, type "PHONE" yields a PhoneNumber. If the conversion throws, the method returns
     * null.
     */
    public <T> T getData() {
        Class type = StreamSyncObjectType.getDataClass(getType());
        if (type != null) {
            try {
                return (T) JSON.toJavaObject(data, type);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProfileId() {
        return profileId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public enum StreamSyncObjectType {
        ACCOUNT("ACCOUNT"),
        CONTACT("CONTACT"),
        EVENT("EVENT"),
        PHONE("PHONE"),
        MESSAGE("MESSAGE"),
        AUTOREPLY("AUTOREPLY"),
        BLOCKEDNUMBER("BLOCKEDNUMBER"),
        INTEGRATION("INTEGRATION"),;

        /**
         * Every constant passes its own identifier here, so toString, equalsName and name() all
         * agree.
         */
        private final String name;

        StreamSyncObjectType(String s) {
            name = s;
        }

        /**
         * Maps a type string to an entity class, with valueOf requiring an exact constant name.
         * MESSAGE has no case of its own and drops through to the default, and any unknown name
         * skips the switch; both return JSONObject.class, so getData then hands back a JSONObject.
         */
        public static Class getDataClass(String name) {
            if (EnumUtils.containsName(StreamSyncObjectType.class, name)) {
                switch (StreamSyncObjectType.valueOf(name)) {
                    case PHONE:
                        return PhoneNumber.class;
                    case ACCOUNT:
                        return Account.class;
                    case CONTACT:
                        return AddressBookContact.class;
                    case EVENT:
                        return Event.class;
                    case AUTOREPLY:
                        return AutoReplyRule.class;
                    case BLOCKEDNUMBER:
                        return BlockedNumber.class;
                    case INTEGRATION:
                        return AccountIntegration.class;
                    default:
                        break;
                }
            }
            return JSONObject.class;
        }

        /**
         * The comparison is case-sensitive, and a null argument gives false.
         */
        public boolean equalsName(String otherName) {
            return name.equals(otherName);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

}
