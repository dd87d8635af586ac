package app.capture2;

import o10.c0_2;
import o10.d0_2;
import o10.h_2;

/**
 * Read-only view of one crop run: its result, handler, options and flags.
 */
public interface CropSession {

    c0_2 getResult();
    d0_2 getHandler();
    h_2 getOptions();
    boolean isForced();
    boolean isCancelled();
}
