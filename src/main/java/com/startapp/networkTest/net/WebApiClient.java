package com.startapp.networkTest.net;

import com.startapp.sdk.insight.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends plain HTTP requests to the network test's server. */
public class WebApiClient {
    private static final int TIMEOUT_MS = 10000;

    public enum RequestMethod {
        GET
    }

    /** The answer's body as text; an error status or a failed connection throws IOException. */
    public static HttpResponse sendRequest(RequestMethod method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            // Ten seconds each to connect and to read; a timeout throws SocketTimeoutException, an
            // IOException.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // For a status of 400 or above getInputStream throws, so an error body is never
            // returned.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                // The body is read as UTF-8 whatever charset the answer declares.
                return new HttpResponse(body.toString(StandardCharsets.UTF_8));
            }
        } finally {
            // Runs on success and on failure, after the stream is closed.
            connection.disconnect();
        }
    }
}
