/*
 * Makes a stretch of text clickable; a click calls the fragment's onLinkClicked, and the text is
 * drawn in a fixed colour.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkClickSpan extends ClickableSpan {
    final UserVipPayFragment callback;

    LinkClickSpan(UserVipPayFragment fragment) {
        callback = fragment;
    }

    @Override
    public void onClick(@NonNull View view) {
        callback.onLinkClicked();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Replaces the default link styling with a fixed blue and removes the underline.
        ds.setColor(Color.parseColor("#1C8AFA"));
        ds.setUnderlineText(false);
    }
}
