/*
 * Defines the kinds of messaging failure, each tied to a fixed integer id, and converts in both
 * directions between an enum value and that id.
 */
package com.alleren.base.core.util.eventBus.messaging.errors;

public enum MessagingError {
    NONE(0),
    UPLOADERROR(1),
    DOWNLOADERROR(2),
    DECRYPTIONERROR(3),
    DECRYPTIONBADPADDING(4);

    /**
     * Numeric code for the failure kind; fromId maps these same numbers, 0 to 4, back to
     * constants.
     */
    final int id;

    MessagingError(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static class MessagingErrorConverter {
        /**
         * A null type gives a null id rather than NONE's 0.
         */
        public Integer toId(MessagingError type) {
            return type == null ? null : type.id;
        }

        /**
         * Null and any id outside 0 to 4 fall back to NONE, so fromId(7) and fromId(null) both
         * return NONE.
         */
        public MessagingError fromId(Integer id) {
            if (id == null) return NONE;
            switch (id) {
                case 1: return UPLOADERROR;
                case 2: return DOWNLOADERROR;
                case 3: return DECRYPTIONERROR;
                case 4: return DECRYPTIONBADPADDING;
                case 0: default: return NONE;
            }
        }
    }
}
