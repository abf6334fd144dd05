// Stands in for the host app's set of pictures to pick, passed to and from the album screen as JSON.
package com.baidu.tbadk.img;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WriteImagesInfo {
    private int maxImagesAllowed;
    private final List<ImageFileInfo> chosedFiles = new ArrayList<>();

    public WriteImagesInfo() {
    }

    public WriteImagesInfo(int maxImagesAllowed) {
        this.maxImagesAllowed = maxImagesAllowed;
    }

    public List<ImageFileInfo> getChosedFiles() {
        return chosedFiles;
    }

    public void parseJson(String json) {
        chosedFiles.clear();
        try {
            JSONObject object = new JSONObject(json);
            maxImagesAllowed = object.optInt("maxImagesAllowed");
            JSONArray files = object.optJSONArray("chosedFiles");
            for (int i = 0; files != null && i < files.length(); i++) {
                ImageFileInfo file = new ImageFileInfo();
                file.setFilePath(files.getJSONObject(i).optString("filePath"));
                chosedFiles.add(file);
            }
        } catch (JSONException | NullPointerException e) {
            chosedFiles.clear();
        }
    }

    public String toJsonString() {
        try {
            JSONArray files = new JSONArray();
            for (ImageFileInfo file : chosedFiles) {
                files.put(new JSONObject().put("filePath", file.getFilePath()));
            }
            return new JSONObject().put("maxImagesAllowed", maxImagesAllowed).put("chosedFiles", files).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The host recompresses large pictures here; the stand-in keeps the files as picked. */
    public void updateQuality() {
    }
}
