/*
 * An RPC client built on the default server list; every call it creates comes from one shared
 * RequestBuilder, which uses its settings read with false.
 */
package app.ads;

import proto.ProtoMessage;
import rpc.RpcClient;
import rpc.Call;

public final class AlertRequestHandler extends RpcClient {
    public static AlertRequestHandler instance;
    public final RequestBuilder handler = new RequestBuilder(1);

    public AlertRequestHandler() {
        super(ServerConfigs.defaultServers);
    }

    @Override
    public final Call createCall(ProtoMessage source, String tag) {
        RequestBuilder rb = this.handler;
        return rb.build(source, tag, rb.settings.read(false));
    }
}
