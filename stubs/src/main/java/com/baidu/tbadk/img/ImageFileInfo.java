// Stands in for the host app's picked picture: its file.
package com.baidu.tbadk.img;

public class ImageFileInfo {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
