/*
 * Defines an immutable Wire protobuf request message that carries a CommonReq plus thirty-three
 * scalar fields of integers, doubles, a long and strings. Callers fill the mutable Builder and
 * then call build(boolean). That flag reaches the private constructor as withDefaults, which
 * decides whether unset numeric and string fields become zero or empty, or stay null.
 * Builder(DataReq) goes the other way: it copies every field of an existing message so the copy
 * can be edited and rebuilt. Each field's identity on the wire comes from its ProtoField tag, not
 * from its Java name or declaration order.
 */
package velvonia.AlaExceptionMonitor;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import tbclient.CommonReq;

/**
 * Because the class is final and its constructor private, instances can only come from
 * Builder.build.
 */
public final class DataReq extends Message {
    /**
     * These fallbacks are applied by the constructor only when withDefaults is true. Every numeric
     * one is zero and every string one is empty, so a defaulted field reads the same as a zero or
     * empty value the caller set explicitly.
     */
    public static final Integer DEFAULT_APPSTATE = 0;
    public static final Integer DEFAULT_CONNECT = 0;
    public static final Integer DEFAULT_CONNECT_COUNT = 0;
    public static final Integer DEFAULT_DROPFRAME = 0;
    public static final Integer DEFAULT_EVENT_TYPE = 0;
    public static final Double DEFAULT_FAILURE_AUDIO = 0.0;
    public static final Double DEFAULT_FAILURE_VIDEO = 0.0;
    public static final Integer DEFAULT_FIRST_OPEN = 0;
    public static final Integer DEFAULT_FPS_AVG = 0;
    public static final Integer DEFAULT_FPS_MAX = 0;
    public static final Integer DEFAULT_FPS_MIN = 0;
    public static final Integer DEFAULT_LAG_NETWORK_NUM = 0;
    public static final Integer DEFAULT_LAG_N_MAX = 0;
    public static final Integer DEFAULT_LAG_N_MIN = 0;
    public static final Integer DEFAULT_LAG_N_TOTAL = 0;
    public static final Integer DEFAULT_LAG_SYNC_NUM = 0;
    public static final Integer DEFAULT_LAG_S_MAX = 0;
    public static final Integer DEFAULT_LAG_S_MIN = 0;
    public static final Integer DEFAULT_LAG_S_TOTAL = 0;
    public static final Long DEFAULT_LIVE_ID = 0L;
    public static final Double DEFAULT_LOSTRATE = 0.0;
    public static final Integer DEFAULT_LS = 0;
    public static final Integer DEFAULT_MEDIA_STATUS = 0;
    public static final String DEFAULT_NETWORK_TYPE = "";
    public static final String DEFAULT_NET_SPEED = "";
    public static final String DEFAULT_NODE_IP = "";
    public static final Integer DEFAULT_PHONE = 0;
    public static final Integer DEFAULT_PLAY_FAIL = 0;
    public static final Integer DEFAULT_SESSION_LINE = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final String DEFAULT_STREAM_URL = "";
    public static final String DEFAULT_TOTALTXSPEED = "";
    public static final Integer DEFAULT_VIDEO_LEVEL = 0;
    /**
     * Each tag from 1 to 34 is used exactly once across the fields, and declaration order here is
     * unrelated to tag order. Changing a tag or a declared Datatype breaks compatibility with any
     * peer that encodes or decodes this message.
     */
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer appState;
    /**
     * This is the only field with no Datatype and no DEFAULT_ constant, because it is a nested
     * message. The constructor copies it as-is in both modes, so it stays null whenever the
     * builder never set it.
     */
    @ProtoField(tag = 1)
    public final CommonReq common;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer connect;
    @ProtoField(tag = 32, type = Message.Datatype.INT32)
    public final Integer connect_count;
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer dropFrame;
    @ProtoField(tag = 34, type = Message.Datatype.INT32)
    public final Integer event_type;
    /**
     * lostRate, failure_audio and failure_video are the only DOUBLE fields, and their fallbacks
     * are 0.0 boxed as Double to match the field type.
     */
    @ProtoField(tag = 21, type = Message.Datatype.DOUBLE)
    public final Double failure_audio;
    @ProtoField(tag = 22, type = Message.Datatype.DOUBLE)
    public final Double failure_video;
    @ProtoField(tag = 33, type = Message.Datatype.INT32)
    public final Integer first_open;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer fps_avg;
    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer fps_max;
    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final Integer fps_min;
    @ProtoField(tag = 27, type = Message.Datatype.INT32)
    public final Integer lag_n_max;
    @ProtoField(tag = 26, type = Message.Datatype.INT32)
    public final Integer lag_n_min;
    @ProtoField(tag = 28, type = Message.Datatype.INT32)
    public final Integer lag_n_total;
    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer lag_network_num;
    @ProtoField(tag = 30, type = Message.Datatype.INT32)
    public final Integer lag_s_max;
    @ProtoField(tag = 29, type = Message.Datatype.INT32)
    public final Integer lag_s_min;
    @ProtoField(tag = 31, type = Message.Datatype.INT32)
    public final Integer lag_s_total;
    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer lag_sync_num;
    @ProtoField(tag = 12, type = Message.Datatype.DOUBLE)
    public final Double lostRate;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer ls;
    /**
     * This is the one INT64 field, boxed as Long, so its fallback is 0L rather than an Integer
     * zero.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long live_id;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer media_status;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String network_type;
    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String net_speed;
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String node_ip;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer phone;
    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer play_fail;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer session_line;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer status;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String stream_url;
    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String totalTxSpeed;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer video_level;

    /**
     * Reads every value straight from builder, so builder must not be null. With withDefaults
     * true, each null builder field except common is replaced by its fallback. With false, the
     * values are copied unchanged, nulls included. For example, a builder with live_id = 42L and
     * nothing else set gives live_id 42 and ls 0 under true, but ls null under false.
     */
    private DataReq(Builder builder, boolean withDefaults) {
        // Java requires the super call to run before any field is assigned, so the builder reaches
        // the Wire base class first.
        super(builder);
        if (withDefaults) {
            this.common = builder.common;
            // The same null check repeats for each field. A live_id left null becomes
            // DEFAULT_LIVE_ID (0L), while a live_id set to 0L explicitly also ends as 0L, so the
            // two cases can no longer be told apart afterwards.
            if (builder.live_id == null) {
                this.live_id = DEFAULT_LIVE_ID;
            } else {
                this.live_id = builder.live_id;
            }
            if (builder.ls == null) {
                this.ls = DEFAULT_LS;
            } else {
                this.ls = builder.ls;
            }
            if (builder.status == null) {
                this.status = DEFAULT_STATUS;
            } else {
                this.status = builder.status;
            }
            // String fields fall back to an empty literal rather than to their DEFAULT_ constants.
            // Both are empty, so the stored value is the same either way.
            if (builder.network_type == null) {
                this.network_type = "";
            } else {
                this.network_type = builder.network_type;
            }
            if (builder.stream_url == null) {
                this.stream_url = "";
            } else {
                this.stream_url = builder.stream_url;
            }
            if (builder.session_line == null) {
                this.session_line = DEFAULT_SESSION_LINE;
            } else {
                this.session_line = builder.session_line;
            }
            if (builder.video_level == null) {
                this.video_level = DEFAULT_VIDEO_LEVEL;
            } else {
                this.video_level = builder.video_level;
            }
            if (builder.appState == null) {
                this.appState = DEFAULT_APPSTATE;
            } else {
                this.appState = builder.appState;
            }
            if (builder.connect == null) {
                this.connect = DEFAULT_CONNECT;
            } else {
                this.connect = builder.connect;
            }
            if (builder.phone == null) {
                this.phone = DEFAULT_PHONE;
            } else {
                this.phone = builder.phone;
            }
            if (builder.lostRate == null) {
                this.lostRate = DEFAULT_LOSTRATE;
            } else {
                this.lostRate = builder.lostRate;
            }
            if (builder.media_status == null) {
                this.media_status = DEFAULT_MEDIA_STATUS;
            } else {
                this.media_status = builder.media_status;
            }
            if (builder.net_speed == null) {
                this.net_speed = "";
            } else {
                this.net_speed = builder.net_speed;
            }
            if (builder.dropFrame == null) {
                this.dropFrame = DEFAULT_DROPFRAME;
            } else {
                this.dropFrame = builder.dropFrame;
            }
            if (builder.node_ip == null) {
                this.node_ip = "";
            } else {
                this.node_ip = builder.node_ip;
            }
            if (builder.totalTxSpeed == null) {
                this.totalTxSpeed = "";
            } else {
                this.totalTxSpeed = builder.totalTxSpeed;
            }
            if (builder.fps_min == null) {
                this.fps_min = DEFAULT_FPS_MIN;
            } else {
                this.fps_min = builder.fps_min;
            }
            if (builder.fps_max == null) {
                this.fps_max = DEFAULT_FPS_MAX;
            } else {
                this.fps_max = builder.fps_max;
            }
            if (builder.fps_avg == null) {
                this.fps_avg = DEFAULT_FPS_AVG;
            } else {
                this.fps_avg = builder.fps_avg;
            }
            if (builder.failure_audio == null) {
                this.failure_audio = DEFAULT_FAILURE_AUDIO;
            } else {
                this.failure_audio = builder.failure_audio;
            }
            if (builder.failure_video == null) {
                this.failure_video = DEFAULT_FAILURE_VIDEO;
            } else {
                this.failure_video = builder.failure_video;
            }
            if (builder.play_fail == null) {
                this.play_fail = DEFAULT_PLAY_FAIL;
            } else {
                this.play_fail = builder.play_fail;
            }
            if (builder.lag_network_num == null) {
                this.lag_network_num = DEFAULT_LAG_NETWORK_NUM;
            } else {
                this.lag_network_num = builder.lag_network_num;
            }
            if (builder.lag_sync_num == null) {
                this.lag_sync_num = DEFAULT_LAG_SYNC_NUM;
            } else {
                this.lag_sync_num = builder.lag_sync_num;
            }
            if (builder.lag_n_min == null) {
                this.lag_n_min = DEFAULT_LAG_N_MIN;
            } else {
                this.lag_n_min = builder.lag_n_min;
            }
            if (builder.lag_n_max == null) {
                this.lag_n_max = DEFAULT_LAG_N_MAX;
            } else {
                this.lag_n_max = builder.lag_n_max;
            }
            if (builder.lag_n_total == null) {
                this.lag_n_total = DEFAULT_LAG_N_TOTAL;
            } else {
                this.lag_n_total = builder.lag_n_total;
            }
            if (builder.lag_s_min == null) {
                this.lag_s_min = DEFAULT_LAG_S_MIN;
            } else {
                this.lag_s_min = builder.lag_s_min;
            }
            if (builder.lag_s_max == null) {
                this.lag_s_max = DEFAULT_LAG_S_MAX;
            } else {
                this.lag_s_max = builder.lag_s_max;
            }
            if (builder.lag_s_total == null) {
                this.lag_s_total = DEFAULT_LAG_S_TOTAL;
            } else {
                this.lag_s_total = builder.lag_s_total;
            }
            if (builder.connect_count == null) {
                this.connect_count = DEFAULT_CONNECT_COUNT;
            } else {
                this.connect_count = builder.connect_count;
            }
            if (builder.first_open == null) {
                this.first_open = DEFAULT_FIRST_OPEN;
            } else {
                this.first_open = builder.first_open;
            }
            // Both branches return, so the plain copy below only runs when withDefaults is false.
            // This keeps each final field assigned exactly once on every path, as Java's
            // definite-assignment rules require; without the returns the class would not compile.
            if (builder.event_type == null) {
                this.event_type = DEFAULT_EVENT_TYPE;
                return;
            } else {
                this.event_type = builder.event_type;
                return;
            }
        }
        // This block is reached only when withDefaults is false. Unset fields stay null here, so
        // code reading a message built this way must be ready for null in any field.
        this.common = builder.common;
        this.live_id = builder.live_id;
        this.ls = builder.ls;
        this.status = builder.status;
        this.network_type = builder.network_type;
        this.stream_url = builder.stream_url;
        this.session_line = builder.session_line;
        this.video_level = builder.video_level;
        this.appState = builder.appState;
        this.connect = builder.connect;
        this.phone = builder.phone;
        this.lostRate = builder.lostRate;
        this.media_status = builder.media_status;
        this.net_speed = builder.net_speed;
        this.dropFrame = builder.dropFrame;
        this.node_ip = builder.node_ip;
        this.totalTxSpeed = builder.totalTxSpeed;
        this.fps_min = builder.fps_min;
        this.fps_max = builder.fps_max;
        this.fps_avg = builder.fps_avg;
        this.failure_audio = builder.failure_audio;
        this.failure_video = builder.failure_video;
        this.play_fail = builder.play_fail;
        this.lag_network_num = builder.lag_network_num;
        this.lag_sync_num = builder.lag_sync_num;
        this.lag_n_min = builder.lag_n_min;
        this.lag_n_max = builder.lag_n_max;
        this.lag_n_total = builder.lag_n_total;
        this.lag_s_min = builder.lag_s_min;
        this.lag_s_max = builder.lag_s_max;
        this.lag_s_total = builder.lag_s_total;
        this.connect_count = builder.connect_count;
        this.first_open = builder.first_open;
        this.event_type = builder.event_type;
    }

