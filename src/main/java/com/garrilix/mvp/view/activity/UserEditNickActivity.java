/*
 * Takes a new nickname, trims it and refuses an empty one, then sends it through the model with
 * the fixed first argument "10000" and the current uid. HttpSubscriber reports back through this
 * activity's ApiCallback methods. The subscription is handed to the base activity. On success the
 * trimmed nickname goes back to the caller and the screen closes; on failure the error message is
 * shown and the user can try again.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garrilix.location.R;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.UidManager;

import io.reactivex.disposables.Disposable;
import unnamed.ApiServiceImpl;
import unnamed.BaseMvpActivity;
import unnamed.BasePresenter;

/**
 * Edits the nickname (Users/updateUname); on success returns it as key_nick_name with result 200.
 */
public class UserEditNickActivity extends BaseMvpActivity<BasePresenter, ApiServiceImpl> implements ApiCallback<Object> {
    private EditText mNickEt;
    /**
     * Kept from saveNick so that onSuccess returns exactly the value that was sent, even if the
     * field changed while the request ran.
     */
    private String mNick;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_edit_nick;
    }

    @Override
    protected String setTitle() {
        return "修改昵称";
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected void initView() {
        FrameLayout toolbar = findViewById(R.id.include_toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        mNickEt = findViewById(R.id.nickEt);
        findViewById(R.id.saveBtn).setOnClickListener(v -> saveNick());
    }

    private void saveNick() {
        // Whitespace-only input trims to empty and is refused before any request is made.
        mNick = mNickEt.getText().toString().trim();
        if (TextUtils.isEmpty(mNick)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        showWaitDialogs("正在保存...", true);
        mModel.updateUname("10000", UidManager.getInstance().getUid(), mNick).subscribe(new HttpSubscriber<Object>(this));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The Disposable is passed to addSubscription so the base activity holds the running
        // request.
        addSubscription(disposable);
    }

    @Override
    public void onSuccess(Object o) {
        hideWaitDialog();
        // The result code is 200 rather than RESULT_OK (-1), so the caller must compare against
        // 200.
        setResult(200, new Intent().putExtra("key_nick_name", mNick));
        finish();
    }

    @Override
    public void onError(HttpErrorException e) {
        hideWaitDialog();
        ToastUtils.show(e.getMessage());
    }
}
