// Stands in for the host app's HTTP reply whose subclasses decode the body themselves (protobuf here).
package com.baidu.tbadk.message.http;

import com.baidu.adp.framework.message.HttpResponsedMessage;

public class TbHttpResponsedMessage extends HttpResponsedMessage {
    public TbHttpResponsedMessage(int cmd) {
        super(cmd);
    }
}
