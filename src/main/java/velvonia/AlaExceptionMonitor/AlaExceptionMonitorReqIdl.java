/*
 * Request envelope that holds one DataReq in tag 1. The Builder collects it, and
 * build(checkRequired) hands the builder to the private constructor, which stores it in a final
 * field.
 */
package velvonia.AlaExceptionMonitor;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 异常检测
 */
public final class AlaExceptionMonitorReqIdl extends Message {

    /**
     * request
     */
    @ProtoField(tag = 1)
    public final DataReq data;

    /**
     * Both branches copy data unchanged, so the checkRequired flag makes no difference and an
     * unset data stays null.
     */
    private AlaExceptionMonitorReqIdl(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            this.data = builder.data;
        } else {
            this.data = builder.data;
        }
    }

    public static final class Builder extends Message.Builder<AlaExceptionMonitorReqIdl> {
        public DataReq data;

        public Builder() {}

        /**
         * Creates a {@link #Builder} pre-filled from an existing message
         *
         * @param message A message to pre-fill a builder from
         */
        public Builder(AlaExceptionMonitorReqIdl message) {
            // A null message skips the copy, leaving data null just as the no-argument constructor
            // does.
            super(message);
            if (message != null) {
                this.data = message.data;
            }
        }

        @Override
        public AlaExceptionMonitorReqIdl build(boolean checkRequired) {
            return new AlaExceptionMonitorReqIdl(this, checkRequired);
        }

    }
}
