/*
 * Tests the track screen. It opens for a friend or for the user, shows the latest position as a
 * single map marker, and on the trace button fetches the points in the picked time range and draws
 * them as a polyline. setUp logs in, creates a friend and clears any test location. open builds
 * the activity from the TITLE, FID and MYSELF extras, and map reaches the map inside the first
 * fragment's child map fragment. pickTime turns the date wheels as a user would, and trace waits
 * out the loading dialog. The tests poll markers and polylines because the data comes over the
 * network.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.contrarywind.view.WheelView;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import unnamed.WaitDialog;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {
    /**
     * One minute in milliseconds, used for point times and picked times relative to now.
     */
    private static final long MIN = 60 * 1000L;
    private AppServer server;
    private String me, friend;
    /**
     * Taken once per test instance, so server point times and picked times share one base.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        HomeMapTest.fresh();
        server = TestServer.connect();
        me = TestServer.login(TestServer.newPhone(), "我");
        friend = server.createUser(TestServer.newPhone(), "小明");
        server.makeFriends(me, friend);
        // Clears any location an earlier test left; ownTraceAndItsRules sets its own.
        AMapLocationClient.setTestLocation(null);
    }

    private TraceActivity open(String fid, boolean myself) {
        return Robolectric.buildActivity(TraceActivity.class, new Intent().putExtra("TITLE", "小明")
                .putExtra("FID", fid).putExtra("MYSELF", myself)).setup().get();
    }

    private static AMap map(TraceActivity a) {
        // Assumes the trace screen's fragment is the first one in its manager.
        Fragment trace = a.getSupportFragmentManager().getFragments().get(0);
        return ((TextureSupportMapFragment) trace.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** Sets the wheels of the time picker opened from view id, as a user scrolls them, and confirms. */
    private static void pickTime(TraceActivity a, int id, long millis) {
        a.findViewById(id).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int[] wheels = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min};
        // Wheel items are indexes: the year counts from 1900, the month is 0-based as in Calendar,
        // the day is shifted to 0-based (the 5th becomes item 4), and hour and minute are used as
        // they are.
        int[] items = {c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1,
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        for (int i = 0; i < wheels.length; i++) {
            ((WheelView) picker.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** Taps the trace button: the loading dialog shows until the answer. */
    private static void trace(TraceActivity a) {
        a.findViewById(R.id.trace_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The WaitDialog must be showing right after the tap; its dismissal marks the answer as
        // handled.
        assertTrue(loading instanceof WaitDialog && loading.isShowing());
        TestServer.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void friendTraceForAChosenRangeDrawsTheLineAndMovesThePoint() {
        double[] lats = {39.90, 39.91, 39.92, 39.93};
        double[] lngs = {116.40, 116.41, 116.42, 116.43};
        for (int i = 0; i < 4; i++) {
            // Four points 40 minutes apart, at 150, 110, 70 and 30 minutes before now.
            server.addLocation(friend, lats[i], lngs[i], now - (150 - i * 40) * MIN);
        }
        TraceActivity a = open(friend, false);
        AMap map = map(a);
        // On opening, only the newest point is shown, as one marker.
        TestServer.waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(39.93, 116.43), map.getMarkers().get(0).getPosition());

        // A start 120 minutes back excludes the point from 150 minutes back, so the line holds the
        // last three points in time order.
        pickTime(a, R.id.tv_start_time, now - 120 * MIN);
        trace(a);
        TestServer.waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(39.91, 116.41), new LatLng(39.92, 116.42), new LatLng(39.93, 116.43)),
                map.getPolylines().get(0).getPoints());
        // Twenty seconds of looper time let the point's movement along the line finish; it ends on
        // the newest point, still as a single marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(39.93, 116.43), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void ownTraceAndItsRules() {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(39.95);
        here.setLongitude(116.45);
        // With a test location set, the own-trace marker sits at that location.
        AMapLocationClient.setTestLocation(here);
        TraceActivity a = open(me, true);
        AMap map = map(a);
        TestServer.waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(39.95, 116.45), map.getMarkers().get(0).getPosition());

        // no points yet
        trace(a);
        assertEquals("暂无历史轨迹", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getPolylines().isEmpty());

        // one point is drawn as a line of two
        server.addLocation(me, 39.95, 116.45, now - 10 * MIN);
        trace(a);
        TestServer.waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(2, map.getPolylines().get(0).getPoints().size());

        // a start after the end asks nothing
        pickTime(a, R.id.tv_start_time, now + 60 * MIN);
        // The range check is local: a start after the end shows a toast and no loading dialog.
        a.findViewById(R.id.trace_btn).performClick();
        assertEquals("开始时间必须早于结束时间", ShadowToast.getTextOfLatestToast());
        // The latest dialog may be an earlier, dismissed WaitDialog, so the check needs both the
        // type and whether it is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WaitDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTraceOfSomeoneWhoIsNoFriendShowsTheServersMessage() {
        String stranger = server.createUser(TestServer.newPhone(), "路人");
        TraceActivity a = open(stranger, false);
        // The server refuses the track of a non-friend, and its message is shown as soon as the
        // screen opens.
        TestServer.waitFor(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts proves that the trace request shows the message again rather than
        // leaving the old toast in place.
        ShadowToast.reset();
        trace(a);
        assertEquals("对方不是你的好友", ShadowToast.getTextOfLatestToast());
        assertTrue(map(a).getPolylines().isEmpty());
    }
}
