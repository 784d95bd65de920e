/*
 * Dialog for entering a remark name for a friend. The constructor sets up the layout and binds the
 * input and the two buttons. Agree submits the text, and cancel clears the input and dismisses.
 * Submitting has two optional paths: with a presenter and a friend set, the friend's id and the
 * text go to updateRemark; with a submit listener set, the text goes to onSubmit and the dialog
 * closes. Empty text is never submitted; a toast saying the remark cannot be empty is shown
 * instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.utils.ToastUtils;

public class RemarkNameDialog extends Dialog implements View.OnClickListener {

    private String tag = "RemarkNameDialog";

    private Context context;

    /**
     * 控件
     */
    private EditText nameInput;
    private TextView agreeButton;
    private TextView cancelButton;

    private MainPresenter remarkCallback;
    private RemarkSubmitListener submitCallback;
    private FriendInfo friend;

    public RemarkNameDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_common);
        init(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init(Context context) {
        this.context = context;
        // requestWindowFeature must run before setContentView, because a Dialog throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remark_name);
        setCancelable(true);
        bindViews();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        if (context == null) {
            return;
        }

        nameInput = findViewById(R.id.name);
        agreeButton = findViewById(R.id.btn_agree);
        cancelButton = findViewById(R.id.btn_cancel);
        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * Copies the current input into the FriendInfo object in memory only; nothing is sent.
     */
    public void saveRemark() {
        if (friend != null && nameInput != null) {
            String remark = nameInput.getText().toString();
            friend.setRemark(remark);
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // 关闭弹窗
        if (isShowing()) {
            if (nameInput != null) {
                // The input is cleared before dismissing, so the same dialog instance opens empty
                // next time.
                nameInput.setText("");
            }
            dismiss();
        }
    }

    public void setRemarkCallback(MainPresenter callback) {
        remarkCallback = callback;
    }

    public void setFriend(FriendInfo friendInfo) {
        friend = friendInfo;
    }

    public void setSubmitCallback(RemarkSubmitListener callback) {
        submitCallback = callback;
    }

    /**
     * 提交
     */
    private void submit() {
        if (remarkCallback != null && nameInput != null && friend != null) {
            String remark = nameInput.getText().toString();
            if(TextUtils.isEmpty(remark)){
                ToastUtils.show("备注不能为空");
                return;
            }
            // This path leaves the dialog open; only the listener path below dismisses it.
            remarkCallback.updateRemark(friend.getFid(), remark);
        }
        // When both the presenter and the listener are set, the same text goes to both.
        if (submitCallback != null && nameInput != null) {
            String remark = nameInput.getText().toString();
            if(TextUtils.isEmpty(remark)){
                ToastUtils.show("备注不能为空");
                return;
            }
            submitCallback.onSubmit(remark);
            dismissDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                submit();
                break;
            case R.id.btn_cancel:
                dismissDialog();
                break;
        }
    }
}
