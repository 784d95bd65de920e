/*
 * Tests the friend e-fence, frequent places, address select and map point select screens against
 * the shared test server, with a fixed location fix. Screens are started for a result by a caller,
 * built from the captured intent, and their result code and data are handed back to the caller by
 * hand, as pickAddress does. Answers come on other threads, so the checks wait with
 * TestServer.waitFor or idle the main looper. tap sleeps just over a second before each click on
 * screens that drop quick repeated taps.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;
import com.garrilix.utils.NumberFormatUtil;
import com.garrilix.widget.MSeekBar;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import server.AppServer;

/** The e-fence, frequent places, address select, map point select, fence tips and remark dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FencePlacesTest {
    /**
     * The fix used in every test unless a test moves it. Expected labels print it with six
     * decimals, for example "位置(39.908692,116.397477)".
     */
    private static final double LAT = 39.908692, LNG = 116.397477;
    private AppServer server;
    private String uid;

    @Before
    public void setUp() {
        server = TestServer.connect();
        uid = TestServer.login(TestServer.newPhone(), "我");
        // The fix the location client reports during the test. tearDown clears it so that it does
        // not carry into the next test.
        AMapLocationClient.setTestLocation(fix(LAT, LNG));
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
    }

    private static AMapLocation fix(double lat, double lng) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setCity("北京市");
        return l;
    }

    /** A friend of the user, last seen at the given point. */
    private String friend(double lat, double lng) {
        String fid = server.createUser(TestServer.newPhone(), "小明");
        server.makeFriends(uid, fid);
        server.addLocation(fid, lat, lng, System.currentTimeMillis());
        return fid;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume. The idle that follows runs the work those steps
        // posted to the main looper.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap where the screen drops taps within 1 s of the last one (ClickThrottle). */
    private static void tap(View v) throws InterruptedException {
        // 1001 ms is just past the 1 s window, so every tap counts. Each tap costs the test about
        // a second.
        Thread.sleep(1001);
        v.performClick();
        idle();
    }

    private static int rows(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        // Returns 0 while the adapter is not set yet, so waitFor(rows == n) can poll before the
        // first answer.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(Activity a, int i) {
        idle();
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static AMap map(FragmentActivity a) {
        // The map fragment sits inside the fragment in R.id.content, so it is found through that
        // fragment's child fragment manager.
        TextureSupportMapFragment f = (TextureSupportMapFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.content).getChildFragmentManager().findFragmentById(R.id.map);
        return f.getMap();
    }

    /** The address select screen the caller opened: search the keyword, tap the first place, hand the result back. */
    private static Intent pickAddress(Activity caller, String keyword) throws InterruptedException {
        // Consumes the caller's pending start, so it must follow the click that opened address
        // select.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        AddressSelectActivity select = open(AddressSelectActivity.class, started.intent);
        ((EditText) select.findViewById(R.id.inputAddressEt)).setText(keyword);
        tap(select.findViewById(R.id.searchTv));
        tap(row(select, 0).findViewById(R.id.itemLay));
        // Tapping a row returns the place and finishes the screen.
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        // Passes the returned code and data to the caller's onActivityResult, as the system would.
        shadowOf(caller).receiveResult(started.intent, shadowOf(select).getResultCode(), result);
        return result;
    }

    /** Friend settings (VIP) → fence tips → e-fence: friend's position, centre on the map, radius → Users/fence; delete → Users/delFence. */
    @Test
    public void eFence() throws Exception {
        // Marks the user as VIP, so the friend settings bars lead to their screens instead of the
        // unlock dialog.
        Hawk.put("KEY_USER_VIP", "1");
        String fid = friend(39.91, 116.40);
        FriendSettingActivity settings = open(FriendSettingActivity.class, new Intent().putExtra("FriendId", fid));
        tap(settings.findViewById(R.id.limitFenceHint));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        EnclosureActivity fence = open(EnclosureActivity.class, shadowOf(settings).getNextStartedActivity());
        AMap map = map(fence);
        // The fence screen centres on the friend's position; LatLng equality is exact, so the
        // camera target must be that point.
        TestServer.waitFor(() -> new LatLng(39.91, 116.40).equals(map.getCameraPosition().target));

        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.92, 116.41))); // the user drags the map
        idle();
        // After the camera moves, the label shows the new centre with six decimals.
        assertEquals("位置(39.920000,116.410000)", text(fence.getWindow().getDecorView(), R.id.fenceAddressTv));
        MSeekBar bar = fence.findViewById(R.id.fenceSeekBar);
        bar.setProgress(30);
        // Progress 30 is stored as "3000" metres below, which makes 100 m per step.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888))); // shown as 3.0km
        fence.findViewById(R.id.fenceSaveTv).performClick();
        TestServer.waitFor(fence::isFinishing);
        AppServer.Fence saved = server.friends(uid).get(fid).fence;
        assertEquals("3000", saved.distance);
        // Coordinates are sent as plain double strings ("39.92"), while the stored name keeps the
        // six-decimal label.
        assertEquals("39.92", saved.latitude);
        assertEquals("116.41", saved.longitude);
        assertEquals("位置(39.920000,116.410000)", saved.location_name);
        // The settings bar shows the fence only after it reloads, formatted by the same
        // NumberFormatUtil call as the expected text.
        TestServer.waitFor(() -> NumberFormatUtil.formatDistance("3000")
                .equals(text(settings.findViewById(R.id.limitFenceHint), R.id.barRightTv)));

        tap(settings.findViewById(R.id.limitFenceHint)); // no tips any more
        EnclosureActivity again = open(EnclosureActivity.class, shadowOf(settings).getNextStartedActivity());
        MSeekBar bar2 = again.findViewById(R.id.fenceSeekBar);
        // The reopened screen sets the bar from the stored 3000 m, back to progress 30.
        TestServer.waitFor(() -> bar2.getProgress() == 30);
        again.findViewById(R.id.fenceDeleteTv).performClick();
        TestServer.waitFor(() -> server.friends(uid).get(fid).fence == null);
    }

    /** Users/getOfenStayList rows; set home and add a place via address select → Users/ofenStay; edit; delete. */
    @Test
    public void frequentPlaces() throws Exception {
        String fid = friend(LAT, LNG);
        FrequentLocationActivity a = open(FrequentLocationActivity.class, new Intent().putExtra("FID", fid));
        // Two rows exist before any place is set. Row 1 shows the text for an unset place.
        TestServer.waitFor(() -> rows(a) == 2);
        assertEquals("点击设置", text(row(a, 1), R.id.addressTv));
        row(a, 0).findViewById(R.id.itemLay).performClick(); // home, unset
        Intent place = pickAddress(a, "幸福小区");
        // The returned point carries the fix's latitude unrounded, as String.valueOf(LAT) prints
        // it.
        assertEquals(String.valueOf(LAT), place.getStringExtra("latitude"));
        TestServer.waitFor(() -> "幸福小区".equals(text(row(a, 0), R.id.addressTv)));
        // Home is stored as type "1"; a place added with the add button is stored as type "3".
        assertEquals("1", server.oftenStays(uid, fid).get(0).type);
        assertEquals(String.valueOf(LNG), server.oftenStays(uid, fid).get(0).longitude);

        a.findViewById(R.id.addLocationBtn).performClick();
        pickAddress(a, "健身房");
        TestServer.waitFor(() -> rows(a) == 3);
        assertEquals("3", server.oftenStays(uid, fid).get(1).type);

        // Edit on the home row's menu replaces that row's place instead of adding a new one, so
        // the row count stays 3.
        row(a, 0).findViewById(R.id.menuFlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.editTv).performClick();
        pickAddress(a, "新家");
        TestServer.waitFor(() -> "新家".equals(text(row(a, 0), R.id.addressTv)));
        assertEquals("新家", server.oftenStays(uid, fid).get(0).location_name);

        // Row 2 is the place added above. Deleting it leaves the list at two rows and only the
        // home entry on the server.
        row(a, 2).findViewById(R.id.menuFlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        TestServer.waitFor(() -> rows(a) == 2);
        assertEquals(1, server.oftenStays(uid, fid).size());
    }

    /** A set row (its view reused from an unset one) starts no pick; an add after a cancelled edit adds. */
    @Test
    public void frequentPlacesSetRowAndCancelledEdit() throws Exception {
        String fid = friend(LAT, LNG);
        FrequentLocationActivity a = open(FrequentLocationActivity.class, new Intent().putExtra("FID", fid));
        TestServer.waitFor(() -> rows(a) == 2);
        row(a, 0).findViewById(R.id.itemLay).performClick();
        pickAddress(a, "幸福小区");
        TestServer.waitFor(() -> "幸福小区".equals(text(row(a, 0), R.id.addressTv)));
        row(a, 0).findViewById(R.id.itemLay).performClick();
        // A set row's click starts nothing, even though its view was reused from the unset state.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        row(a, 0).findViewById(R.id.menuFlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.editTv).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        // A cancelled edit must not leave the screen in edit mode; the following add has to create
        // a third row and leave the home entry's name as it was.
        shadowOf(a).receiveResult(edit, Activity.RESULT_CANCELED, null);
        a.findViewById(R.id.addLocationBtn).performClick();
        pickAddress(a, "健身房");
        TestServer.waitFor(() -> rows(a) == 3);
        assertEquals("幸福小区", server.oftenStays(uid, fid).get(0).location_name);
    }

    /** Keyword search (highlighted, distance from the fix), current location (reverse geocode), a row returns its place. */
    @Test
    public void addressSelect() throws Exception {
        // The expected labels keep dots ("1.11km", "39.918692"), so the screen's formatting must
        // not follow the default locale.
        Locale.setDefault(Locale.GERMANY); // a device with a comma decimal separator
        AddressSelectActivity a = open(AddressSelectActivity.class, null); // the fix: here
        // Moves the fix 0.01° north after the screen opened. At about 111.2 km per degree that is
        // 1.112 km, shown as "1.11km" for the first place found.
        AMapLocationClient.setTestLocation(fix(LAT + 0.01, LNG)); // places found ~1.1 km north
        EditText input = a.findViewById(R.id.inputAddressEt);
        input.setText("国贸咖啡");
        tap(a.findViewById(R.id.searchTv));
        Spanned title = (Spanned) ((TextView) row(a, 0).findViewById(R.id.titleTv)).getText();
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        // The span covers 4 characters, the length of the keyword "国贸咖啡", so only the matched part
        // is coloured.
        assertEquals(4, title.getSpanEnd(span) - title.getSpanStart(span));
        assertEquals(a.getResources().getColor(R.color.blueTrans), span.getForegroundColor());
        assertEquals("1.11km", text(row(a, 0), R.id.distanceTv));

        tap(a.findViewById(R.id.myLocationLay));
        // The current location is the moved fix: 39.908692 + 0.01 = 39.918692, printed with six
        // decimals.
        assertEquals("位置(39.918692,116.397477)", input.getText().toString());
        // The row for the current location lies at the fix itself, so its distance is 0m.
        assertEquals("0m", text(row(a, 0), R.id.distanceTv));
        tap(row(a, 0).findViewById(R.id.itemLay));
        assertTrue(a.isFinishing());
        // The screen returns the result code 200, and the callers in this class forward it as it
        // is.
        assertEquals(200, shadowOf(a).getResultCode());
        Intent place = shadowOf(a).getResultIntent();
        assertEquals("位置(39.918692,116.397477)", place.getStringExtra("location_name"));
        // The longitude was not moved, so it is still LNG as String.valueOf prints it.
        assertEquals(String.valueOf(LNG), place.getStringExtra("longitude"));
    }

    /** The keyword searched again after "use current location" lists its places again. */
    @Test
    public void addressSelectSearchAfterMyLocation() throws Exception {
        AddressSelectActivity a = open(AddressSelectActivity.class, null);
        EditText input = a.findViewById(R.id.inputAddressEt);
        input.setText("国贸咖啡");
        tap(a.findViewById(R.id.searchTv));
        tap(a.findViewById(R.id.myLocationLay));
        // "Use current location" replaced both the input and the rows, so the search has to run
        // again and list its places.
        input.setText("国贸咖啡");
        tap(a.findViewById(R.id.searchTv));
        // The first place found is titled with the keyword itself.
        assertEquals("国贸咖啡", text(row(a, 0), R.id.titleTv));
    }

    /** Address select, location off: the settings dialog; back from the settings the blocked action runs. */
    @Test
    public void addressSelectWithLocationOff() throws Exception {
        AddressSelectActivity a = open(AddressSelectActivity.class, null);
        LocationManager lm = a.getSystemService(LocationManager.class);
        // Location services are turned off through the shadow LocationManager, so the my-location
        // tap opens the settings dialog instead of locating.
        shadowOf(lm).setLocationEnabled(false);
        tap(a.findViewById(R.id.myLocationLay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rightBtn).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Location is turned back on before the return. The screen then runs the blocked action
        // even though the settings screen returns RESULT_CANCELED.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The blocked action fills the input with the fix's reverse-geocoded label.
        assertEquals("位置(39.908692,116.397477)", ((TextView) a.findViewById(R.id.inputAddressEt)).getText().toString());
    }

    /** From address select: the camera centre's places; the chosen point returns through address select. */
    @Test
    public void mapPointSelect() throws Exception {
        AddressSelectActivity a = open(AddressSelectActivity.class, null);
        tap(a.findViewById(R.id.mapPointLay));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        MapPointSelectActivity m = open(MapPointSelectActivity.class, started.intent);
        AMap map = map(m);
        // Rows appear once the places around the camera centre have loaded; the camera starts at
        // the fix.
        TestServer.waitFor(() -> rows(m) > 0);
        assertEquals(new LatLng(LAT, LNG), map.getCameraPosition().target);

        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.95, 116.35))); // the user drags the map
        idle();
        View r = row(m, 0);
        assertEquals("位置(39.950000,116.350000)", text(r, R.id.titleTv));
        // Selecting the row finishes the map screen with that point as its result.
        r.findViewById(R.id.selectPointTv).performClick();
        assertTrue(m.isFinishing());
        // Address select passes the map point on as its own result and finishes too, so the caller
        // gets the point through address select.
        shadowOf(a).receiveResult(started.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertTrue(a.isFinishing());
        Intent place = shadowOf(a).getResultIntent();
        // The point is returned as plain double strings, not the six-decimal label.
        assertEquals("39.95", place.getStringExtra("latitude"));
        assertEquals("116.35", place.getStringExtra("longitude"));
        assertEquals("位置(39.950000,116.350000)", place.getStringExtra("location_name"));
    }

    /** "Cancel" on the fence tips closes them and opens nothing; the remark dialog's cancel drops the typed text. */
    @Test
    public void fenceTipsAndRemarkDialogCancel() throws Exception {
        Hawk.put("KEY_USER_VIP", "1");
        String fid = friend(LAT, LNG);
        FriendSettingActivity s = open(FriendSettingActivity.class, new Intent().putExtra("FriendId", fid));
        for (int bar : new int[]{R.id.limitFenceHint, R.id.nearFenceHintBv}) {
            tap(s.findViewById(bar));
            Dialog tips = ShadowDialog.getLatestDialog();
            tips.findViewById(R.id.leftBtn).performClick();
            assertFalse(tips.isShowing());
        }
        assertNull(shadowOf(s).getNextStartedActivity());
        // findViewById returns null here because the distance picker was never inflated.
        assertNull(s.findViewById(R.id.btnSubmit)); // no distance picker

        tap(s.findViewById(R.id.remarkBv));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.name)).setText("老同学");
        remark.findViewById(R.id.btn_cancel).performClick();
        assertFalse(remark.isShowing());
        tap(s.findViewById(R.id.remarkBv));
        // Reads the dialog object kept from the first opening, which has to be empty after the
        // cancel and the reopening.
        assertEquals("", ((EditText) remark.findViewById(R.id.name)).getText().toString());
        // A new friend's remark is the empty string on the server, and the cancel did not change
        // it.
        assertEquals("", server.friends(uid).get(fid).remark);
    }

    /** Error answers reach the screens: a non-friend's fence can't be loaded or saved, nor a place added; an unset place has no menu. */
    @Test
    public void errorAnswers() throws Exception {
        String stranger = server.createUser(TestServer.newPhone(), "路人");
        // The fence screen is opened for a user who is not a friend, so the first load already
        // answers with an error toast.
        EnclosureActivity e = open(EnclosureActivity.class, new Intent().putExtra("FID", stranger));
        TestServer.waitFor(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting clears the latest toast, so the next wait needs a new error toast and is not
        // met by the old one.
        ShadowToast.reset();
        map(e).moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(LAT, LNG)));
        idle();
        e.findViewById(R.id.fenceSaveTv).performClick();
        TestServer.waitFor(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save keeps the fence screen open.
        assertFalse(e.isFinishing());

        FrequentLocationActivity f = open(FrequentLocationActivity.class, new Intent().putExtra("FID", stranger));
        // The two fixed rows are shown even for a non-friend.
        TestServer.waitFor(() -> rows(f) == 2);
        row(f, 1).findViewById(R.id.menuFlay).performClick();
        // This toast comes between the two error toasts, so the wait below is met only by a new
        // error answer for the add.
        assertEquals("未设置地点信息！", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.addLocationBtn).performClick();
        pickAddress(f, "学校");
        TestServer.waitFor(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
        // The failed add leaves no frequent place stored on the server for the stranger.
        assertTrue(server.oftenStays(uid, stranger).isEmpty());
    }
}
