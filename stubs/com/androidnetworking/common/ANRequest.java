// Stand-in for Fast Android Networking's request (see AndroidNetworking). Sends the request with the
// JDK's HttpURLConnection off the main thread and answers on the main thread. The system property
// androidnetworking.base (e.g. http://127.0.0.1:8080), when set, replaces each URL's scheme, host and port.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public class ANRequest {

    private final String method;
    private final String url;

    ANRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final JSONObject response = new JSONObject(send());
                main.post(() -> listener.onResponse(response));
            } catch (Exception e) {
                final ANError error = new ANError(e.toString(), e);
                main.post(() -> listener.onError(error));
            }
        }).start();
    }

    private String send() throws Exception {
        String base = System.getProperty("androidnetworking.base");
        String target = base == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", base);
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        int status = connection.getResponseCode();
        // In this stub any status outside 2xx reaches onError as a plain message, whereas the
        // library's ANError also exposes the error code and response body.
        if (status / 100 != 2) {
            throw new Exception("HTTP " + status + " from " + target);
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    public static class Builder {

        private final String method;
        private final StringBuilder url;

        public Builder(String method, String url) {
            this.method = method;
            this.url = new StringBuilder(url);
        }

        /**
         * This stub ignores the priority, whereas the library uses it to order its queued
         * requests.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            try {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(method, url.toString());
        }
    }
}
