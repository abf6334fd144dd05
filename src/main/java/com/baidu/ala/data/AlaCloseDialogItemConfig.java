/*
 * Holds the title and the two buttons' texts and links for one close dialog. It is filled from a
 * JSON object by parseJson, or rebuilt from a Parcel so it can travel between Android components.
 * The Parcel constructor reads the five strings in exactly the order writeToParcel writes them.
 */
package com.baidu.ala.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AlaCloseDialogItemConfig implements Parcelable{

    public static String CONFIG_FOLLOW_NORMAL = "followed_normal";
    public static String CONFIG_UNFOLLOW_NORMAL = "unfollowed_normal";
    public static String CONFIG_UNFOLLOW_SQUARE = "unfollowed_square";

    public String dialogTitle;
    public String leftButtonText;
    public String leftButtonLink;
    public String rightButtonText;
    public String rightButtonLink;

    public AlaCloseDialogItemConfig() {
    }

    /**
     * Reads must stay in the same order as the writes in writeToParcel, or values land in the
     * wrong fields.
     */
    protected AlaCloseDialogItemConfig(Parcel in) {
        dialogTitle = in.readString();
        leftButtonText = in.readString();
        leftButtonLink = in.readString();
        rightButtonText = in.readString();
        rightButtonLink = in.readString();
    }

    public static final Creator<AlaCloseDialogItemConfig> CREATOR = new Creator<AlaCloseDialogItemConfig>() {
        @Override
        public AlaCloseDialogItemConfig createFromParcel(Parcel in) {
            return new AlaCloseDialogItemConfig(in);
        }

        @Override
        public AlaCloseDialogItemConfig[] newArray(int size) {
            return new AlaCloseDialogItemConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dialogTitle);
        dest.writeString(leftButtonText);
        dest.writeString(leftButtonLink);
        dest.writeString(rightButtonText);
        dest.writeString(rightButtonLink);
    }

    /**
     * optString returns an empty string for a missing key, so absent keys leave fields empty
     * rather than null; the title comes from the "text" key.
     */
    public void parseJson(JSONObject jsonObject) {
        dialogTitle = jsonObject.optString("text");
        leftButtonText = jsonObject.optString("left_button_text");
        leftButtonLink = jsonObject.optString("left_button_link");
        rightButtonText = jsonObject.optString("right_button_text");
        rightButtonLink = jsonObject.optString("right_button_link");
    }

}
