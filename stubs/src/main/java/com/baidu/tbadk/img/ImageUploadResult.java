// Stands in for the host app's result of a picture upload: the server's error code and the id it gave the picture.
package com.baidu.tbadk.img;

public class ImageUploadResult {
    public int error_code;
    public String error_msg;
    public long picId;
}
