package com.alleren.release;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
