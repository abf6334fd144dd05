// Stands in for the host app's picture uploader: posts a picture file to the server of the setting "tb.server" at the
// stand-in's upload path, and reads back the error code and the id the server gave the picture.
package com.baidu.tbadk.img;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class ImageUploader {
    static final String UPLOAD_PATH = "img/upload";
    private final String from;

    public ImageUploader(String from) {
        this.from = from;
    }

    public ImageUploadResult uploadInBackground(String filePath) {
        ImageUploadResult result = new ImageUploadResult();
        try {
            String body = "from=" + URLEncoder.encode(from, StandardCharsets.UTF_8) + "&pic="
                    + URLEncoder.encode(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(filePath))), StandardCharsets.UTF_8);
            String server = System.getProperty("tb.server", "").replaceAll("/+$", "");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + UPLOAD_PATH).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(reply);
            }
            JSONObject json = new JSONObject(reply.toString(StandardCharsets.UTF_8));
            result.error_code = json.optInt("error_code");
            result.error_msg = json.optString("error_msg");
            result.picId = json.optLong("picId");
        } catch (Exception e) {
            result.error_code = -1;
            result.error_msg = e.getMessage();
        }
        return result;
    }
}
