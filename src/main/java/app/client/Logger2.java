/*
 * Wraps android.util.Log with a fixed tag that must be non-null and at most 23 characters, and an
 * optional prefix stored only when non-empty. Each log method first checks whether its level is
 * loggable for the fixed tag, then writes with the tag passed by the caller and the prefixed
 * message. Levels 2, 3, 5 and 6 are Log.VERBOSE, DEBUG, WARN and ERROR.
 */
package app.client;

import android.util.Log;

public final class Logger2 {
    private final String tag;
    private final String messagePrefix;

    public Logger2(String s) {
        this(s, null);
    }

    public Logger2(String s, String s2) {
        ContactData.checkNotNull(s, "log tag cannot be null");
        // Builds with a longer tag fail here with an IllegalArgument-style check rather than at
        // log time.
        ContactData.checkArgument(s.length() <= 23, "tag \"%s\" is longer than the %d character maximum", s, 23);
        this.tag = s;
        // An empty prefix is stored as null, so prefixMessage can skip concatenation.
        if (s2 != null && s2.length() > 0) {
            this.messagePrefix = s2;
        } else {
            this.messagePrefix = null;
        }

    }

    /**
     * Example: with prefix "[Auth] " and message "failed", the result is "[Auth] failed"; with no
     * prefix, the message is returned unchanged.
     */
    private final String prefixMessage(String s) {
        String messagePrefix = this.messagePrefix;
        return messagePrefix == null ? s : messagePrefix.concat(s);
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(this.tag, level);
    }

    public void debug(String s, String s2) {
        if (this.isLoggable(3)) {
            Log.d(s, this.prefixMessage(s2));
        }

    }

    public void error(String tag, String message) {
        if (this.isLoggable(6)) {
            Log.e(tag, this.prefixMessage(message));
        }

    }

    public void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (this.isLoggable(6)) {
            Log.e(tag, this.prefixMessage(message), throwable);
        }

    }

    public void verbose(String tag, String message) {
        if (this.isLoggable(2)) {
            Log.v(tag, this.prefixMessage(message));
        }

    }

    public void warn(String tag, String message) {
        if (this.isLoggable(5)) {
            Log.w(tag, this.prefixMessage(message));
        }

    }
}
