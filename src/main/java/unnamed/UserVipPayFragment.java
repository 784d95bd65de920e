/*
 * Asks the EventOwner presenter for the package list as soon as the view is set up, then builds
 * one clickable row per package. Tapping a row builds a fresh pay dialog for that package. The
 * dialog keeps the chosen method in selectedTab, and its confirm button closes the dialog and
 * passes the package id and selectedTab to presenter.submitPay. The protocol text in the dialog
 * opens a page in WebViewActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.activity.WebViewActivity;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.utils.ToastUtils;

import java.util.List;

/**
 * VIP purchase page: the packages from the server; a package opens the pay dialog with the
 * WeChat (1, default) and Alipay (2) choice.
 */
public class UserVipPayFragment extends BaseMvpFragment<EventOwner, ApiServiceImpl> implements PayContract.PayView {
    /**
     * Holds the pay method code passed to submitPay: 1 or 2, as listed above. It is
     * package-visible so listeners built with this fragment can reach it.
     */
    int selectedTab = 1;
    /**
     * Replaced on every showPayDialog call, so it always refers to the most recently built dialog.
     */
    Dialog payDialog;
    private LinearLayout mPayListLay;
    private TextView mEmptyTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_vip_pay;
    }

    @Override
    protected String getTitleText() {
        return "开通会员";
    }

    @Override
    protected EventOwner createPresenter() {
        return new EventOwner();
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected void initView(View view) {
        setBackButtonVisible(true);
        setTitleVisible(true);
        mPayListLay = view.findViewById(R.id.payListLay);
        mEmptyTv = view.findViewById(R.id.payEmptyTv);
        presenter.requestPayList();
    }

    @Override
    public void showPayList(List<UserPayBean> payList) {
        // The list may arrive after the fragment's view is gone; it is then dropped.
        if (isViewDestroyed()) {
            return;
        }
        // Null and empty lists both show the empty text and leave any rows already built in place.
        if (payList == null || payList.isEmpty()) {
            showEmptyView();
            return;
        }
        mEmptyTv.setVisibility(View.GONE);
        // Old rows are removed first, so a second answer replaces the list instead of appending to
        // it.
        mPayListLay.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (UserPayBean bean : payList) {
            View item = inflater.inflate(R.layout.item_pay_package, mPayListLay, false);
            ((TextView) item.findViewById(R.id.packageTitleTv)).setText(bean.getTitle());
            ((TextView) item.findViewById(R.id.packagePriceTv)).setText("¥" + bean.getPrice());
            // Each lambda captures its own bean, so every row opens the dialog for its own
            // package.
            item.setOnClickListener(v -> showPayDialog(bean));
            mPayListLay.addView(item);
        }
    }

    private void showPayDialog(UserPayBean bean) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay, null);
        payDialog = new Dialog(getActivity(), R.style.WaitDialogStyle);
        payDialog.setContentView(content);
        ((TextView) content.findViewById(R.id.payDialogTitleTv)).setText(bean.getTitle() + "  ¥" + bean.getPrice());
        ImageView wxIv = content.findViewById(R.id.wxPayIv);
        ImageView aliIv = content.findViewById(R.id.aliPayIv);
        // Every new dialog starts on method 1 with its icon selected, whatever was chosen in an
        // earlier dialog.
        selectedTab = 1;
        wxIv.setSelected(true);
        content.findViewById(R.id.wxPayLay).setOnClickListener(v -> {
            selectedTab = 1;
            wxIv.setSelected(true);
            aliIv.setSelected(false);
        });
        content.findViewById(R.id.aliPayLay).setOnClickListener(new ToggleClickListener(this, wxIv, aliIv));
        content.findViewById(R.id.payDialogCloseTv).setOnClickListener(new PayDialogCloseListener(this));
        SpannableString protocol = new SpannableString("支付即同意《会员服务协议》");
        // The span runs from index 5 to the end, which covers the bracketed title after the five
        // leading characters. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        protocol.setSpan(new LinkClickSpan(this), 5, protocol.length(), 33);
        TextView protocolTv = content.findViewById(R.id.payProtocolTv);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setText(protocol);
        content.findViewById(R.id.payConfirmBtn).setOnClickListener(v -> {
            payDialog.dismiss();
            presenter.submitPay(bean.getId(), selectedTab);
        });
        payDialog.show();
    }

    void onLinkClicked() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Url", "https://app.example/xieyi/vip.html");
        intent.putExtra("Title", "会员服务协议");
        intent.putExtra("showHead", true);
        startActivity(intent);
    }

    @Override
    public void showEmptyView() {
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDialog() {
        dismissLoading();
    }

    @Override
    public void showDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }
}
