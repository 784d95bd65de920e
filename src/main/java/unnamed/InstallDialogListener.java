/*
 * Dialog click handler that ignores which button was pressed and opens the fixed download url with
 * an ACTION_VIEW intent, using the web view's context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garrilix.utils.LogUtil;

/**
 * "立即安装" of the missing-Alipay dialog: opens Alipay's download page.
 */
class InstallDialogListener implements DialogInterface.OnClickListener {
    final X5WebViewClient client;

    InstallDialogListener(X5WebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            client.webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com")));
        } catch (ActivityNotFoundException e) {
            LogUtil.logError("X5WebView", "no browser for https://d.alipay.com");
        }
    }
}
