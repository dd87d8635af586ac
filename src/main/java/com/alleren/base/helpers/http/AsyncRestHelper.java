/*
 * Runs one HTTP request per instance as an Android AsyncTask, configured by chained setters before
 * execute(). On the main thread, onPreExecute shows the optional progress dialog and turns the
 * method, URL and body settings into an OkHttp request builder. On a worker thread, doInBackground
 * passes that builder to the injected HTTPHelper and reads the body. Back on the main thread,
 * onPostExecute or onCancelled hide the dialog and call the handlers. The _request and _response
 * fields carry state between these phases, so every setter has to be called before execute().
 */
package com.alleren.base.helpers.http;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleren.base.AllerenApp;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.LoggingHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This async task will perform an http request off the user thread.
 * <p/>
 * In Use:
 * <p/>
 * new AsyncRestHelper(getApplicationContext())
 * .from(_from)
 * .withParam("from", _from)
 * .withParam("to", _to)
 * .withParam("body", _msgText)
 * .onSuccess(successHandler)
 * .onError(errorHandler)
 * .onFinish(finishHandler)
 * .execute();
 */
@SuppressWarnings("SameParameterValue")
@Deprecated
public class AsyncRestHelper extends AsyncTask<Void, Integer, HTTPHelper.HTTPResponse> {
    private static final String TAG = AsyncRestHelper.class.getName();

    /**
     * Needs at least package visibility because AsyncRestHelper_MembersInjector assigns it
     * directly; doInBackground calls it without a null check.
     */
    @Inject
    protected HTTPHelper httpHelper;

    /**
     * Becomes the JSON body fields; putting the same key twice keeps only the last value, and the
     * whole map is ignored once withObject has set an object.
     */
    private final Map<String, Object> parameters = new HashMap<>();
    private final Context _context;

    private HTTPHelper.Method _method;
    private String _url;
    /**
     * When non-null, fastjson serializes it as the entire request body, taking precedence over
     * parameters.
     */
    private Object _object;

    // Authentication Settings
    private HTTPHelper.AuthenticationMethod _authenticationMethod = HTTPHelper.AuthenticationMethod.UNAUTHENTICATED;

    // Handlers
    private HTTPHelper.SuccessHandler _successHandler = new HTTPHelper.DefaultSuccessHandler();
    /**
     * Unlike the success and error handlers this starts null, so no finish callback runs unless
     * onFinish is called.
     */
    private HTTPHelper.FinishHandler _finishHandler;
    private HTTPHelper.ErrorHandler _errorHandler = new HTTPHelper.DefaultErrorHandler();

    // Task Interface
    private Dialog _dialog = null;
    /**
     * Only withDialog sets this, so setTitle alone never makes a dialog appear.
     */
    private boolean _hasDialog = false;
    private String _title;
    private String _message;

    /**
     * Built on the main thread in onExecute and read in doInBackground; stays null if building
     * failed.
     */
    private Request.Builder _request = null;
    /**
     * Raw response kept so onPostExecute can test isSuccessful; stays null when the call threw or
     * returned nothing.
     */
    private Response _response;

    @SuppressWarnings("WeakerAccess")
    public AsyncRestHelper(Context context) {
        Dagger.stab(this);
        _context = context;
    }

    /**
     * Shorthand for JWT authentication, which routes the call through HTTPHelper's JWT client.
     */
    public AsyncRestHelper withCredentials() {
        return withCredentials(HTTPHelper.AuthenticationMethod.JWTTOKEN);
    }

    @SuppressWarnings("WeakerAccess")
    public AsyncRestHelper withCredentials(HTTPHelper.AuthenticationMethod method) {
        _authenticationMethod = method;
        return this;
    }

    public AsyncRestHelper withDialog(String title, String message) {
        _hasDialog = true;
        _title = title;
        _message = message;
        return this;
    }

