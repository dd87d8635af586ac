/*
 * Read-only settings for a text recognizer: descriptive strings, an enabled flag, result and
 * timeout limits, and the Executor to run on.
 */
package app.text2;

import java.util.concurrent.Executor;

/**
 * Text recognizer options.
 */
public interface RecognizerOptions {

    String getDescription();

    String getLocale();
    
    String getModelName();

    String getModelPath();

    String getCacheDir();

    boolean isEnabled();

    int getMaxResults();

    int getTimeoutMillis();

    Executor getExecutor();
}
