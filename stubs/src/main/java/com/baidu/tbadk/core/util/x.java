// Stands in for the host app's synchronous network client (obfuscated names kept as the plug-in calls them): a
// form POST to the configured server through HttpClient, on the caller's thread.
package com.baidu.tbadk.core.util;

import com.baidu.adp.framework.HttpClient;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class x {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Context context = new Context();
    private String url;
    private int statusCode;
    private String errorString;
    private volatile boolean cancelled;

    /** The request's settings and the reply's state. */
    public static class Context {
        private final Request request = new Request();
        private final Response response = new Response();

        public Request aiB() {
            return request;
        }

        public Response aiC() {
            return response;
        }
    }

    public static class Request {
        public boolean mIsNeedTbs;
    }

    public static class Response {
        private boolean success;

        public boolean isRequestSuccess() {
            return success;
        }
    }

    public Context ahC() {
        return context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value is left out. */
    public void o(String key, String value) {
        params.put(key, value);
    }

    /** Posts the fields and gives the reply body, or null when no reply came. */
    public String ahe() {
        if (cancelled) {
            return null;
        }
        try {
            HttpClient.Reply reply = HttpClient.post(url, params);
            statusCode = reply.statusCode;
            context.response.success = statusCode == 200;
            if (!context.response.success) {
                errorString = "HTTP " + statusCode;
            }
            return new String(reply.body, StandardCharsets.UTF_8);
        } catch (Exception e) {
            statusCode = 0;
            errorString = "network error: " + e.getMessage();
            return null;
        }
    }

    /** Whether the server answered (with an HTTP error): its status is then ahG(); otherwise ahH() tells the failure. */
    public boolean ahF() {
        return statusCode != 0;
    }

    public int ahG() {
        return statusCode;
    }

    /** The code of a request that got no answer. */
    public int ahH() {
        return -1;
    }

    public String getErrorString() {
        return errorString;
    }

    public void ia() {
        cancelled = true;
    }
}
