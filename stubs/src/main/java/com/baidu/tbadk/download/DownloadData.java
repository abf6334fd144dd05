// Stands in for the host app's file download: what to fetch, where to put it, the MD5 it must have, and whom to tell.
package com.baidu.tbadk.download;

public class DownloadData {
    private String id;
    private String name;
    private String url;
    private String check;
    private String path;
    private int type;
    private c callback;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCheck() { return check; }
    public void setCheck(String check) { this.check = check; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public c getCallback() { return callback; }
    public void setCallback(c callback) { this.callback = callback; }
}
