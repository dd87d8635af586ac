/*
 * Fluent builder for one blocking REST call: the caller sets the URL, the method, either an object
 * or string parameters for the JSON body, the authentication mode and the handlers, then calls
 * execute(). execute() turns these settings into an OkHttp Request.Builder and passes it, with the
 * authentication mode and handlers, to HTTPHelper.executeSynchronous on the calling thread. The
 * httpHelper field must be set by the time execute runs.
 */
package com.alleren.base.helpers.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.LoggingHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.RequestBody;

@Deprecated
public class SyncRestHelper {
    private static final String TAG = SyncRestHelper.class.getCanonicalName();

    @Inject
    protected HTTPHelper httpHelper;
    private String _url;
    private HTTPHelper.Method _method;
    /**
     * A repeated key overwrites the earlier value because HashMap.put replaces entries.
     */
    private final Map<String, Object> parameters = new HashMap<>();
    /**
     * Requests are unauthenticated unless withCredentials is called; success and error use the
     * default handlers until they are replaced.
     */
    private HTTPHelper.AuthenticationMethod _authenticationMethod = HTTPHelper.AuthenticationMethod.UNAUTHENTICATED;
    private HTTPHelper.SuccessHandler _successHandler = new HTTPHelper.DefaultSuccessHandler();
    private HTTPHelper.ErrorHandler _errorHandler = new HTTPHelper.DefaultErrorHandler();
    private HTTPHelper.FinishHandler _finishHandler;
    private Request.Builder _request = null;
    private Object _object;

    public SyncRestHelper() {
        Dagger.stab(this);
    }

    public SyncRestHelper withCredentials() {
        // With no argument, JWTTOKEN is selected.
        return withCredentials(HTTPHelper.AuthenticationMethod.JWTTOKEN);
    }

    public SyncRestHelper withCredentials(final HTTPHelper.AuthenticationMethod m) {
        _authenticationMethod = m;
        return this;
    }

    public SyncRestHelper withObject(final Object object) {
        _object = object;
        return this;
    }

    public SyncRestHelper onSuccess(final HTTPHelper.SuccessHandler successHandler) {
        _successHandler = successHandler;
        // The handler is linked back to this builder through its _grabURL field, so a handler
        // passed to several builders ends up pointing at the last one.
        _successHandler._grabURL = this;
        return this;
    }

    public SyncRestHelper onError(final HTTPHelper.ErrorHandler errorHandler) {
        _errorHandler = errorHandler;
        _errorHandler._grabURL = this;
        return this;
    }

    public SyncRestHelper onFinish(final HTTPHelper.FinishHandler finishHandler) {
        _finishHandler = finishHandler;
        return this;
    }

    public SyncRestHelper withMethod(final HTTPHelper.Method m) {
        _method = m;
        return this;
    }

    public SyncRestHelper withParam(final String key, final String value) {
        parameters.put(key, value);
        return this;
    }

    public SyncRestHelper from(final String url) {
        _url = url;
        return this;
    }

    /**
     * Body precedence is the object first, then the parameters, then an empty JSON object;
     * parameters are ignored once withObject has a non-null value. For example, withParam("a",
     * "1") alone produces {"a":"1"}.
     */
    private RequestBody getRequestBody() {
        final RequestBody body;

        if (_object != null) {
            body = RequestBody.create(HTTPHelper.JSON_2, JSON.toJSONString(_object));
        } else if (parameters.size() > 0) {
            final JSONObject params = new JSONObject(parameters);
            body = RequestBody.create(HTTPHelper.JSON_2, JSON.toJSONString(params));
        } else {
            body = RequestBody.create(HTTPHelper.JSON_2, "{}");
        }

        return body;
    }

    public void execute() {
        try {
            // GET is built without a body, so getRequestBody is never called for it, while DELETE,
            // POST and PUT all send a JSON body.
            switch (_method) {
                case DELETE:
                    _request = new Request.Builder().url(_url).delete(getRequestBody());
                    break;
                case GET:
                    _request = new Request.Builder().url(_url).get();
                    break;
                case POST:
                    _request = new Request.Builder().url(_url).post(getRequestBody());
                    break;
                case PUT:
                    _request = new Request.Builder().url(_url).put(getRequestBody());
                    break;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }

        // The handlers and the authentication mode go to HTTPHelper as they were set, including a
        // null finish handler if onFinish was never called.
        httpHelper.executeSynchronous(_request, _authenticationMethod, _successHandler, _errorHandler, _finishHandler);
    }

}
