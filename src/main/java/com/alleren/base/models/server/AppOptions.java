/*
 * Holds a map of option values keyed by String, next to public String constants that callers can
 * use as keys. The class never reads or writes the map itself. setOptions stores the given map
 * reference as is, and getOptions returns that same reference, so changes made through either side
 * are shared with this object. Until setOptions runs, getOptions returns null.
 */
package com.alleren.base.models.server;

import java.io.Serializable;
import java.util.HashMap;

public class AppOptions implements Serializable {


    public static final String APP_OPTION_IS_TYPE_DELAY_TIME = "com.alleren.istyping.delay";
    public static final String APP_OPTION_MESSAGING_GROUP_LIMIT = "com.alleren.messaging.group.limit";
    public static final String APP_OPTION_FREE_NUMBER_INTERVAL = "freeNumberInterval";
    public static final String APP_OPTION_AD_BEFORE_CALL = "com.alleren.ads.beforeFreeCall";
    public static final String APP_OPTION_AD_AFTER_CALL = "com.alleren.ads.afterFreeCall";
    public static final String APP_OPTION_VERIFY_EXISTING_NUMBER_ADDRESS = "com.alleren.existingNumbers.address.verify";
    public static final String APP_OPTION_SUBSCRIPTION_PROMO = "com.alleren.subscription.promo";
    public static final String APP_OPTION_S3_BUCKET_NAME = "com.alleren.bucketName";
    public static final String APP_OPTION_PROMPT_FOR_MARKETING = "com.alleren.promptForMarketing";
    public static final String APP_OPTION_APP_BOY_CLIENT_PURCHASE_TRACKING = "com.alleren.appboy.tracking.purchases";
    public static final String APP_OPTION_RATING_NUM_LOADS = "com.alleren.rating.loads";
    public static final String APP_OPTION_RATING_NUM_SUBSEQUENT_LOADS = "com.alleren.rating.subsequent.loads";
    /**
     * Fixed serialization identifier. Without it, the JVM derives one from the class shape, so
     * adding constants or fields would stop previously serialized instances from loading.
     */
    private static final long serialVersionUID = -275893812899510613L;
    public static final String APP_OPTION_TERMS_OF_SERVICE = "com.alleren.tos.revision";
    public static final String APP_OPTION_SHOW_EARN_FREE_CREDITS = "com.alleren.earnCredits.show";
    public static final String APP_OPTION_FIREBASE = "com.alleren.firebase";
    public static final String APP_OPTION_ZENDESK_JWT = "com.alleren.zendesk.jwt";
    public static final String APP_OPTION_SHOW_SUPPORT_FAQ = "com.alleren.support.faqs.show";
    public static final String APP_OPTION_SHOW_SUPPORT_MY_TICKETS = "com.alleren.support.mytickets.show";
    public static final String APP_OPTION_SHOW_SUPPORT_LIVE_CHAT = "com.alleren.support.livechat.show";
    public static final String APP_OPTION_MMS_FILE_SIZE = "com.alleren.mms.size";
    public static final String APP_OPTION_MMS_LINK = "com.alleren.nonmms.attachment";
    public static final String APP_OPTION_MMS_LINK_DIALOG = "com.alleren.nonmms.attachment.dailog";
    public static final String APP_OPTION_MAX_NUMBER_PROFILES = "com.alleren.profiles.limit";
    public static final String APP_OPTION_STREAM_TIMESTAMP_OFFSET = "com.alleren.stream.ts.offset";
    /**
     * Values are typed Object, so readers must cast them. HashMap.get returns null both for a
     * missing key and for a key stored with null. Serializing this object also serializes every
     * value, which throws NotSerializableException if any value does not implement Serializable.
     */
    private HashMap<String, Object> options;

    public HashMap<String, Object> getOptions() {
        return options;
    }

    public void setOptions(HashMap<String, Object> options) {
        this.options = options;
    }

}
