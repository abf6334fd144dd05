// Stands in for the host app's forum data handed between screens: a forum's id, name and avatar.
package com.baidu.tbadk.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TransmitForumData implements Parcelable {
    public long forumId;
    public String forumName;
    public boolean checked;
    public int type;
    public String avatar;

    public TransmitForumData(long forumId, String forumName, boolean checked, int type, String avatar) {
        this.forumId = forumId;
        this.forumName = forumName;
        this.checked = checked;
        this.type = type;
        this.avatar = avatar;
    }

    protected TransmitForumData(Parcel in) {
        this(in.readLong(), in.readString(), in.readInt() != 0, in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(forumId);
        dest.writeString(forumName);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(type);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransmitForumData> CREATOR = new Creator<TransmitForumData>() {
        @Override
        public TransmitForumData createFromParcel(Parcel in) {
            return new TransmitForumData(in);
        }

        @Override
        public TransmitForumData[] newArray(int size) {
            return new TransmitForumData[size];
        }
    };
}
