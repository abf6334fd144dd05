// Stands in for the host app's protobuf message tbclient.ShowLiveSecondPage.DataReq, with the fields the plug-in reads or sends.
package tbclient.ShowLiveSecondPage;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DataReq extends Message {
    @ProtoField(tag = 1)
    public final tbclient.CommonReq common;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer pn;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer scr_w;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer scr_h;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer q_type;

    @ProtoField(tag = 6, type = Datatype.DOUBLE)
    public final Double scr_dip;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer entry_type;

    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 9, type = Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String network_type;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer ps;

    private DataReq(Builder builder, boolean checkRequired) {
        super(builder);
        this.common = builder.common;
        this.pn = checkRequired && builder.pn == null ? Integer.valueOf(0) : builder.pn;
        this.scr_w = checkRequired && builder.scr_w == null ? Integer.valueOf(0) : builder.scr_w;
        this.scr_h = checkRequired && builder.scr_h == null ? Integer.valueOf(0) : builder.scr_h;
        this.q_type = checkRequired && builder.q_type == null ? Integer.valueOf(0) : builder.q_type;
        this.scr_dip = checkRequired && builder.scr_dip == null ? Double.valueOf(0.0) : builder.scr_dip;
        this.entry_type = checkRequired && builder.entry_type == null ? Integer.valueOf(0) : builder.entry_type;
        this.lat = checkRequired && builder.lat == null ? Double.valueOf(0.0) : builder.lat;
        this.lng = checkRequired && builder.lng == null ? Double.valueOf(0.0) : builder.lng;
        this.network_type = checkRequired && builder.network_type == null ? "" : builder.network_type;
        this.ps = checkRequired && builder.ps == null ? Integer.valueOf(0) : builder.ps;
    }

    public static final class Builder extends Message.Builder<DataReq> {
        public tbclient.CommonReq common;
        public Integer pn;
        public Integer scr_w;
        public Integer scr_h;
        public Integer q_type;
        public Double scr_dip;
        public Integer entry_type;
        public Double lat;
        public Double lng;
        public String network_type;
        public Integer ps;

        public Builder() {
        }

        public Builder(DataReq message) {
            super(message);
            if (message != null) {
                this.common = message.common;
                this.pn = message.pn;
                this.scr_w = message.scr_w;
                this.scr_h = message.scr_h;
                this.q_type = message.q_type;
                this.scr_dip = message.scr_dip;
                this.entry_type = message.entry_type;
                this.lat = message.lat;
                this.lng = message.lng;
                this.network_type = message.network_type;
                this.ps = message.ps;
            }
        }

        @Override
        public DataReq build(boolean checkRequired) {
            return new DataReq(this, checkRequired);
        }
    }
}
