/*
 * Groups four optional text fields into a Wire message that is built through its Builder. The
 * private constructor copies each builder field into a final field. When build is called with
 * checkRequired true, a null string becomes the empty-string default constant; otherwise nulls are
 * kept.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BlockInfo extends Message {
    public static final String DEFAULT_AHEAD_INFO = "";
    public static final String DEFAULT_AHEAD_URL = "";
    public static final String DEFAULT_BLOCK_INFO = "";
    public static final String DEFAULT_OK_INFO = "";
    /**
     * The order of fields in the class differs from the Builder's alphabetical order. Only the tag
     * numbers 1 to 4 matter for encoding, so reordering declarations is harmless, but renumbering
     * tags is not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String block_info;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String ahead_info;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String ahead_url;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String ok_info;

    private BlockInfo(Builder builder, boolean checkRequired) {
        super(builder);
        // Example: setting only block_info leaves ahead_info, ahead_url and ok_info as empty
        // strings when checkRequired is true, so callers can test for emptiness instead of null.
        // With false, those three stay null.
        if (checkRequired) {
            if (builder.block_info == null) {
                this.block_info = DEFAULT_BLOCK_INFO;
            } else {
                this.block_info = builder.block_info;
            }
            if (builder.ahead_info == null) {
                this.ahead_info = DEFAULT_AHEAD_INFO;
            } else {
                this.ahead_info = builder.ahead_info;
            }
            if (builder.ahead_url == null) {
                this.ahead_url = DEFAULT_AHEAD_URL;
            } else {
                this.ahead_url = builder.ahead_url;
            }
            if (builder.ok_info == null) {
                this.ok_info = DEFAULT_OK_INFO;
            } else {
                this.ok_info = builder.ok_info;
            }
        } else {
            this.block_info = builder.block_info;
            this.ahead_info = builder.ahead_info;
            this.ahead_url = builder.ahead_url;
            this.ok_info = builder.ok_info;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BlockInfo> {
        public String ahead_info;
        public String ahead_url;
        public String block_info;
        public String ok_info;

        public Builder() {
        }

        /**
         * Copies all four strings from an existing message so they can be edited. A null message
         * yields a blank builder.
         */
        public Builder(BlockInfo message) {
            super(message);
            if (message != null) {
                this.block_info = message.block_info;
                this.ahead_info = message.ahead_info;
                this.ahead_url = message.ahead_url;
                this.ok_info = message.ok_info;
            }
        }

        @Override
        public BlockInfo build(boolean checkRequired) {
            return new BlockInfo(this, checkRequired);
        }
    }
}
