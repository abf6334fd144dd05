/*
 * Defines an empty Wire response message with no fields of its own, built through its nested
 * Builder.
 */
package velvonia.AlaExceptionMonitor;

import com.squareup.wire.Message;

public final class DataRes extends Message {

    /**
     * withDefaults has no effect because there are no fields to fill.
     */
    private DataRes(Builder builder, boolean withDefaults) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<DataRes> {
        public Builder() {
        }

        public Builder(DataRes message) {
            super(message);
        }

        @Override // com.squareup.wire.Message.Builder
        public DataRes build(boolean checkRequiredFields) {
            return new DataRes(this, checkRequiredFields);
        }
    }
}