    private void showDialog() {
        if (_hasDialog) {
            try {
                // Indeterminate and not cancelable, so the user cannot dismiss it; any exception
                // is only logged and the request still runs without a dialog.
                _dialog = ProgressDialog.show(getContext(), _title, _message, true, false);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
        }

    }

    private void hideDialog() {
        if (_hasDialog) {
            try {
                // Errors are swallowed so a dismiss failure never stops the handlers in
                // onPostExecute from running.
                AllerenApp.dismissDialog(_dialog);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
        }
    }

    public AsyncRestHelper onSuccess(HTTPHelper.SuccessHandler handler) {
        _successHandler = handler;
        return this;
    }

    public AsyncRestHelper onError(HTTPHelper.ErrorHandler handler) {
        _errorHandler = handler;
        return this;
    }

    public AsyncRestHelper onFinish(HTTPHelper.FinishHandler handler) {
        _finishHandler = handler;
        return this;
    }

    public AsyncRestHelper withMethod(HTTPHelper.Method method) {
        _method = method;
        return this;
    }

    public String getTitle() {
        return _title;
    }

    public AsyncRestHelper setTitle(String title) {
        _title = title;
        return this;
    }

    /**
     * Only String values can be added here, although the map holds Object values.
     */
    @SuppressWarnings("SameParameterValue")
    public AsyncRestHelper withParam(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public AsyncRestHelper withObject(Object object) {
        this._object = object;
        return this;
    }

    public AsyncRestHelper from(String url) {
        this._url = url;
        return this;
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Chooses the body by precedence: withObject's object, then the parameters, then an empty JSON
     * object; e.g. withParam("to", "x") with no object gives {"to":"x"}, and with neither set the
     * body is "{}".
     */
    private RequestBody getRequestBody() {
        RequestBody body;
        if (_object != null) {
            body = RequestBody.create(HTTPHelper.JSON_2, JSON.toJSONString(_object));
        } else if (parameters.size() > 0) {
            JSONObject jsonObject = new JSONObject(parameters);
            body = RequestBody.create(HTTPHelper.JSON_2, JSON.toJSONString(jsonObject));
        } else {
            body = RequestBody.create(HTTPHelper.JSON_2, "{}");
        }

        return body;
    }

    @Override
    protected void onPreExecute() {
        // Failures are logged and not rethrown, so doInBackground still runs and reports through
        // the handlers.
        try {
            showDialog();
            onExecute();
        } catch (Throwable e) {
            LoggingHelper.logException(e);
            Log.e(TAG, "Could not build request.", e);
        }
    }

    /**
     * Protected so a subclass can build the request differently; GET sends no body, while PUT,
     * POST and DELETE all carry getRequestBody().
     */
    protected void onExecute() {
        try {
            // Switching on a null _method throws, which the catch below logs; _request then stays
            // null, the background call fails, and the error and finish handlers receive null.
            switch (_method) {
                case GET:
                    _request = new Request.Builder().url(_url).get();
                    break;

                case PUT:
                    _request = new Request.Builder().url(_url).put(getRequestBody());
                    break;

                case POST:
                    _request = new Request.Builder().url(_url).post(getRequestBody());
                    break;

                case DELETE:
                    _request = new Request.Builder().url(_url).delete(getRequestBody());
                    break;

                default:
                    break;
            }

        } catch (Throwable e) {
            LoggingHelper.logException(e);
            Log.e(TAG, "Could not build request.", e);
        }
    }

    @Override
    protected HTTPHelper.HTTPResponse doInBackground(Void... params) {
        HTTPHelper.HTTPResponse response = null;

        try {
            // Blocks this worker thread; HTTPHelper returns null instead of throwing when the call
            // fails, leaving _response null.
            _response = httpHelper.executeSynchronous(_request, _authenticationMethod);
            response = new HTTPHelper.HTTPResponse(_response);
            // Reads and caches the body here, so handlers on the main thread get the text without
            // doing network I/O.
            response.readBody();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        /* Do Nothing */
    }

    @Override
    protected void onPostExecute(HTTPHelper.HTTPResponse response) {
        hideDialog();

        try {
            // isSuccessful means a 2xx status, so e.g. a 404 goes to the error handler, still
            // carrying the cached body.
            if (_response != null && _response.isSuccessful()) {
                if (_successHandler != null) {
                    _successHandler.onSuccess(response);
                }
            } else {
                if (_errorHandler != null) {
                    _errorHandler.onError(response);
                }
            }

        } catch (Exception e) {
            // Reached when a handler throws; a success handler that throws therefore leads to the
            // error handler also being called with the same response.
            Log.e(TAG, "Exception when executing request ( " + _url + " )", e);
            e.printStackTrace();

            if (_errorHandler != null) {
                _errorHandler.onError(response);
            }

        } finally {
            // Always runs, even after a handler threw; its flag comes from _response rather than
            // from which handler ran, so a 200 whose success handler throws gives onError and then
            // onTaskFinish(true, response).
            if (_finishHandler != null) {
                if (_response != null) {
                    _finishHandler.onTaskFinish(_response.isSuccessful(), response);
                } else {
                    _finishHandler.onTaskFinish(false, null);
                }
            }
        }

    }

    @Override
    protected void onCancelled(HTTPHelper.HTTPResponse response) {
        hideDialog();

        if (_errorHandler != null) {
            _errorHandler.onError(null);
        }

        if (_finishHandler != null) {
            _finishHandler.onTaskFinish(false, null);
        }
    }
}
