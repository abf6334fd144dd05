/*
 * Wire protobuf message for a live-info response: message fields for live, user, location, login
 * user, task and red-packet data, two Long values and a repeated list of LiveMarkInfo. build(z)
 * passes the Builder to the private constructor. With z true it replaces a null interval or
 * zan_status with 0 and a null list with a shared empty list, while message fields are copied even
 * when null. With z false every field is copied unchanged except the list, which always goes
 * through immutableCopyOf.
 */
package velvonia.AlaGetLiveInfo;

import velvonia.AlaTaskInfo;
import velvonia.LiveInfo;
import velvonia.LiveMarkInfo;
import velvonia.LiveUserInfo;
import velvonia.LocationInfo;
import velvonia.RedpacketInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DataRes extends Message {
    public static final Long DEFAULT_INTERVAL = 0L;
    public static final Long DEFAULT_ZAN_STATUS = 0L;
    /**
     * Collections.emptyList() returns one shared immutable list, so messages that receive this
     * default cannot add to their list.
     */
    public static final List<LiveMarkInfo> DEFAULT_LIVE_MARK_INFO_NEW = Collections.emptyList();
    @ProtoField(tag = 1)
    public final LiveInfo live_info;
    @ProtoField(tag = 2)
    public final LiveUserInfo user_info;
    @ProtoField(tag = 3)
    public final LocationInfo location_info;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long interval;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long zan_status;
    @ProtoField(tag = 6)
    public final LiveUserInfo login_user_info;
    @ProtoField(tag = 7)
    public final AlaTaskInfo task_info;
    /**
     * Repeated field held as a List; the constructor stores an immutable copy, so later changes to
     * the builder's list do not show up in a built message.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 8)
    public final List<LiveMarkInfo> live_mark_info_new;
    @ProtoField(tag = 9)
    public final RedpacketInfo redpacket_info;

    // When z is true, missing fields are filled with their defaults.
    private DataRes(Builder builder, boolean z) {
        super(builder);
        if (z) {
            this.live_info = builder.live_info;
            this.user_info = builder.user_info;
            this.location_info = builder.location_info;
            if (builder.interval == null) {
                this.interval = DEFAULT_INTERVAL;
            } else {
                this.interval = builder.interval;
            }
            if (builder.zan_status == null) {
                this.zan_status = DEFAULT_ZAN_STATUS;
            } else {
                this.zan_status = builder.zan_status;
            }
            this.login_user_info = builder.login_user_info;
            this.task_info = builder.task_info;
            // Only a null list takes the default; a non-null list, even an empty one, is copied
            // through immutableCopyOf.
            if (builder.live_mark_info_new == null) {
                this.live_mark_info_new = DEFAULT_LIVE_MARK_INFO_NEW;
            } else {
                this.live_mark_info_new = immutableCopyOf(builder.live_mark_info_new);
            }
            this.redpacket_info = builder.redpacket_info;
            // Ends the defaulting branch so the raw assignments below run only when z is false,
            // keeping each final field assigned exactly once per path.
            return;
        }
        this.live_info = builder.live_info;
        this.user_info = builder.user_info;
        this.location_info = builder.location_info;
        this.interval = builder.interval;
        this.zan_status = builder.zan_status;
        this.login_user_info = builder.login_user_info;
        this.task_info = builder.task_info;
        // Unlike the scalar and message fields, which are copied raw on this path, the list still
        // goes through immutableCopyOf.
        this.live_mark_info_new = immutableCopyOf(builder.live_mark_info_new);
        this.redpacket_info = builder.redpacket_info;
    }

    public static final class Builder extends Message.Builder<DataRes> {
        public LiveUserInfo login_user_info;
        public LiveInfo live_info;
        public List<LiveMarkInfo> live_mark_info_new;
        public LocationInfo location_info;
        public Long interval;
        public RedpacketInfo redpacket_info;
        public AlaTaskInfo task_info;
        public LiveUserInfo user_info;
        public Long zan_status;

        public Builder() {
        }

        public Builder(DataRes dataRes) {
            super(dataRes);
            if (dataRes != null) {
                this.live_info = dataRes.live_info;
                this.user_info = dataRes.user_info;
                this.location_info = dataRes.location_info;
                this.interval = dataRes.interval;
                this.zan_status = dataRes.zan_status;
                this.login_user_info = dataRes.login_user_info;
                this.task_info = dataRes.task_info;
                // copyOf gives the builder its own copy of the list, so adding to it before
                // rebuilding leaves the source message's list untouched.
                this.live_mark_info_new = DataRes.copyOf(dataRes.live_mark_info_new);
                this.redpacket_info = dataRes.redpacket_info;
            }
        }

        @Override
        public DataRes build(boolean z) {
            return new DataRes(this, z);
        }
    }
}
