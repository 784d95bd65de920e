/*
 * Animates a fling on a WheelView from a timer: each run moves the wheel by a step from a decaying
 * velocity, pins it at the ends, and posts an invalidate message. Once the velocity is within 20
 * of zero, it calls a() and posts a fling message instead.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    private final float velocity;
    private final WheelView wheelView;
    // Integer.MAX_VALUE marks a velocity that has not been initialised yet
    private float currentVelocity;

    public WheelFlingTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.velocity = velocity;
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            // On the first tick the start velocity is clamped to ±2000, so 3500 becomes 2000.
            if (Math.abs(this.velocity) > 2000.0f) {
                this.currentVelocity = this.velocity > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.currentVelocity = this.velocity;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f) {
            this.wheelView.a();
            this.wheelView.getHandler().sendEmptyMessage(WheelViewHandler.WHAT_FLING);
            return;
        }
        // Example: 2000 gives a 20-unit step, and the next tick's 1980 gives 19.
        int scrollStep = (int) (this.currentVelocity / 100.0f);
        this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - scrollStep);
        if (!this.wheelView.b()) {
            float itemHeight = this.wheelView.getItemHeight();
            // Example: an item height of 50, initial position 2 and 10 items give limits of -100
            // and 350.
            float minScrollY = (-itemHeight) * this.wheelView.getInitPosition();
            float maxScrollY = ((this.wheelView.getItemsCount() - 1) - this.wheelView.getInitPosition()) * itemHeight;
            double totalScrollY = this.wheelView.getTotalScrollY();
            double edgeMargin = itemHeight * 0.25;
            // Within a quarter item of an edge, the limit becomes the position before this step
            // (scrollStep is added back).
            if (totalScrollY - edgeMargin < minScrollY) {
                minScrollY = this.wheelView.getTotalScrollY() + scrollStep;
            } else if (this.wheelView.getTotalScrollY() + edgeMargin > maxScrollY) {
                maxScrollY = this.wheelView.getTotalScrollY() + scrollStep;
            }
            // At a limit, velocity becomes ±40; the decay below leaves 20, so the next tick ends
            // the fling.
            if (this.wheelView.getTotalScrollY() <= minScrollY) {
                this.currentVelocity = 40.0f;
                this.wheelView.setTotalScrollY((int) minScrollY);
            } else if (this.wheelView.getTotalScrollY() >= maxScrollY) {
                this.wheelView.setTotalScrollY((int) maxScrollY);
                this.currentVelocity = -40.0f;
            }
        }
        // Reduces the magnitude by 20 per tick toward zero.
        if (this.currentVelocity < 0.0f) {
            this.currentVelocity += 20.0f;
        } else {
            this.currentVelocity -= 20.0f;
        }
        this.wheelView.getHandler().sendEmptyMessage(WheelViewHandler.WHAT_INVALIDATE);
    }
}
