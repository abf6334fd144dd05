/*
 * Wire protobuf message for a request carrying a CommonReq block, a live id, an enter time and
 * several string fields such as network type, node address and video level. A Builder collects the
 * values, and build(z) hands it to the private constructor. With z true that constructor replaces
 * each null Long with 0 and each null string with a default, and with z false it copies every
 * field as is. The Builder's copy constructor reloads all fields from an existing message so one
 * can be changed and rebuilt.
 */
package velvonia.AlaGetLiveInfo;

import velvonia.CommonReq;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DataReq extends Message {
    /**
     * The constructor writes its own literal for a null string instead of reading these constants,
     * so editing a constant here does not change what build(true) stores.
     */
    public static final String DEFAULT_APPSTATE = "";
    public static final String DEFAULT_CONNECT = "";
    public static final String DEFAULT_FROM_TYPE = "";
    public static final String DEFAULT_LOSTRATE = "";
    public static final String DEFAULT_NETWORK_TYPE = "";
    public static final String DEFAULT_NODE_IP = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_SHOUBAI_CUID = "";
    public static final String DEFAULT_STATUS = "";
    public static final String DEFAULT_VIDEO_LEVEL = "";
    /**
     * Message-typed field with no default: even with z true it stays null when the builder's
     * common is null.
     */
    @ProtoField(tag = 1)
    public final CommonReq common;
    /**
     * Fields are declared out of tag order; the tag in each annotation, not the position in the
     * class, decides the wire encoding, so tags must stay unique and unchanged to keep existing
     * encoded data readable.
     */
    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long enter_time;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String from_type;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String appState;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String connect;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long live_id;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String lostRate;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String node_ip;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String video_level;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String network_type;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String phone;
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String shoubai_cuid;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String status;
    /**
     * Static fields are set when the class loads, before any constructor runs, so the constructor
     * can read these defaults even though they are declared after the instance fields.
     */
    public static final Long DEFAULT_LIVE_ID = Long.valueOf(0);
    public static final Long DEFAULT_ENTER_TIME = Long.valueOf(0);

    // When z is true, missing fields are filled with their defaults.
    private DataReq(Builder builder, boolean z) {
        super(builder);
        // Each final field is assigned exactly once on either branch, as Java requires. For
        // example, a builder with only live_id set to 42 gives live_id 42, enter_time 0 and
        // default strings when z is true, and live_id 42 with null in every other field when z is
        // false.
        if (z) {
            this.common = builder.common;
            if (builder.live_id == null) {
                this.live_id = DEFAULT_LIVE_ID;
            } else {
                this.live_id = builder.live_id;
            }
            if (builder.status == null) {
                this.status = "";
            } else {
                this.status = builder.status;
            }
            if (builder.network_type == null) {
                this.network_type = "";
            } else {
                this.network_type = builder.network_type;
            }
            if (builder.node_ip == null) {
                this.node_ip = "";
            } else {
                this.node_ip = builder.node_ip;
            }
            if (builder.video_level == null) {
                this.video_level = "";
            } else {
                this.video_level = builder.video_level;
            }
            if (builder.appState == null) {
                this.appState = "";
            } else {
                this.appState = builder.appState;
            }
            if (builder.connect == null) {
                this.connect = "";
            } else {
                this.connect = builder.connect;
            }
            if (builder.phone == null) {
                this.phone = "";
            } else {
                this.phone = builder.phone;
            }
            if (builder.lostRate == null) {
                this.lostRate = "";
            } else {
                this.lostRate = builder.lostRate;
            }
            if (builder.from_type == null) {
                this.from_type = "";
            } else {
                this.from_type = builder.from_type;
            }
            if (builder.enter_time == null) {
                this.enter_time = DEFAULT_ENTER_TIME;
            } else {
                this.enter_time = builder.enter_time;
            }
            if (builder.shoubai_cuid == null) {
                this.shoubai_cuid = "";
            } else {
                this.shoubai_cuid = builder.shoubai_cuid;
            }
        } else {
            // Raw copy: nulls stay null, so code reading a message built with z false must check
            // each field before use.
            this.common = builder.common;
            this.live_id = builder.live_id;
            this.status = builder.status;
            this.network_type = builder.network_type;
            this.node_ip = builder.node_ip;
            this.video_level = builder.video_level;
            this.appState = builder.appState;
            this.connect = builder.connect;
            this.phone = builder.phone;
            this.lostRate = builder.lostRate;
            this.from_type = builder.from_type;
            this.enter_time = builder.enter_time;
            this.shoubai_cuid = builder.shoubai_cuid;
        }
    }

    /**
     * The public fields are mutable and unchecked; any may be left null, and the z flag passed to
     * build decides whether nulls are kept or defaulted.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<DataReq> {
        public String appState;
        public CommonReq common;
        public String connect;
        public Long enter_time;
        public String from_type;
        public Long live_id;
        public String lostRate;
        public String network_type;
        public String node_ip;
        public String phone;
        public String shoubai_cuid;
        public String status;
        public String video_level;

        public Builder() {
        }

        /**
         * With a null argument no field is copied, leaving every field null as after the
         * no-argument constructor.
         */
        public Builder(DataReq dataReq) {
            super(dataReq);
            if (dataReq != null) {
                this.common = dataReq.common;
                this.live_id = dataReq.live_id;
                this.status = dataReq.status;
                this.network_type = dataReq.network_type;
                this.node_ip = dataReq.node_ip;
                this.video_level = dataReq.video_level;
                this.appState = dataReq.appState;
                this.connect = dataReq.connect;
                this.phone = dataReq.phone;
                this.lostRate = dataReq.lostRate;
                this.from_type = dataReq.from_type;
                this.enter_time = dataReq.enter_time;
                this.shoubai_cuid = dataReq.shoubai_cuid;
            }
        }

        @Override
        public DataReq build(boolean z) {
            return new DataReq(this, z);
        }
    }
}
