// Stands in for the host app's protobuf message tbclient.User, with the fields the plug-in reads or sends.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class User extends Message {
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String name_show;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String portrait;

    private User(Builder builder, boolean checkRequired) {
        super(builder);
        this.id = checkRequired && builder.id == null ? Long.valueOf(0L) : builder.id;
        this.name = checkRequired && builder.name == null ? "" : builder.name;
        this.name_show = checkRequired && builder.name_show == null ? "" : builder.name_show;
        this.portrait = checkRequired && builder.portrait == null ? "" : builder.portrait;
    }

    public static final class Builder extends Message.Builder<User> {
        public Long id;
        public String name;
        public String name_show;
        public String portrait;

        public Builder() {
        }

        public Builder(User message) {
            super(message);
            if (message != null) {
                this.id = message.id;
                this.name = message.name;
                this.name_show = message.name_show;
                this.portrait = message.portrait;
            }
        }

        @Override
        public User build(boolean checkRequired) {
            return new User(this, checkRequired);
        }
    }
}
