/*
 * Lets an implementer expose a non-null WeakHolder as its navigation delegate through one getter.
 */
package navigation;

import app.analytics.WeakHolder;

import org.jetbrains.annotations.NotNull;

public interface NavigationHost {
  @NotNull
  WeakHolder getNavigationDelegate();
}
