/*
 * Exercises each screen as a user would, against the test server, and checks what it shows, what
 * it stores and which screen it starts. open builds an activity from an explicit intent. shown
 * walks the view tree for a visible TextView with exact text, and row climbs from such a view to
 * its list item, so clicks land on the row's own listener. next pops one started intent and
 * asserts its target. click pumps the looper after a dialog button. A tall screen qualifier gives
 * lists room to lay out their rows, since only laid-out rows can be found. Server data is created
 * first, then the screen is opened and polled with TestServer.waitFor.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilix.activity.WebViewActivity;
import com.garrilix.dispatch.DispatchActivity;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;
import com.garrilix.location.wxapi.WXPayEntryActivity;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.view.HomeUserInfoView;
import com.garrilix.network.ApiClient;
import com.garrilix.network.RequestParams;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import server.AppServer;
import unnamed.MessageCache;
import unnamed.UMessageEvent;

/** The user's screens from their starts: home header card, user centre, messages, VIP purchase, one-key help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UserScreensTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.connect();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** After a layout pass, the view under root that shows this text, or null. */
    private static View shown(View root, String text) {
        // Idles 50 ms at every node of the recursion, so one search over a deep tree moves looper
        // time forward many times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A match needs exact text and isShown, which also requires every ancestor to be visible;
        // the search is depth-first and returns the first match in child order.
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

    /** The list row that holds the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Pops one started intent, fails unless it targets expected, and returns it so the caller
        // can check its extras.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static FriendInfo friend(String json) {
        // Gson's fromJson reads the lenient literals used here, with unquoted names and single
        // quotes.
        return new Gson().fromJson(json, FriendInfo.class);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Running the main looper after a dialog click lets the dismissal and any posted screen
        // start land before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- home header card

    @Test
    public void headerCardShowsSelfOrFriendAndItsButtonsOpenTheirScreens() {
        // A bare Activity hosts the card so its clicks start screens from a known activity.
        Activity home = open(Activity.class);
        HomeUserInfoView card = new HomeUserInfoView(home);
        home.setContentView(card);
        // For the user, the card shows the self label and online state, hides the rename button,
        // and its header opens the user centre.
        card.setUserInfo(friend("{fid:'7',type:'self',netStatus:1}"));
        assertNotNull(shown(card, "我自己"));
        assertNotNull(shown(card, "在线"));
        assertEquals(View.GONE, card.findViewById(R.id.modify_user_name).getVisibility());
        card.findViewById(R.id.user_header).performClick();
        next(home, UserCenterActivity.class);

        // A fixed timestamp; the expected text is formatted in the default locale and time zone as
        // MM-dd HH:mm.
        long seen = 1700000000000L;
        card.setUserInfo(friend("{fid:'8',uname:'小明',phone:'13800001111',type:'friend',netStatus:0,updateTime:" + seen + "}"));
        assertNotNull(shown(card, "小明"));
        assertNotNull(shown(card, "离线"));
        assertNotNull(shown(card, new SimpleDateFormat("MM-dd HH:mm").format(new Date(seen))));
        // For a friend, both the rename button and the header open friend settings with that
        // friend's id.
        card.findViewById(R.id.modify_user_name).performClick();
        assertEquals("8", next(home, FriendSettingActivity.class).getStringExtra("FriendId"));
        card.findViewById(R.id.user_header).performClick();
        assertEquals("8", next(home, FriendSettingActivity.class).getStringExtra("FriendId"));

        // With no VIP flag stored, the trace button opens no screen but the unlock dialog, whose
        // right button leads to the VIP purchase.
        card.findViewById(R.id.trace_btn).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        click(unlock, R.id.rightBtn);
        assertFalse(unlock.isShowing());
        next(home, UserVipPayActivity.class);
    }

    @Test
    public void headerCardNamesAndTraceGate() {
        Activity home = open(Activity.class);
        HomeUserInfoView card = new HomeUserInfoView(home);
        home.setContentView(card);
        card.setUserInfo(friend("{fid:'8',uname:'小明',remark:'老板',phone:'13800001111',type:'friend',netStatus:1}"));
        // A remark wins over the user name; with neither, the phone number is shown.
        assertNotNull(shown(card, "老板"));
        assertNotNull(shown(card, "在线"));
        card.setUserInfo(friend("{fid:'9',phone:'13800002222',type:'friend',netStatus:0}"));
        assertNotNull(shown(card, "13800002222"));

        // A VIP value of "1" lets the trace button open the friend's track, titled with the name
        // the card shows (here the phone number).
        Hawk.put("KEY_USER_VIP", "1");
        card.findViewById(R.id.trace_btn).performClick();
        Intent trace = next(home, TraceActivity.class);
        assertEquals("9", trace.getStringExtra("FID"));
        assertEquals("13800002222", trace.getStringExtra("TITLE"));
        assertFalse(trace.getBooleanExtra("MYSELF", false));

        // For a non-VIP user's own card, setEnableOpenSelfTrace alone decides whether the trace
        // button opens the track or falls back to the unlock dialog.
        Hawk.put("KEY_USER_VIP", "0");
        card.setUserInfo(friend("{fid:'7',type:'self',netStatus:1}"));
        card.setEnableOpenSelfTrace(true);
        card.findViewById(R.id.trace_btn).performClick();
        assertTrue(next(home, TraceActivity.class).getBooleanExtra("MYSELF", false));
        card.setEnableOpenSelfTrace(false);
        card.findViewById(R.id.trace_btn).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- user centre

    @Test
    public void userCentreShowsTheUserAndItsRowsOpenTheirScreens() {
        String phone = TestServer.newPhone();
        String uid = TestServer.login(phone, "小李");
        UserCenterActivity centre = open(UserCenterActivity.class);
        // The bottom row appearing marks the centre as loaded; loading also stores the non-VIP
        // value "0" in Hawk.
        TestServer.waitFor(() -> shown(centre, "关于我们") != null);
        assertNotNull(shown(centre, "小李"));
        assertNotNull(shown(centre, phone));
        assertNotNull(shown(centre, "未开通会员"));
        assertEquals("0", Hawk.get("KEY_USER_VIP"));

        // Each row click must start exactly one screen, which next pops before the next row is
        // tried.
        row(shown(centre, "小李")).performClick();
        UserInfo info = (UserInfo) next(centre, UserInfoActivity.class).getSerializableExtra("KEY_INTENT_USER_INFO");
        assertEquals(uid, info.getUid());
        // The message entry is clicked directly rather than through a row.
        shown(centre, "消息").performClick();
        next(centre, UserMsgActivity.class);
        row(shown(centre, "设置")).performClick();
        next(centre, UserSettingActivity.class);
        row(shown(centre, "会员中心")).performClick();
        next(centre, UserVipPayActivity.class);
        row(shown(centre, "添加好友")).performClick();
        next(centre, UserFindActivity.class);
        // The recent track row opens the user's own track, keyed by their uid.
        row(shown(centre, "最近轨迹")).performClick();
        Intent trace = next(centre, TraceActivity.class);
        assertTrue(trace.getBooleanExtra("MYSELF", false));
        assertEquals(uid, trace.getStringExtra("FID"));
        row(shown(centre, "关于我们")).performClick();
        // The about row goes through DispatchActivity with the dispatch type set to about.
        assertEquals("about", next(centre, DispatchActivity.class).getStringExtra("DISPATCH_TYPE"));
        row(shown(centre, "邀请好友")).performClick();
        // The share stand-in answers as WeChat would when it is not installed.
        TestServer.waitFor(() -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- messages

    private static void invite(String fromUid, String phone) {
        // Sends the invite through the app's own API client and blocks until it completes, so the
        // server holds the message before the screen loads.
        ApiClient.getInstance().getApi().inviteFriend(RequestParams.phoneParams(fromUid, phone)).blockingFirst();
    }

    private static void pull(View layout) {
        // Synthetic drag at x 100: down at y 10, moves to 200 and then 900, up at 900, all with
        // one timestamp; a second of looper time then lets the refresh start.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {10, 200, 900, 900};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void messagesAnswerInvitesOpenAnswersAndRefresh() {
        String myPhone = TestServer.newPhone();
        String me = TestServer.login(myPhone, "我");
        String b = server.createUser(TestServer.newPhone(), "小B");
        String cPhone = TestServer.newPhone();
        String c = server.createUser(cPhone, "小C");
        // The user's list ends up holding B's invite to them and C's answer to the user's own
        // invite.
        invite(b, myPhone);
        invite(me, cPhone);
        ApiClient.getInstance().getApi().respondFriendInvite("10000", c, me, "1").blockingFirst();

        UserMsgActivity msg = open(UserMsgActivity.class);
        TestServer.waitFor(() -> shown(msg, "小B") != null && shown(msg, "小C") != null);
        View invite = row(shown(msg, "小B"));
        // An unhandled invite shows the unread dot; agreeing makes the two friends on the server,
        // marks the row as agreed and clears the dot.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.msgUnreadDot).getVisibility());
        invite.findViewById(R.id.agreeTv).performClick();
        TestServer.waitFor(() -> shown(msg, "已同意") != null);
        assertEquals("已同意好友申请", ShadowToast.getTextOfLatestToast());
        assertTrue(server.friends(me).containsKey(b));
        assertEquals(View.GONE, row(shown(msg, "小B")).findViewById(R.id.msgUnreadDot).getVisibility());

        View answer = row(shown(msg, "小C"));
        // Tapping the answer row opens C's track.
        answer.performClick();
        Intent trace = next(msg, TraceActivity.class);
        assertEquals(c, trace.getStringExtra("FID"));
        assertEquals("小C", trace.getStringExtra("TITLE"));
        // The read mark is kept in MessageCache; the check relies on the server listing B's invite
        // before C's answer.
        assertTrue(new MessageCache(msg).isRead(server.messages(me).get(1).id));

        invite(server.createUser(TestServer.newPhone(), "小D"), myPhone);
        // Posting a message event makes the open list reload, and a pull on the refresh layout
        // does the same below.
        EventBus.getDefault().post(new UMessageEvent(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> shown(msg, "小D") != null);

        invite(server.createUser(TestServer.newPhone(), "小E"), myPhone);
        pull(msg.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> shown(msg, "小E") != null);
    }

    @Test
    public void readMarksOutliveTheScreenAndARefusedInviteSaysSo() {
        String myPhone = TestServer.newPhone();
        TestServer.login(myPhone, "我");
        invite(server.createUser(TestServer.newPhone(), "小F"), myPhone);
        UserMsgActivity first = open(UserMsgActivity.class);
        TestServer.waitFor(() -> shown(first, "小F") != null);
        row(shown(first, "小F")).findViewById(R.id.refuseTv).performClick();
        TestServer.waitFor(() -> shown(first, "已拒绝") != null);
        // A refusal is stored on the server as status "2".
        assertEquals("2", server.messages(server.userByPhone(myPhone).uid).get(0).status);

        invite(server.createUser(TestServer.newPhone(), "小G"), myPhone);
        // A second screen shows that read marks are kept outside the activity: the handled invite
        // has no dot, while the new one has.
        UserMsgActivity again = open(UserMsgActivity.class);
        TestServer.waitFor(() -> shown(again, "小G") != null && shown(again, "小F") != null);
        assertEquals(View.GONE, row(shown(again, "小F")).findViewById(R.id.msgUnreadDot).getVisibility());
        assertEquals(View.VISIBLE, row(shown(again, "小G")).findViewById(R.id.msgUnreadDot).getVisibility());
    }

    // ---------------------------------------------------------------- VIP purchase

    private static Dialog payDialog(Activity pay, int packageIndex) {
        // Waits until the three package rows exist, taps the one at packageIndex and returns the
        // dialog it opened.
        TestServer.waitFor(() -> pay.findViewById(R.id.payListLay) != null
                && ((LinearLayout) pay.findViewById(R.id.payListLay)).getChildCount() == 3);
        ((LinearLayout) pay.findViewById(R.id.payListLay)).getChildAt(packageIndex).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private AppServer.Order lastOrder() {
        // The newest order is the one the last confirm created.
        List<AppServer.Order> orders = server.orders();
        return orders.get(orders.size() - 1);
    }

    @Test
    public void vipPurchaseListsPackagesAndAWeChatPaymentEndsUnpaid() {
        String uid = TestServer.login(TestServer.newPhone(), "小王");
        UserVipPayActivity pay = open(UserVipPayActivity.class);
        // Package 0 is the monthly one; the dialog preselects WeChat.
        Dialog dialog = payDialog(pay, 0);
        assertNotNull(shown(pay, "季度会员"));
        assertNotNull(shown(pay, "¥45.00"));
        assertEquals("月度会员  ¥18.00", ((TextView) dialog.findViewById(R.id.payDialogTitleTv)).getText().toString());
        assertTrue(dialog.findViewById(R.id.wxPayIv).isSelected());
        // Confirming creates an unpaid order of pay type "1" for package "1"; with WeChat missing,
        // no VIP flag is written.
        click(dialog, R.id.payConfirmBtn);
        TestServer.waitFor(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        AppServer.Order order = lastOrder();
        assertEquals(uid, order.uid);
        assertEquals("1", order.pay_type);
        assertEquals("1", order.pay_package_id);
        assertFalse(order.paid);
        assertFalse(Hawk.contains("KEY_USER_VIP"));
    }

    /** WeChat's answer to a pay request, as WeChat hands it to the app's WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        // The entry activity must handle the answer and finish during setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void alipayEndsUnpaidTheAgreementOpensAndOnlyAPaidOrderMakesVip() {
        String uid = TestServer.login(TestServer.newPhone(), "小赵");
        UserVipPayActivity pay = open(UserVipPayActivity.class);
        // Package index 2 maps to package id "3", and choosing Alipay clears the WeChat selection
        // and gives pay type "2".
        Dialog dialog = payDialog(pay, 2);
        dialog.findViewById(R.id.aliPayLay).performClick();
        assertFalse(dialog.findViewById(R.id.wxPayIv).isSelected());
        click(dialog, R.id.payConfirmBtn);
        TestServer.waitFor(() -> "支付已取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", lastOrder().pay_type);
        assertEquals("3", lastOrder().pay_package_id);
        assertFalse(Hawk.contains("KEY_USER_VIP"));

        dialog = payDialog(pay, 0);
        TextView protocol = dialog.findViewById(R.id.payProtocolTv);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertEquals("会员服务协议", next(pay, WebViewActivity.class).getStringExtra("Title"));
        click(dialog, R.id.payDialogCloseTv);
        assertFalse(dialog.isShowing());

        // An error code of -2 shows the cancel toast and writes no VIP flag.
        weChatAnswers(-2);
        TestServer.waitFor(() -> "支付已取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Hawk.contains("KEY_USER_VIP"));
        ShadowToast.reset();
        // A success answer makes the app fetch the VIP state from the server; while the order is
        // unpaid it stores "0".
        weChatAnswers(0);
        TestServer.waitFor(() -> "0".equals(Hawk.get("KEY_USER_VIP")));
        assertEquals("0", server.user(uid).is_vip);

        // Only once the server marks the order paid does the next success answer store "1".
        server.markPaid(lastOrder().order_id);
        weChatAnswers(0);
        TestServer.waitFor(() -> "1".equals(Hawk.get("KEY_USER_VIP")));
    }

    // ---------------------------------------------------------------- one-key help

    private static EditContactActivity editor(ShadowActivity.IntentForResult request) {
        // Builds the editor from the very intent the helper sent, so it sees the same extras.
        assertEquals(EditContactActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditContactActivity.class, request.intent).setup().get();
    }

    private static void save(EditContactActivity edit, String name, String phone, boolean isDefault) {
        ((EditText) edit.findViewById(R.id.nameEt)).setText(name);
        ((EditText) edit.findViewById(R.id.phoneEt)).setText(phone);
        ((Switch) edit.findViewById(R.id.defaultContactSwitch)).setChecked(isDefault);
        edit.findViewById(R.id.editSubmitTv).performClick();
        // The editor finishes only after the server has stored the contact, so the test polls for
        // that.
        TestServer.waitFor(edit::isFinishing);
    }

    @Test
    public void helpAddsAContactThenAsksDialsAndSendsHelp() {
        String uid = TestServer.login(TestServer.newPhone(), "小孙");
        UserHelperActivity help = open(UserHelperActivity.class);
        // The empty state shows the add-emergency-contact prompt; the add button first asks for
        // confirmation, and its right button starts the editor for a result.
        TestServer.waitFor(() -> shown(help, "添加紧急联系人") != null);
        help.findViewById(R.id.addContactBtn).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rightBtn);
        ShadowActivity.IntentForResult request = shadowOf(help).getNextStartedActivityForResult();
        EditContactActivity edit = editor(request);
        // No contact extra means the editor creates a new contact.
        assertNull(request.intent.getParcelableExtra("contact"));
        save(edit, "妈妈", "13912345678", true);
        assertEquals("妈妈", server.contacts(uid).get(0).name);
        // The editor's result is handed back to the helper by hand, after which the helper shows
        // the saved contact and an add tile.
        shadowOf(help).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        TestServer.waitFor(() -> shown(help, "妈妈") != null);
        assertNotNull(shown(help, "添加联系人"));

        // With a default contact set, the help button asks for confirmation, naming that contact;
        // confirming dials the contact and sends a help request carrying their phone.
        help.findViewById(R.id.animationView).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.contentTv)).getText().toString().contains("妈妈"));
        click(ask, R.id.rightBtn);
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
        TestServer.waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13912345678", server.helpRequests().get(server.helpRequests().size() - 1).phone);
    }

    @Test
    public void aTileOpensItsContactAndWithoutADefaultHelpIsRefused() {
        TestServer.login(TestServer.newPhone(), "小周");
        UserHelperActivity help = open(UserHelperActivity.class);
        TestServer.waitFor(() -> shown(help, "添加紧急联系人") != null);
        help.findViewById(R.id.addContactBtn).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rightBtn);
        ShadowActivity.IntentForResult request = shadowOf(help).getNextStartedActivityForResult();
        EditContactActivity edit = editor(request);
        // This contact is saved as not default.
        save(edit, "爸爸", "13912340000", false);
        shadowOf(help).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        TestServer.waitFor(() -> shown(help, "爸爸") != null);

        // Without a default contact, help is refused with a toast.
        help.findViewById(R.id.animationView).performClick();
        assertEquals("未设置默认紧急联系人！", ShadowToast.getTextOfLatestToast());
        // A contact tile opens the editor filled in, with delete visible, while the add tile opens
        // it with no contact.
        row(shown(help, "爸爸")).performClick();
        edit = editor(shadowOf(help).getNextStartedActivityForResult());
        assertEquals("13912340000", ((EditText) edit.findViewById(R.id.phoneEt)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.deleteContactTv).getVisibility());
        row(shown(help, "添加联系人")).performClick();
        assertNull(editor(shadowOf(help).getNextStartedActivityForResult()).getIntent().getParcelableExtra("contact"));
    }
}
