/*
 * Uploads a list of files one after another on a new thread. The results are posted back to the
 * main thread in file order. Each startUpload gets a new id, so an older run sees that it is out
 * of date, stops, and reports itself cancelled. cancelUpload marks only the current run. The
 * cancel check runs between files, so a file already being sent finishes.
 */
package com.baidu.tieba.ala.userauthen.model;

import android.os.Handler;
import android.os.Looper;

import com.baidu.tbadk.img.ImageUploadResult;
import com.baidu.tbadk.img.ImageUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the pictures of the identity card one after the other, off the main thread, and gives their results in the
 * same order on the main thread; a cancelled upload reports itself cancelled.
 */
public class AlaUserImageUploaderModel {
    public interface UploadCallback {
        void onUploadResult(List<ImageUploadResult> results, boolean isCanceled);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UploadCallback callback;
    /**
     * Written on the main thread and read on the upload thread, so both fields are volatile.
     */
    private volatile boolean canceled;
    private volatile int uploadId;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void startUpload(final List<String> files) {
        // Example: a first call gets id 1 and a second gets id 2. The first thread then stops
        // before its next file and reports isCanceled true with its partial results.
        final int id = ++uploadId;
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageUploadResult> results = new ArrayList<>();
                ImageUploader uploader = new ImageUploader("ala_user_authen");
                for (String file : files) {
                    // Checked before each file, so results may hold fewer entries than files. An
                    // empty files list posts an empty result.
                    if (canceled || id != uploadId) {
                        break;
                    }
                    results.add(uploader.uploadInBackground(file));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The cancel state is read again when the post runs, so a cancel made
                            // after the last upload but before delivery still reports cancelled.
                            callback.onUploadResult(results, canceled || id != uploadId);
                        }
                    }
                });
            }
        }).start();
    }

    public void cancelUpload() {
        canceled = true;
    }
}
