/*
 * Adds presenter and model creation, a toolbar and a wait dialog to BaseFragment. onCreateView
 * builds the presenter and model through the factory hooks, attaches them and runs initInjector,
 * then lets BaseFragment inflate through the overridden createContentView, which wraps the page in
 * a toolbar frame. onDestroyView closes the dialog and detaches the presenter before the view is
 * torn down.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.location.R;

/**
 * Page fragment with a presenter and model, a toolbar above the page (hidden until shown) and a
 * wait dialog. The presenter is attached before initView when the fragment implements BaseView.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment {
    /**
     * Null unless createPresenter is overridden, so callers must check it.
     */
    public P presenter;
    protected M model;
    private View mToolbar;
    private View mBackBtn;
    private TextView mTitleTv;
    private WaitDialog mWaitDialog;

    protected P createPresenter() {
        return null;
    }

    protected M createModel() {
        return null;
    }

    protected void initInjector() {
    }

    public void onRetry() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        model = createModel();
        // A fragment that does not implement BaseView still gets its presenter created and later
        // detached, but the presenter's view and model stay unset.
        if (this instanceof BaseView && presenter != null) {
            presenter.attach(this, model);
        }
        // Runs before the layout is inflated, so no views exist yet.
        initInjector();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_base_mvp, container, false);
        mToolbar = root.findViewById(R.id.baseToolbar);
        mBackBtn = root.findViewById(R.id.baseBackIv);
        mTitleTv = root.findViewById(R.id.baseTitleTv);
        mBackBtn.setOnClickListener(v -> goBack());
        // attachToRoot is true, so the page layout becomes a child of the baseContent frame, and
        // the wrapper root is what the fragment returns.
        inflater.inflate(getLayoutId(), (FrameLayout) root.findViewById(R.id.baseContent), true);
        return root;
    }

    /**
     * Showing re-reads getTitleText(), which may depend on arguments read in initView.
     */
    public void showToolbar(boolean show) {
        if (show) {
            mTitleTv.setText(getTitleText());
        }
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the title's space, so the other toolbar views do not
        // shift.
        mTitleTv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            showToolbar(true);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        mBackBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            showToolbar(true);
        }
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // Without an activity, or while it is finishing, the call returns and nothing is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mWaitDialog == null) {
            // Created once and reused: a second call changes the message and cancelable flag of
            // the open dialog instead of stacking a new one.
            mWaitDialog = new WaitDialog(getActivity(), msg);
        }
        mWaitDialog.setMessage(msg);
        mWaitDialog.setCancelable(cancelable);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void dismissLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            // Cleared so that the next showLoadingDialog builds a fresh dialog.
            mWaitDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so the dialog and the presenter's subscriptions are released while
        // the view still exists.
        dismissLoading();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }
}
