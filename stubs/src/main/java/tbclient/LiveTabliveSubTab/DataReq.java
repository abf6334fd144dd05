// Stands in for the host app's protobuf message tbclient.LiveTabliveSubTab.DataReq, with the fields the plug-in reads or sends.
package tbclient.LiveTabliveSubTab;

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
    public final Integer entry_id;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String entry_name;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String label_name;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer sort_type;

    private DataReq(Builder builder, boolean checkRequired) {
        super(builder);
        this.common = builder.common;
        this.pn = checkRequired && builder.pn == null ? Integer.valueOf(0) : builder.pn;
        this.scr_w = checkRequired && builder.scr_w == null ? Integer.valueOf(0) : builder.scr_w;
        this.scr_h = checkRequired && builder.scr_h == null ? Integer.valueOf(0) : builder.scr_h;
        this.q_type = checkRequired && builder.q_type == null ? Integer.valueOf(0) : builder.q_type;
        this.scr_dip = checkRequired && builder.scr_dip == null ? Double.valueOf(0.0) : builder.scr_dip;
        this.entry_id = checkRequired && builder.entry_id == null ? Integer.valueOf(0) : builder.entry_id;
        this.entry_name = checkRequired && builder.entry_name == null ? "" : builder.entry_name;
        this.label_name = checkRequired && builder.label_name == null ? "" : builder.label_name;
        this.sort_type = checkRequired && builder.sort_type == null ? Integer.valueOf(0) : builder.sort_type;
    }

    public static final class Builder extends Message.Builder<DataReq> {
        public tbclient.CommonReq common;
        public Integer pn;
        public Integer scr_w;
        public Integer scr_h;
        public Integer q_type;
        public Double scr_dip;
        public Integer entry_id;
        public String entry_name;
        public String label_name;
        public Integer sort_type;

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
                this.entry_id = message.entry_id;
                this.entry_name = message.entry_name;
                this.label_name = message.label_name;
                this.sort_type = message.sort_type;
            }
        }

        @Override
        public DataReq build(boolean checkRequired) {
            return new DataReq(this, checkRequired);
        }
    }
}
