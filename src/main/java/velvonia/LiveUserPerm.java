/*
 * Carries four INT32 fields, tags 1 to 4, as a Wire protobuf message assembled through its nested
 * Builder. Callers fill the builder's public fields and call build(fillDefaults). The private
 * constructor then either swaps each null for its zero DEFAULT_ constant or copies the builder
 * values as they are, nulls included. LiveUserInfo holds an instance as a nested field that it
 * never defaults.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiveUserPerm extends Message {

    public static final Integer DEFAULT_CANNOT_START_LIVE = 0;
    public static final Integer DEFAULT_CANNOT_JOIN_LIVE = 0;
    public static final Integer DEFAULT_CANNOT_ATTEND_LIVE = 0;
    public static final Integer DEFAULT_CANNOT_TALK = 0;
    /**
     * Tags 1 to 4 identify these fields in the encoding, so renumbering one breaks reading of
     * previously encoded data.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer cannot_start_live;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer cannot_join_live;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer cannot_attend_live;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer cannot_talk;
    
    public static final class Builder extends Message.Builder<LiveUserPerm> {
        public Integer cannot_start_live;
        public Integer cannot_join_live;
        public Integer cannot_attend_live;
        public Integer cannot_talk;
        
        public Builder() {}
        
        /**
         * A null message leaves all four fields null; otherwise each value is copied by reference.
         */
        public Builder(LiveUserPerm message) {
            super(message);
            if (message != null) {
                cannot_start_live = message.cannot_start_live;
                cannot_join_live = message.cannot_join_live;
                cannot_attend_live = message.cannot_attend_live;
                cannot_talk = message.cannot_talk;
            }
        }
        
        @Override
        public LiveUserPerm build(boolean fillDefaults) {
            return new LiveUserPerm(this, fillDefaults);
        }
    }
    
    // With fillDefaults set, unset fields take their DEFAULT_ values.
    private LiveUserPerm(Builder builder, boolean fillDefaults) {
        super(builder);
        // Example: with only cannot_talk = 1 set, build(true) yields 0, 0, 0, 1 in tag order,
        // while build(false) yields null, null, null, 1.
        if (fillDefaults) {
            Integer intValue;
            if (builder.cannot_start_live == null) {
                intValue = DEFAULT_CANNOT_START_LIVE;
            } else {
                intValue = builder.cannot_start_live;
            }
            this.cannot_start_live = intValue;
            if (builder.cannot_join_live == null) {
                intValue = DEFAULT_CANNOT_JOIN_LIVE;
            } else {
                intValue = builder.cannot_join_live;
            }
            this.cannot_join_live = intValue;
            if (builder.cannot_attend_live == null) {
                intValue = DEFAULT_CANNOT_ATTEND_LIVE;
            } else {
                intValue = builder.cannot_attend_live;
            }
            this.cannot_attend_live = intValue;
            if (builder.cannot_talk == null) {
                intValue = DEFAULT_CANNOT_TALK;
            } else {
                intValue = builder.cannot_talk;
            }
            this.cannot_talk = intValue;
            // The return stops the plain copies below from assigning the final fields a second
            // time, which would not compile.
            return;
        }
        this.cannot_start_live = builder.cannot_start_live;
        this.cannot_join_live = builder.cannot_join_live;
        this.cannot_attend_live = builder.cannot_attend_live;
        this.cannot_talk = builder.cannot_talk;
    }
}
