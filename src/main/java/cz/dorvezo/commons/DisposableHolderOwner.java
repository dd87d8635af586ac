/*
 * Lets implementers hand out their DisposableHolder, which must never be null.
 */
package cz.dorvezo.commons;

import androidx.annotation.NonNull;

public
interface DisposableHolderOwner {
	@NonNull
	DisposableHolder getDisposableHolder();
}
