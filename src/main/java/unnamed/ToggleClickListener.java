/*
 * Click handler that marks the second of two tab images selected, clears the first, and records
 * selectedTab = 2 on the fragment. Selecting the first tab is not done here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class ToggleClickListener implements View.OnClickListener {
    final UserVipPayFragment host;
    final ImageView firstTab;
    final ImageView secondTab;

    ToggleClickListener(UserVipPayFragment userVipPayFragment, ImageView imageView, ImageView imageView2) {
        this.host = userVipPayFragment;
        this.firstTab = imageView;
        this.secondTab = imageView2;
    }

    @Override 
    public void onClick(View view) {
        this.host.selectedTab = 2;
        this.firstTab.setSelected(false);
        this.secondTab.setSelected(true);
    }
}
