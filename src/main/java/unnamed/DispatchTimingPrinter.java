/*
 * Acts as a Printer that reads the lines a Looper logs around each message and reports dispatch
 * start and finish to DispatchMonitor. After reporting, it passes the line on to
 * DispatchMonitor.originalPrinter.
 */
package unnamed;

import android.util.Printer;

final class DispatchTimingPrinter implements Printer {

    // 消息开始执行信号：>>>>> Dispatching to Handler (android.os.Handler) {a09e474} android.view.Choreographer$FrameHandler@0}: 1
    // 消息结束执行信号：<<<<< Finished to Handler (android.os.Handler) {a09e474} android.view.Choreographer$FrameHandler@0}

    @Override
    public void println(final String line) {
        // Null lines are dropped without being forwarded.
        if (line == null) {
            return;
        }
        // 判断是否是开始执行消息的信号
        if (line.startsWith(">>>>> Dispatching")) {
            DispatchMonitor.getInstance().onDispatchStart(line);
        } else if (line.startsWith("<<<<< Finished")) {
            // 否则就是结束执行消息的信号
            DispatchMonitor.getInstance().onDispatchFinish(line);
        }
        // 不是空的话会自动打印调试信息
        if (DispatchMonitor.originalPrinter != null && DispatchMonitor.originalPrinter != DispatchMonitor.monitorPrinter) {
            DispatchMonitor.originalPrinter.println(line);
        }
    }
}
