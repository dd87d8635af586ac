/*
 * Known device makers, matched by name ignoring case; Undetermined otherwise.
 */
package cz.dorvezo.libsoftphone.internal.oem;

public enum OEM {
	Undetermined,
	GOOGLE,
	XIAOMI,
	SAMSUNG,
	OPPO,
	VIVO,
	REALME,
	DOOGEE,
	CUBOT,
	HUAWEI,
	HONOR,
	;


}
