/*
 * An OkHttp interceptor that records each exchange to files under a server-responses directory in
 * the app's files area. Request and response metadata go to a .meta file, and the raw response
 * body goes to a separate file. Saving the body consumes it, so the response is rebuilt with the
 * saved bytes before it is returned, and later code still sees the body.
 */
package com.alleren.base.repository.http;

import com.alleren.base.core.AllerenApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class ResponseSaverInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        File responseDir = new File(AllerenApp.getContext().getFilesDir(), "server-responses");

        if (!responseDir.exists()) {
            responseDir.mkdir();
        }

        String requestPath = request.url().encodedPath();
        // Drops one trailing slash and appends the method. For example, path /v1/items/ with GET
        // becomes /v1/items.GET.json, and its metadata file is /v1/items.GET.json.meta.
        String fileName = requestPath.lastIndexOf('/') == requestPath.length()-1 ? requestPath.substring(0, requestPath.length() - 1) : requestPath;
        fileName += "." + request.method() + ".json";
        File responseFileMetadata = new File(responseDir, fileName  + ".meta");
        // The path keeps its slashes, so it maps to nested subdirectories that must exist before
        // the stream opens.
        responseFileMetadata.getParentFile().mkdirs();
        // The file is opened without append mode, so a repeat of the same method and path
        // overwrites the earlier record.
        FileOutputStream fo = new FileOutputStream(responseFileMetadata);
        String requestMetadata = String.format("Request:\nurl: %s\nconnection: %s\n\nheaders:\n%s",
                request.url(), chain.connection(), request.headers() );
        fo.write(requestMetadata.getBytes());

        try {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer requestBodyBuffer = new Buffer();
                // Writing the request body into a Buffer copies it. Failures here are only
                // printed, so the request still goes out.
                request.body().writeTo(requestBodyBuffer);
                fo.write("\nbody:\n".getBytes());
                fo.write(requestBodyBuffer.readUtf8().getBytes());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        fo.write("\n===========================================".getBytes());
        fo.write("\n===========================================\n\n".getBytes());

        long t1 = System.nanoTime();
        // The timing covers only the downstream call, not the file writing above.
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        String responseMetadata = String.format("Response:\ncode: %d\nurl: %s\ntime took: %.1fms\n\nheaders:\n%s",
                response.code(), response.request().url(), (t2 - t1) / 1e6d, response.headers());
        fo.write(responseMetadata.getBytes());

        ResponseBody responseBody = response.body();
        // This stays empty when the response has no body.
        byte[] responseBytes = "".getBytes();
        if (responseBody != null) {
            File responseFile = new File(responseDir, fileName);
            responseFile.getParentFile().mkdirs();
            FileOutputStream responseFo = new FileOutputStream(responseFile);
            // bytes() reads the whole body into memory and closes its source.
            responseBytes = responseBody.bytes();
            responseFo.write(responseBytes);
            responseFo.close();
        }

        fo.close();

        // the body was consumed above, so hand a fresh copy downstream
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBytes))
                .build();
    }

}
