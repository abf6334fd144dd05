package com.baidu.ala.data;

/**
 * A step of a ZM verification, dispatched as 2913048: zmVerifyResultType 2 carries the id of a new verification in
 * value, 1 carries the result (0 failed) with the server's message.
 */
public class AlaZMResultData {
    public int zmVerifyResultType;
    public long value;
    public String msg;

    public AlaZMResultData(int zmVerifyResultType, long value, String msg) {
        this.zmVerifyResultType = zmVerifyResultType;
        this.value = value;
        this.msg = msg;
    }
}
