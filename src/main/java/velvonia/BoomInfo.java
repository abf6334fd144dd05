/*
 * Describes a status plus start, end and total time values as a Wire message assembled through its
 * Builder. Two fields are uint64 on the wire but held in Java Long, and two are int32 held in
 * Integer. build(checkRequired) runs the private constructor. It swaps each null for a zero
 * default when checkRequired is true and copies nulls through when it is false.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BoomInfo extends Message {
    public static final Long DEFAULT_BOOM_END_TIME = 0L;
    public static final Integer DEFAULT_BOOM_STATUS = 0;
    public static final Long DEFAULT_BOOM_START_TIME = 0L;
    public static final Integer DEFAULT_BOOM_TOTAL_TIME = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer boom_status;
    /**
     * uint64 is mapped onto a signed Long, so an encoded value of 2^63 or more reads back as
     * negative. Comparisons must treat these values as unsigned if they can be that large.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long boom_start_time;
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long boom_end_time;
    /**
     * boom_total_time is int32 while the start and end times are uint64, and the code does not
     * derive it from them; it is stored exactly as given.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer boom_total_time;

    private BoomInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.boom_status == null) {
                this.boom_status = DEFAULT_BOOM_STATUS;
            } else {
                this.boom_status = builder.boom_status;
            }
            if (builder.boom_start_time == null) {
                this.boom_start_time = DEFAULT_BOOM_START_TIME;
            } else {
                this.boom_start_time = builder.boom_start_time;
            }
            if (builder.boom_end_time == null) {
                this.boom_end_time = DEFAULT_BOOM_END_TIME;
            } else {
                this.boom_end_time = builder.boom_end_time;
            }
            if (builder.boom_total_time == null) {
                this.boom_total_time = DEFAULT_BOOM_TOTAL_TIME;
            } else {
                this.boom_total_time = builder.boom_total_time;
            }
        } else {
            this.boom_status = builder.boom_status;
            this.boom_start_time = builder.boom_start_time;
            this.boom_end_time = builder.boom_end_time;
            this.boom_total_time = builder.boom_total_time;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BoomInfo> {
        public Long boom_end_time;
        public Integer boom_status;
        public Long boom_start_time;
        public Integer boom_total_time;

        public Builder() {
        }

        /**
         * Copies the four values from an existing message so that one of them can be changed
         * before build. A null message gives an empty builder.
         */
        public Builder(BoomInfo message) {
            super(message);
            if (message != null) {
                this.boom_status = message.boom_status;
                this.boom_start_time = message.boom_start_time;
                this.boom_end_time = message.boom_end_time;
                this.boom_total_time = message.boom_total_time;
            }
        }

        @Override
        public BoomInfo build(boolean checkRequired) {
            return new BoomInfo(this, checkRequired);
        }
    }
}
