/*
 * Gives each local error state of a message a fixed integer code, so greenDAO can store the enum
 * as an Integer column through the nested converter. Each constant takes its code from
 * ErrorValues, and the converter's switch uses the same constants, so both directions read one
 * table.
 */
package com.alleren.base.eventBus.messaging.errors;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Local error states of a message, stored in the database through {@link LocalErrorConverter}.
 */

public enum LocalError {
    NONE(ErrorValues.NONE),
    UPLOADERROR(ErrorValues.UPLOADERROR),
    DOWNLOADERROR(ErrorValues.DOWNLOADERROR),
    DECRYPTIONERROR(ErrorValues.DECRYPTIONERROR),
    DECRYPTIONBADPADDING(ErrorValues.DECRYPTIONBADPADDING);

    final int id;
    LocalError(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Plain int constants are needed because switch case labels cannot use the enum's id field; a
     * new state needs a value here, a constant and a case.
     */
    private interface ErrorValues {
        int NONE = 0;
        int UPLOADERROR = 1;
        int DOWNLOADERROR = 2;
        int DECRYPTIONERROR = 3;
        int DECRYPTIONBADPADDING = 4;
    }

    public static class LocalErrorConverter implements PropertyConverter<LocalError, Integer> {

        @Override
        public LocalError convertToEntityProperty(Integer databaseValue) {
            // A null column reads as NONE, so this method never returns null.
            if (databaseValue == null) {
                return NONE;
            }

            switch (databaseValue) {
                case ErrorValues.NONE:
                    return NONE;
                case ErrorValues.UPLOADERROR:
                    return UPLOADERROR;
                case ErrorValues.DOWNLOADERROR:
                    return DOWNLOADERROR;
                case ErrorValues.DECRYPTIONERROR:
                    return DECRYPTIONERROR;
                case ErrorValues.DECRYPTIONBADPADDING:
                    return DECRYPTIONBADPADDING;
                // Unknown codes, for example 7, also fall back to NONE instead of failing.
                default:
                    return NONE;
            }
        }

        @Override
        public Integer convertToDatabaseValue(LocalError entityProperty) {
            // A null state is stored as a null column.
            return entityProperty == null ? null : entityProperty.id;
        }
    }
}
