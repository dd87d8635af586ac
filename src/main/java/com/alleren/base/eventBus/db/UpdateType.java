/*
 * Kinds of change carried by update events, including failure outcomes.
 */
package com.alleren.base.eventBus.db;

public enum UpdateType
{
    SAVE,
    SAVE_FAILED,
    DELETE,
    DELETE_ALL,
    DOWNLOAD_COMPLETE,
    DOWNLOAD_FAILED
}
