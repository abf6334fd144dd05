/*
 * Keeps one folder per paster zip under DIR_PATH. startCheckAndDownloadPasterGift skips gifts that
 * are already unpacked and downloads to dirPath/zipName.zip. When the download succeeds, it unzips
 * in a BdAsyncTask and reports each step through dispatch. Listeners tell gifts apart by the id of
 * the wrapped DownloadData. cleanDir and clearAllPasterDir remove unpacked files but keep the
 * folders.
 */
package com.baidu.ala.gift.pasterGift;

import android.os.Environment;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.j;
import com.baidu.ala.downloader.WrapDownloadData;
import com.baidu.tbadk.download.DownloadData;
import com.baidu.tbadk.download.c;
import com.baidu.tbadk.download.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a paster gift's zip and unzips it into its own folder, like the dynamic gifts' helper. Each step goes
 * out as 2913079 with a WrapDownloadData whose id is the gift's: 1 started, 2 downloaded, 3 failed, 4 unzipped.
 */
public class AlaPasterGiftDownloadHelper {
    private static final String DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tieba/.paster/";

    public static String getDirPath(String zipName) {
        // Example: zipName "heart" gives DIR_PATH + "heart"; a name that StringUtils.isNull
        // accepts gives null.
        return StringUtils.isNull(zipName) ? null : DIR_PATH + zipName;
    }

    public static void startCheckAndDownloadPasterGift(String giftId, String url, String zipName, String md5, boolean isForceDown) {
        // Without an id, a url and a zip name, nothing is downloaded or dispatched.
        if (StringUtils.isNull(giftId) || StringUtils.isNull(url) || StringUtils.isNull(zipName)) {
            return;
        }
        final String dirPath = getDirPath(zipName);
        String[] files = new File(dirPath).list();
        // 已解压的不再下载; 非强制下载只在wifi下进行
        if (files != null && files.length > 0 || !isForceDown && !j.jT()) {
            return;
        }
        DownloadData data = new DownloadData();
        data.setId(giftId);
        data.setName(zipName);
        data.setUrl(url);
        data.setCheck(md5);
        // The zip lands inside the folder it is unpacked into, e.g. .../.paster/heart/heart.zip.
        data.setPath(dirPath + "/" + zipName + ".zip");
        data.setCallback(new c() {
            @Override
            public void onFileUpdateProgress(DownloadData downloadData) {
            }

            @Override
            public boolean onPreDownload(DownloadData downloadData) {
                dispatch(1, downloadData);
                return true;
            }

            @Override
            public boolean onFileDownloaded(DownloadData downloadData) {
                dispatch(2, downloadData);
                return true;
            }

            @Override
            public void onFileDownloadSucceed(final DownloadData downloadData) {
                new BdAsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // Runs in the task's background step. Its result picks status 4 for a full
                        // unzip and 3 otherwise.
                        return unZipFile(downloadData.getPath(), dirPath);
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        dispatch(success ? 4 : 3, downloadData);
                    }
                }.execute();
            }

            @Override
            public void onFileDownloadFailed(DownloadData downloadData, int code, String message) {
                BdLog.e("failed to download paster gift zip " + message);
                dispatch(3, downloadData);
            }
        });
        d.aqM().f(data);
    }

    private static void dispatch(int status, DownloadData data) {
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913079, new WrapDownloadData(status, data)));
    }

    /** Unzips every file into the folder, by its base name, then deletes the zip. */
    private static boolean unZipFile(String zipPath, String dirPath) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[1024];
            // Entries are flattened to their base names, so every file lands straight in dirPath.
            // When two entries share a base name, the later one is kept.
            while ((entry = in.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                // Folder entries and names starting with a dot are skipped.
                if (entry.isDirectory() || name.startsWith(".")) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(new File(dirPath, name))) {
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException e) {
            BdLog.e(e.getMessage());
            // A failed unzip empties the folder, so the next check does not treat a partial unpack
            // as done.
            cleanDir(new File(dirPath));
            return false;
        }
        // Success also needs the zip to be deleted; a zip that cannot be deleted gives false,
        // which is reported as status 3.
        return new File(zipPath).delete();
    }

    /** Empties the folder, keeping the folders in it. */
    public static void cleanDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    // Recursion empties the subfolders too, but no folder is deleted.
                    cleanDir(file);
                }
            }
        }
    }

    public static void clearAllPasterDir() {
        cleanDir(new File(DIR_PATH));
    }
}
