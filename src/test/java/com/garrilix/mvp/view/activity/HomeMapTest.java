/*
 * Robolectric tests of the home map screen, run against a test server. setUp resets static state,
 * logs in a user with one friend who has a stored position, fixes the device location and grants
 * the location permissions. Each test then opens the screen through open(), which waits until the
 * friend strip and the own address have loaded, and drives it through the map, the buttons and
 * EventBus posts. tearDown destroys the screen so that its fragment leaves the process-wide
 * EventBus before the next test. Small helpers read the friend strip, a text view, the AMap inside
 * the main fragment and the next started activity.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.utils.ClickThrottle;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import unnamed.UMessageEvent;
import unnamed.UnlockDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    private AppServer server;
    private String me;
    /**
     * Set only by open(); tearDown destroys the screen only when a test opened it.
     */
    private ActivityController<HomeActivity> controller;

    /** The throttles keep real time in statics across tests: none has passed. */
    static void resetThrottles() throws Exception {
        // Each declared field is written as a static long of 0, so the next throttled click counts
        // as the first one.
        for (Field f : ClickThrottle.class.getDeclaredFields()) {
            // Needed because the fields are not public; setLong with a null target reaches only
            // static fields.
            f.setAccessible(true);
            f.setLong(null, 0);
        }
    }

    /** Also drops screens of earlier tests that were not destroyed from the process-wide EventBus. */
    @SuppressWarnings("unchecked")
    static void fresh() throws Exception {
        resetThrottles();
        // typesBySubscriber is EventBus's private map keyed by registered subscriber; it is read
        // by reflection to find objects that earlier tests left registered.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a list first, because unregister removes entries from the same
        // map while it is being iterated.
        for (Object old : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(old);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before anything is created, so no stale subscriber receives the events this test
        // posts.
        fresh();
        server = TestServer.connect();
        // The uid that login returns identifies the own user in the server calls below.
        me = TestServer.login(TestServer.newPhone(), "我");
        String friend = server.createUser(TestServer.newPhone(), "小明");
        server.makeFriends(me, friend);
        // The friend's only position, stamped with the current time; the map tests expect a marker
        // at 31.23, 121.47.
        server.addLocation(friend, 31.23, 121.47, System.currentTimeMillis());
        // A picture address that can never load, so the tests show that the marker appears without
        // an avatar.
        server.user(friend).pic = "http://127.0.0.1:1/none.png";
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        // Every device fix reads 39.9, 116.4; open() and several camera assertions depend on this
        // value.
        AMapLocationClient.setTestLocation(here);
        // Granted by default; the permission test denies them again before it opens the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The screen's fragment stays subscribed to the process-wide EventBus until it is destroyed. */
    @After
    public void tearDown() {
        if (controller != null) {
            // The lifecycle runs in order down to destroy, which unsubscribes the screen's
            // fragment.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the home screen and waits until it shows the friends and the own address. */
    private HomeActivity open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The strip lists the own user plus each friend, so 2 means the one friend has loaded; the
        // address text must also show the device latitude.
        TestServer.waitFor(() -> strip(home).getAdapter().getItemCount() == 2
                && text(home, R.id.user_location_tv).startsWith("位置(39.9"));
        return home;
    }

    private static RecyclerView strip(Activity a) {
        return a.findViewById(R.id.friendListView).findViewById(R.id.recyclerView);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AMap map(HomeActivity home) {
        // The map fragment sits under R.id.map in the child manager of the activity's first
        // fragment.
        Fragment main = home.getSupportFragmentManager().getFragments().get(0);
        return ((TextureSupportMapFragment) main.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsAndReportsTheOwnPositionShowsFriendsAndFocusesATappedOne() {
        // VIP status is set before the screen loads it.
        server.user(me).is_vip = "1";
        HomeActivity home = open();
        AMap map = map(home);
        // Waits until the own position has reached the server and the friend's marker is drawn;
        // the own position does not add a marker.
        TestServer.waitFor(() -> !server.locations(me).isEmpty() && map.getMarkers().size() == 1);
        assertEquals(39.9, server.locations(me).get(0).latitude, 1e-9);
        assertEquals(new LatLng(39.9, 116.4), map.getCameraPosition().target);
        assertEquals("我自己", text(home, R.id.user_name));
        // the friend's avatar can't load: the marker is still there
        assertEquals(new LatLng(31.23, 121.47), map.getMarkers().get(0).getPosition());

        // Tapping the friend's marker switches the header to the friend and moves the camera to
        // the friend's position.
        map.performMarkerClick(map.getMarkers().get(0));
        TestServer.waitFor(() -> text(home, R.id.user_location_tv).startsWith("位置(31.23"));
        assertEquals("小明", text(home, R.id.user_name));
        assertEquals(new LatLng(31.23, 121.47), map.getCameraPosition().target);

        home.findViewById(R.id.seek_help).performClick();
        assertEquals(UserHelperActivity.class.getName(), next(home));
    }

    @Test
    public void aUserWhoIsNotVipSeesNoMarkersAndATappedFriendIsLocked() {
        // The user is not VIP, the default on the test server.
        HomeActivity home = open();
        AMap map = map(home);
        assertTrue(map.getMarkers().isEmpty());
        // Child 0 is the own entry and child 1 the friend.
        strip(home).getChildAt(1).performClick();
        assertEquals("小明", text(home, R.id.user_name));
        assertEquals("未解锁", text(home, R.id.user_location_tv));
        // The camera stays on the own position because a locked friend is not focused.
        assertEquals(new LatLng(39.9, 116.4), map.getCameraPosition().target);

        home.findViewById(R.id.seek_help).performClick();
        UnlockDialog unlock = (UnlockDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
    }

    @Test
    public void grantingLocationAfterTheExplanationShowsTheOwnPosition() {
        // Denied before open, so the screen shows its explanation dialog first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = open();
        AMap map = map(home);
        // The camera is moved away first, so the later wait proves the screen moved it back.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionOkBtn).performClick();
        // Answers the pending permission request with the grant result.
        StartFlowTest.answer(home, PackageManager.PERMISSION_GRANTED);
        // the my-location style locates once and moves the camera there
        TestServer.waitFor(() -> new LatLng(39.9, 116.4).equals(map.getCameraPosition().target));
    }

    @Test
    public void mapButtonsAndTheMessagesDot() {
        HomeActivity home = open();
        AMap map = map(home);
        home.findViewById(R.id.map_style).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        home.findViewById(R.id.map_style).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        // After two taps the stored style key reads 2.
        assertEquals(2, (int) Hawk.get("KEY_MAP_STYLE"));

        map.moveCamera(CameraUpdateFactory.changeBearing(90));
        home.findViewById(R.id.map_compass).performClick();
        // Taken modulo 360 with a tolerance, so a bearing of 360 also passes.
        assertEquals(0, map.getCameraPosition().bearing % 360, 1e-6);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 10));
        home.findViewById(R.id.user_location).performClick();
        assertEquals(new LatLng(39.9, 116.4), map.getCameraPosition().target);

        View dot = home.findViewById(R.id.user_center_tips);
        assertEquals(View.GONE, dot.getVisibility());
        // An unread message event makes the dot visible.
        EventBus.getDefault().post(new UMessageEvent(1));
        assertEquals(View.VISIBLE, dot.getVisibility());
        home.findViewById(R.id.user_message).performClick();
        assertEquals(UserMsgActivity.class.getName(), next(home));
        // Opening the messages clears the stored dot flag.
        assertEquals(false, Hawk.get("KEY_SHOW_MESSAGE_POINT"));
        home.findViewById(R.id.user_center).performClick();
        assertEquals(UserCenterActivity.class.getName(), next(home));
        home.findViewById(R.id.add_friend).performClick();
        assertEquals(UserFindActivity.class.getName(), next(home));
    }

    @Test
    public void memberChangesReloadTheFriendsAndADeletionShowsTheUserAgain() {
        server.user(me).is_vip = "1";
        HomeActivity home = open();
        strip(home).getChildAt(1).performClick();
        assertEquals("小明", text(home, R.id.user_name));
        server.makeFriends(me, server.createUser(TestServer.newPhone(), "小红"));
        // The event makes the screen reload the friends; the new strip holds the own entry plus
        // two friends, and the header returns to the own user.
        EventBus.getDefault().post(new UserUpDataEvent(true));
        TestServer.waitFor(() -> strip(home).getAdapter().getItemCount() == 3);
        assertEquals("我自己", text(home, R.id.user_name));
        // Both friends get markers because the user is VIP.
        TestServer.waitFor(() -> map(home).getMarkers().size() == 2);
    }
}
