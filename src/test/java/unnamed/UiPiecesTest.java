/*
 * Robolectric tests that drive the app's UI helpers on one set-up Activity: linked option wheels,
 * a wheel fling, a drag-enabled RecyclerView adapter, alert and loading dialogs, animations, a
 * tick clock, a deferred request and debounced buttons. Each test acts on its views directly or
 * through synthetic touches. It then advances the main looper with idle(...), so posted clicks,
 * callbacks and delayed dismissals have run before it asserts.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiPiecesTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own Activity,
     * created, started and resumed by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Advances the main looper's clock by ms and runs every task due by then; idle(0) runs only
     * what is already due, such as posted clicks and callbacks.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void linkedWheelsRefillTheThirdAndTheFlagMessageResetsItsSelection() {
        PickerView picker = new PickerView(LayoutInflater.from(activity).inflate(R.layout.pickerview_options, null),
                new PickerConfig(PickerConfig.TYPE_OPTIONS));
        int[] changed = {-1};
        // Packs the three reported indices into one number: selection (0, 1, 0) gives 0*100 + 1*10
        // + 0 = 10, the value asserted at the end.
        picker.selectListener = (a, b, c) -> changed[0] = a * 100 + b * 10 + c;
        // Under A the second wheel holds a1, a2, and under a2 the third wheel holds y1, y2, y3,
        // which is why three items are expected once the second wheel is on index 1.
        picker.setPicker(Arrays.asList("A", "B"), Arrays.asList(Arrays.asList("a1", "a2"), Arrays.asList("b1")),
                Arrays.asList(Arrays.asList(Arrays.asList("x"), Arrays.asList("y1", "y2", "y3")), Arrays.asList(Arrays.asList("z"))));
        // Message what 10000 with arg1 1 goes to a handler on the main looper; idle(0) makes sure
        // it has been handled before the wheels are moved.
        new PickerMessageHandler(picker, Looper.getMainLooper()).obtainMessage(10000, 1, 0).sendToTarget();
        idle(0);
        // The third wheel is put on index 2 first, so the later check for index 0 shows that its
        // selection was reset, not merely left alone.
        picker.thirdWheel.setCurrentItem(2);
        picker.secondWheel.setCurrentItem(1);
        picker.secondWheel.c();
        assertEquals(3, picker.thirdWheel.getItemsCount());
        assertEquals(0, picker.thirdWheel.getCurrentItem());
        assertEquals(10, changed[0]);
    }

    @Test
    public void aFlingDecaysStopsAtTheLastItemAndReportsIt() {
        WheelView wheel = new WheelView(activity);
        wheel.setCyclic(false);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) items.add("i" + i);
        wheel.setAdapter(new ListWheelAdapter(items));
        wheel.setCurrentItem(5);
        int[] selected = {-1};
        wheel.setOnItemSelectedListener(index -> selected[0] = index);
        // run() is called by hand 300 times on the test thread; from item 5 of 10 non-cyclic
        // items, velocity -3000 is expected to end on the last index, 9.
        WheelFlingTask fling = new WheelFlingTask(wheel, -3000);
        for (int i = 0; i < 300; i++) fling.run();
        idle(0);
        assertEquals(9, selected[0]);
    }

    @Test
    public void aRowTapReachesTheItemClickAdapterAndATouchStartsTheDrag() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DraggableAdapter<String, BaseViewHolder> adapter = new DraggableAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        int[] clicked = {-1};
        adapter.onItemClickListener = new ItemClickAdapter() {
            @Override
            public void onClickItem(RecyclerAdapter a, View view, int position) {
                clicked[0] = position;
            }
        };
        RecyclerView.ViewHolder[] dragged = new RecyclerView.ViewHolder[1];
        // Drag up and down only, with no swipe directions; onMove returns false so rows are never
        // reordered, and only drag starts are recorded.
        adapter.itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) dragged[0] = holder;
            }
        });
        adapter.itemTouchHelper.attachToRecyclerView(list);
        // The flag is later turned off without rebinding and the next touch must not drag, so the
        // test expects it to be read at touch time.
        adapter.itemDragEnabled = true;
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle(0);
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);

        View row = list.getChildAt(2);
        // A single ACTION_DOWN at (5, 5), with no long press or move, is expected to start a drag
        // of row 2.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(2, dragged[0] != null ? dragged[0].getAdapterPosition() : -1);
        adapter.itemDragEnabled = false;
        dragged[0] = null;
        list.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(dragged[0]);

        // True only for position 2 with data "row"; the two dispatchers differ only in position,
        // so the results show it is passed on and the handler's answer returned.
        LongClickHandler handler = (item, data, position) -> position == 2 && "row".equals(data);
        assertTrue(new LongClickDispatcher(new ItemAdapter(), handler, new ItemModel(), "row", 2).onLongClick(row));
        assertFalse(new LongClickDispatcher(new ItemAdapter(), handler, new ItemModel(), "row", 1).onLongClick(row));
    }

    @Test
    public void theAlertBuilderReportsItsButtonsToTheListenersItHolds() {
        // Starts at 0, which is none of DialogInterface's button constants, so the assertion
        // passes only if a click listener ran.
        int[] which = {0};
        DialogHandle handle = new AlertDialogBuilder(new DialogManager(), activity)
                .setTitle(R.string.app_name).setMessage("确定下载？")
                .setPositiveButton(android.R.string.ok, (d, w) -> which[0] = w)
                .setNegativeButton(android.R.string.cancel, (d, w) -> which[0] = w)
                .create();
        AlertDialog dialog = (AlertDialog) ((DialogManager.Holder) handle).dialog;
        dialog.show();
        // The negative listener is expected to receive which = BUTTON_NEGATIVE; idle(0) runs
        // anything the click posted before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(DialogInterface.BUTTON_NEGATIVE, which[0]);
        assertEquals("确定下载？", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theDownloadToasterToastsAndItsDialogReportsTheAnswer() {
        DownloadToaster.getInstance().showToast(DownloadToaster.getContext(), "下载失败，请重试！", null, 0);
        assertEquals("下载失败，请重试！", ShadowToast.getTextOfLatestToast());

        List<String> answers = new ArrayList<>();
        AlertMessage message = new AlertMessage();
        message.context = activity;
        message.title = "安装";
        message.positiveText = "好";
        message.negativeText = "不";
        message.listener = new AlertDialogCompat.Callback() {
            public void onPositive(DialogInterface d) { answers.add("positive"); }
            public void onNegative(DialogInterface d) { answers.add("negative"); }
            public void onCancel(DialogInterface d) { answers.add("cancel"); }
        };
        // The dialog from createDialog is unwrapped through the factory and is expected to be
        // showing already, with no show() call.
        AlertDialog dialog = (AlertDialog) DownloadToaster.getDialogFactory().wrap(DownloadToaster.getInstance().createDialog(message));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected list needs onCancel to be reached even though the positive click came
        // first.
        dialog.cancel();
        idle(0);
        assertEquals(Arrays.asList("positive", "cancel"), answers);
    }

    @Test
    public void theLoadingDialogShowsOnceAndClosesAfterThirtySeconds() {
        SecurityClient client = new SecurityClient(activity, false);
        new ShowDialogTask(client).run();
        SecurityClient.LoadingDialog first = client.dialog;
        new ShowDialogTask(client).run();
        assertSame(first, client.dialog);
        assertTrue(first.isShowing());
        // Counted from the first show, the dialog is still up at 29000 ms and closed by 30000 ms,
        // so its timeout lies in (29000, 30000].
        idle(29000);
        assertTrue(first.isShowing());
        idle(1000);
        assertFalse(first.isShowing());
    }

    @Test
    public void animationsInterpolateFromTheirStartToTheirEnd() {
        View view = new View(activity);
        // setCurrentFraction drives the animator by hand, so no looper time is needed: fraction 0
        // gives alpha 0.3 and fraction 1 gives alpha 1.
        ValueAnimator fade = (ValueAnimator) new FadeAnimator(0.3f).getAnimators(view)[0];
        fade.setCurrentFraction(0f);
        assertEquals(0.3f, view.getAlpha(), 0.001f);
        fade.setCurrentFraction(1f);
        assertEquals(1f, view.getAlpha(), 0.001f);

        AnimationTransform t = new AnimationTransform();
        // At 0.5 each axis is halfway: x = 0.5 + (1.5 - 0.5) * 0.5 = 1, y = 2 + (4 - 2) * 0.5 = 3.
        new ScaleAnimation(0.5f, 1.5f, 2f, 4f).applyTransformation(0.5f, t);
        assertArrayEquals(new float[]{1f, 3f}, new float[]{t.scaleX, t.scaleY}, 0.001f);

        FloatOutput out = new FloatOutput();
        // With start 0 and end 10, fraction 0.25 gives 0 + (10 - 0) * 0.25 = 2.5.
        new StartEndInterpolator(0f, 10f, 0f, 1f, 100f).applyStartEndValue(0.25f, out);
        assertEquals(2.5f, out.value, 0.001f);
    }

    @Test
    public void theTickClockCountsTicksWhileItsRunnableRuns() {
        TickClock.handler.post(new FrameTickRunnable());
        idle(1000);
        // The expected count is measured from TickClock.startTime, not from this post, and the
        // delta of 1 allows one tick either way.
        long expected = (SystemClock.uptimeMillis() - TickClock.startTime) / TickClock.tickInterval;
        assertEquals(expected, TickClock.tickCount.get(), 1);
    }

    @Test
    public void theDeferredTaskHandsTheProvidersValueToTheTarget() {
        Object[] got = new Object[1];
        new DeferredRequestRunnable(new BackgroundRequestRunner(new BackgroundRequestRunner.Request(() -> "layer", value -> got[0] = value))).run();
        // The value may arrive after run() returns, so the test polls with TestServer.waitFor
        // until the target has it.
        TestServer.waitFor(() -> got[0] != null);
        assertEquals("layer", got[0]);
    }

    @Test
    public void debouncedButtonsAnswerOnceAndComeBackAfterTheirPause() {
        Command command = new Command();
        LinearLayout buttons = new LinearLayout(activity);
        command.confirmView = new View(activity);
        command.cancelView = new View(activity);
        List<String> answers = new ArrayList<>();
        command.listener = new Command.Listener() {
            public void onConfirm(Command c) { answers.add("confirm"); }
            public void onCancel(Command c) { answers.add("cancel"); }
        };
        DebouncedClickListener listener = new DebouncedClickListener(command);
        for (View v : new View[]{command.confirmView, command.cancelView}) {
            v.setOnClickListener(listener);
            buttons.addView(v, 100, 100);
        }
        activity.setContentView(buttons);
        // The second confirm tap is expected to be dropped while cancel still goes through; the
        // confirm view stays disabled until 256 ms of looper time pass.
        tap(command.confirmView);
        tap(command.confirmView);
        tap(command.cancelView);
        assertEquals(Arrays.asList("confirm", "cancel"), answers);
        assertFalse(command.confirmView.isEnabled());
        idle(256);
        assertTrue(command.confirmView.isEnabled());

        new ActivityFinisher(new ActivityHolder(activity)).run();
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view) {
        // A down at time 0 and an up at 10 ms on one point make a tap; the view posts its click on
        // the up, so idle(0) runs the listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
    }
}
