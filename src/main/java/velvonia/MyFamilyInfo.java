package velvonia;

import com.squareup.wire.Message;

/**
 * The user's fans family, held by LiveUserInfo.my_family.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class MyFamilyInfo extends Message {

    private MyFamilyInfo(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<MyFamilyInfo> {
        public Builder() {
        }

        public Builder(MyFamilyInfo message) {
            super(message);
        }

        @Override
        public MyFamilyInfo build(boolean checkRequired) {
            return new MyFamilyInfo(this, checkRequired);
        }
    }
}
