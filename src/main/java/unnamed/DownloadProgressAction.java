/*
 * Adapter from OkGo's Progress.Action to FileConvert that passes every Progress object straight
 * on, without filtering.
 */
package unnamed;

import com.lzy.okgo.model.Progress;

/**
 * Forwards each progress step of a FileConvert download to its notifyProgress.
 */
class DownloadProgressAction implements Progress.Action {
    final FileConvert convert;

    DownloadProgressAction(FileConvert convert) {
        this.convert = convert;
    }

    @Override
    public void call(Progress progress) {
        convert.notifyProgress(progress);
    }
}
