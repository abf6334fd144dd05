package com.baidu.ala.downloader;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a resource zip once per md5 and unpacks it under the app's files. The address goes to the
 * configured server (the setting "tb.server"), keeping its path.
 */
public class ResourceDownloader {
    public static void checkAndDownloadResZipInMainThread(String resId, String url, String resName, String dirName, String md5KeyPrefix, String md5, boolean isImportant) {
        String key = md5KeyPrefix + resId;
        if (md5 == null || md5.equals(AlaSharedPrefHelper.getInstance().getString(key, null))) {
            return;
        }
        File dir = new File(TbadkCoreApplication.getInst().getFilesDir(), dirName);
        new Thread(() -> {
            try {
                URI uri = URI.create(url);
                String server = System.getProperty("tb.server", "").replaceAll("/+$", "");
                HttpURLConnection connection = (HttpURLConnection) new URL(server + uri.getRawPath()).openConnection();
                try (InputStream in = connection.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        File file = new File(dir, entry.getName());
                        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath()) || entry.isDirectory()) {
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            zip.transferTo(out);
                        }
                    }
                }
                AlaSharedPrefHelper.getInstance().putString(key, md5);
            } catch (Exception e) {
                System.out.println("resource " + resName + " not downloaded: " + e.getMessage());
            }
        }).start();
    }
}
