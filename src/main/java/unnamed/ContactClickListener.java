/*
 * Click handler for a contact row that opens the owning adapter page's contact editor.
 */
package unnamed;

import android.view.View;

import com.garrilix.mvp.data.bean.ContactBean;

class ContactClickListener implements View.OnClickListener {
    final ContactAdapter owner;
    final ContactBean contact;

    ContactClickListener(ContactAdapter adapter, ContactBean contactBean) {
        this.owner = adapter;
        this.contact = contactBean;
    }

    @Override
    public void onClick(View view) {
        // An entry flagged as last opens the editor with null instead of its own data; every other
        // entry passes itself.
        if (this.contact.isLast()) {
            this.owner.page.openEditContact(null);
        } else {
            this.owner.page.openEditContact(this.contact);
        }
    }
}
