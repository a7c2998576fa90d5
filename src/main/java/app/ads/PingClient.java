/*
 * Builds the RPC calls that carry ping messages: each sends the message's raw bytes under the
 * caller's tag, with the client parameters.
 */
package app.ads;

import proto.ProtoMessage;
import rpc.Call;
import rpc.RpcClient;

/** Sends the stored ping to the "pserver" server. */
public final class PingClient extends RpcClient {
    public static PingClient instance;
    public final RequestBuilder builder = new RequestBuilder(1);

    public PingClient() {
        super(ServerConfigs.defaultServers);
    }

    @Override
    public final Call createCall(ProtoMessage source, String tag) {
        // read(true) adds the OS level and device model to the package, SDK and language
        // parameters.
        return builder.build(source, tag, builder.settings.read(true));
    }
}
