package velvonia;

import com.squareup.wire.Message;

/**
 * Relation between the viewer and a user, held by AlaEnterLive DataRes and InitmacyRank.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class RelationInfo extends Message {

    private RelationInfo(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<RelationInfo> {
        public Builder() {
        }

        public Builder(RelationInfo message) {
            super(message);
        }

        @Override
        public RelationInfo build(boolean checkRequired) {
            return new RelationInfo(this, checkRequired);
        }
    }
}
