package app.ads;

import android.util.Base64;

import java.util.Map;

import proto.ProtoMessage;
import rpc.Call;

/** Makes calls of one kind: 1 sends the message's bytes, 2 sends them as a Base64 "data=" form field. */
public final class RequestBuilder {
    public final int kind;
    public final SettingsReader settings = new SettingsReader();

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    public final Call build(ProtoMessage source, String action, Map<String, String> params) {
        byte[] bytes = source.toByteArray();
        if (kind == 2) {
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING.
            byte[] form = ("data=" + Base64.encodeToString(bytes, 11)).getBytes();
            return new Call(action, form, "application/x-www-form-urlencoded", params);
        }
        return new Call(action, bytes, "application/x-protobuf", params);
    }
}
