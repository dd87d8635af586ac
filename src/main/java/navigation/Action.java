/*
 * Declares a single no-argument operation, perform(), for callers to hold and invoke later.
 */
package navigation;

public interface Action {
  void perform();
}
