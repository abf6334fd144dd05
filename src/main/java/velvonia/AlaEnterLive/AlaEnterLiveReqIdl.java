/*
 * Request envelope that wraps one DataReq as protobuf field tag 1. Callers set Builder.data, and
 * build(checkRequired) then hands the builder to the private constructor, which stores data in a
 * final field.
 */
package velvonia.AlaEnterLive;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaEnterLiveReqIdl extends Message {

    @ProtoField(tag = 1)
    public final DataReq data;

    /**
     * Both branches assign data unchanged, so checkRequired has no effect on this message, and an
     * unset data stays null.
     */
    private AlaEnterLiveReqIdl(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            this.data = builder.data;
        } else {
            this.data = builder.data;
        }
    }

    public static final class Builder extends Message.Builder<AlaEnterLiveReqIdl> {
        public DataReq data;

        public Builder() {}

        /**
         * Creates a {@link #Builder} pre-filled from an existing message
         *
         * @param message A message to pre-fill a builder from
         */
        public Builder(AlaEnterLiveReqIdl message) {
            super(message);
            if (message != null) {
                this.data = message.data;
            }
        }

        @Override
        public AlaEnterLiveReqIdl build(boolean checkRequired) {
            return new AlaEnterLiveReqIdl(this, checkRequired);
        }

    }
}
