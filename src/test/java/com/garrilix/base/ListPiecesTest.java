/*
 * Exercises several reusable UI pieces: LoadMoreAdapter's footer and load trigger on a
 * RecyclerView, PullRefreshLayout's pull-to-refresh and return, the visibility hooks of
 * BaseFragment and SimpleImmersionFragment, MSeekBar's radius, and CommonRecyclerAdapter's list
 * edits. Each test builds on one FragmentActivity and moves time only through the paused main
 * looper. It does so either with idle() or with animate(), which also draws frames so view
 * animations step forward. Outcomes are read from layout positions, visibilities, and counters
 * held in one-element arrays or StringBuilders.
 */
package com.garrilix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.widget.MSeekBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AbstractLoadMoreView;
import unnamed.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ListPiecesTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Records the immersion hooks in call order: e onInitImmersionBar, k onLazyLoad, m onFirstVisible,
     * n onVisibleToUser, l onInvisibleToUser.
     */
    public static class HookFragment extends BaseFragment {
        /**
         * One letter is appended per hook call, so a whole sequence can be compared as a single
         * string.
         */
        final StringBuilder calls = new StringBuilder();

        @Override public void onInitImmersionBar() { calls.append('e'); }
        @Override public void onLazyLoad() { calls.append('k'); }
        @Override public void onFirstVisible() { calls.append('m'); }
        @Override public void onVisibleToUser() { calls.append('n'); }
        @Override public void onInvisibleToUser() { calls.append('l'); }
    }

    public static class SimpleFragment extends SimpleImmersionFragment {
        /**
         * Counts onInitImmersionBar calls across add, hide, show and removal.
         */
        int inits;

        @Override public void onInitImmersionBar() { inits++; }
    }

    @Test
    public void aScrollThatSettlesAtTheEndLoadsMoreOnceAndTheFooterShowsItsState() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two rows followed by the footer, so once laid out the footer is child 2.
        LoadMoreAdapter<String, BaseViewHolder> adapter = new LoadMoreAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        int[] loads = {0};
        // The load count lives in a one-element array because the lambda can only capture
        // effectively final locals.
        adapter.setOnLoadMoreListener(() -> loads[0]++, list);
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle(0);
        // Before any scroll the footer shows no loading view.
        View footer = list.getChildAt(2);
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_loading_view).getVisibility());

        // smoothScrollBy advances through posted frames, so 1000 ms of looper time lets it settle.
        // Settling at the end must fire the listener once and switch the footer to loading.
        list.smoothScrollBy(0, 50);
        idle(1000);
        assertEquals(1, loads[0]);
        footer = list.getChildAt(2);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_loading_view).getVisibility());

        // A second scroll to the end while the footer is still loading must not call the listener
        // again: the count stays 1.
        list.smoothScrollBy(0, 50);
        idle(1000);
        assertEquals(1, loads[0]);
        adapter.loadMoreView.setLoadMoreStatus(AbstractLoadMoreView.STATUS_END);
        // The footer is rebound at getLoadMoreViewPosition after the status change, so the end
        // view replaces the loading view when it is drawn again.
        adapter.notifyItemChanged(adapter.getLoadMoreViewPosition());
        idle(1000);
        footer = list.getChildAt(2);
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_loading_view).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());
    }

    @Test
    public void aLongPullRefreshesAndTheLayoutGoesBackWhenDone() {
        PullRefreshLayout layout = new PullRefreshLayout(activity);
        View content = new View(activity);
        content.setClickable(true);
        layout.addView(content);
        int[] refreshes = {0};
        layout.setOnRefreshListener(() -> refreshes[0]++);
        activity.setContentView(layout);
        idle(0);
        // The trigger distance is also where the content rests while refreshing, as the later
        // checks of content.getTop() against it show.
        int trigger = layout.getFinalOffset();

        // A pull of exactly trigger pixels starts no refresh, and the content animates back to top
        // 0.
        drag(layout, trigger);
        animate(layout);
        assertEquals(0, refreshes[0]);
        assertEquals(0, content.getTop());

        // A pull of three times the trigger carries the content past the trigger. After release it
        // refreshes once and settles at the trigger with the header visible.
        drag(layout, 3 * trigger);
        assertTrue(content.getTop() > trigger);
        animate(layout);
        assertEquals(1, refreshes[0]);
        assertEquals(View.VISIBLE, layout.refreshView.getVisibility());
        assertEquals(trigger, content.getTop());

        // Ending the refresh animates the content back to 0 and hides the header again.
        layout.setRefreshing(false);
        animate(layout);
        assertEquals(0, content.getTop());
        assertEquals(View.GONE, layout.refreshView.getVisibility());

        // started by the code, with no drag before: the header shows and the listener hears it
        layout.startRefresh();
        animate(layout);
        assertEquals(2, refreshes[0]);
        assertEquals(View.VISIBLE, layout.refreshView.getVisibility());
        assertEquals(trigger, content.getTop());
    }

    /** Draws frames as the screen would, so the layout's view animations run. */
    private static void animate(View view) {
        // 40 frames of 16 ms give 640 ms of looper time, each followed by a draw onto a 480x800
        // bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idle(16);
            view.draw(canvas);
        }
    }

    private static void drag(PullRefreshLayout layout, float distance) {
        // Goes down at y 10, moves to y 60, then to 10 + distance, and lifts there, at 10 ms steps
        // of event time. The intermediate move shows motion to the layout before the full
        // distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    @Test
    public void fragmentHooksInitAndLoadOnceAndFollowVisibility() {
        HookFragment fragment = new HookFragment();
        // commitNow adds the fragment synchronously to a resumed activity. The hooks then run as
        // init, first visible, lazy load, visible.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "hooks").commitNow();
        assertEquals("mekn", fragment.calls.toString());
        assertTrue(fragment.isActive());

        fragment.calls.setLength(0);
        // Hiding then showing records "llenn": two invisible calls, then an init and two visible
        // calls. No 'm' or 'k' appear, so first-visible and lazy load stay one-time per fragment.
        fragment.setUserVisibleHint(false);
        assertFalse(fragment.visible);
        fragment.setUserVisibleHint(true);
        assertTrue(fragment.visible);
        assertEquals("llenn", fragment.calls.toString());

        SimpleFragment simple = new SimpleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(simple, "simple").commitNow();
        // After adding, hiding and showing, the init count totals 2.
        simple.onHiddenChanged(true);
        simple.onHiddenChanged(false);
        assertEquals(2, simple.inits);
        activity.getSupportFragmentManager().beginTransaction().remove(simple).commitNow();
        // Once the fragment is removed, a visibility hint no longer runs the init hook, so the
        // count stays 2.
        simple.setUserVisibleHint(true);
        assertEquals(2, simple.inits);
    }

    @Test
    public void theSeekBarGivesItsRadiusInMetresFromHalfAKilometreUp() {
        MSeekBar bar = new MSeekBar(activity, Robolectric.buildAttributeSet().setStyleAttribute("?android:attr/seekBarStyle")
                .addAttribute(R.attr.displayDrawable, "@mipmap/bg_seekbar_display").build());
        // With max 50, progress 37 gives 3700, i.e. progress times 100. Progress 2 would give 200
        // but gives 500, so 500 is the floor. The radius is read after draw(), which is where it
        // is computed.
        bar.setMax(50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        bar.setProgress(37);
        bar.draw(canvas);
        assertEquals(3700f, bar.getRadius(), 0f);
        bar.setProgress(2);
        bar.draw(canvas);
        assertEquals(500f, bar.getRadius(), 0f);
        // built in code, without the bubble attribute: the default bubble
        MSeekBar plain = new MSeekBar(activity);
        plain.setMax(50);
        plain.setProgress(20);
        plain.draw(canvas);
        // Progress 20 gives 2000 by the same rule of progress times 100.
        assertEquals(2000f, plain.getRadius(), 0f);
    }

    @Test
    public void theCommonAdapterChangesTheCallersOwnList() {
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        // The adapter edits the caller's list itself rather than a copy. set("b","c") gives [a,
        // c], add("d") gives [a, c, d], and remove(0) gives [c, d]. replaceAll then leaves that
        // same list holding only x.
        CommonRecyclerAdapter<String> adapter = new CommonRecyclerAdapter<String>(activity, android.R.layout.simple_list_item_1, rows) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
            }
        };
        adapter.set("b", "c");
        adapter.add("d");
        adapter.remove(0);
        assertEquals(Arrays.asList("c", "d"), rows);
        adapter.replaceAll(Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), rows);
        assertTrue(adapter.contains("x"));
        assertEquals(1, adapter.getItemCount());
    }
}
