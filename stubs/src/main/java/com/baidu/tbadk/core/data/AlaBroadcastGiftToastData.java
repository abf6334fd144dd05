// Stands in for the host app's toast of a broadcast gift, carried into a live room in the config's queue.
package com.baidu.tbadk.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlaBroadcastGiftToastData implements Parcelable {
    public long live_id;
    public String content;

    public AlaBroadcastGiftToastData() {
    }

    protected AlaBroadcastGiftToastData(Parcel in) {
        live_id = in.readLong();
        content = in.readString();
    }

    public static final Creator<AlaBroadcastGiftToastData> CREATOR = new Creator<AlaBroadcastGiftToastData>() {
        @Override
        public AlaBroadcastGiftToastData createFromParcel(Parcel in) {
            return new AlaBroadcastGiftToastData(in);
        }

        @Override
        public AlaBroadcastGiftToastData[] newArray(int size) {
            return new AlaBroadcastGiftToastData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(live_id);
        dest.writeString(content);
    }
}
