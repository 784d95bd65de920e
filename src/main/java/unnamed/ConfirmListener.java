/*
 * Declares two no-argument callbacks, onSubmit and onCancel, for implementers to handle.
 */
package unnamed;

public interface ConfirmListener {
    /**
     * 确定后果
     */
    void onSubmit();
    /**
     * 取消后退回给调用者的信息接口
     */
    void onCancel();
}
