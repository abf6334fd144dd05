/*
 * Wraps three fields, two strings and one INT64, as a Wire protobuf message built through its
 * nested Builder, whose build(fillDefaults) hands off to the private constructor. With
 * fillDefaults each null field becomes its DEFAULT_ constant, and without it nulls are kept.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiveVideoInfo extends Message {

    public static final String DEFAULT_ID = "";
    public static final Long DEFAULT_DURATION = 0L;
    public static final String DEFAULT_URL = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String id;
    /**
     * INT64 is a varint, so a negative duration encodes as ten bytes.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long duration;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String url;
    
    public static final class Builder extends Message.Builder<LiveVideoInfo> {
        public String id;
        public Long duration;
        public String url;
        
        public Builder() {}
        
        public Builder(LiveVideoInfo message) {
            super(message);
            // A null message leaves the builder empty; otherwise values are copied by reference.
            if (message != null) {
                id = message.id;
                duration = message.duration;
                url = message.url;
            }
        }
        
        @Override
        public LiveVideoInfo build(boolean fillDefaults) {
            return new LiveVideoInfo(this, fillDefaults);
        }
    }
    
    // With fillDefaults set, unset fields take their DEFAULT_ values.
    private LiveVideoInfo(Builder builder, boolean fillDefaults) {
        super(builder);
        // Example: a builder with only url set gives duration 0 under build(true) and duration
        // null under build(false).
        if (fillDefaults) {
            String stringValue;
            if (builder.id == null) {
                stringValue = DEFAULT_ID;
            } else {
                stringValue = builder.id;
            }
            this.id = stringValue;
            Long longValue;
            if (builder.duration == null) {
                longValue = DEFAULT_DURATION;
            } else {
                longValue = builder.duration;
            }
            this.duration = longValue;
            if (builder.url == null) {
                stringValue = DEFAULT_URL;
            } else {
                stringValue = builder.url;
            }
            this.url = stringValue;
            // Returning here avoids assigning the final fields twice.
            return;
        }
        this.id = builder.id;
        this.duration = builder.duration;
        this.url = builder.url;
    }
}
