/*
 * Builds the map once, at construction, holding the package name, version name and version code
 * read through the given context.
 */
package unnamed;

import android.content.Context;

import com.garrilix.utils.ToolUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's common params for crash reports: package and version.
 */
class LogCollector {
    private final Map<String, Object> extraInfo = new HashMap<>();

    LogCollector(Context context) {
        extraInfo.put("package", context.getPackageName());
        extraInfo.put("version_name", ToolUtil.versionName(context));
        extraInfo.put("version_code", ToolUtil.versionCode(context));
    }

    Map<String, Object> getExtraInfo() {
        // Returns the live field, not a copy, so a caller that adds entries changes what later
        // callers see.
        return extraInfo;
    }
}
