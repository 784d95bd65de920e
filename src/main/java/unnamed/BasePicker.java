/*
 * The constructor builds a full-size FrameLayout with the inflated picker anchored to its bottom,
 * and wires the title-bar buttons and the listeners for outside touches and the back key. show
 * then either shows the dialog or adds the layer to config.decorView or the activity's content
 * view; close dismisses or removes it. clickView records the view passed to show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.location.R;

/**
 * Base of the pickers: config.layoutResId sits at the bottom of a full-size layer, shown in a
 * dialog (config.isDialog) or laid over the screen. A tap outside the picker or the back key
 * closes it; btnCancel closes it, btnSubmit hands the picked values to returnData and closes.
 */
public abstract class BasePicker {
    protected final Context context;
    protected final PickerConfig config;
    protected final ViewGroup contentContainer;
    protected View clickView;
    private final FrameLayout rootView;
    private Dialog dialog;

    protected BasePicker(Context context, PickerConfig config) {
        this.context = context;
        this.config = config;
        rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        // Clickable, so taps on the picker itself are consumed here and do not fall through to the
        // outer layer's touch listener.
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(config.backgroundColor);
        LayoutInflater.from(context).inflate(config.layoutResId, contentContainer, true);
        // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM pin the content to the bottom
        // edge of the layer.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.setClickable(true);
        rootView.setOnTouchListener(new TouchActionListener(this));
        // Must run after inflation because it looks up tvTitle, btnSubmit and btnCancel inside
        // contentContainer; a layout lacking any of them makes it throw.
        initTitleBar();
        if (config.isDialog) {
            dialog = new Dialog(context, R.style.theme_dialog_common);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            if (dialog.getWindow() != null) {
                // Stretches the dialog window, so the full-size layer and its outside area cover
                // the screen.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            // Only overlay mode draws its own dim: black at alpha 0x60 of 0xFF, about 38%.
            rootView.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
            // The layer must be focusable for the key listener to receive the back key; show
            // requests focus after adding it.
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener(new BackKeyListener(this));
        }
        if (config.customLayoutListener != null) {
            // Runs last, after the title bar is set up, so the callback may change those views.
            config.customLayoutListener.customLayout(contentContainer);
        }
    }

    private void initTitleBar() {
        TextView title = contentContainer.findViewById(R.id.tvTitle);
        TextView submit = contentContainer.findViewById(R.id.btnSubmit);
        TextView cancel = contentContainer.findViewById(R.id.btnCancel);
        // A null title shows as empty text, and an empty submit or cancel text falls back to the
        // built-in labels.
        title.setText(config.titleText == null ? "" : config.titleText);
        title.setTextColor(config.titleColor);
        submit.setText(TextUtils.isEmpty(config.submitText) ? "确定" : config.submitText);
        submit.setTextColor(config.submitColor);
        cancel.setText(TextUtils.isEmpty(config.cancelText) ? "取消" : config.cancelText);
        cancel.setTextColor(config.cancelColor);
        // A size of 0 or less keeps the layout's own title size.
        if (config.textSizeTitle > 0) title.setTextSize(config.textSizeTitle);
        submit.setOnClickListener(v -> {
            // returnData runs before close, so the values are handed over while the picker is
            // still open.
            returnData();
            close();
        });
        cancel.setOnClickListener(v -> {
            if (config.cancelListener != null) {
                config.cancelListener.onCancel();
            }
            close();
        });
    }

    /**
     * Hands the picked values to the caller's listener.
     */
    protected abstract void returnData();

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show(View clickView) {
        this.clickView = clickView;
        show();
    }

    public void show() {
        // Calling show while the picker is open does nothing, so the layer is never added twice.
        if (isOpen()) return;
        if (dialog != null) {
            dialog.show();
            return;
        }
        ViewGroup decor = config.decorView;
        // Without a configured decorView, the activity's content view is used; if there is
        // neither, show does nothing.
        if (decor == null && context instanceof Activity) {
            decor = ((Activity) context).findViewById(android.R.id.content);
        }
        if (decor != null) {
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Focus is requested so that the back-key listener receives key events.
            rootView.requestFocus();
        }
    }

    public boolean isOpen() {
        // In dialog mode, open means the dialog is showing; otherwise it means the layer currently
        // has a parent.
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * A touch outside the picker closes it.
     */
    void onPress() {
        close();
    }
}
