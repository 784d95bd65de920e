/*
 * A fluent builder contract: each setter returns the builder for chaining, the title and button
 * texts come as resource ids, and the message comes as a string.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Builds an alert dialog step by step; create() gives the handle of the built dialog.
 */
interface DialogBuilder {
    DialogBuilder setTitle(int titleId);

    DialogBuilder setMessage(String msg);

    DialogBuilder setPositiveButton(int btnTextId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int btnTextId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener lsn);

    DialogHandle create();
}
