/*
 * Carries three optional int32 parameters for a task as a Wire message, assembled through its
 * Builder. build(checkRequired) forwards to the private constructor. That constructor replaces
 * each null value with 0 when checkRequired is true and keeps nulls when it is false.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaTaskParam extends Message {
    public static final Integer DEFAULT_WATCH_TIME = 0;
    public static final Integer DEFAULT_UP_TO_LEVEL = 0;
    public static final Integer DEFAULT_FIRST_UNLOCK_EFFECTIVE = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer watch_time;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer up_to_level;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer first_unlock_effective;

    private AlaTaskParam(Builder builder, boolean checkRequired) {
        super(builder);
        // Example: a builder with only watch_time set to 30 gives up_to_level 0 and
        // first_unlock_effective 0 when checkRequired is true, but null for both when it is false.
        // Readers of an unchecked build must therefore guard against unboxing null.
        if (checkRequired) {
            if (builder.watch_time == null) {
                this.watch_time = DEFAULT_WATCH_TIME;
            } else {
                this.watch_time = builder.watch_time;
            }
            if (builder.up_to_level == null) {
                this.up_to_level = DEFAULT_UP_TO_LEVEL;
            } else {
                this.up_to_level = builder.up_to_level;
            }
            if (builder.first_unlock_effective == null) {
                this.first_unlock_effective = DEFAULT_FIRST_UNLOCK_EFFECTIVE;
            } else {
                this.first_unlock_effective = builder.first_unlock_effective;
            }
        } else {
            this.watch_time = builder.watch_time;
            this.up_to_level = builder.up_to_level;
            this.first_unlock_effective = builder.first_unlock_effective;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AlaTaskParam> {
        public Integer first_unlock_effective;
        public Integer up_to_level;
        public Integer watch_time;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so that single fields can be changed before
         * rebuilding. Passing null leaves all three fields null.
         */
        public Builder(AlaTaskParam message) {
            super(message);
            if (message != null) {
                this.watch_time = message.watch_time;
                this.up_to_level = message.up_to_level;
                this.first_unlock_effective = message.first_unlock_effective;
            }
        }

        @Override
        public AlaTaskParam build(boolean checkRequired) {
            return new AlaTaskParam(this, checkRequired);
        }
    }
}
