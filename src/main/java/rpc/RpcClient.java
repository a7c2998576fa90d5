package rpc;

import common.ServerConfig;
import proto.ProtoMessage;

import java.io.IOException;

/** Sends messages to one server: a subclass makes the call, this class posts it. */
public abstract class RpcClient {
    public final ServerConfig servers;

    public RpcClient(ServerConfig servers) {
        this.servers = servers;
    }

    public abstract Call createCall(ProtoMessage source, String tag);

    /** Sends source with the action and returns the answer's bytes. */
    public final byte[] call(ProtoMessage source, String action) throws IOException {
        return createCall(source, action).execute(servers.toString());
    }
}
