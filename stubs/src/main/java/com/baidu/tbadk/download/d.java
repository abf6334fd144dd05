// Stands in for the host app's file downloader (obfuscated names): fetches the file for real from the server of the
// setting "tb.server", keeping the path of its address, checks its MD5, and reports on the main looper.
package com.baidu.tbadk.download;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.framework.HttpClient;
import com.baidu.adp.lib.util.s;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final d INSTANCE = new d();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static d aqM() {
        return INSTANCE;
    }

    public void f(final DownloadData data) {
        final c callback = data.getCallback();
        main.post(() -> {
            if (callback != null && !callback.onPreDownload(data)) {
                return;
            }
            executor.execute(() -> download(data, callback));
        });
    }

    private void download(DownloadData data, c callback) {
        int code;
        String message;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.address(data.getUrl())).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == 200) {
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    body = in.readAllBytes();
                }
                if (data.getCheck() == null || data.getCheck().equalsIgnoreCase(s.h(body))) {
                    File file = new File(data.getPath());
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), body);
                    main.post(() -> {
                        if (callback != null) {
                            callback.onFileDownloaded(data);
                            callback.onFileDownloadSucceed(data);
                        }
                    });
                    return;
                }
                code = 4;
                message = "md5 check failed";
            } else {
                code = connection.getResponseCode();
                message = "HTTP " + code;
            }
        } catch (Exception e) {
            code = -1;
            message = String.valueOf(e.getMessage());
        }
        final int failCode = code;
        final String failMessage = message;
        main.post(() -> {
            if (callback != null) {
                callback.onFileDownloadFailed(data, failCode, failMessage);
            }
        });
    }
}
