/*
 * Reports whether a network connection is currently available.
 */
package app.network;

public interface NetworkStatusChecker {

    public boolean isNetworkAvailable();

}
