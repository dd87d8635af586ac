package com.alleren.base.components;

/**
 * Single no-argument callback for an add-attachment click.
 */
public interface OnAddAttachmentClickListener {
    void onAddAttachmentClick();
}