    /**
     * The mutable counterpart of DataReq, with public fields named and typed like the message's.
     * Nothing is checked when they are set; any field left null is handled by the constructor
     * according to the build flag.
     */
    public static final class Builder extends Message.Builder<DataReq> {
        public Integer appState;
        public CommonReq common;
        public Integer connect;
        public Integer connect_count;
        public Integer dropFrame;
        public Integer event_type;
        public Double failure_audio;
        public Double failure_video;
        public Integer first_open;
        public Integer fps_avg;
        public Integer fps_max;
        public Integer fps_min;
        public Integer lag_n_max;
        public Integer lag_n_min;
        public Integer lag_n_total;
        public Integer lag_network_num;
        public Integer lag_s_max;
        public Integer lag_s_min;
        public Integer lag_s_total;
        public Integer lag_sync_num;
        public Double lostRate;
        public Integer ls;
        public Long live_id;
        public Integer media_status;
        public String network_type;
        public String net_speed;
        public String node_ip;
        public Integer phone;
        public Integer play_fail;
        public Integer session_line;
        public Integer status;
        public String stream_url;
        public String totalTxSpeed;
        public Integer video_level;

        /**
         * Starts with every field null, so an immediate build(true) yields an all-default message
         * whose common is null.
         */
        public Builder() {
        }

