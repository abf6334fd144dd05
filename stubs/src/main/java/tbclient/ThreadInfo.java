// Stands in for the host app's protobuf message tbclient.ThreadInfo, with the fields the plug-in reads or sends.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ThreadInfo extends Message {
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long tid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String title;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer thread_type;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long fid;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String fname;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long create_time;

    @ProtoField(tag = 8)
    public final User author;

    @ProtoField(tag = 9)
    public final AlaLiveInfo ala_info;

    @ProtoField(tag = 10)
    public final AlaRecordInfo record_info;

    private ThreadInfo(Builder builder, boolean checkRequired) {
        super(builder);
        this.id = checkRequired && builder.id == null ? Long.valueOf(0L) : builder.id;
        this.tid = checkRequired && builder.tid == null ? Long.valueOf(0L) : builder.tid;
        this.title = checkRequired && builder.title == null ? "" : builder.title;
        this.thread_type = checkRequired && builder.thread_type == null ? Integer.valueOf(0) : builder.thread_type;
        this.fid = checkRequired && builder.fid == null ? Long.valueOf(0L) : builder.fid;
        this.fname = checkRequired && builder.fname == null ? "" : builder.fname;
        this.create_time = checkRequired && builder.create_time == null ? Long.valueOf(0L) : builder.create_time;
        this.author = builder.author;
        this.ala_info = builder.ala_info;
        this.record_info = builder.record_info;
    }

    public static final class Builder extends Message.Builder<ThreadInfo> {
        public Long id;
        public Long tid;
        public String title;
        public Integer thread_type;
        public Long fid;
        public String fname;
        public Long create_time;
        public User author;
        public AlaLiveInfo ala_info;
        public AlaRecordInfo record_info;

        public Builder() {
        }

        public Builder(ThreadInfo message) {
            super(message);
            if (message != null) {
                this.id = message.id;
                this.tid = message.tid;
                this.title = message.title;
                this.thread_type = message.thread_type;
                this.fid = message.fid;
                this.fname = message.fname;
                this.create_time = message.create_time;
                this.author = message.author;
                this.ala_info = message.ala_info;
                this.record_info = message.record_info;
            }
        }

        @Override
        public ThreadInfo build(boolean checkRequired) {
            return new ThreadInfo(this, checkRequired);
        }
    }
}
