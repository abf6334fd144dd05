// Stands in for the host app's network layer: sends an HTTP message for real to the server of the setting
// "tb.server" (a system property, e.g. http://127.0.0.1:8080/), keeping the path of the task's address. A task that
// needs a signed-in user is answered, unsent, with an error while nobody is signed in.
package com.baidu.adp.framework;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.squareup.wire.ProtoField;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpClient {
    static final String SERVER_SETTING = "tb.server";

    private HttpClient() {
    }

    static void send(HttpMessage message, HttpMessageTask task) {
        send(message, message.getParams(), task);
    }

    /** The HTTP form of a request the host could send over its long connection: the request's data fields as params. */
    static void send(NetMessage message, HttpMessageTask task) {
        Map<String, Object> params = new LinkedHashMap<>();
        try {
            Object request = message.encodeForHttp();
            Object data = request == null ? null : request.getClass().getField("data").get(request);
            if (data != null) {
                for (Field field : data.getClass().getDeclaredFields()) {
                    Object value = field.getAnnotation(ProtoField.class) == null || Modifier.isStatic(field.getModifiers()) ? null : field.get(data);
                    if (value instanceof Number || value instanceof String || value instanceof Boolean) {
                        params.put(field.getName(), value);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read the request of cmd " + message.getCmd(), e);
        }
        send(message, params, task);
    }

    private static void send(Message<?> message, Map<String, Object> params, HttpMessageTask task) {
        HttpResponsedMessage response;
        try {
            response = task.getResponsedClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            try {
                response = task.getResponsedClass().getDeclaredConstructor(int.class).newInstance(message.getCmd());
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("no reply class for cmd " + message.getCmd(), e2);
            }
        }
        response.setOrginalMessage(message);
        if (task instanceof TbHttpMessageTask && ((TbHttpMessageTask) task).isNeedLogin() && !TbadkCoreApplication.isLogin()) {
            System.out.println("login: " + task.getUrl() + " needs a signed-in user; not sent");
            response.setError(1);
            response.setErrorString("no account is signed in");
            MessageManager.getInstance().finish(response);
            return;
        }
        byte[] body = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            }
            boolean get = task.getMethod() == HttpMessageTask.HTTP_METHOD.GET;
            String address = address(task.getUrl());
            if (get && query.length() > 0) {
                address += (address.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            response.setStatusCode(connection.getResponseCode());
            InputStream in = response.getStatusCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? new byte[0] : readAll(in);
            if (response.getStatusCode() == 200) {
                response.decodeInBackGround(message.getCmd(), body);
            } else {
                response.setError(response.getStatusCode());
                response.setErrorString("HTTP " + response.getStatusCode());
            }
        } catch (Exception e) {
            response.setError(-1);
            response.setErrorString("network error: " + e.getMessage());
        }
        if (MessageManager.getInstance().finish(response) && body != null) {
            response.afterDispatchInBackGround(message.getCmd(), body);
        }
    }

    /** The reply of a request sent at once: its HTTP status and body. */
    public static final class Reply {
        public final int statusCode;
        public final byte[] body;

        Reply(int statusCode, byte[] body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    /** Sends a form POST on the caller's thread, as the host's synchronous client does; null values are left out. */
    public static Reply post(String url, Map<String, String> params) throws java.io.IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new Reply(status, in == null ? new byte[0] : readAll(in));
    }

    /** The configured server with the path and query of the given address, which may be a full URL or a bare path. */
    public static String address(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            throw new IllegalStateException("the setting " + SERVER_SETTING + " names no server");
        }
        String path = url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URI uri = URI.create(url);
            path = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        return server.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
