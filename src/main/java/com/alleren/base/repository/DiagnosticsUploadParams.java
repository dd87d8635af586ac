/*
 * Carries the inputs of a diagnostics upload: a file, a content Uri, a file name, an issue
 * description and a DiagnosticsListener. It can be filled through the full constructor or through
 * setters that return the same object for chaining. No field is checked for null.
 */
package com.alleren.base.repository;

import android.net.Uri;

import java.io.File;

import helpdesk.DiagnosticsListener;

public class DiagnosticsUploadParams {
	/**
	 * The fields are package-private, so code in this package can read or set them without the
	 * accessors.
	 */
	File file;
	Uri uri;
	String filename;
	String issueDescription;
	DiagnosticsListener listener;

	public DiagnosticsUploadParams() {

	}

	public DiagnosticsUploadParams(File file, Uri uri, String filename, String issueDescription, DiagnosticsListener listener) {
		this.file = file;
		this.uri = uri;
		this.filename = filename;
		this.issueDescription = issueDescription;
		this.listener = listener;
	}

	public File getFile() {
		return file;
	}

	public String getFilename() {
		return filename;
	}

	public String getIssueDescription() {
		return issueDescription;
	}

	public DiagnosticsListener getListener() {
		return listener;
	}

	public Uri getUri() {
		return uri;
	}

	/**
	 * Each setter returns this, so several can be chained after the empty constructor.
	 */
	public DiagnosticsUploadParams setFile(File file) {
		this.file = file;
		return this;
	}

	public DiagnosticsUploadParams setFilename(String filename) {
		this.filename = filename;
		return this;
	}

	public DiagnosticsUploadParams setIssueDescription(String issueDescription) {
		this.issueDescription = issueDescription;
		return this;
	}

	public DiagnosticsUploadParams setListener(DiagnosticsListener listener) {
		this.listener = listener;
		return this;
	}

	public DiagnosticsUploadParams setUri(Uri uri) {
		this.uri = uri;
		return this;
	}
}
