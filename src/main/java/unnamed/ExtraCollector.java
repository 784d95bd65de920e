/*
 * Only stores the context given to its constructor, in a final field.
 */
package unnamed;

import android.content.Context;

/**
 * The crash handlers' source of extra data; it keeps the app context they report from.
 */
class ExtraCollector {
    final Context context;

    ExtraCollector(Context context) {
        this.context = context;
    }
}
