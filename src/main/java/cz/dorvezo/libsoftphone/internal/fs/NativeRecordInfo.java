/*
 * Holds the bucket, MIME type, name, SHA-256 string and size of one record, exposed through
 * getters and compared field by field.
 */
package cz.dorvezo.libsoftphone.internal.fs;

import cz.dorvezo.ali.JNI;

import java.util.Objects;
import java.util.Optional;

public final class NativeRecordInfo {

	/**
	 * No setter is shown and the only constructor is private, so these fields are filled outside
	 * the shown Java methods.
	 */
	@JNI
	private String bucket;

	@JNI
	private String mimeType;

	@JNI
	private String name;

	@JNI
	private String sha256;

	@JNI
	private int size;

	@JNI
	private NativeRecordInfo() {}

	@Override
	@JNI
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof NativeRecordInfo))
			return false;
		NativeRecordInfo that = (NativeRecordInfo)o;
		// Uses the same five fields as hashCode, so equal instances hash alike; bucket counts even
		// though it has no getter.
		return size == that.size &&
				Objects.equals(sha256, that.sha256) &&
				Objects.equals(name, that.name) &&
				Objects.equals(mimeType, that.mimeType) &&
				Objects.equals(bucket, that.bucket);
	}

	/**
	 * Only the MIME type is wrapped in Optional; the other getters return their raw field, which
	 * may be null.
	 */
	public Optional<String> getMimeType() {
		return Optional.ofNullable(mimeType);
	}

	public String getName() {
		return name;
	}

	public String getSha256() {
		return sha256;
	}

	public int getSize() {
		return size;
	}

	@Override
	@JNI
	public int hashCode() {
		return Objects.hash(bucket, sha256, name, size, mimeType);
	}
}
