/*
 * Turns message codes into WheelView actions on the thread that owns this Handler's Looper. Codes
 * other than the three constants are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelViewHandler extends Handler {
    public static final int WHAT_INVALIDATE = 1000;//刷新视图
    public static final int WHAT_FLING = 2000;//惯性滚动
    public static final int WHAT_SCROLL_CHECK = 3000;

    private final WheelView wheelView;

    public WheelViewHandler(WheelView wheelView) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, so it must be built on a thread that has one.
        super();
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE:
                wheelView.invalidate();
                break;
            case WHAT_FLING:
                // Passes the FLING action for WHAT_FLING messages.
                wheelView.a(WheelView.ACTION.FLING);
                break;
            case WHAT_SCROLL_CHECK:
                wheelView.c();
                break;
        }
    }
}
