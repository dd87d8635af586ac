/*
 * Exposes two int values: a current status bar colour and a default one.
 */
package app.attachments;

public interface StatusBarColorProvider {
    int getCurrentStatusBarColor();
    int getDefaultStatusBarColor();
}
