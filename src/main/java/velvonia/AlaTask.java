/*
 * Holds one task record as an immutable Wire protobuf message, and its mutable Builder assembles
 * it. Callers fill the Builder fields, then build(checkRequired) passes the builder to the private
 * constructor, which copies each field once into a final field. With checkRequired true, each null
 * scalar or string is replaced by its DEFAULT_ constant. With false, fields keep whatever the
 * builder held, nulls included. The nested param message is not defaulted on either path.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaTask extends Message {
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_CUR_STEP = 0;
    public static final Integer DEFAULT_TOTAL_STEP = 0;
    public static final Integer DEFAULT_AWARD_NUM = 0;
    public static final String DEFAULT_TASKDETAIL = "";
    public static final String DEFAULT_TASKNAME = "";
    /**
     * An unset task id falls back to the WATCH_LIVE constant of TaskId rather than null, but only
     * on the checkRequired path.
     */
    public static final TaskId DEFAULT_TASKID = TaskId.WATCH_LIVE;
    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final TaskId taskid;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String taskname;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer status;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer cur_step;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer total_step;
    @ProtoField(tag = 6)
    public final AlaTaskParam param;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer award_num;
    /**
     * Tag 9 follows tag 7, and no field here takes tag 8. The wire encoding keys on tag numbers,
     * so changing one breaks compatibility with data already encoded under the old tag.
     */
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String taskdetail;

    private AlaTask(Builder builder, boolean checkRequired) {
        super(builder);
        // Example: a builder with only taskname set to "x" yields taskid WATCH_LIVE, status 0 and
        // award_num 0 when checkRequired is true, but null for each of those when it is false.
        if (checkRequired) {
            if (builder.taskid == null) {
                this.taskid = DEFAULT_TASKID;
            } else {
                this.taskid = builder.taskid;
            }
            if (builder.taskname == null) {
                this.taskname = DEFAULT_TASKNAME;
            } else {
                this.taskname = builder.taskname;
            }
            if (builder.status == null) {
                this.status = DEFAULT_STATUS;
            } else {
                this.status = builder.status;
            }
            if (builder.cur_step == null) {
                this.cur_step = DEFAULT_CUR_STEP;
            } else {
                this.cur_step = builder.cur_step;
            }
            if (builder.total_step == null) {
                this.total_step = DEFAULT_TOTAL_STEP;
            } else {
                this.total_step = builder.total_step;
            }
            // param has no default constant, so an unset param stays null even on this path, and
            // readers must null-check it.
            this.param = builder.param;
            if (builder.award_num == null) {
                this.award_num = DEFAULT_AWARD_NUM;
            } else {
                this.award_num = builder.award_num;
            }
            if (builder.taskdetail == null) {
                this.taskdetail = DEFAULT_TASKDETAIL;
            } else {
                this.taskdetail = builder.taskdetail;
            }
        } else {
            this.taskid = builder.taskid;
            this.taskname = builder.taskname;
            this.status = builder.status;
            this.cur_step = builder.cur_step;
            this.total_step = builder.total_step;
            this.param = builder.param;
            this.award_num = builder.award_num;
            this.taskdetail = builder.taskdetail;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AlaTask> {
        public Integer award_num;
        public Integer cur_step;
        public AlaTaskParam param;
        public Integer status;
        public String taskdetail;
        public String taskname;
        public TaskId taskid;
        public Integer total_step;

        public Builder() {
        }

        /**
         * Copies every field of an existing message so it can be edited and rebuilt. A null
         * message leaves all fields null, as the no-argument constructor does.
         */
        public Builder(AlaTask message) {
            super(message);
            if (message != null) {
                this.taskid = message.taskid;
                this.taskname = message.taskname;
                this.status = message.status;
                this.cur_step = message.cur_step;
                this.total_step = message.total_step;
                this.param = message.param;
                this.award_num = message.award_num;
                this.taskdetail = message.taskdetail;
            }
        }

        /**
         * Each call creates a new AlaTask from the builder's current values, so one builder can
         * produce several messages.
         */
        @Override
        public AlaTask build(boolean checkRequired) {
            return new AlaTask(this, checkRequired);
        }
    }
}
