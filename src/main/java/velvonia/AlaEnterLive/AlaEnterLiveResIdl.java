/*
 * Response envelope that pairs a velvonia.Error in tag 1 with a DataRes payload in tag 2. A
 * Builder gathers both, and build(checkRequired) passes it to the private constructor, which
 * copies them into final fields.
 */
package velvonia.AlaEnterLive;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaEnterLiveResIdl extends Message {

    @ProtoField(tag = 1)
    public final velvonia.Error error;

    @ProtoField(tag = 2)
    public final DataRes data;

    /**
     * Neither field gets a default in either branch, so an unset error or data remains null and
     * readers must null-check both before use.
     */
    private AlaEnterLiveResIdl(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            this.error = builder.error;
            this.data = builder.data;
        } else {
            this.error = builder.error;
            this.data = builder.data;
        }
    }

    public static final class Builder extends Message.Builder<AlaEnterLiveResIdl> {
        public velvonia.Error error;
        public DataRes data;

        public Builder() {}

        /**
         * Creates a {@link #Builder} pre-filled from an existing message
         *
         * @param message A message to pre-fill a builder from
         */
        public Builder(AlaEnterLiveResIdl message) {
            super(message);
            // A null message skips the copy and leaves both builder fields null, which is the same
            // state the no-argument constructor gives.
            if (message != null) {
                this.error = message.error;
                this.data = message.data;
            }
        }

        @Override
        public AlaEnterLiveResIdl build(boolean checkRequired) {
            return new AlaEnterLiveResIdl(this, checkRequired);
        }

    }
}
