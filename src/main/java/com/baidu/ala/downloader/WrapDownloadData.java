package com.baidu.ala.downloader;

import com.baidu.tbadk.download.DownloadData;

/**
 * A download's state as told to listeners: 1 started, 2 downloaded, 3 failed, 4 unzipped and ready.
 */
public class WrapDownloadData {
    public int status;
    public DownloadData data;

    public WrapDownloadData(int status, DownloadData data) {
        this.status = status;
        this.data = data;
    }
}
