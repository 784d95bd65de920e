/*
 * Robolectric tests of the profile and settings screens, run against a test server as a freshly
 * logged-in user. Each test registers itself on EventBus and counts UserUpDataEvent posts in
 * events, which tearDown unregisters. Helpers open screens by intent or from the user centre's
 * rows, find visible text after letting the main looper run, click list rows and check the next
 * started activity. pickFromAlbum drives the avatar dialog through the album pick and returns the
 * crop request that follows. The tall screen qualifier matters because a RecyclerView creates
 * views only for rows that fit, and shown() must find rows far down the lists.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.activity.WebViewActivity;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;
import com.garrilix.mvp.data.bean.MessageBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.utils.UidManager;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.AppServer;
import unnamed.MessageCache;

/** Profile (UserInfoActivity) and settings (UserSettingActivity), reached from the user centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileSettingsTest {
    private AppServer server;
    private String uid;
    /**
     * Counts UserUpDataEvent posts since setUp; the profile tests compare it with the number of
     * changes they made.
     */
    private int events;

    @Before
    public void setUp() {
        server = TestServer.connect();
        uid = TestServer.login(TestServer.newPhone(), "小王");
        // Registration needs a @Subscribe method, which onUserUpData provides.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the instance would stay in the process-wide bus and keep counting in later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserUpData(UserUpDataEvent event) {
        events++;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent becomes a plain explicit intent with no extras.
        return Robolectric.buildActivity(type, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** After a layout pass, the view under root that shows this text, or null. */
    private static View shown(View root, String text) {
        // The looper runs 50 ms on every call, also for each child in the recursion, so pending
        // layout and posted work finish before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity a, String text) {
        // Throws if the text is not shown, so callers wait for the row first.
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The list's direct child carries the row's click listener.
        v.performClick();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The user centre's header or row opens this screen. */
    private static <T extends Activity> T fromCentre(String row, Class<T> type) {
        UserCenterActivity centre = open(UserCenterActivity.class, null);
        // The centre fills its list only after the server answers.
        TestServer.waitFor(() -> shown(centre, row) != null);
        clickRow(centre, row);
        // The target is built from the centre's intent, so it receives the same extras.
        return open(type, next(centre, type));
    }

    /** Album pick answered with resultCode; returns the crop request it starts, if any. */
    private static IntentForResult pickFromAlbum(UserInfoActivity info, int resultCode) {
        // Granted up front, so the avatar dialog goes straight to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.userAvatarLay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.albumTv).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result carries a media content address; with RESULT_CANCELED no crop request
        // should follow.
        shadowOf(info).receiveResult(pick.intent, resultCode, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Null when the pick result started no crop.
        return shadowOf(info).getNextStartedActivityForResult();
    }

    @Test
    public void profileChangesNickSexAreaAndAvatar() throws Exception {
        // The centre's header shows the user's name, so the row with that name opens the profile.
        UserInfoActivity info = fromCentre("小王", UserInfoActivity.class);

        info.findViewById(R.id.userNickBv).performClick();
        IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        UserEditNickActivity nick = open(UserEditNickActivity.class, edit.intent);
        ((EditText) nick.findViewById(R.id.nickEt)).setText("阿王");
        nick.findViewById(R.id.saveBtn).performClick();
        TestServer.waitFor(nick::isFinishing);
        assertEquals("阿王", server.user(uid).uname);
        // The nick screen's result goes back to the profile, as it would on return.
        shadowOf(info).receiveResult(edit.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertNotNull(shown(info, "阿王"));

        // No sex stored yet: the picker preselects 女.
        info.findViewById(R.id.userSexBv).performClick();
        info.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> shown(info, "女") != null);
        assertEquals("女", server.user(uid).sex);

        info.findViewById(R.id.userAreaBv).performClick();
        // Confirming the area picker unchanged submits its preselected area.
        info.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> shown(info, "北京市东城区") != null);
        assertEquals("北京市东城区", server.user(uid).dizhi);

        IntentForResult crop = pickFromAlbum(info, Activity.RESULT_OK);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output file gets three bytes, so the upload has content.
        Files.write(new File(out.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "头像更换成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.user(uid).pic.contains("avatar/" + uid));
        // The test made four changes (nick, sex, area and avatar) and expects four events.
        assertEquals(4, events);
    }

    @Test
    public void profileRules() {
        // With an empty nick the save is refused with a toast and the screen stays open.
        UserEditNickActivity nick = open(UserEditNickActivity.class, null);
        nick.findViewById(R.id.saveBtn).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("KEY_INTENT_USER_INFO", new Gson().fromJson("{uid:'" + uid + "',uname:'小王',sex:'男'}", UserInfo.class));
        UserInfoActivity info = open(UserInfoActivity.class, intent);
        // Confirming the sex already shown sends nothing.
        info.findViewById(R.id.userSexBv).performClick();
        info.findViewById(R.id.btnSubmit).performClick();
        // Gives any request a second to arrive; the server's sex stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", server.user(uid).sex);

        assertNull(pickFromAlbum(info, Activity.RESULT_CANCELED));
        IntentForResult crop = pickFromAlbum(info, Activity.RESULT_OK);
        // The crop result is OK, but no output file was written, so the upload fails with a toast.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals("选择图片失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.user(uid).pic);
        // None of the refused or failed actions posted an event.
        assertEquals(0, events);
    }

    /** Opened without the user info: the sex and area pickers still send the choice. */
    @Test
    public void profileWithoutUserInfo() {
        // No user info extra; the pickers still preselect their first choices.
        UserInfoActivity info = open(UserInfoActivity.class, null);
        info.findViewById(R.id.userSexBv).performClick();
        info.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> "女".equals(server.user(uid).sex));
        info.findViewById(R.id.userAreaBv).performClick();
        info.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> "北京市东城区".equals(server.user(uid).dizhi));
    }

    /** The user leaves settings while the account deletion runs: the local account data is still cleared. */
    @Test
    public void destroyAccountAnsweredAfterLeaving() {
        // The channel and a cached message are seeded so the test can check that the deletion
        // clears them.
        Hawk.put("KEY_CHANNEL", "huawei");
        new MessageCache(RuntimeEnvironment.getApplication()).insert(new MessageBean("m1", "1"));
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity settings = controller.get();
        TestServer.waitFor(() -> shown(settings, "注销账号") != null);
        clickRow(settings, "注销账号");
        // The confirm button stays disabled for a while after the dialog opens; the settings test
        // finds it disabled at 5 s, so 7 s gets past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        // The screen is destroyed before the server answers the deletion.
        controller.pause().stop().destroy();
        // Waits for both the server deletion and the cleared local uid.
        TestServer.waitFor(() -> server.user(uid) == null && "".equals(UidManager.getInstance().getUid()));
        assertEquals("", Hawk.get("KEY_CHANNEL"));
        assertTrue(new MessageCache(RuntimeEnvironment.getApplication()).queryAll().isEmpty());
    }

    @Test
    public void theWaitDialogDismissedDropsTheSaveAndClosesWithTheScreen() {
        ActivityController<UserEditNickActivity> screen = Robolectric.buildActivity(UserEditNickActivity.class).setup();
        UserEditNickActivity nick = screen.get();
        ((EditText) nick.findViewById(R.id.nickEt)).setText("阿王");
        synchronized (server) { // the server answers only after the user dismissed the dialog
            nick.findViewById(R.id.saveBtn).performClick();
            // The wait dialog is cancelled while the save request is still held by the server.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
        long end = System.currentTimeMillis() + 500;
        // Waits 500 ms of real time for the late answer; the screen not finishing shows that the
        // answer was dropped.
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(nick.isFinishing());

        nick.findViewById(R.id.saveBtn).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Destroying the screen while a save is pending must close its wait dialog.
        screen.pause().stop().destroy();
        assertFalse(wait.isShowing());
    }

    @Test
    public void settingsListUpdateCheckLogoutAndDestroyAccount() {
        UserSettingActivity settings = fromCentre("设置", UserSettingActivity.class);
        TestServer.waitFor(() -> shown(settings, "注销账号") != null);
        clickRow(settings, "检查更新");
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
        clickRow(settings, "用户协议");
        // The agreement page address is the server base plus its path, passed in the Url extra.
        assertEquals(server.baseUrl() + "page/protocol", next(settings, WebViewActivity.class).getStringExtra("Url"));

        settings.findViewById(R.id.logoutTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        // Logging out clears the uid, finishes settings and starts the login screen.
        assertEquals("", UidManager.getInstance().getUid());
        assertTrue(settings.isFinishing());
        next(settings, UmengLoginActivity.class);

        // The uid is restored and local data seeded, so the deletion can be checked clearing them.
        UidManager.getInstance().saveUid(uid);
        Hawk.put("KEY_CHANNEL", "huawei");
        new MessageCache(RuntimeEnvironment.getApplication()).insert(new MessageBean("m1", "1"));
        UserSettingActivity again = open(UserSettingActivity.class, null);
        TestServer.waitFor(() -> shown(again, "注销账号") != null);
        clickRow(again, "注销账号");
        Dialog confirm = ShadowDialog.getLatestDialog();
        View destroy = confirm.findViewById(R.id.rightBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 s of main looper time the button is still disabled.
        assertFalse(destroy.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 7 s in all the button accepts the click.
        destroy.performClick();
        // The exit dialog appears once the deletion has finished.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn) != null);
        assertNull(server.user(uid));
        assertEquals("", UidManager.getInstance().getUid());
        assertEquals("", Hawk.get("KEY_CHANNEL"));
        assertTrue(new MessageCache(RuntimeEnvironment.getApplication()).queryAll().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();
        // The exit button finishes the settings screen.
        assertTrue(again.isFinishing());
    }
}
