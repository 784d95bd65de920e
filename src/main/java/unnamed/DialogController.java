package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 控制消息和对话框的显示
 */
public interface DialogController {
    /**
     * @param message 要执行的任务
     */
    void showAt(final QueueMessage message, int delayTime);

    /**
     * @param message 要执行的任务
     */
    void show(final QueueMessage message);

    /**
     * @param message 要隐藏的任务
     */
    void hide(final QueueMessage message);

    /**
     * @param message 要隐藏的任务.
     */
    void hideAt(final QueueMessage message, int delayTime);

    /**
     * 取消掉某个具体任务.
     *
     * @param message 要取消的任务
     */
    void cancel(final QueueMessage message);

    /**
     * 清空所有消息
     */
    void dismissAll();

    /**
     * 显示对话框
     *
     * @param dialogInstance {@link DialogRequest}
     * @param realCallback   对话框的回调
     */
    void showDialog(@NonNull DialogRequest dialogInstance, @Nullable DialogCallback realCallback);
}
