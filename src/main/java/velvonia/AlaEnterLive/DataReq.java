/*
 * Request payload made of a CommonReq plus two Long identifiers, a source type, user and forum
 * names, a tail-user id and a longitude/latitude pair, each bound to a protobuf tag. Callers set
 * the public Builder fields and call build(checkRequired). The private constructor then either
 * fills unset scalars from defaults or copies everything raw. Builder(DataReq) takes the fields
 * back out so an existing message can be edited and rebuilt.
 */
package velvonia.AlaEnterLive;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import tbclient.CommonReq;

public final class DataReq extends Message {

    public static final String DEFAULT_FORUM_NAME = "";
    public static final String DEFAULT_FROM_TYPE = "";
    public static final String DEFAULT_UNAME = "";
    /**
     * Boxed zero defaults that a checked build substitutes for null builder fields, so a checked
     * message never exposes null for live_id, ala_id, from_tail_user, lng or lat.
     */
    public static final Long DEFAULT_LIVE_ID = 0L;
    public static final Long DEFAULT_ALA_ID = 0L;
    public static final Long DEFAULT_FROM_TAIL_USER = 0L;
    public static final Double DEFAULT_LNG = 0.;
    public static final Double DEFAULT_LAT = 0.;

    @ProtoField(tag = 1)
    public final CommonReq common;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long live_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long ala_id;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String from_type;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String uname;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long from_tail_user;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String forum_name;

    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 9, type = Datatype.DOUBLE)
    public final Double lat;

    private DataReq(Builder builder, boolean checkRequired) {
        super(builder);
        // Checked build: each scalar that is still null on the builder takes its zero default. For
        // example, live_id=42 with uname unset yields live_id 42 and an empty uname. common has no
        // default and may remain null.
        if (checkRequired) {
            this.common = builder.common;
            if (builder.live_id == null)
                this.live_id = DEFAULT_LIVE_ID;
            else
                this.live_id = builder.live_id;
            if (builder.ala_id == null)
                this.ala_id = DEFAULT_ALA_ID;
            else
                this.ala_id = builder.ala_id;
            if (builder.from_type == null)
                this.from_type = "";
            else
                this.from_type = builder.from_type;
            if (builder.uname == null)
                this.uname = "";
            else
                this.uname = builder.uname;
            if (builder.from_tail_user == null)
                this.from_tail_user = DEFAULT_FROM_TAIL_USER;
            else
                this.from_tail_user = builder.from_tail_user;
            if (builder.forum_name == null)
                this.forum_name = "";
            else
                this.forum_name = builder.forum_name;
            if (builder.lng == null)
                this.lng = DEFAULT_LNG;
            else
                this.lng = builder.lng;
            if (builder.lat == null)
                this.lat = DEFAULT_LAT;
            else
                this.lat = builder.lat;
        } else {
            // Unchecked build copies every builder field as-is, so any unset field, scalars
            // included, stays null in the message and must not be unboxed without a check.
            this.common = builder.common;
            this.live_id = builder.live_id;
            this.ala_id = builder.ala_id;
            this.from_type = builder.from_type;
            this.uname = builder.uname;
            this.from_tail_user = builder.from_tail_user;
            this.forum_name = builder.forum_name;
            this.lng = builder.lng;
            this.lat = builder.lat;
        }
    }

    public static final class Builder extends Message.Builder<DataReq> {
        public CommonReq common;
        public Long live_id;
        public Long ala_id;
        public String from_type;
        public String uname;
        public Long from_tail_user;
        public String forum_name;
        public Double lng;
        public Double lat;

        public Builder() {}

        /**
         * Creates a {@link #Builder} pre-filled from an existing message
         *
         * @param message A message to pre-fill a builder from
         */
        public Builder(DataReq message) {
            // Copies each field reference from message so it can be changed and rebuilt. A null
            // message yields an empty builder, and rebuilding that with checkRequired true then
            // fills in the scalar defaults.
            super(message);
            if (message != null) {
                this.common = message.common;
                this.live_id = message.live_id;
                this.ala_id = message.ala_id;
                this.from_type = message.from_type;
                this.uname = message.uname;
                this.from_tail_user = message.from_tail_user;
                this.forum_name = message.forum_name;
                this.lng = message.lng;
                this.lat = message.lat;
            }
        }

        /**
         * Each call makes a new DataReq from the builder's current fields, so one builder can
         * produce several messages.
         */
        @Override
        public DataReq build(boolean checkRequired) {
            return new DataReq(this, checkRequired);
        }

    }
}
