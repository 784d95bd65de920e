/*
 * Data holder whose public fields the caller fills; listener is package-private, so only classes
 * in this package set or read it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * What an alert shows (texts, optional icon, whether a tap outside cancels it) and the listener
 * told which way it was answered.
 */
public class AlertMessage {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean canceledOnTouchOutside;
    public Drawable icon;
    AlertDialogCompat.Callback listener;
}
