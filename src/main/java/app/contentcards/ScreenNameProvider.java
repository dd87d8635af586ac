/*
 * It has a single abstract method, so it can be implemented as a Java lambda.
 */
package app.contentcards;

/**
 * A screen that reports its own name for analytics.
 */
public interface ScreenNameProvider {
    String getScreenName();
}
