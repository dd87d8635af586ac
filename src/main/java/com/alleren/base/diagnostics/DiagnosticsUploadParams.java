/*
 * Holds a file, its Uri, a file name, an issue description and a completion listener for a
 * diagnostics upload. Values come either from the full constructor or from the no-argument
 * constructor followed by chained setters, each of which returns this. Fields that are never set
 * stay null.
 */
package com.alleren.base.diagnostics;

import android.net.Uri;

import com.alleren.base.helpers.util.SupportHelper;

import java.io.File;

public class DiagnosticsUploadParams {
    File file;
    Uri uri;
    String filename;
    String issueDescription;
    SupportHelper.DiagnosticsUploadListener listener;

    public DiagnosticsUploadParams(File file, Uri uri, String filename,
                                   String issueDescription, SupportHelper.DiagnosticsUploadListener listener) {
        this.file = file;
        this.uri = uri;
        this.filename = filename;
        this.issueDescription = issueDescription;
        this.listener = listener;
    }

    /**
     * Every field starts null; set the ones needed through the setters before passing the object
     * on.
     */
    public DiagnosticsUploadParams() {

    }

    /**
     * Returns this so calls chain, for example new
     * DiagnosticsUploadParams().setFile(f).setFilename(name).
     */
    public DiagnosticsUploadParams setFile(File file) {
        this.file = file;
        return this;
    }

    public DiagnosticsUploadParams setUri(Uri uri) {
        this.uri = uri;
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

    public DiagnosticsUploadParams setListener(SupportHelper.DiagnosticsUploadListener listener) {
        this.listener = listener;
        return this;
    }

    public File getFile() {
        return file;
    }

    public String getIssueDescription() {
        return issueDescription;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFilename() {
        return filename;
    }

    public SupportHelper.DiagnosticsUploadListener getListener() {
        return listener;
    }
}
