/*
 * Declares a service that wraps asset access: listing asset folders, opening assets as streams or
 * file descriptors, opening compiled XML files, and reading the available locales. The nested
 * AccessMode enum carries the integer access-mode constant that the implementation hands to the
 * asset manager when it opens a stream.
 */
package cz.dorvezo.libsoftphone.support.service;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.support.SDKServices;

import java.io.IOException;
import java.io.InputStream;

/**
 * AssetService exposes the AssetManager operations.
 */
public interface AssetService extends SDKServices.Service {
	String[] list(@NonNull String parentPath) throws IOException;
	@NonNull
	InputStream open(String fileName) throws IOException;
	@NonNull
	InputStream open(String fileName, AccessMode accessMode) throws IOException;

	@NonNull
	AssetFileDescriptor openFd(String fileName) throws IOException;
	@NonNull
	AssetFileDescriptor openNonAssetFd(String fileName) throws IOException;
	@NonNull
	AssetFileDescriptor openNonAssetFd(int cookie, String fileName) throws IOException;
	@NonNull
	XmlResourceParser openXmlResourceParser(String fileName) throws IOException;
	@NonNull
	XmlResourceParser openXmlResourceParser(int cookie, String fileName) throws IOException;

	String[] getLocales();

	/**
	 * Each constant stores the matching AssetManager ACCESS_ value, so callers choose a mode
	 * without handling the raw integer.
	 */
	enum AccessMode {
		Unknown(AssetManager.ACCESS_UNKNOWN),
		Random(AssetManager.ACCESS_RANDOM),
		Streaming(AssetManager.ACCESS_STREAMING),
		Buffer(AssetManager.ACCESS_BUFFER),
		;

		private final int mAccessMode;

		AccessMode(int accessMode) {
			mAccessMode = accessMode;
		}

		public int getAccessMode() {
			return mAccessMode;
		}
	}
}
