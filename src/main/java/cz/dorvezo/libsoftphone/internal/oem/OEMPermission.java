/*
 * A permission tied to one maker, reporting whether it is granted and whether the device's maker
 * matches.
 */
package cz.dorvezo.libsoftphone.internal.oem;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Optional;

public interface OEMPermission {

	@NonNull
	OEM getOEM();

	@NonNull
	Optional<Boolean> isGranted(@NonNull Context context);

	default boolean isOEMRequired() {
		return OEMProvider.get().oemIs(getOEM());
	}

}
