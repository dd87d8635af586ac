/*
 * Declares a single boolean check on a float balance, named as a threshold test.
 */
package sync.request;

public interface BalanceChecker {
	public abstract boolean isAboveThreshold(float balance);
}
