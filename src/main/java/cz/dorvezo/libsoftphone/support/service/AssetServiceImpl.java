/*
 * Implements AssetService by passing each call unchanged to the asset manager returned by the
 * inherited getAssets(), so results and IOExceptions come straight from that manager.
 */
package cz.dorvezo.libsoftphone.support.service;

import android.content.res.AssetFileDescriptor;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.io.IOException;
import java.io.InputStream;

public class AssetServiceImpl extends ServiceImpl<SDKServices.Service> implements AssetService {
	/**
	 * Nothing to resolve here, because asset access uses only the inherited getAssets() and no
	 * other service.
	 */
	@Override
	public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {

	}

	@Override
	public String[] getLocales() {
		return getAssets().getLocales();
	}

	@Override
	public String[] list(@NonNull String parentPath) throws IOException {
		// Returns the entry names directly under parentPath; an IOException from the manager
		// propagates to the caller.
		return getAssets().list(parentPath);
	}

	@NonNull
	@Override
	public InputStream open(String fileName, AssetService.AccessMode accessMode) throws IOException {
		// The enum is unwrapped to its integer constant here, so accessMode must not be null or
		// getAccessMode() throws a NullPointerException.
		return getAssets().open(fileName, accessMode.getAccessMode());
	}

	@NonNull
	@Override
	public AssetFileDescriptor openFd(String fileName) throws IOException {
		return getAssets().openFd(fileName);
	}

	@NonNull
	@Override
	public AssetFileDescriptor openNonAssetFd(String fileName) throws IOException {
		return getAssets().openNonAssetFd(fileName);
	}

	@NonNull
	@Override
	public XmlResourceParser openXmlResourceParser(int cookie, String fileName) throws IOException {
		return getAssets().openXmlResourceParser(cookie, fileName);
	}

	@NonNull
	@Override
	public InputStream open(String fileName) throws IOException {
		// Opens with the asset manager's default mode, which is ACCESS_STREAMING.
		return getAssets().open(fileName);
	}

	@NonNull
	@Override
	public AssetFileDescriptor openNonAssetFd(int cookie, String fileName) throws IOException {
		return getAssets().openNonAssetFd(cookie, fileName);
	}

	@NonNull
	@Override
	public XmlResourceParser openXmlResourceParser(String fileName) throws IOException {
		return getAssets().openXmlResourceParser(fileName);
	}
}
