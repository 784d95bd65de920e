/*
 * Screen that shows the user's contacts in a four-column grid and lets the user dial a default
 * contact. initView binds the views and asks the presenter to load data, and the presenter answers
 * through showContacts. For a non-empty list, showContacts shows the grid with an extra add tile;
 * for a null or empty list, it shows only the add button. Tapping the animation opens a confirm
 * dialog whose right button opens the dialer and calls presenter.sendHelp. A result of 200 from
 * the edit screen clears the default contact and reloads the list.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.base.XGridLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.ContactBean;
import com.garrilix.mvp.view.activity.EditContactActivity;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.utils.ToastUtils;

import java.util.List;

public class UserHelperFragment extends BaseMvpFragment<UserHelperPresenter, EditContactModel> implements UserHelperContract.UserHelperView, View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Built on the first non-empty showContacts and kept afterwards; later lists go through
     * replaceAll.
     */
    private CommonRecyclerAdapter<ContactBean> contactAdapter;
    /**
     * Set by showContacts to the last contact whose is_default equals "1". A list with no such
     * contact leaves the previous value, and onActivityResult clears it before reloading.
     */
    ContactBean defaultContact;
    private LottieAnimationView animationView;
    private Button addContactBtn;
    private TextView userHelperDesTv;


    @Override
    protected void initInjector() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_helper;
    }

    @Override
    protected void initView(View view) {
        setBackButtonVisible(true);
        setTitleVisible(true);
        // Kept in the activity field, which the adapter and both dialogs use as their context.
        activity = getActivity();
        addContactBtn = view.findViewById(R.id.addContactBtn);
        recyclerView = view.findViewById(R.id.recyclerView);
        animationView = view.findViewById(R.id.animationView);
        userHelperDesTv = view.findViewById(R.id.userHelperDesTv);
        recyclerView.setLayoutManager(new XGridLayoutManager(activity, 4));
        animationView.setOnClickListener(this);
        addContactBtn.setOnClickListener(this);
        setupAnimation(animationView);
        // Loading comes last because showContacts touches the views bound above.
        loadContacts();
    }


    FragmentActivity activity;

    @Override
    protected EditContactModel createModel() {
        return new EditContactModel();
    }

    @Override
    protected UserHelperPresenter createPresenter() {
        return new UserHelperPresenter();
    }

    @Override
    protected String getTitleText() {
        return "一键求助";
    }

    @Override
    public void onRetry() {

    }

    /**
     * 设置动画
     */
    private void setupAnimation(LottieAnimationView animationView) {
        // Loops the animation built from user_helper.json and resolves its images from the
        // userHelper assets folder.
        animationView.loop(true);
        animationView.setImageAssetsFolder("userHelper");
        animationView.setAnimation("user_helper.json");
        animationView.playAnimation();
    }

    private void loadContacts() {
        // With no presenter, no load is requested and the views keep their layout defaults.
        if (null != presenter) {
            presenter.loadData();
        }
    }

    @Override
    public void showContacts(List<ContactBean> list) {
        // A null or empty list takes the else branch, which shows only the add button.
        if (null != list && !list.isEmpty()) {
            // Extra tile marked isLast, which onUpdate draws as the add entry at the end of the
            // grid.
            ContactBean last = new ContactBean();
            last.setName("添加联系人");
            last.setLast(true);
            // If several contacts have is_default "1", the last one in list order becomes the
            // default.
            for (ContactBean contact : list) {
                if ("1".equals(contact.getIs_default())) {
                    defaultContact = contact;
                }
            }
            // The tile is appended after the scan, so it is never checked as a default; the list
            // passed in is changed in place.
            list.add(last);
            addContactBtn.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
            userHelperDesTv.setVisibility(View.VISIBLE);
            // Only the first non-empty result creates the adapter; later results swap its data, so
            // the RecyclerView keeps the same adapter.
            if (null == contactAdapter) {
                contactAdapter = new ContactAdapter(this, activity, R.layout.item_contact, list) {
                    @Override
                    public void onUpdate(BaseAdapterHelper holder, ContactBean data, int position) {
                        TextView textView = holder.getView(R.id.nameTv);
                        ImageView addImg = holder.getView(R.id.addImg);
                        Resources resources = getResources();
                        // Each branch sets the text colour, the top drawable and addImg
                        // visibility, so a recycled holder never keeps the other tile's style. The
                        // add tile uses 7F7F7F and button_15_d, and contacts use 939393 and
                        // button_15.
                        if (data.isLast()) {
                            textView.setTextColor(resources.getColor(R.color.color_7F7F7F));
                            Drawable topDrawble = resources.getDrawable(R.mipmap.button_15_d);
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawble, null, null);
                            addImg.setVisibility(View.VISIBLE);
                        } else {
                            textView.setTextColor(resources.getColor(R.color.color_939393));
                            Drawable topDrawble = resources.getDrawable(R.mipmap.button_15);
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawble, null, null);
                            addImg.setVisibility(View.GONE);
                        }
                        textView.setText(data.getName());
                    }
                };
                recyclerView.setAdapter(contactAdapter);
            } else {
                contactAdapter.replaceAll(list);
            }

        } else {
            addContactBtn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
            userHelperDesTv.setVisibility(View.GONE);
        }
    }

    private void setDefaultContact(ContactBean data) {
        if (null != presenter) {
            presenter.setDefaultContact(data);
        }
    }

    void openEditContact(ContactBean data) {
        // Passing null, as the add dialog does, stores a null contact extra; request code 10000
        // must match the check in onActivityResult.
        Intent intent = new Intent(getActivity(), EditContactActivity.class);
        intent.putExtra("contact", data);
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The editor must finish with exactly 200; Activity.RESULT_OK, which is -1, does not
        // trigger a reload.
        if (requestCode == 10000 && resultCode == 200) {
            // Cleared before reloading because showContacts only ever sets it, so a default
            // removed in the editor would otherwise linger.
            defaultContact = null;
            loadContacts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.animationView) {
            // With no default contact, only a toast appears and no dialog opens.
            if (null != defaultContact) {
                showUserHelperDialog(defaultContact);
            } else {
                showMsg("未设置默认紧急联系人！");
            }
        } else if (v.getId() == R.id.addContactBtn) {
            showAddContactDialog();
        }
    }

    /**
     * 添加紧急联系人的dialog
     */
    private void showAddContactDialog() {
        // Tapping outside or on the left button only dismisses the dialog; the right button
        // dismisses it and opens the editor with no contact.
        final CommonDialog dialog = new CommonDialog(activity, true);
        dialog.setCanceledOnTouchOutside(true);
        View commonDialogView = View.inflate(activity, R.layout.dialog_add_contact, null);
        Button leftBtn = commonDialogView.findViewById(R.id.leftBtn);
        Button rightBtn = commonDialogView.findViewById(R.id.rightBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openEditContact(null);
            }
        });
        dialog.setCustomView(commonDialogView);
        dialog.show();
    }


    /**
     * 一键求助的dialog
     */
    private void showUserHelperDialog(ContactBean data) {
        final CommonDialog dialog = new CommonDialog(activity, true);
        dialog.setCanceledOnTouchOutside(true);
        View commonDialogView = View.inflate(activity, R.layout.dialog_user_helper, null);
        Button leftBtn = commonDialogView.findViewById(R.id.leftBtn);
        Button rightBtn = commonDialogView.findViewById(R.id.rightBtn);

        TextView contentTv = commonDialogView.findViewById(R.id.contentTv);
        // The contact's name fills the placeholder in the userHelperContent string.
        contentTv.setText(getString(R.string.userHelperContent, data.getName()));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When the dialog came from onClick, data is defaultContact, which is also what
                // call passes to sendHelp.
                call(data.getPhone());
            }
        });
        dialog.setCustomView(commonDialogView);
        dialog.show();
    }

    /**
     * Opens the dialer with the number and asks the server to alert the default contact.
     */
    void call(String phone) {
        // ACTION_DIAL only fills in the number in the dialer; the user still confirms the call
        // there.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        if (null != presenter) {
            // sendHelp receives defaultContact, not the phone argument, and is skipped when
            // presenter is null.
            presenter.sendHelp(defaultContact);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    @Override
    public void hideDialog() {
        dismissLoading();
    }
}
