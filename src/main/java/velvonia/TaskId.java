package velvonia;

import com.squareup.wire.ProtoEnum;

/**
 * Task ids of AlaTask.taskid. getValue() is the number written on the wire; a decoded number with
 * no constant here leaves the field unset.
 */
public enum TaskId implements ProtoEnum {
    WATCH_LIVE(1);

    private final int value;

    TaskId(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
