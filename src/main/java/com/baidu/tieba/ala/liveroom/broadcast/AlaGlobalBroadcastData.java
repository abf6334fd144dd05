/*
 * Parcelable holder for one global broadcast item: its message id, display text and the live room
 * it may jump to. The parcel constructor reads fields in the same order writeToParcel writes them,
 * so both sides must change together.
 */
package com.baidu.tieba.ala.liveroom.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 全局播报数据
 */
public class AlaGlobalBroadcastData implements Parcelable {

    public long msgId;
    public String text;
    /**
     * Live room to jump to; the controller treats 0 as no jump target and makes the item
     * unclickable.
     */
    public long liveId;

    public AlaGlobalBroadcastData () {

    }

    /**
     * Reads msgId, text, liveId in exactly the order writeToParcel writes them; reordering either
     * side corrupts unparcelling.
     */
    protected AlaGlobalBroadcastData(Parcel in) {
        msgId = in.readLong();
        text = in.readString();
        liveId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msgId);
        dest.writeString(text);
        dest.writeLong(liveId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlaGlobalBroadcastData> CREATOR = new Creator<AlaGlobalBroadcastData>() {
        @Override
        public AlaGlobalBroadcastData createFromParcel(Parcel in) {
            return new AlaGlobalBroadcastData(in);
        }

        @Override
        public AlaGlobalBroadcastData[] newArray(int size) {
            return new AlaGlobalBroadcastData[size];
        }
    };
}
