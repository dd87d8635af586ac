package com.alleren.base.components.recorderwidget;

/**
 * Class extends {@link Exception} for handling MediaRecorder data insufficiency.
 */
public class InsufficientMediaDataException extends Exception {
    /**
     * Thrown when the recorder cannot be stopped cleanly; the output file has already been deleted
     * by then.
     */
    public InsufficientMediaDataException(String message) {
        super(message);
    }
}
