// Stands in for the host app's helper that puts its common params (client version, account...) into a protobuf
// request; the stand-in host has none to add.
package com.baidu.tbadk.util;

public class CommonParamHelper {
    public static void bindCommonParamsToProtobufData(Object builder, boolean needTbs) {
    }
}
