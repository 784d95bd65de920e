/*
 * An immutable pair of an envelope string and a body string. The body is parsed into a JSONObject
 * on request.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MessageEnvelope {
    private final String envelop;
    private final String body;

    public MessageEnvelope(String envelop, String body) {
        this.envelop = envelop;
        this.body = body;
    }

    public String getEnvelop() {
        return envelop;
    }

    public String getBody() {
        return body;
    }

    public JSONObject toJsonBody() {
        JSONObject result = null;
        // An empty or null body gives null. A body that fails to parse is reported and also gives
        // null.
        if (TextUtils.isEmpty(this.body)) {
            return null;
        }

        try {
            result = new JSONObject(this.body);
        } catch (Exception e) {
            com.alipay.sdk.util.e.a(e);
        }

        return result;
    }

    @Override
    public String toString() {

        return String.format("<Letter envelop=%s body=%s>", this.envelop, this.body);
    }
}
