/*
 * Wraps a received count and a repeated list of AlaTask records as a Wire message built through
 * its Builder. With checkRequired true, a null count becomes 0 and a null list becomes the shared
 * empty DEFAULT_TASK_LIST, while a non-null list goes through immutableCopyOf.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AlaTaskInfo extends Message {
    public static final Integer DEFAULT_RECEIVED = 0;
    public static final List<AlaTask> DEFAULT_TASK_LIST = Collections.emptyList();
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer received;
    /**
     * This repeated field uses tag 3, and no field here uses tag 2.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 3)
    public final List<AlaTask> task_list;

    private AlaTaskInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.received == null) {
                this.received = DEFAULT_RECEIVED;
            } else {
                this.received = builder.received;
            }
            if (builder.task_list == null) {
                this.task_list = DEFAULT_TASK_LIST;
            } else {
                this.task_list = immutableCopyOf(builder.task_list);
            }
        } else {
            // Unlike the checked branch, a null received stays null here. The list is passed to
            // immutableCopyOf even when the builder's list is null.
            this.received = builder.received;
            this.task_list = immutableCopyOf(builder.task_list);
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AlaTaskInfo> {
        public Integer received;
        public List<AlaTask> task_list;

        public Builder() {
        }

        public Builder(AlaTaskInfo message) {
            super(message);
            if (message != null) {
                this.received = message.received;
                this.task_list = AlaTaskInfo.copyOf(message.task_list);
            }
        }

        @Override
        public AlaTaskInfo build(boolean checkRequired) {
            return new AlaTaskInfo(this, checkRequired);
        }
    }
}
