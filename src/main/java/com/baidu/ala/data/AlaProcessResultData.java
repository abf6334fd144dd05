package com.baidu.ala.data;

/**
 * The result an auth process reports: requestType 1 is the real-name flow, 3 the ZM flow, 4 a query; for a ZM result
 * zmVerifyResultType tells what value holds (1 the result, 2 the id of a new verification).
 */
public class AlaProcessResultData {
    public int requestType;
    public int zmVerifyResultType;
    public long value;
    public String msg;

    public AlaProcessResultData(int requestType, int zmVerifyResultType, long value, String msg) {
        this.requestType = requestType;
        this.zmVerifyResultType = zmVerifyResultType;
        this.value = value;
        this.msg = msg;
    }
}
