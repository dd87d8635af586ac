/*
 * Sits in an OkHttp chain and, for each call, writes a .meta text file with the request URL,
 * connection and headers, followed by the response code, URL, elapsed time and headers. The
 * response body is written to a sibling file. The body is buffered into memory to do this, and the
 * returned response carries a new body built from those bytes so that later readers still get the
 * content.
 */
package com.alleren.base.helpers.http;

import com.alleren.base.AllerenApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This is a interceptor that saves all requests and responses from the server to the server-responses directory
 */
public class ResponseSaverInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {

		Request request = chain.request();

		// Files go under the app's private files directory, in a "server-responses" folder that is
		// created if it is missing.
		File dir = new File(AllerenApp.getContext().getFilesDir(), "server-responses");

		if (!dir.exists()) {
			dir.mkdir();
		}

		String pathSegment = request.url()
				.encodedPath();

		int end = pathSegment.length() - 1;

		// check if it is a dir
		if (pathSegment.lastIndexOf('/') == end) {
			// A trailing slash is dropped so the name does not end in an empty segment:
			// "/api/users/" becomes "/api/users", then "/api/users.GET.json" for the body and
			// "/api/users.GET.json.meta" for the metadata.
			pathSegment = pathSegment.substring(0, pathSegment.length() - 1);
		}

		pathSegment += ".";
		pathSegment += request.method();
		pathSegment += ".json";

		File metaFile = new File(dir, pathSegment + ".meta");
		// Because the encoded path keeps its slashes, every URL segment becomes a nested
		// subdirectory that has to exist before the stream is opened.
		metaFile.getParentFile().mkdirs();
		FileOutputStream metaFOS = new FileOutputStream(metaFile);
		String header = String.format("Request:" + "\n" +
				"url: %s" + "\n" +
				"connection: %s" + "\n" +
				"\n" +
				"headers:" + "\n" +
				"%s", request.url(), chain.connection(), request.headers());

		metaFOS.write(header.getBytes());

		String divider = "\n===========================================";

		metaFOS.write(divider.getBytes());
		metaFOS.write(divider.getBytes());
		metaFOS.write("\n\n".getBytes());

		long t1 = System.nanoTime();

		// t1 and t2 bracket only the downstream call, so the logged time excludes the metadata
		// writes above; dividing nanoseconds by 1e6 gives milliseconds.
		Response originalResponse = chain.proceed(request);

		long t2 = System.nanoTime();

		String msg = String.format("Response:\n" +
				"code: %d\n" +
				"url: %s\n" +
				"time took: %.1fms\n" +
				"\n" +
				"headers:\n" +
				"%s", originalResponse.code(), originalResponse.request()
				.url(), (t2 - t1) / 1e6d, originalResponse.headers());

		metaFOS.write(msg.getBytes());

		// This starts empty so that the rebuilt response gets an empty body when the original has
		// none.
		byte[] bytes = "".getBytes();

		if (originalResponse != null && originalResponse.body() != null) {
			File responseFile = new File(dir, pathSegment);

			responseFile.getParentFile().mkdirs();

			FileOutputStream responseFOS = new FileOutputStream(responseFile);

			// bytes() reads the whole body and consumes the original stream, which is why the
			// response is rebuilt with these bytes before it is returned.
			bytes = originalResponse.body()
					.bytes();

			responseFOS.write(originalResponse != null && originalResponse.body() != null ? bytes : "".getBytes());
			responseFOS.close();
		}

		metaFOS.close();

		return originalResponse.newBuilder()
				.body(ResponseBody.create(originalResponse.body()
						.contentType(), bytes))
				.build();
	}
}
