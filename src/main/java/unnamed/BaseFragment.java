/*
 * Keeps the attached Context and builds its view through createContentView, which BaseMvpFragment
 * overrides to wrap the page layout. It also forwards the parent class's immersion and visibility
 * callbacks to hooks that subclasses can override.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page fragment template: inflates getLayoutId(), then initView and initData. The immersion hooks
 * map to initImmersionBar (visible) and onInvisible (hidden).
 */
public abstract class BaseFragment extends com.garrilix.base.BaseFragment {
    /**
     * Set in onAttach; nothing here clears it after detach.
     */
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void initData() {
    }

    /**
     * Title of the page's toolbar; null shows none.
     */
    protected String getTitleText() {
        return null;
    }

    public void initImmersionBar() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getView() stays null until onCreateView returns, so isViewDestroyed reports true while
        // initView and initData run. initView runs first, so initData can use the views it found.
        View view = createContentView(inflater, container);
        initView(view);
        initData();
        return view;
    }

    View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * True before the view is created and after it is destroyed, so late answers are dropped.
     */
    public boolean isViewDestroyed() {
        return getView() == null;
    }

    protected void goBack() {
        // getActivity is null once the fragment is detached, and goBack then does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onInitImmersionBar() {
        initImmersionBar();
    }

    @Override
    public void onInvisibleToUser() {
        onInvisible();
    }
}
