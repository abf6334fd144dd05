// Stands in for the host app's protobuf message of a thread's recording (the record info of tbclient.ThreadInfo), with
// the fields the plug-in reads.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaRecordInfo extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer play_count;

    private AlaRecordInfo(Builder builder, boolean checkRequired) {
        super(builder);
        this.play_count = checkRequired && builder.play_count == null ? Integer.valueOf(0) : builder.play_count;
    }

    public static final class Builder extends Message.Builder<AlaRecordInfo> {
        public Integer play_count;

        @Override
        public AlaRecordInfo build(boolean checkRequired) {
            return new AlaRecordInfo(this, checkRequired);
        }
    }
}
