// Stands in for the host app's framework (com.baidu.adp): a request that the host sends over its IM long connection
// (socket cmd) or over HTTP (http cmd). The long connection is not rebuilt, so it always goes over HTTP: the fields of
// the protobuf request's "data" part become the form params.
package com.baidu.adp.framework.message;

public abstract class NetMessage extends Message<Object> {
    private final int socketCmd;

    public NetMessage(int httpCmd, int socketCmd) {
        super(httpCmd);
        this.socketCmd = socketCmd;
    }

    /** The protobuf request (a Wire message); isCache binds the host's common params. */
    protected abstract Object encode(boolean isCache);

    public Object encodeForHttp() {
        return encode(false);
    }
}
