/*
 * Supplies a new, empty JSONObject on each toJsonObject call.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 空数据生成
 */
final class EmptyJsonSource implements JsonProvider {
    @Override
    public JSONObject toJsonObject() {
        return new JSONObject();
    }
}
