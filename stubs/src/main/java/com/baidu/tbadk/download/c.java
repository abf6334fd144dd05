// Stands in for the host app's download callback (obfuscated name).
package com.baidu.tbadk.download;

public interface c {
    void onFileUpdateProgress(DownloadData data);

    /** False stops the download before it starts. */
    boolean onPreDownload(DownloadData data);

    boolean onFileDownloaded(DownloadData data);

    void onFileDownloadSucceed(DownloadData data);

    /** Code 4: the file's MD5 is not the expected one. */
    void onFileDownloadFailed(DownloadData data, int code, String message);
}
