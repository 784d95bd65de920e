/*
 * Reads one merge-paths object from a JsonReader into a MergePaths. The name comes from "nm" and
 * the mode from the integer "mm"; any other key is skipped.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.model.content.MergePaths;

import java.io.IOException;

/**
 * Parses merge paths (mm): name and mode.
 */
class MergePathsParser {

    private MergePathsParser() {
    }

    static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        // Reads keys until the object ends and never opens or closes it, so the caller must do
        // both.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "mm":
                    mode = MergePaths.MergePathsMode.forId(reader.nextInt());
                    break;
                default:
                    reader.skipValue();
            }
        }
        // A key that never appeared leaves null for the constructor.
        return new MergePaths(name, mode);
    }
}
