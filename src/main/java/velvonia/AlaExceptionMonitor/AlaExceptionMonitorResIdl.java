/*
 * Response envelope carrying a velvonia.Error in tag 1 and a DataRes in tag 2. Callers fill the
 * Builder, and build(checkRequired) passes it to the private constructor, which stores both as
 * final fields.
 */
package velvonia.AlaExceptionMonitor;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 异常检测
 */
public final class AlaExceptionMonitorResIdl extends Message {

    @ProtoField(tag = 1)
    public final velvonia.Error error;

    @ProtoField(tag = 2)
    public final DataRes data;

    /**
     * Neither error nor data receives a default on either branch, so both remain null if unset and
     * readers must null-check them.
     */
    private AlaExceptionMonitorResIdl(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            this.error = builder.error;
            this.data = builder.data;
        } else {
            this.error = builder.error;
            this.data = builder.data;
        }
    }

    public static final class Builder extends Message.Builder<AlaExceptionMonitorResIdl> {
        public velvonia.Error error;
        public DataRes data;

        public Builder() {}

        /**
         * Creates a {@link #Builder} pre-filled from an existing message
         *
         * @param message A message to pre-fill a builder from
         */
        public Builder(AlaExceptionMonitorResIdl message) {
            super(message);
            if (message != null) {
                // Both references are taken from the given message as they are, so a rebuilt
                // response shares the same Error and DataRes objects until one is replaced.
                this.error = message.error;
                this.data = message.data;
            }
        }

        /**
         * Each call yields a new message from the builder's current error and data references.
         */
        @Override
        public AlaExceptionMonitorResIdl build(boolean checkRequired) {
            return new AlaExceptionMonitorResIdl(this, checkRequired);
        }

    }
}
