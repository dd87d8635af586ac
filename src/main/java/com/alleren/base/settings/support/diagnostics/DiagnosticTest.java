/*
 * Base for runnable diagnostic tests. Each subclass supplies its DiagnosticResult through
 * getResult and adds readable lines to logLines, then reports completion to the listener given at
 * construction. checkConnection lets a test stop early when offline: it marks the result as an
 * error and notifies the listener itself.
 */
package com.alleren.base.settings.support.diagnostics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.diagnostics.DiagnosticsListener;
import network.NetworkUtils;

public abstract class DiagnosticTest implements Runnable {

	protected List logLines = new ArrayList();
	protected NumberFormat numberFormat = new DecimalFormat();
	protected DiagnosticsListener listener;

	public DiagnosticTest(DiagnosticsListener listener) {
		this.listener = listener;
		numberFormat.setMinimumFractionDigits(2);
	}

	protected void notifyFinished() {
		listener.onDiagnosticsFinished(this);
	}

	/**
	 * Returns true when offline, meaning the test should stop; the listener has already been told
	 * it finished, so a caller that also calls notifyFinished would report twice.
	 */
	protected boolean checkConnection() {
		boolean noInternet = !NetworkUtils.isConnected();
		if (noInternet) {
			getResult().level = DiagnosticResult.DiagnosticLevel.LEVEL_ERROR;
			logLines.add("FAILED: No connection");
			notifyFinished();
		}
		return noInternet;
	}

	public List getLogLines() {
		return logLines;
	}

	protected void logElapsed(long elapsed) {
		logLines.add("Test ended after:\n" + numberFormat.format(elapsed) + " ms");
	}

	public abstract DiagnosticResult getResult();
}
