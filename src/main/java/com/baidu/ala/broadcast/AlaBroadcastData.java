/*
 * Mutable holder for one broadcast toast: its text, background, click and global flags, callback,
 * extra Parcelable and id.
 */
package com.baidu.ala.broadcast;

import android.os.Parcelable;
import android.text.SpannableStringBuilder;

public class AlaBroadcastData {
    public BroadcastStatusCallback statusCallback;
    public Parcelable extData;
    public boolean isGlobal;
    public int bgResourceId;
    public boolean clickable;
    public SpannableStringBuilder content;
    public String uniqueId;
}
