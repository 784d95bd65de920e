/*
 * Drives the emergency contact editor against the shared test server. A help screen starts the
 * editor for a result, the editor is built from that same intent, and submitted clicks a button,
 * waits until the editor finishes, and passes its result code back to the help screen. Each test
 * then checks the contacts stored on the server for the logged-in uid. PhoneContacts answers the
 * editor's contact picker queries, with the numbers each test sets in its static field.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.location.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The emergency contact editor. */
@RunWith(RobolectricTestRunner.class)
public class ContactEditorTest {
    private AppServer server;
    private String uid;
    /**
     * The intent of the editor the help screen last started. It is kept so that submitted can
     * return the editor's result to the same request.
     */
    private Intent started;

    @Before
    public void setUp() {
        // Each test logs in with a new phone number, so the server's contact list for uid starts
        // empty; invalidContactRefused relies on this.
        server = TestServer.connect();
        uid = TestServer.login(TestServer.newPhone(), "我");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tile(Activity help, int i) {
        // Idles first so that a pending RecyclerView layout runs; before it runs,
        // findViewHolderForAdapterPosition can return null.
        idle();
        return ((RecyclerView) help.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static void fill(EditContactActivity editor, String name, String phone) {
        ((EditText) editor.findViewById(R.id.nameEt)).setText(name);
        ((EditText) editor.findViewById(R.id.phoneEt)).setText(phone);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the editor the help screen started, and hands its result back once it is done. */
    private EditContactActivity editor(Activity help) {
        // Consumes the queued start, so each call must follow exactly one start of the editor. The
        // editor is built from that intent, so it gets the extras the help screen put in.
        started = shadowOf(help).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditContactActivity.class, started).setup().get();
    }

    private void submitted(Activity help, EditContactActivity editor, int button) {
        editor.findViewById(button).performClick();
        if (button == R.id.deleteContactTv) {
            // The delete button first opens a confirmation dialog; only its right button sends the
            // request.
            ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        }
        // The editor finishes only after the server answers on another thread, so the test waits
        // rather than checking at once.
        TestServer.waitFor(editor::isFinishing);
        // Only the result code is passed back, with no data, so the help screen has to reload its
        // list from the server.
        shadowOf(help).receiveResult(started, shadowOf(editor).getResultCode(), null);
    }

    /** From the one-key help screen (VIP, opened by the test): add → Contact/add, edit → Contact/edit, delete → Contact/delete. */
    @Test
    public void addEditDelete() {
        UserHelperActivity help = Robolectric.buildActivity(UserHelperActivity.class).setup().get();
        // The add button becomes visible only after the screen's first answer arrives, so the test
        // clicks only once it shows.
        TestServer.waitFor(() -> help.findViewById(R.id.addContactBtn).getVisibility() == View.VISIBLE);
        help.findViewById(R.id.addContactBtn).performClick();
        // Confirms the dialog the add button opens; the editor starts only after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();

        EditContactActivity add = editor(help);
        assertEquals("添加紧急联系人", text(add, R.id.titleText));
        fill(add, "妈妈", "13912345678");
        ((Switch) add.findViewById(R.id.defaultContactSwitch)).setChecked(true);
        submitted(help, add, R.id.editSubmitTv);
        // The contact just added is the only one, at index 0.
        AppServer.Contact mum = server.contacts(uid).get(0);
        assertEquals("13912345678", mum.phone);
        // The switch was checked before the submit, so the contact is stored as the default with
        // "1".
        assertEquals("1", mum.is_default);
        // The list is built only once the help screen has received the editor's result and
        // reloaded, so the test waits for its adapter.
        TestServer.waitFor(() -> ((RecyclerView) help.findViewById(R.id.recyclerView)).getAdapter() != null);

        tile(help, 0).performClick();
        EditContactActivity edit = editor(help);
        assertEquals("编辑紧急联系人", text(edit, R.id.titleText));
        assertEquals("妈妈", text(edit, R.id.nameEt));
        // The edit screen fills the switch from the stored default flag.
        assertTrue(((Switch) edit.findViewById(R.id.defaultContactSwitch)).isChecked());
        fill(edit, "老妈", "13987654321");
        submitted(help, edit, R.id.editSubmitTv);
        assertEquals("老妈", server.contacts(uid).get(0).name);
        // The tile shows the new name only after the reload that follows the result.
        TestServer.waitFor(() -> "老妈".equals(((TextView) tile(help, 0).findViewById(R.id.nameTv)).getText().toString()));

        tile(help, 0).performClick();
        submitted(help, editor(help), R.id.deleteContactTv);
        assertTrue(server.contacts(uid).isEmpty());
        // With the only contact deleted, the add button shows again, as it did before any contact
        // existed.
        TestServer.waitFor(() -> help.findViewById(R.id.addContactBtn).getVisibility() == View.VISIBLE);
    }

    /** An empty name or an invalid phone is refused before any request. */
    @Test
    public void invalidContactRefused() {
        // Built without an intent, so the editor opens in add mode with no contact to edit.
        EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class).setup().get();
        // Three bad inputs: an empty name; a ten-digit number, "1391234567"; and eleven digits
        // that begin with 2.
        for (String[] c : new String[][]{{"", "13912345678"}, {"爸爸", "1391234567"}, {"爸爸", "23912345678"}}) {
            fill(editor, c[0], c[1]);
            assertFalse(editor.findViewById(R.id.editSubmitTv).isEnabled());
            // performClick calls the click listener even on a disabled view, so this checks the
            // click handler's own validation, which shows the toast.
            editor.findViewById(R.id.editSubmitTv).performClick();
            assertEquals("联系人信息有误！", ShadowToast.getTextOfLatestToast());
        }
        // Idles so that any posted work runs before the checks that the editor stayed open and no
        // contact reached the server.
        idle();
        assertFalse(editor.isFinishing());
        assertTrue(server.contacts(uid).isEmpty());
    }

    /** The phone's contacts, as a contacts app answers: the picked contact's row, then its numbers. */
    public static class PhoneContacts extends FriendsTest.Contacts {
        /**
         * Static because Robolectric creates the provider instance itself. Each test sets the
         * numbers before the pick that reads them.
         */
        static String[] numbers;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI returned by pick lies under /contacts, so the first query gets the name row
            // with id 7. Every other query is treated as the numbers query.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
                // The space in the name is stripped by the editor, which shows it without one.
                c.addRow(new Object[]{"张 三", "7"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String n : numbers) {
                c.addRow(new Object[]{n});
            }
            return c;
        }
    }

    private static void pick(EditContactActivity editor) {
        // Consumes the picker start and checks that it is a pick action. It then returns a contact
        // URI ending in 7, the id of the provider's name row.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
    }

    /** Pick from the phone's contacts: the permission explained and asked; one valid number fills in, several offer a choice. */
    @Test
    public void pickFromPhoneContacts() {
        // Registered under the contacts authority, so the editor's queries reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class).setup().get();
        // the phone state allowed but the contacts refused: no picker
        editor.findViewById(R.id.contactIv).performClick();
        // The right button of the dialog that explains the permission starts the permission
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        // Consumed so that the later null check sees only a picker start, if the editor starts
        // one.
        shadowOf(editor).getNextStartedActivityForResult(); // the system's permission screen
        // Passes back exactly the permissions the editor requested, with the second one denied.
        editor.onRequestPermissionsResult(10001, shadowOf(editor).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("缺少权限，无法读取通讯录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        editor.findViewById(R.id.contactIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        String[] perms = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // The grant is made on the shadow application too, so the editor's later permission check
        // passes and the next tap goes straight to the picker.
        shadowOf(editor.getApplication()).grantPermissions(perms);
        editor.onRequestPermissionsResult(10001, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Of these two, the first is a ten-digit number beginning with 0 and is dropped. The
        // second becomes "13912345678" once its spaces are removed, so exactly one valid number
        // remains and it fills the field without a choice.
        PhoneContacts.numbers = new String[]{"0101234567", "139 1234 5678"};
        pick(editor);
        assertEquals("张三", text(editor, R.id.nameEt));
        assertEquals("13912345678", text(editor, R.id.phoneEt));
        assertTrue(editor.findViewById(R.id.editSubmitTv).isEnabled());

        editor.findViewById(R.id.contactIv).performClick(); // granted now: straight to the picker
        // Two valid numbers, so the editor offers a choice dialog instead of filling the field in.
        PhoneContacts.numbers = new String[]{"13912345678", "13800001111"};
        pick(editor);
        // Idles so that the choice list in the dialog is laid out before its rows are read.
        idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        View second = choices.findViewHolderForAdapterPosition(1).itemView;
        // Each choice shows the name and the number, separated by a full-width colon.
        assertEquals("张三：13800001111", ((TextView) second.findViewById(R.id.phoneTv)).getText().toString());
        second.findViewById(R.id.itemLay).performClick();
        assertEquals("13800001111", text(editor, R.id.phoneEt));
    }
}
