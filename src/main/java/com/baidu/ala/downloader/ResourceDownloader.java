/*
 * Runs a one-shot download through the message framework. The check and request setup happen on
 * the calling thread, the reply comes to a listener that removes itself on its first delivery, and
 * checking and unpacking run on a new thread. The MD5 is saved only after a full unpack, so a
 * failed fetch, a wrong digest or an IO error leaves the key unchanged and the next call tries
 * again.
 */
package com.baidu.ala.downloader;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps a resource zip unpacked in its folder under the app's files. The MD5 of the zip last unpacked
 * is saved under md5KeyPrefix + resId; a call with the same MD5 and the folder in place does nothing.
 * Otherwise the zip is fetched (the address goes to the configured server, keeping its path), checked
 * against the MD5 and unpacked off the main thread.
 */
public class ResourceDownloader {
    /**
     * One command id ties the registered task, the listener and the sent message together.
     */
    private static final int CMD_DOWNLOAD_RES_ZIP = 1021116;

    /**
     * resName is what the download is called in the log; isImportant is the host downloader's
     * priority, which a single download here does not need.
     */
    public static void checkAndDownloadResZipInMainThread(final String resId, String url, final String resName, String dirName, final String md5KeyPrefix, final String md5, boolean isImportant) {
        final String md5Key = md5KeyPrefix + resId;
        final File folder = new File(TbadkCoreApplication.getInst().getFilesDir(), dirName);
        // list() is null when the folder is missing or not a directory, which forces a download
        // even if the MD5 matches.
        String[] files = folder.list();
        // Returns early only when the saved MD5 equals md5, ignoring case, and the folder has at
        // least one entry; md5 must not be null.
        if (md5.equalsIgnoreCase(AlaSharedPrefHelper.getInstance().getString(md5Key, null)) && files != null && files.length > 0) {
            return;
        }
        TbHttpMessageTask task = new TbHttpMessageTask(CMD_DOWNLOAD_RES_ZIP, url);
        task.setMethod(HttpMessageTask.HTTP_METHOD.GET);
        task.setResponsedClass(ResZipResponsedMessage.class);
        MessageManager.getInstance().registerTask(task);
        final BdUniqueId tag = BdUniqueId.gen();
        HttpMessageListener listener = new HttpMessageListener(CMD_DOWNLOAD_RES_ZIP) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                // Unregistered first, so this listener handles at most one reply, whether it
                // failed or not.
                MessageManager.getInstance().unRegisterListener(this);
                if (responsedMessage.hasError() || !(responsedMessage instanceof ResZipResponsedMessage)) {
                    System.out.println("ResourceDownloader: " + resName + " not fetched: " + responsedMessage.getErrorString());
                    return;
                }
                // Hashing and unpacking run on a new thread, so the delivering thread returns at
                // once.
                final byte[] zip = ((ResZipResponsedMessage) responsedMessage).data;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // md5Of gives null if hashing fails, which never equals md5, so the zip is
                        // dropped.
                        if (!md5.equalsIgnoreCase(md5Of(zip))) {
                            System.out.println("ResourceDownloader: " + resName + " does not match its MD5; dropped");
                            return;
                        }
                        try {
                            unzip(zip, folder);
                            // If unzip throws, the key stays as it was and the next call downloads
                            // again over any files already written.
                            AlaSharedPrefHelper.getInstance().putString(md5Key, md5);
                        } catch (IOException e) {
                            System.out.println("ResourceDownloader: " + resName + " not unpacked: " + e.getMessage());
                        }
                    }
                }).start();
            }
        };
        listener.setTag(tag);
        listener.setSelfListener(true);
        MessageManager.getInstance().registerListener(listener);
        HttpMessage message = new HttpMessage(CMD_DOWNLOAD_RES_ZIP);
        message.setTag(tag);
        MessageManager.getInstance().sendMessage(message);
    }

    private static String md5Of(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            // Signum 1 keeps the number positive, and %032x pads it to 32 lowercase hex digits; a
            // digest starting with byte 0x0a gives text starting with "0a", not "a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    private static void unzip(byte[] zip, File folder) throws IOException {
        // Nothing already in the folder is deleted; entries overwrite files with the same name.
        folder.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // An entry naming a place outside the folder is skipped.
                if (!out.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for file entries that come before their directory entry
                // or have none.
                out.getParentFile().mkdirs();
                try (FileOutputStream file = new FileOutputStream(out)) {
                    int read;
                    // read stops at the end of the current entry with -1, which ends this loop
                    // before the next getNextEntry.
                    while ((read = in.read(buffer)) > 0) {
                        file.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /** The zip as it came. */
    public static class ResZipResponsedMessage extends HttpResponsedMessage {
        private byte[] data;

        public ResZipResponsedMessage(int cmd) {
            super(cmd);
        }

        @Override
        public void decodeInBackGround(int cmd, byte[] data) {
            // The whole body stays in memory until the listener reads it from this field.
            this.data = data;
        }
    }
}
