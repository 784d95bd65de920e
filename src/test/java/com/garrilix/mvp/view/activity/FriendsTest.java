/*
 * Tests the find friend and friend settings screens against the shared test server. setUp logs in
 * a new user and makes a second user their friend. Each screen opened through open is remembered
 * and destroyed in tearDown. The tests type input, wait for the server's answer to change a label,
 * and then check the started intents, dialogs, toasts and the server's stored state. Contacts is a
 * one-row contacts provider, which ContactEditorTest also extends for its picker queries.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.AppServer;
import unnamed.UnlockDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private AppServer server;
    /**
     * me is the logged-in uid; friend is already a friend of me, and friendPhone is the number
     * under which that friend can be found.
     */
    private String me, friend, friendPhone;
    /**
     * Every controller open builds, so that tearDown can destroy all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The phone's contacts: one contact with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "data1"});
            // Its spaces are dropped when the number is filled in, which gives "13900005678".
            c.addRow(new Object[]{"1", "139 0000 5678"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded. The write methods below change
            // nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        HomeMapTest.fresh();
        server = TestServer.connect();
        me = TestServer.login(TestServer.newPhone(), "我");
        friendPhone = TestServer.newPhone();
        friend = server.createUser(friendPhone, "小明");
        server.makeFriends(me, friend);
    }

    /** Both screens stay subscribed to the process-wide EventBus until they are destroyed. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Runs in this order because an activity can only be destroyed after it has been
            // paused and stopped.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the returned screen is already live.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) throws Exception {
        HomeMapTest.resetThrottles();
        a.findViewById(id).performClick();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private UserFindActivity search(String phone) {
        UserFindActivity find = open(UserFindActivity.class, null);
        if (phone != null) {
            ((EditText) find.findViewById(R.id.inputPhoneEt)).setText(phone);
            // The label shows the contacts entry while the input is empty. Once it changes, the
            // lookup for the typed phone has answered.
            TestServer.waitFor(() -> !"通讯录".equals(label(find)));
        }
        return find;
    }

    private static String label(Activity a) {
        // Read through the decor view, so it works for any screen that has a resultTv.
        return text(a.getWindow().getDecorView(), R.id.resultTv);
    }

    // ---------------------------------------------------------------- find friend

    @Test
    public void findFriendSearchesThePhoneAndTheStatusDecidesTheAction() {
        String otherPhone = TestServer.newPhone();
        String other = server.createUser(otherPhone, "小王");
        UserFindActivity find = search(otherPhone);
        assertEquals("添加好友", label(find));
        // For a registered user who is not yet a friend, the action sends a friend request; the
        // server records it as a message from me.
        find.findViewById(R.id.resultTv).performClick();
        TestServer.waitFor(() -> "已发送".equals(label(find)));
        assertEquals(me, server.messages(other).get(0).fid);

        UserFindActivity located = search(friendPhone);
        assertEquals("立即定位", label(located));
        // For an existing friend, the action opens the trace screen for that friend.
        located.findViewById(R.id.resultTv).performClick();
        Intent trace = shadowOf(located).getNextStartedActivity();
        assertEquals(TraceActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals(friend, trace.getStringExtra("FID"));

        String newPhone = TestServer.newPhone();
        UserFindActivity invite = search(newPhone);
        assertEquals("短信邀请", label(invite));
        // (drops the welcome screen that a resume may open, as the time since the last start decides)
        while (shadowOf(invite).getNextStartedActivity() != null) {
        }
        invite.findViewById(R.id.resultTv).performClick();
        // The SMS screen is started only after an answer from another thread, so the test waits
        // until a start is queued.
        TestServer.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + newPhone, sms.getDataString());
        // The message ends with the share link for me, built from the server's base URL.
        assertTrue(sms.getStringExtra("sms_body").endsWith(server.baseUrl() + "page/share?fid=" + me));
    }

    @Test
    public void findFriendRulesFullListOwnNumberContactsAndWechat() {
        // With this second friend the user has two friends, so a third one hits the limit.
        server.makeFriends(me, server.createUser(TestServer.newPhone(), "小红"));
        UserFindActivity find = search(null);
        // a third friend needs VIP
        String thirdPhone = TestServer.newPhone();
        server.createUser(thirdPhone, "小李");
        ((EditText) find.findViewById(R.id.inputPhoneEt)).setText(thirdPhone);
        TestServer.waitFor(() -> "开通会员添加更多好友".equals(label(find)));
        find.findViewById(R.id.resultTv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockDialog);
        clickInDialog(R.id.rightBtn);
        // The unlock dialog's right button opens the VIP pay screen.
        assertEquals(UserVipPayActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());

        // the own number: no action
        ((EditText) find.findViewById(R.id.inputPhoneEt)).setText(server.user(me).phone);
        TestServer.waitFor(() -> "不能添加自己".equals(label(find)));
        find.findViewById(R.id.resultTv).performClick();
        // No screen is started for the user's own number.
        assertEquals(null, shadowOf(find).getNextStartedActivity());

        // picking a contact fills its number, which is searched
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        ((EditText) find.findViewById(R.id.inputPhoneEt)).setText("");
        assertEquals("通讯录", label(find));
        find.findViewById(R.id.resultTv).performClick();
        Intent pick = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(find).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
        // The picked contact's number, with its spaces removed, is typed in and searched; nobody
        // is registered under it, so the label offers the SMS invite.
        assertEquals("13900005678", ((EditText) find.findViewById(R.id.inputPhoneEt)).getText().toString());
        TestServer.waitFor(() -> "短信邀请".equals(label(find)));

        // WeChat invite: locked for non-members; a member's share goes to WeChat, not installed here
        find.findViewById(R.id.wechatAddLay).performClick();
        // A non-member's tap on the WeChat entry shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Hawk.put("KEY_USER_VIP", "1");
        // A new screen is opened after the VIP flag is set, and the member's tap is made on it.
        UserFindActivity member = search(null);
        member.findViewById(R.id.wechatAddLay).performClick();
        // The share fails with a toast because WeChat is not installed in the test.
        TestServer.waitFor(() -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- friend settings

    private FriendSettingActivity settings() {
        FriendSettingActivity a = open(FriendSettingActivity.class, new Intent().putExtra("FriendId", friend));
        // The remark bar shows text for an unset remark too, so non-empty text means the friend's
        // data has loaded.
        TestServer.waitFor(() -> !"".equals(right(a, R.id.remarkBv)));
        return a;
    }

    private static String right(Activity a, int barId) {
        return text(a.findViewById(barId), R.id.barRightTv);
    }

    /** Picks a row of the near-distance picker. */
    private static void pickNear(Activity a, int index) {
        ((WheelView) a.findViewById(R.id.options1)).setCurrentItem(index);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void friendSettingsShowTheFriendEditTheRemarkAndNearDistance() throws Exception {
        // These are changed directly on the server's objects before the screen loads, so the
        // screen shows them on its first load.
        server.friends(me).get(friend).remark = "老王";
        AppServer.Near near = new AppServer.Near();
        near.distance = "500";
        server.friends(me).get(friend).near = near;
        // Adds a home place for the friend through the server's own HTTP endpoint. execute() waits
        // for the answer, and close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "Users/ofenStay").post(new FormBody.Builder()
                .add("uid", me).add("fid", friend).add("type", "1").add("longitude", "116.4").add("latitude", "39.9")
                .add("location_name", "家园小区").build()).build()).execute().close();
        FriendSettingActivity a = settings();
        assertEquals("老王", right(a, R.id.remarkBv));
        assertEquals("家园小区", right(a, R.id.locationHintBv));
        // No fence is set, so the fence bar shows the unset text.
        assertEquals("未添加", right(a, R.id.limitFenceHint));
        assertEquals("500m", right(a, R.id.nearFenceHintBv));

        click(a, R.id.remarkBv);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.name)).setText("老李");
        remark.findViewById(R.id.btn_agree).performClick();
        // The remark is saved on the server first, and the bar is updated only after the answer
        // arrives.
        TestServer.waitFor(() -> "老李".equals(server.friends(me).get(friend).remark));
        TestServer.waitFor(() -> "老李".equals(right(a, R.id.remarkBv)));

        Hawk.put("KEY_USER_VIP", "1");
        click(a, R.id.nearFenceHintBv);
        // For a VIP, the near bar first shows a tips dialog; its right button opens the distance
        // picker.
        clickInDialog(R.id.rightBtn);
        pickNear(a, 2);
        TestServer.waitFor(() -> "300m".equals(right(a, R.id.nearFenceHintBv)));
        // Index 2 is stored on the server as "300".
        assertEquals("300", server.friends(me).get(friend).near.distance);
        assertEquals("成功添加附近围栏", ShadowToast.getTextOfLatestToast());
        // off: no tips dialog any more, and the distance 0 is kept as "不提醒"
        click(a, R.id.nearFenceHintBv);
        pickNear(a, 0);
        TestServer.waitFor(() -> "不提醒".equals(right(a, R.id.nearFenceHintBv)));
        // Turning the alert off stores the distance 0 rather than removing the near setting.
        assertEquals("0", server.friends(me).get(friend).near.distance);
    }

    @Test
    public void friendSettingsRulesEmptyRemarkGatesAndScreens() throws Exception {
        FriendSettingActivity a = settings();
        assertEquals("未添加", right(a, R.id.remarkBv));
        click(a, R.id.remarkBv);
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.findViewById(R.id.btn_agree).performClick();
        // An empty remark is refused with a toast before any request, and the dialog stays open.
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(remark.isShowing());
        remark.findViewById(R.id.btn_cancel).performClick();

        for (int id : new int[]{R.id.locationHintBv, R.id.limitFenceHint, R.id.nearFenceHintBv}) {
            click(a, id);
            // A non-VIP user gets the unlock dialog on every gated bar; its left button only
            // closes it.
            assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockDialog);
            clickInDialog(R.id.leftBtn);
        }
        // None of the gated bars started a screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        Hawk.put("KEY_USER_VIP", "1");
        click(a, R.id.locationHintBv);
        // For a VIP, the location bar opens frequent places straight away for this friend.
        Intent often = shadowOf(a).getNextStartedActivity();
        assertEquals(FrequentLocationActivity.class.getName(), often.getComponent().getClassName());
        assertEquals(friend, often.getStringExtra("FID"));
        click(a, R.id.limitFenceHint);
        // The fence bar goes through the tips dialog first; its right button starts the fence
        // screen.
        clickInDialog(R.id.rightBtn);
        Intent fence = shadowOf(a).getNextStartedActivity();
        assertEquals(EnclosureActivity.class.getName(), fence.getComponent().getClassName());
        assertEquals(friend, fence.getStringExtra("FID"));
    }

    @Test
    public void deleteFriendAfterConfirmation() throws Exception {
        FriendSettingActivity a = settings();
        click(a, R.id.deleteFriendTv);
        // The left button cancels the deletion, so the friend is still on the server.
        clickInDialog(R.id.leftBtn);
        assertTrue(server.friends(me).containsKey(friend));
        click(a, R.id.deleteFriendTv);
        clickInDialog(R.id.rightBtn);
        // After the confirmed delete, the screen finishes once the server has answered.
        TestServer.waitFor(a::isFinishing);
        assertFalse(server.friends(me).containsKey(friend));
        assertEquals("成功删除好友", ShadowToast.getTextOfLatestToast());
    }
}
