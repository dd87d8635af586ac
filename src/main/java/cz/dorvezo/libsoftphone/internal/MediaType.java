/*
 * Only the text before the first slash is compared with the constant names, after trimming and
 * ignoring case.
 */
package cz.dorvezo.libsoftphone.internal;

/** The top-level type of a MIME type, as the file storage sorts media by it. */
public enum MediaType {
	AUDIO,
	IMAGE,
	VIDEO,
	TEXT,
	APPLICATION;

	/** The media type of a MIME type such as "image/jpeg"; APPLICATION for null or unknown types. */
	public static MediaType fromMimeType(String mimeType) {
		if (mimeType == null) return APPLICATION;
		int slash = mimeType.indexOf('/');
		// "image/jpeg" gives IMAGE, " Video " with no slash gives VIDEO, and "font/woff" matches
		// no constant, so it becomes APPLICATION.
		String top = (slash < 0 ? mimeType : mimeType.substring(0, slash)).trim();
		for (MediaType type : values()) {
			if (type.name().equalsIgnoreCase(top)) return type;
		}
		return APPLICATION;
	}
}
