/*
 * Pull-to-refresh container for one content view. When the content can't scroll further up, a
 * downward drag past the touch slop is intercepted, and the content and an inflated header holding
 * a progress bar move down together by a damped offset while the bar grows. Releasing beyond
 * refreshHeight animates into the refreshing position; releasing short of it animates back to the
 * top. currentOffset tracks the content's top and is reused by onLayout so layout passes keep the
 * shift, and fromOffset records where each animation starts.
 */
package com.garrilix.base;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrilix.location.R;

/**
 * OverScroll Refresh Layout
 */
public class PullRefreshLayout extends ViewGroup {
    /**
     * Caps the extra tension pull at twice finalOffset, so the header can travel at most 2 ×
     * finalOffset.
     */
    private static final float OVERSCROLL_FACTOR = 2;
    private final int DEFAULT_OFFSET = 30;
    private static final int DEFAULT_REFRESH_HEIGHT = 64;
    private static final int INVALID_POINTER = -1;
    /**
     * Finger travel is halved before any threshold is compared, so reaching refreshHeight takes
     * twice that distance on screen.
     */
    private static final float DRAG_MULTIPLIER = 0.5f;

    public static final int STATE_RESET = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_DRAGGING = 3;

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_CUSTOM = 1;

    public static final int HEADER_STATE_NORMAL = 0;
    public static final int HEADER_STATE_PULLING = 1;
    public static final int HEADER_STATE_RELEASE = 2;
    public static final int HEADER_STATE_REFRESHING = 3;

    public static final int DEFAULT_STATE = 3;

    private final float MAX_SCALE = 1.8f;

    /**
     * The content view: the last child that is not refreshView, found lazily by ensureTarget.
     */
    View targetView;
    RelativeLayout refreshView;
    private ProgressBar progressBar;
    /**
     * Current top of targetView, re-read after every shift; onLayout adds it so a re-layout keeps
     * the pulled position.
     */
    int currentOffset;

    //是否正在刷新状态
    boolean isRefreshing;
    //是否正在拖动
    private boolean isBeingDragged;

    private int activePointerId;
    private float initialMotionY;

    //刷新提示view的位置
    private int refreshIndex;

    /**
     * Extra downward shift applied to the header's bottom edge in onLayout.
     */
    private int progressOffset = 0;

    private int refreshState = STATE_DRAGGING;
    private int touchSlop;

    //view的高度，刷新高度
    private int spinnerHeight;
    private int refreshHeight;
    private int dragThreshold;

    /**
     * Offset where the refresh position settles; it equals refreshHeight (64 dp) and is the base
     * for the damping math in onTouchEvent.
     */
    int finalOffset;
    int fromOffset;

    private int animationDuration;
    private Interpolator decelerateInterpolator;

    private final Animation toStartAnimation = new PullRefreshToStartAnimation(this);

    private final Animation toRefreshAnimation = new PullRefreshToRefreshAnimation(this);

    private Animation.AnimationListener refreshAnimationListener = new PullRefreshEndListener(this);

    /**
     * Records the notify argument of the latest setRefreshingAnimated call that changed state.
     */
    boolean notifyOnFinish;

    //消失动画结束之后就该重置
    private Animation.AnimationListener startAnimationListener = new PullRefreshResetListener(this);

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressOffset = 0;

        // Gestures shorter than the platform touch slop never start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        refreshHeight = dpToPx(DEFAULT_REFRESH_HEIGHT);
        finalOffset = refreshHeight;

        // Below this pull distance (30 dp) the progress bar keeps its normal scale.
        dragThreshold = dpToPx(DEFAULT_OFFSET);

