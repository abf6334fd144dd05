/*
 * Holds one string and three doubles, tags 1 to 4, as a Wire protobuf message assembled through
 * its nested Builder and created by build(fillDefaults). The private constructor either replaces
 * each null with its DEFAULT_ constant or copies the builder values directly, keeping nulls.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocationInfo extends Message {

    public static final String DEFAULT_LOCATION = "";
    /**
     * The D suffix makes these double literals, which are boxed to Double. lng, lat and distance
     * each default to 0.0 on their own.
     */
    public static final Double DEFAULT_LNG = 0.0D;
    public static final Double DEFAULT_LAT = 0.0D;
    public static final Double DEFAULT_DISTANCE = 0.0D;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String location;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double distance;
    
    public static final class Builder extends Message.Builder<LocationInfo> {
        public String location;
        public Double lng;
        public Double lat;
        public Double distance;
        
        public Builder() {}
        
        /**
         * A null message yields an empty builder; otherwise each value is copied by reference.
         */
        public Builder(LocationInfo message) {
            super(message);
            if (message != null) {
                location = message.location;
                lng = message.lng;
                lat = message.lat;
                distance = message.distance;
            }
        }
        
        @Override
        public LocationInfo build(boolean fillDefaults) {
            return new LocationInfo(this, fillDefaults);
        }
    }
    
    // With fillDefaults set, unset fields take their DEFAULT_ values.
    private LocationInfo(Builder builder, boolean fillDefaults) {
        super(builder);
        // Example: setting only lat = 10.5 gives lng 0.0, lat 10.5 and distance 0.0 with
        // build(true), but lng null and distance null with build(false).
        if (fillDefaults) {
            String stringValue;
            if (builder.location == null) {
                stringValue = DEFAULT_LOCATION;
            } else {
                stringValue = builder.location;
            }
            this.location = stringValue;
            Double doubleValue;
            if (builder.lng == null) {
                doubleValue = DEFAULT_LNG;
            } else {
                doubleValue = builder.lng;
            }
            this.lng = doubleValue;
            if (builder.lat == null) {
                doubleValue = DEFAULT_LAT;
            } else {
                doubleValue = builder.lat;
            }
            this.lat = doubleValue;
            if (builder.distance == null) {
                doubleValue = DEFAULT_DISTANCE;
            } else {
                doubleValue = builder.distance;
            }
            this.distance = doubleValue;
            // The early return is needed because the final fields are already assigned and the
            // copies below would assign them again.
            return;
        }
        this.location = builder.location;
        this.lng = builder.lng;
        this.lat = builder.lat;
        this.distance = builder.distance;
    }
}
