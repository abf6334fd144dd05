package velvonia;

import com.squareup.wire.Message;

/**
 * Error part of the *ResIdl responses. It is written velvonia.Error there, since the bare
 * name would mean java.lang.Error.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class Error extends Message {

    private Error(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<Error> {
        public Builder() {
        }

        public Builder(Error message) {
            super(message);
        }

        @Override
        public Error build(boolean checkRequired) {
            return new Error(this, checkRequired);
        }
    }
}