        // The header is inflated without a parent, added as a child, and kept GONE until the first
        // drag.
        refreshView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.base_pull_to_refresh, null);
        progressBar = refreshView.findViewById(R.id.refresh_loading);
        spinnerHeight = dpToPx(60);
        refreshView.setVisibility(View.GONE);
        addView(refreshView);

        setWillNotDraw(false);
        // Needed so getChildDrawingOrder is consulted and can draw the header above the content.
        setChildrenDrawingOrderEnabled(true);
        decelerateInterpolator = new DecelerateInterpolator(2f);
    }

    public int getFinalOffset() {
        return finalOffset;
    }

    /**
     * Start refreshing * and show spinner below the header view.
     */
    private void animateToRefresh() {
        // Captures the start point so the animation runs from wherever the drag left the content.
        fromOffset = currentOffset;

        toRefreshAnimation.reset();
        toRefreshAnimation.setDuration(animationDuration);
        toRefreshAnimation.setInterpolator(decelerateInterpolator);
        toRefreshAnimation.setAnimationListener(refreshAnimationListener);

        // Clearing first replaces any header animation still running, such as a return to start.
        refreshView.clearAnimation();
        refreshView.startAnimation(toRefreshAnimation);
    }

    /**
     * Move header view to its starting position.
     */
    final void animateToStart() {
        // Same start-point capture as animateToRefresh, here for the trip back to offset 0.
        fromOffset = currentOffset;

        toStartAnimation.reset();
        toStartAnimation.setDuration(animationDuration);
        toStartAnimation.setInterpolator(decelerateInterpolator);
        toStartAnimation.setAnimationListener(startAnimationListener);

        refreshView.clearAnimation();
        refreshView.startAnimation(toStartAnimation);
    }

    /**
     * True when the content can still scroll up; the layout must not intercept then. Before ICS
     * this is checked by hand, for example a list whose first child sits 10 px above its top
     * padding counts as scrollable. Newer versions ask ViewCompat.
     */
    private boolean canChildScrollUp() {
        //安卓4.0以下，目前没有
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else if (targetView instanceof RecyclerView) {
                int firstVisibleItem = 0;
                RecyclerView recyclerView = (RecyclerView) targetView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();

                } else if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager)
                            .findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                    // The array is sized by the count the layout manager reports, and the smallest
                    // first-visible position across those columns is used.
                    int[] lastPositions = new int[staggeredGridLayoutManager.getColumnCountForAccessibility(null, null)];
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
                    firstVisibleItem = getMinPosition(lastPositions);
                }
                return recyclerView.getChildCount() > 0
                        && (firstVisibleItem > 0 || recyclerView.getChildAt(0)
                        .getTop() < recyclerView.getPaddingTop());
            } else {
                return targetView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(targetView, -1);
        }
    }

    /**
     * The loop doesn't break, so with several content children the last one that is not the header
     * wins.
     */
    private void ensureTarget() {
        if (targetView != null)
            return;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshView)) {
                    targetView = child;
                }
            }
        }
    }

    /**
     * Maps interpolated time to a top position falling linearly from fromOffset to 0. For example,
     * fromOffset 200 at t = 0.25 gives 150. The difference from the current top is passed, because
     * setTargetOffsetTop shifts relative to where the view is now.
     */
    void animateOffsetToStart(float interpolatedTime) {
        int targetTop = fromOffset - (int) (fromOffset * interpolatedTime);
        int offset = targetTop - targetView.getTop();
        setTargetOffsetTop(offset, false /* requires update */);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //子View可向上滚动或正在刷新时不拦截
        if (!isEnabled() || canChildScrollUp() || isRefreshing)
            return false;

        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
            case MotionEvent.ACTION_DOWN:
                // A zero shift moves nothing but refreshes currentOffset from the target's top and
                // brings the header to the front.
                setTargetOffsetTop(0, true /* requires update */);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                final float initialDownY = getPointerY(ev, activePointerId);
                // -1 is the marker getPointerY returns when the pointer is not in the event.
                if (initialDownY == -1) {
                    return false;
                }
                initialMotionY = initialDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }
               final float y = getPointerY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - initialMotionY;
                // Only downward movement beyond the touch slop starts a drag; upward movement is
                // never intercepted.
                if (yDiff > touchSlop && !isBeingDragged) {
                    isBeingDragged = true;
                }
                break;
        }

        return isBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (targetView == null)
            return;
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();
        targetView.layout(left, top + currentOffset, left + width - right,
                top + height - bottom + currentOffset);
        // The header is placed directly above the content: it is spinnerHeight tall and its bottom
        // edge sits at progressOffset + currentOffset.
        refreshView.layout(left, -spinnerHeight + progressOffset + currentOffset, left + width - right,
                progressOffset + currentOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ensureTarget();
        if (targetView == null)
            return;

        // Both children get exactly the padded width; the content gets the padded height and the
        // header a fixed 60 dp.
        final int width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int widthMeasureSpecTarget = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpecTarget =
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        targetView.measure(widthMeasureSpecTarget, heightMeasureSpecTarget);
        refreshView.measure(widthMeasureSpecTarget, MeasureSpec.makeMeasureSpec(spinnerHeight, MeasureSpec.EXACTLY));

        // Recomputed on each measure so the drawing order follows the header's current index.
        refreshIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == refreshView) {
                refreshIndex = i;
                break;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (refreshIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            return refreshIndex;
        } else if (i >= refreshIndex) {
            return i + 1;
        } else {
            return i;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Until onInterceptTouchEvent starts a drag, events get the default ViewGroup
            // handling.
            if (!isBeingDragged) {
                return super.onTouchEvent(event);
            }

            final int action = MotionEventCompat.getActionMasked(event);

            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    int index = MotionEventCompat.getActionIndex(event);
                    // A newly pressed finger becomes the tracked pointer.
                    activePointerId = MotionEventCompat.getPointerId(event, index);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                    onSecondaryPointerUp(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = MotionEventCompat.findPointerIndex(event,
                            activePointerId);
                    if (pointerIndex < 0) {
                        return false;
                    }
                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    //控制刷新头下滑位移
                    final float overScrollTop = (y - initialMotionY) * DRAG_MULTIPLIER;
                    final float originalDragPercent = overScrollTop / refreshHeight;


                    // Dragging back above the start point stops handling without moving anything.
                    if (originalDragPercent < 0) {
                        return false;
                    }

                    float dragPercent = Math.min(1f, Math.abs(originalDragPercent));

                    float extraOS = Math.abs(overScrollTop) - refreshHeight;

                    //该tension为头部刷新下拉Y值
                    float tensionSlingshotPercent = Math.max(0f, Math.min(extraOS, finalOffset * OVERSCROLL_FACTOR) / finalOffset);
                    float tensionPercent = tensionSlingshotPercent / 4;


                    float extraMove = (float) (tensionPercent - Math.pow(tensionPercent, 2)) * 2 * finalOffset * OVERSCROLL_FACTOR;

                    int targetY = (int) ((finalOffset) * dragPercent + extraMove);

                    if (refreshView.getVisibility() != View.VISIBLE) {
                        refreshView.setVisibility(View.VISIBLE);
                    }

                    // Past refreshHeight the bar jumps to MAX_SCALE; otherwise its scale follows
                    // the pull distance.
                    if (overScrollTop > refreshHeight) {
                        setRefreshState(STATE_REFRESHING);
                    } else {
                        updateDragState(STATE_DRAGGING, overScrollTop);
                    }

                    // The shift is relative, so the difference between the target position and the
                    // current top is passed.
                    setTargetOffsetTop(targetY - currentOffset,
                            true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (activePointerId == INVALID_POINTER) {
                        return false;
                    }
                    final int upPointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    final float upY = MotionEventCompat.getY(event, upPointerIndex);
                    final float upOverScrollTop = (upY - initialMotionY) * DRAG_MULTIPLIER;
                    isBeingDragged = false;

                    // A release beyond refreshHeight starts the refresh with notify set; any
                    // shorter release clears isRefreshing and animates back to the top.
                    if(upOverScrollTop > refreshHeight){
                        setRefreshingAnimated(true, true);
                        setRefreshState(STATE_DONE);
                    }else{
                        isRefreshing = false;
                        animateToStart();
                        setRefreshState(STATE_RESET);
                    }

                    activePointerId = INVALID_POINTER;
                    return false;
            }
        } catch (IllegalArgumentException e) {
            Log.e("PullRefreshLayout", e.getMessage());
        }
        return true;
    }

    /**
     * Returns -1 when the pointer id is not in this event.
     */
    private float getPointerY(MotionEvent ev, int pointerId) {
        int index = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // When the tracked finger lifts, tracking switches to the other one: index 1 if the
            // lifted finger was at 0, otherwise index 0.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Listener callbacks.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 整个容器的监听
     */
    OnRefreshListener refreshListener;

    /**
     * 设置刷新监听事件
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 设置开始偏移量
     *
     * @param offset 偏移量
     */
    public void setProgressViewOffset(int offset) {
        // Hides the header and stores the offset that onLayout adds to the header's position.
        refreshView.setVisibility(GONE);
        progressOffset = offset;
        refreshView.invalidate();
    }

    /**
     * 设置是否正在刷新
     *
     * @param refreshing
     */
    public void setRefreshing(boolean refreshing) {
        // Changes state without notify, for refreshes driven by code rather than by a drag.
        if (isRefreshing != refreshing) {
            setRefreshingAnimated(refreshing, false /* notify */);
        }
    }

    /**
     * Starts a refresh with notify set and sets the state to STATE_DONE, the same steps as a
     * release past the threshold.
     */
    public void startRefresh() {
        setRefreshingAnimated(true, true);
        setRefreshState(STATE_DONE);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 具体是否刷新的方法
     */
    public void setRefreshingAnimated(boolean refreshing, boolean notify) {
        // Does nothing if the requested state is already set. Otherwise it stores notify, makes
        // sure targetView is found, and starts the matching animation.
        if (isRefreshing != refreshing) {
            notifyOnFinish = notify;
            ensureTarget();
            isRefreshing = refreshing;
            if (isRefreshing) {
                animateToRefresh();
            } else {
                animateToStart();
            }
        }
    }

    /**
     * Scale 1 up to dragThreshold, MAX_SCALE past refreshHeight, and linear in between. For
     * example, with thresholds of 30 and 64 px, a pull of 47 gives 1 + 17 × 0.8 / 34 = 1.4.
     */
    private void updateSpinnerScale(float overScrollTop) {
        //状态是否靠近刷新过程
        if (overScrollTop > refreshHeight) {
            progressBar.setScaleX(MAX_SCALE);
            progressBar.setScaleY(MAX_SCALE);
        } else if (overScrollTop > dragThreshold) {
            float overScrollTopHeight = overScrollTop - dragThreshold;
            float refreshTopHeight = refreshHeight - dragThreshold;
            float progressScale = 1 + (overScrollTopHeight * (MAX_SCALE - 1f)) / refreshTopHeight;
            progressBar.setScaleX(progressScale);
            progressBar.setScaleY(progressScale);
        } else {
            progressBar.setScaleX(1f);
            progressBar.setScaleY(1f);
        }
    }

    /**
     * Applies the bar's scale only when the state actually changes: full size for
     * STATE_REFRESHING, normal size for STATE_RESET and STATE_DONE.
     */
    public void setRefreshState(int state) {
        if (refreshState != state) {
            if (state == STATE_RESET) {
                progressBar.setScaleX(1f);
                progressBar.setScaleY(1f);
            } else if (state == STATE_REFRESHING) {
                progressBar.setScaleX(MAX_SCALE);
                progressBar.setScaleY(MAX_SCALE);
            } else if (state == STATE_DONE) {
                progressBar.setScaleX(1f);
                progressBar.setScaleY(1f);
            }
            refreshState = state;
        }
    }

    /**
     * Spins the view endlessly around its own center, one linear turn per 1000 ms.
     */
    public void startRotateAnimation(ImageView imageView) {
        //从哪个角度开始旋转动画
        float fromDegrees = 0f;
        //转到哪个角度结束旋转动画
        float toDegrees = 359f;
        //旋转中间点的x轴坐标（具体坐标由下面pivotXType的值确定）
        float pivotX = 0.5f;
        //旋转中间点的Y轴坐标（具体坐标由下面pivotYType的值确定）
        float pivotY = 0.5f;

        int pivotXType = Animation.RELATIVE_TO_SELF;
        int pivotYType = Animation.RELATIVE_TO_SELF;

        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotX, pivotYType, pivotY);
        // 设置匀速旋转
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        //动画重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //设置动画执行速度
        rotateAnimation.setDuration(1000);
        //动画结束后保持状态
        rotateAnimation.setFillAfter(true);

        //开启动画
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Acts only for STATE_DRAGGING: it stops any bar animation, rescales the bar and records the
     * state, without setRefreshState's change check.
     */
    private void updateDragState(int state, float overScrollTop) {
        if (state == STATE_DRAGGING) {
            progressBar.clearAnimation();
            updateSpinnerScale(overScrollTop);
            refreshState = state;
        }
    }

    /**
     * Moves content and header together by a relative amount, raises the header, then re-reads
     * currentOffset from the content's top. An explicit invalidate is issued only before
     * Honeycomb.
     */
    void setTargetOffsetTop(int offset, boolean requiresUpdate) {
        Log.i("setTargetOffsetTop:","offset:"+offset);
        targetView.offsetTopAndBottom(offset);
        refreshView.bringToFront();
        refreshView.offsetTopAndBottom(offset);
        currentOffset = targetView.getTop();
        if (requiresUpdate && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    /**
     * Returns 0 for a null or empty array, otherwise the smallest entry; for example, [3, 1, 2]
     * gives 1.
     */
    private int getMinPosition(int[] positions) {
        int minPosition = 0;
        if (positions != null && positions.length > 0) {
            minPosition = Integer.MAX_VALUE;
            for (int i = 0; i < positions.length; i++) {
                minPosition = Math.min(minPosition, positions[i]);
            }
        }
        return minPosition;
    }
}