        /**
         * Copies every field of message, nulls included, so a copy-edit-build round trip keeps
         * whatever the source held, apart from fields the caller changes in between.
         */
        public Builder(DataReq message) {
            super(message);
            // This guard is needed because the fields are read from message directly: a null
            // argument would otherwise throw NullPointerException, and here it leaves every field
            // null instead.
            if (message != null) {
                this.common = message.common;
                this.live_id = message.live_id;
                this.ls = message.ls;
                this.status = message.status;
                this.network_type = message.network_type;
                this.stream_url = message.stream_url;
                this.session_line = message.session_line;
                this.video_level = message.video_level;
                this.appState = message.appState;
                this.connect = message.connect;
                this.phone = message.phone;
                this.lostRate = message.lostRate;
                this.media_status = message.media_status;
                this.net_speed = message.net_speed;
                this.dropFrame = message.dropFrame;
                this.node_ip = message.node_ip;
                this.totalTxSpeed = message.totalTxSpeed;
                this.fps_min = message.fps_min;
                this.fps_max = message.fps_max;
                this.fps_avg = message.fps_avg;
                this.failure_audio = message.failure_audio;
                this.failure_video = message.failure_video;
                this.play_fail = message.play_fail;
                this.lag_network_num = message.lag_network_num;
                this.lag_sync_num = message.lag_sync_num;
                this.lag_n_min = message.lag_n_min;
                this.lag_n_max = message.lag_n_max;
                this.lag_n_total = message.lag_n_total;
                this.lag_s_min = message.lag_s_min;
                this.lag_s_max = message.lag_s_max;
                this.lag_s_total = message.lag_s_total;
                this.connect_count = message.connect_count;
                this.first_open = message.first_open;
                this.event_type = message.event_type;
            }
        }

        /**
         * The boolean becomes the constructor's withDefaults: true fills fallbacks for unset
         * fields, and false keeps them null. Each call creates a new DataReq from the builder's
         * current values, so one builder can produce several messages.
         */
        @Override // com.squareup.wire.Message.Builder
        public DataReq build(boolean checkRequiredFields) {
            return new DataReq(this, checkRequiredFields);
        }
    }
}
