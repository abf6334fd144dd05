/*
 * Keeps each dynamic gift's unpacked zip in its own directory under DIR_PATH and decides when it
 * must be downloaded again. A caller starts startCheckAndDownDynamicZipInMain, which on a
 * background task compares the files in the gift's directory with the md5 list saved in shared
 * preferences after the last successful unzip; a mismatch, an empty directory or a missing list
 * starts a download. The check for an active download and the marking of one happen together under
 * the class monitor, using the shared sGiftTaskList. Download callbacks notify registered
 * listeners. After a successful download the zip is unpacked flat into the directory, the md5 list
 * is saved again, listeners get onUnZipSuccess and message 2913063 is dispatched with the gift id.
 */
package com.baidu.ala.gift.dynamicGift;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.lib.stats.BdStatisticsManager;
import com.baidu.adp.lib.stats.a;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.j;
import com.baidu.adp.lib.util.n;
import com.baidu.adp.lib.util.s;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;
import com.baidu.ala.gift.AlaDynamicGiftLocalInfoConfig;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.FileHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.download.DownloadData;
import com.baidu.tbadk.download.c;
import com.baidu.tbadk.download.d;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class AlaDynamicGiftLocalInfoHelper {
    private static final String DIR_NAME = ".dynamic";
    private static final String DIR_PATH = AlaDynamicGiftLocalInfoConfig.DIR_PATH;
    private static final String PIC_MD5_PREFIX = "pic_md5_list_";
    private static final String DYNAMIC_GIFT_DOWNLOAD_ERR_KEY = "dynamic_gift_download_err_key";
    private static final String DYNAMIC_GIFT_ERR_KEY_MD5CHECK = "dynamic_gift_err_md5check";
    private static final String DYNAMIC_GIFT_ERR_KEY_UNZIP = "dynamic_gift_err_unzip";
    private static final String DYNAMIC_GIFT_ERR_KEY_DOWNLOAD = "dynamic_gift_err_download";

    /**
     * Joins the two strings with no separator. The same join builds the download directory in
     * startCheckAndDownDynamicZip and startDownloadDynamicZip, so any separator has to come from
     * DIR_PATH or from the name.
     */
    public static String getDirPath(String dynamicGiftDirName) {
        return DIR_PATH + dynamicGiftDirName;
    }


    /**
     * 文件md5生成规则是 lower（md5）,所以校验md5最后比较的时候，如果是打包平台发过来的md5,需要小写然后比较
     */
    private static String getFileMd5(File file) {
        // The value is lowercased so it matches the saved lists, which getFileMd5 also builds. A
        // result that StringUtils.isNull rejects is returned unchanged, and
        // saveAllPicMd5ToSharePreference skips null values.
        String md5 = s.h(FileHelper.getFileBytes(file));
        if(!StringUtils.isNull(md5)) {
            return md5.toLowerCase();
        }

        return md5;
    }

    /**
     * Returns true (download needed) when the path is missing, when the path is a regular file
     * (deleted first), when md5List is null or empty, when the directory has no entries, or when
     * any top-level regular file's md5 is absent from md5List. For example, list [a1, b2] with
     * files hashing to a1 and c3 gives true, because c3 is not in the list. Subdirectories are not
     * checked. The test only asks that each present file be listed, not that each listed md5 still
     * has a file.
     */
    private static boolean checkDirFiles(String dirPath, ArrayList<String> md5List) {
        boolean needDownload = true;
        //文件夹不存在时直接下载
        if (existFile(dirPath)) {
            if (!isDirectory(dirPath)) {
                FileHelper.deleteFileOrDir(new File(dirPath));
            } else if (md5List != null && md5List.size() > 0) {
                File[] files = new File(dirPath).listFiles();
                //如果文件下没有内容
                if (files == null || files.length == 0) {
                    needDownload = true;
                } else {
                    //检测文件的md5是否存在，如果都存在说明文件没有被改变过
                    needDownload = false;
                    for (int i = 0; i < files.length; i++) {
                        if (!files[i].isDirectory()) {
                            if (!md5List.contains(getFileMd5(files[i]))) {
                                needDownload = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return needDownload;
    }

    /**
     * Returns null when no list was saved for this directory name or when the saved text is not a
     * JSON array, because md5List is assigned only after the parse succeeds. Null list entries are
     * dropped.
     */
    private static ArrayList<String> getAllPicMd5Set(String dirName) {
        ArrayList<String> md5List = null;
        String dynamicGiftMd5ListStr = AlaSharedPrefHelper.getInstance().getString(PIC_MD5_PREFIX + dirName, null);
        if (dynamicGiftMd5ListStr != null) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(dynamicGiftMd5ListStr);
                md5List = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String md5 = (String) jsonArray.opt(i);
                    if (md5 != null) {
                        md5List.add(md5);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return  md5List;
    }

    /**
     * Saves the md5 of every top-level regular file as a JSON array under md5ListKey. It runs
     * after unZipFile has asked FileHelper to delete the zip, which lies in the same directory. If
     * listFiles returns null, nothing is written and any earlier list stays in place.
     */
    private static void saveAllPicMd5ToSharePreference(String md5ListKey, String dirPath) {
        if(!StringUtils.isNull(dirPath)) {
            File[] parent = new File(dirPath).listFiles();
            if(parent != null) {
                JSONArray array = new JSONArray();
                for (File file : parent) {
                    if(file != null && !file.isDirectory()) {
                        String md5 = getFileMd5(file);
                        if(md5 != null) {
                            array.put(md5);
                        }
                    }
                }
                AlaSharedPrefHelper.getInstance().putString(md5ListKey, array.toString());
            }
        }
    }

    /**
     * Runs the whole check off the calling thread. The boolean from startCheckAndDownDynamicZip is
     * discarded.
     */
    public static void startCheckAndDownDynamicZipInMain(final String giftId, final String url, final String dirName, final String md5,
                                                         final boolean isForceDown) {
        new BdAsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                startCheckAndDownDynamicZip(giftId, url, dirName, md5, isForceDown);
                return null;
            }
        }.execute();

    }

    /**
     * Needs non-empty dirName, url and md5. Returns true whenever the request was passed to
     * startDownloadDynamicZip, even if that method then returns early without downloading.
     */
    private static boolean startCheckAndDownDynamicZip(String giftId, String url, String dirName, String md5,
                                                        boolean isForceDown) {
        boolean isStart = false;
        if (!StringUtils.isNull(dirName) && !StringUtils.isNull(url) && !StringUtils.isNull(md5)) {
            String dynamicGiftDirPath = DIR_PATH + dirName;
            //文件夹内的文件是否符合预期，如果不符合删除再下载, 如果符合就不去下载了
            ArrayList<String> md5List = getAllPicMd5Set(dirName);

            if (checkDirFiles(dynamicGiftDirPath, md5List)) {
                // The directory may be missing, either never created or just deleted by
                // checkDirFiles because a regular file sat at that path.
                if (!existFile(dynamicGiftDirPath)) {
                    new File(dynamicGiftDirPath).mkdirs();
                }

                startDownloadDynamicZip(giftId, url, dirName, md5, isForceDown);
                isStart = true;
            }
        }
        return isStart;
    }

    private static void startDownloadDynamicZip(final String giftId, String url, String dirName, String md5,
                                                 final boolean isForceDown) {
        //如果现在不是wifi直接返回
        synchronized (AlaDynamicGiftLocalInfoHelper.class) {
            // Parsed as (!j.jT() && !isForceDown) || isGiftDownloading(giftId). A forced request
            // therefore passes whatever j.jT() returns, but never while the same id is already
            // listed. Checking and adding inside one block on the class monitor stops two threads
            // from both starting the same gift. The synchronized helpers take the same monitor
            // again, which is allowed.
            if (!j.jT() && isForceDown == false || isGiftDownloading(giftId)) {
                return;
            }
            addDownloadingGiftId(giftId);
        }
        final String dynamicGiftDirPath = DIR_PATH + dirName;
        final String md5ListKey = PIC_MD5_PREFIX + dirName;
        // The zip is written inside the gift's own directory, so cleaning the directory has to
        // finish before the download path is set.
        final String targetFilePath = dynamicGiftDirPath + "/" + dirName + ".zip";
        final DownloadData downloadData = new DownloadData();
        downloadData.setId(giftId);
        downloadData.setName(dirName);
        downloadData.setUrl(url);
        downloadData.setCheck(md5);
        downloadData.setType(19);
        downloadData.setCallback(new c() {
            @Override
            public void onFileUpdateProgress(DownloadData downloadData) {
                if (sGetFileStatusListenersListeners != null) {
                    for (GetFileStatusListener getFileStatusListener : sGetFileStatusListenersListeners) {
                        getFileStatusListener.updateProgress(downloadData);
                    }
                }
            }

            @Override
            public boolean onPreDownload(DownloadData downloadData) {
                // Repeats the gate from startDownloadDynamicZip at the moment the download begins.
                // It returns false when j.jT() is false and the request is not forced.
                if(j.jT() || isForceDown) {
                    if (sGetFileStatusListenersListeners != null) {
                        for (GetFileStatusListener getFileStatusListener : sGetFileStatusListenersListeners) {
                            getFileStatusListener.onPreDownload(downloadData);
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFileDownloaded(final DownloadData downloadData) {
                removeDownloadingGiftId(downloadData.getId());
                if (sGetFileStatusListenersListeners != null) {
                    for (GetFileStatusListener getFileStatusListener : sGetFileStatusListenersListeners) {
                        getFileStatusListener.onDownloaded(downloadData);
                    }
                }
                return true;
            }

            @Override
            public void onFileDownloadSucceed(final DownloadData downloadData) {
                // The id is cleared before unzipping starts, so a new request for the same gift
                // can begin while the previous zip is still being unpacked.
                removeDownloadingGiftId(downloadData.getId());
                increaseSuccCount();
                new BdAsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        boolean unzipSuccess = true;
                        // A missing path or a missing file counts as an unzip failure. Listeners
                        // are not told, and only onPostExecute logs it.
                        if (downloadData.getPath() == null) {
                            unzipSuccess = false;
                        } else {
                            File zipfile = new File(downloadData.getPath());
                            if (!zipfile.exists()) {
                                unzipSuccess = false;
                            } else {
                                unzipSuccess = unZipFile(downloadData.getPath(), dynamicGiftDirPath, downloadData.getId(), downloadData.getUrl());
                                if (unzipSuccess) {
                                    //解压成功后计算解压后的md5值并保存，用于校验文件夹下的文件是否符合预期
                                    saveAllPicMd5ToSharePreference(md5ListKey, dynamicGiftDirPath);
                                    ArrayList<GetFileStatusListener> listeners = copyFileStatusListeners();
                                    if (listeners != null) {
                                        for (GetFileStatusListener getFileStatusListener : listeners) {
                                            getFileStatusListener.onUnZipSuccess(downloadData);
                                        }
                                    }
                                    // Dispatches a CustomResponsedMessage with command 2913063
                                    // that carries the gift id, after listeners have been told.
                                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage
                                            (2913063, downloadData.getId()));
                                }
                            }
                        }
                        return unzipSuccess;
                    }

                    @Override
                    protected void onPostExecute(Boolean unzipSuccess) {
                        // Logging only: the result changes no state here.
                        if (unzipSuccess == null || !unzipSuccess) {
                            BdLog.e("failed to unzip");
                        } else {
                            boolean exist = existFile(dynamicGiftDirPath);
                            if (!exist) {
                                //不可能解压后文件夹是空的
                                BdLog.e("zip empty");
                            }
                        }
                    }
                }.execute();
            }

            @Override
            public void onFileDownloadFailed(DownloadData downloadData, int code, String message) {
                // Every failure goes to debugDynamicGift, which resets the success counter. Only
                // the error type depends on code.
                removeDownloadingGiftId(downloadData.getId());
                //错误码4为md5校验失败
                if (4 == code) {
                    debugDynamicGift(DYNAMIC_GIFT_ERR_KEY_MD5CHECK, downloadData.getId(), downloadData.getUrl(), code, message);
                } else {
                    debugDynamicGift(DYNAMIC_GIFT_ERR_KEY_DOWNLOAD, downloadData.getId(), downloadData.getUrl(), code, message);
                }
                if (sGetFileStatusListenersListeners != null) {
                    for (GetFileStatusListener getFileStatusListener : sGetFileStatusListenersListeners) {
                        getFileStatusListener.onFailed(downloadData);
                    }
                }
                BdLog.e("failed to donwload dynamic gift zip" + message);
            }
        });
        // Clears the old files from the gift directory in the background. Setting the path and
        // passing downloadData to d.aqM().f happen only afterwards, in onPostExecute, so the new
        // zip never lands among stale files. Subdirectories survive the clean.
        new BdAsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                cleanDir(new File(dynamicGiftDirPath));
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                downloadData.setPath(targetFilePath);
                d.aqM().f(downloadData);
            }
        }.execute();
    }

    /**
     * Sends one "dbg" statistics item with the account, gift, url, network code, error and the
     * success count. The count is then reset to zero, so each report carries the number of
     * successful downloads since the previous reported error for this account.
     */
    private static void debugDynamicGift(String errType, String giftId, String url, int err_code, String errMsg) {
        a item = BdStatisticsManager.getInstance().getStatsItem("dbg");
        item.append("uid", TbadkCoreApplication.getCurrentAccount());
        item.append("gift_id", giftId);
        item.append("url", url);
        item.c("succ_count", getSuccCount());
        item.c("net_type", netType());
        item.append("err_type", errType);
        item.c("err_code", err_code);
        item.append("err_msg", errMsg);
        BdStatisticsManager.getInstance().debug(DYNAMIC_GIFT_DOWNLOAD_ERR_KEY, item);
        resetSuccCount();
    }

    /**
     * The checks run in order and the first match wins: j.jT() gives 1, then 3, 4, 5, and j.jS()
     * gives 2. It returns 0 when none match.
     */
    public static int netType() {
        int type = 0;
        if(j.jT()) {
            type = 1;
        } else if(j.jX()) {
            type = 3;
        } else if(j.jW()) {
            type = 4;
        } else if(j.jV()) {
            type = 5;
        } else if (j.jS()) {
            type = 2;
        }
        return type;
    }

    private static void increaseSuccCount() {
        // The key is built with the current account, so each account keeps its own success count.
        String key = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("ala_dynamic_gift_download_succ_count");
        int count = AlaSharedPrefHelper.getInstance().getInt(key, 0);
        count++;
        AlaSharedPrefHelper.getInstance().putInt(key, count);
    }

    private static void resetSuccCount() {
        String key = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("ala_dynamic_gift_download_succ_count");
        AlaSharedPrefHelper.getInstance().putInt(key, 0);
    }

    private static int getSuccCount() {
        String key = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("ala_dynamic_gift_download_succ_count");
        int count = AlaSharedPrefHelper.getInstance().getInt(key, 0);
        return count;
    }


    /**
     * Each file entry is passed to saveFile, which writes it flat into outputDirectory; directory
     * entries are skipped. A null from saveFile fails the unzip unless the entry name contains
     * "/.". For example, "g/.tmp" is allowed, but "g/2.png" failing to save returns false right
     * away, without the close and delete below; the finally block still passes the stream to n.g.
     * On success the zip is deleted and true is returned. I/O errors are reported with code -1 and
     * return false.
     */
    private static boolean unZipFile(String resFile, String outputDirectory, String giftId, String url) {
        ZipInputStream in = null;
        boolean isSuccess = false;
        try {
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(resFile)));
            ZipEntry entry = null;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // A hidden entry that saveFile skips does not fail the unzip; any other entry
                    // it does not save does.
                    if (saveFile(outputDirectory, entry.getName(), in, giftId, url) == null
                            && !entry.getName().contains("/.")) {
                        return false;
                    }
                }
            }
            in.close();
            FileHelper.deleteFile(new File(resFile));
            isSuccess = true;
        } catch (FileNotFoundException e) {
            debugDynamicGift(DYNAMIC_GIFT_ERR_KEY_UNZIP, giftId, url, -1, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            debugDynamicGift(DYNAMIC_GIFT_ERR_KEY_UNZIP, giftId, url, -1, e.getMessage());
            e.printStackTrace();
        } finally {
            n.g(in);
        }
        return isSuccess;
    }

    /**
     * Returns the written path, or null for a null stream, an empty name, a name containing "/."
     * or any file error. A top-level name such as ".hidden" has no slash and is saved.
     */
    private static String saveFile(String path, String fileName, InputStream inputStream, String giftId, String url) {
        if (inputStream == null || StringUtils.isNull(fileName)) {
            return null;
        }
        //跳过隐藏文件
        if (fileName.contains("/.")) {
            return null;
        }

        String newFileName = fileName;
        try {
            // Only the last path segment is kept: "a/b/c.png" becomes "c.png". Entries with the
            // same last segment in different folders therefore land on one file, and the later
            // entry replaces the earlier one.
            String[] split = fileName.split("/");
            if (split.length > 1) {
                newFileName = split[split.length - 1];
            } else {
                newFileName = split[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!existFile(path)) {
            new File(path).mkdirs();
        }

        File file = new File(path + "/" + newFileName);
        String dirPath = file.getParent();
        if (!StringUtils.isNull(dirPath)) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        FileOutputStream fileOut = null;
        try {
            // An existing file is deleted and created again. If either step fails, the method
            // returns null and the unzip fails.
            if (file.exists() && !file.delete()) {
                return null;
            }
            if (!file.createNewFile()) {
                //返回，不再下载覆盖原有资源
                return null;
            }
            fileOut = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int readLen;
            // ZipInputStream.read returns -1 at the end of the current entry, so only this entry's
            // bytes are copied.
            while ((readLen = inputStream.read(buffer)) != -1) {
                fileOut.write(buffer, 0, readLen);
            }
            fileOut.flush();
            return file.getPath();
        } catch (IOException e) {
            // A write error is reported with code 1009 and also logged before null is returned.
            debugDynamicGift(DYNAMIC_GIFT_ERR_KEY_UNZIP, giftId, url, 1009, e.getMessage());
            BdLog.e(e.getMessage());
            TiebaStatic.file(e, "FileHelper.saveFile " + path + "/" + newFileName);
        } finally {
            n.b(fileOut);
        }
        return null;
    }

    /**
     * 文件是否存在判断
     */
    private static boolean existFile(String path) {
        // Returns false for an empty path or when the File check throws; the exception is only
        // logged.
        boolean ret = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                ret = file.exists();
            } catch (Exception e) {
                BdLog.e(e.getMessage());
            }

        }
        return ret;
    }

    private static boolean isDirectory(String path) {
        // Returns false for an empty path, a missing path or a regular file. Exceptions are
        // logged.
        boolean ret = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                ret = file.isDirectory();
            } catch (Exception e) {
                BdLog.e(e.getMessage());
            }

        }
        return ret;
    }

    /**
     * 清空目录下的文件，但保留目录结构
     */
    public static void cleanDir(File dir) {
        // Deletes regular files and recurses into subdirectories but keeps each directory. Delete
        // results are ignored. If listFiles returns null, the exception from files.length is
        // caught and logged.
        try {
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    if (files[i].isFile()) {
                        files[i].delete();
                    } else {
                        cleanDir(files[i]);
                    }
                }
            }
        } catch (Exception e) {
            BdLog.e(e.getMessage());
        }
    }


    /**
     * 清空动态礼物目录下所有内容
     */
    public static void clearAllDynamicDir () {
        // Saved md5 lists are left untouched. After this call each gift directory is empty, so
        // checkDirFiles returns true and the next check downloads again.
        File dynamicDir = new File(DIR_PATH);
        cleanDir(dynamicDir);
    }

    public static boolean checkIsDynamicZipDownload(String giftId) {
        boolean ret = false;
        if (!StringUtils.isNull(giftId)) {
            // The lookup depends on the current screen orientation, so the same id can give
            // different results in landscape and portrait.
            boolean isScreenLand = UtilHelper.getRealScreenOrientation(TbadkCoreApplication.getInst().getContext()) == Configuration.ORIENTATION_LANDSCAPE;
            AlaDynamicGiftAndNativeData dynamicGiftAndNativeData = AlaGiftManager.getInstance().getDynamicGiftByGiftId(giftId, isScreenLand);
            if (dynamicGiftAndNativeData != null) {
                // True only when the gift manager has a non-empty picture path list. The files on
                // disk are not consulted.
                if (!ListUtils.isEmpty(dynamicGiftAndNativeData.getDynamicGiftPicPathList())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Ids with an active download. The list is null whenever it is empty and is changed only by
     * synchronized static methods on this class.
     */
    private static Vector<String> sGiftTaskList = null;

    public static synchronized boolean isGiftDownloading(String giftId) {
        boolean isDownloading = false;
        if (!ListUtils.isEmpty(sGiftTaskList) && !StringUtils.isNull(giftId)) {
            if (sGiftTaskList.contains(giftId)) {
                isDownloading = true;
            }
        }
        return isDownloading;
    }

    private static synchronized void addDownloadingGiftId(String id) {
        if (!StringUtils.isNull(id)) {
            if (sGiftTaskList == null) {
                sGiftTaskList = new Vector<>();
            }
            sGiftTaskList.add(id);
        }
    }

    private static synchronized void removeDownloadingGiftId(String id) {
        if (sGiftTaskList != null && !StringUtils.isNull(id)) {
            // Removes one occurrence of the id and drops the list to null once it is empty, so
            // later checks see no active downloads.
            sGiftTaskList.remove(id);
            if (sGiftTaskList.size() == 0) {
                sGiftTaskList = null;
            }
        }
    }

    /**
     * Null when no listeners are registered. Adding does not check for duplicates, so a listener
     * registered twice receives each callback twice, and one unregister call removes one copy.
     */
    private static ArrayList<GetFileStatusListener> sGetFileStatusListenersListeners = null;

    public static synchronized void registerGetFileStatusLisener (GetFileStatusListener listener) {
        if (sGetFileStatusListenersListeners == null) {
            sGetFileStatusListenersListeners = new ArrayList<>();
        }

        sGetFileStatusListenersListeners.add(listener);
    }

    public static synchronized void unRegisterGetFileStatusListener (GetFileStatusListener listener) {
        if (sGetFileStatusListenersListeners != null) {
            sGetFileStatusListenersListeners.remove(listener);
            if (sGetFileStatusListenersListeners.size() == 0) {
                sGetFileStatusListenersListeners = null;
            }
        }
    }

    private static synchronized ArrayList<GetFileStatusListener> copyFileStatusListeners() {
        // A copy lets the unzip task iterate without holding the class monitor while listeners
        // run.
        return sGetFileStatusListenersListeners == null ? null : new ArrayList<>(sGetFileStatusListenersListeners);
    }

    public static synchronized void clear() {
        // Drops all listeners and active ids. Callbacks from downloads already queued then find
        // null lists, which every callback checks before use.
        if (sGetFileStatusListenersListeners != null) {
            sGetFileStatusListenersListeners.clear();
            sGetFileStatusListenersListeners = null;
        }
        if (sGiftTaskList != null) {
            sGiftTaskList.clear();
            sGiftTaskList = null;
        }
    }

    /**
     * Receives download progress from the manager's callbacks. onUnZipSuccess arrives from the
     * background unzip task only after the files are written and their md5 list is saved.
     */
    public interface GetFileStatusListener {
        public void onPreDownload(DownloadData downloadData);
        public void updateProgress(DownloadData downloadData);
        public void onDownloaded(DownloadData downloadData);
        public void onUnZipSuccess(DownloadData downloadData);
        public void onFailed(DownloadData downloadData);
    }
}
