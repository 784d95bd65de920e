/*
 * Lets the user look up a contact by phone number and then act on the lookup status the server
 * returns. Each edit of the input runs a search when the text is a valid number. showSearchResult
 * stores the returned FriendAdd and relabels mResultTv. Tapping that label (statusTo) then opens
 * the contacts picker, shows the unlock dialog, requests SMS share info, opens the trace map or
 * adds the friend, depending on the stored status. Numbers picked from contacts are written back
 * into the input, which starts a new search. The EventBus registration made in initView is
 * released in onDestroy.
 */
package com.garrilix.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.base.AppApplication;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.StatusBarUtil;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.ToolUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpActivity;
import unnamed.CommonDialog;
import unnamed.FriendAddContract;
import unnamed.FriendSearchPresenter;
import unnamed.ConfirmListener;
import unnamed.PermissionListener;
import unnamed.ReadContactsDialog;
import unnamed.UnlockDialog;
import unnamed.UMessageEvent;
import unnamed.ApiServiceImpl;

/**
 * 添加好友
 */

public class UserFindActivity extends BaseMvpActivity<FriendSearchPresenter, ApiServiceImpl>
        implements FriendAddContract.View, View.OnClickListener, TextWatcher, PermissionListener, UMShareListener {
    /**
     * Acts as both the status label and the action button; statusTo checks for the text "通讯录" to
     * decide whether a tap opens the contacts flow.
     */
    private TextView mResultTv;
    private EditText inputPhoneEt;
    /**
     * Latest search result, set by showSearchResult and read by statusTo and openTraceMap;
     * showAddResult changes its status locally to "20003".
     */
    private FriendAdd mFriendAdd;
    private ReadContactsDialog mReadContactsDialog;
    /**
     * Reused for every contact pick: getPhoneContacts clears it and returns this same instance
     * instead of a new list.
     */
    private List<String> mContactsList;
    private UnlockDialog mUnlockDialog;
    /**
     * Read once in initView; onClick treats the value "1" as a member, and any other value,
     * including null, gets the unlock dialog.
     */
    private String mUerVip;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected FriendSearchPresenter createPresenter() {
        return new FriendSearchPresenter();
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }


    @Override
    protected void initView() {
        // Registration is needed for the two @Subscribe methods below to receive events, and it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkText(this, false);

        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(R.mipmap.nav_icon_white);
        }

        mUerVip = Hawk.get("KEY_USER_VIP");

        inputPhoneEt = findViewById(R.id.inputPhoneEt);
        mResultTv = findViewById(R.id.resultTv);
        FrameLayout wechatAddLay = findViewById(R.id.wechatAddLay);

        LottieAnimationView animationView = findViewById(R.id.animationView);

        mResultTv.setOnClickListener(this);
        wechatAddLay.setOnClickListener(this);
        // From here on, every edit calls afterTextChanged, including the programmatic setText
        // calls made after a contact pick.
        inputPhoneEt.addTextChangedListener(this);

        playAnimation(animationView);


        //进入添加好友
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_add_friend");
    }


    private void playAnimation(LottieAnimationView animationView) {

        animationView.loop(true);
        animationView.setImageAssetsFolder("findUser");
        animationView.setAnimation("data.json");
        animationView.playAnimation();
    }

    /**
     * 选取现有联系人后的返回处理
     *
     * @param requestCode 选择的返回码
     * @param resultCode  返回结果码
     * @param data        uri信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the picker started in onPermissionSuccess with code 10012 is handled; any other
        // result falls through to super. A contact with two valid numbers opens the selection
        // dialog, one number fills the input, and none shows the toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 10012) {
            if (data != null) {
                Uri uri = data.getData();
                LogUtil.logDebug("UserFindActivity", "uri == " + uri);
                // A returned URI whose string lacks "contacts" is treated the same as a failed
                // read.
                if (uri != null && uri.toString().contains("contacts")) {
                    List<String> phoneList = getPhoneContacts(uri);
                    if (phoneList.size() > 1) {
                        //大于1选择
                        showSelectContactsDialog(phoneList);
                    } else if (phoneList.size() > 0 && ToolUtil.isPhoneNumber(phoneList.get(0))) {
                        //只有一个直接填充手机号码
                        if (inputPhoneEt != null) {
                            inputPhoneEt.setText(phoneList.get(0));
                        } else {
                            showMsg("请选择正确手机号码！");
                        }
                    } else {
                        //读取通讯录失败
                        showMsg("请选择正确手机号码！");
                    }
                } else {
                    //读取通讯录失败
                    showMsg("请选择正确手机号码！");
                }
            }
        }
        // Called for every result, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 根据URI来获取电话信息
     */
    private List<String> getPhoneContacts(Uri uri) {
        // The field is cleared rather than replaced, so the caller always gets the same non-null
        // list.
        if (mContactsList == null) {
            mContactsList = new ArrayList<>();
        } else {
            mContactsList.clear();
        }
        Cursor cursor = null;
        Cursor phoneCursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            // The first query reads the picked contact row only to get its _ID. The phone numbers
            // come from the second query on the Phone table, filtered by CONTACT_ID.
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    //获取联系人的ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //查询手机号码
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{String.valueOf(contactId)}, null);
                    if (phoneCursor != null) {
                        if (phoneCursor.moveToFirst()) {
                            // Whitespace is stripped before validation, so "138 0013 8000" is
                            // checked as "13800138000"; numbers that fail isPhoneNumber are
                            // dropped.
                            String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s*", "");
                            if (ToolUtil.isPhoneNumber(phone)) {
                                mContactsList.add(phone);
                            }

                            // moveToFirst has already consumed row one above, so this loop covers
                            // only the remaining rows.
                            while (phoneCursor.moveToNext()) {
                                String nextPhone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s*", "");
                                if (ToolUtil.isPhoneNumber(nextPhone)) {
                                    mContactsList.add(nextPhone);
                                }
                            }
                        }
                        phoneCursor.close();
                    }
                    LogUtil.logDebug("UserFindActivity", "mContactsList" + mContactsList.toString());
                }
                cursor.close();
            }

        } catch (Exception e) {
            // Any exception is reported with its message as the event type. The list is still
            // returned with whatever numbers were collected before the failure.
            e.printStackTrace();
            String error = e.getMessage();
            EventTracker.getInstance().reportEventWithType(AppApplication.getAppContext(), "count_contacts_error", error);
        } finally {
            // Also reached when reading a row throws, so neither cursor stays open.
            if (phoneCursor != null && !phoneCursor.isClosed()) {
                phoneCursor.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mContactsList;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The full current text is checked on each edit. When it is a valid number, the
        // presenter's reply arrives later in showSearchResult.
        String phone = editable.toString();
        if (ToolUtil.isPhoneNumber(phone) && mPresenter != null) {
            mPresenter.searchFriend(phone);
        } else {
            // If the text is not a valid number, the label is reset to "通讯录", so the next tap goes
            // to the contacts flow even if mFriendAdd still holds an older result.
            mResultTv.setTextColor(getResources().getColor(R.color.blueTrans));
            mResultTv.setText("通讯录");
        }
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        // Only code 10011, the one used by showReadContactsDialog, is acted on; other codes are
        // ignored.
        switch (requestCode) {
            case 10011:
                //访问手机通讯录权限申请成功
                try {
                    // Any exception from launching the picker, for example when no app handles
                    // ACTION_PICK, is only printed.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 10012);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPermissionFailure(int requestCode) {
        showMsg("缺少权限，无法读取通讯录");
    }

    @Override
    public void showSearchResult(FriendAdd friendAdd) {
        // Drops presenter replies that arrive after the screen is closing, before they touch any
        // views.
        if (isFinishing() || isDestroyed()) return;

        mFriendAdd = friendAdd;
        if (friendAdd != null) {
            //查询手机号码结果
            mResultTv.setText(friendAdd.getMessage());

            if ("20000".equals(friendAdd.getStatus())) {
                mResultTv.setTextColor(getResources().getColor(R.color.textColor66));
            } else if ("20001".equals(friendAdd.getStatus())) {
                mResultTv.setTextColor(getResources().getColor(R.color.blueTrans));
            } else if ("20002".equals(friendAdd.getStatus())) {
                //发送短信邀请
                mResultTv.setTextColor(getResources().getColor(R.color.blueTrans));
                mResultTv.setText("短信邀请");
            } else if ("20003".equals(friendAdd.getStatus())) {
                //已发送  等待对方处理
                mResultTv.setTextColor(getResources().getColor(R.color.textColor66));
            } else if ("20004".equals(friendAdd.getStatus())) {
                //可以查找  状态为立即定位
                mResultTv.setTextColor(getResources().getColor(R.color.blueTrans));
                mResultTv.setText("立即定位");
            } else {
                mResultTv.setTextColor(getResources().getColor(R.color.blueTrans));
            }

        } else {
            // A null result clears nothing except the label; mFriendAdd has already been set to
            // null above, so statusTo will not branch on an old result.
            mResultTv.setTextColor(getResources().getColor(R.color.blueTrans));
            mResultTv.setText("通讯录");
        }
    }


    @Override
      public void showAddResult() {
        if (isFinishing() || isDestroyed()) return;

        if (mFriendAdd != null && mResultTv != null) {
            // Marking the status as "20003" locally makes a later tap fall into the no-op branch
            // of statusTo without running a new search.
            mFriendAdd.setStatus("20003");
            //等待对方同意
            mResultTv.setTextColor(getResources().getColor(R.color.textColor66));
            mResultTv.setText("已发送");
        }
    }


    @Override
    public void hideDialog() {
        hideWaitDialog();
    }

    @Override
    public void showDialog(String msg) {
        showWaitDialogs(msg, true);
    }

    @Override
    public void showMsg(String msg) {
        if (isFinishing() || isDestroyed()) return;
        ToastUtils.showToast(msg);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechatAddLay:
                // Set before actions that may leave this screen; onResume puts it back to false
                // after its shouldShowSplash check.
                AppApplication.hideWelcome = true;
                if ("1".equals(mUerVip)) {
                    //是会员
                    if (mPresenter != null) {
                        mPresenter.getShareInfo("wechat");
                    }
                    //添加好友微信邀请
                    EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_add_friend_wx_share");
                } else {
                    showUnLockDialog();
                }

                break;
            case R.id.resultTv:
                statusTo();
                break;
            default:
                break;
        }
    }

    private void showUnLockDialog() {
        // The dialog is built on first use and reused afterwards; both buttons dismiss it.
        if (mUnlockDialog == null) {
            mUnlockDialog = new UnlockDialog(this, new ConfirmListener() {
                @Override
                public void onCancel() {
                    mUnlockDialog.dismiss();
                }

                @Override
                public void onSubmit() {
                    //开通会员
                    startActivity(new Intent(UserFindActivity.this, UserVipPayActivity.class));
                    mUnlockDialog.dismiss();
                }
            });
        }
        mUnlockDialog.show();
    }

    private void statusTo() {
        AppApplication.hideWelcome = true;
        // The label is checked before mFriendAdd, so "通讯录" always leads to the contacts flow
        // whatever status is stored.
        if (mResultTv != null && "通讯录".equals(mResultTv.getText())) {
            //通讯录
            showReadContactsDialog();
            return;
        }

        if (mFriendAdd != null) {
            // Statuses "20000" and "20003" are gray and do nothing on tap. Any status not listed
            // here, including null, falls through to addFriend with the phone number from the
            // result.
            if ("20000".equals(mFriendAdd.getStatus()) ||
                    "20003".equals(mFriendAdd.getStatus())) {
                //无操作
            } else if ("20001".equals(mFriendAdd.getStatus())) {
                //显示付费弹框
                showUnLockDialog();
            } else if ("20002".equals(mFriendAdd.getStatus())) {
                //发送短信邀请
                if (mPresenter != null) {
                    mPresenter.getShareInfo("sms");
                }
            } else if ("20004".equals(mFriendAdd.getStatus())) {
                //可以查找  直接进入
                openTraceMap();
            } else {
                if (mPresenter != null) {
                    mPresenter.addFriend(mFriendAdd.getPhone());
                }
            }
        }
    }

    private void openTraceMap() {
        if (mFriendAdd == null) return;
        // Passes the result's name, fid and pic under the keys TITLE, FID and PIC.
        Intent intent = new Intent(this, TraceActivity.class);
        intent.putExtra("TITLE", mFriendAdd.getUname());
        intent.putExtra("FID", mFriendAdd.getFid());
        intent.putExtra("PIC", mFriendAdd.getPic());
        startActivity(intent);
    }


    @Override
    public void showShareInfo(ShareBean shareBean, String type) {
        // Branches on type, which this class passes to getShareInfo as "wechat" or "sms"; any
        // other value does nothing.
        if ("wechat".equals(type)) {
            UMImage image = new UMImage(this, shareBean.getIcon());
            UMWeb web = new UMWeb(shareBean.getUrl());
            web.setTitle(shareBean.getTitle());
            web.setThumb(image);
            web.setDescription(shareBean.getDescribe());
            // Registering this activity as the callback routes the outcome to onResult and
            // onError, which show toasts.
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this).share();
        } else if ("sms".equals(type)) {
            // No separator is placed between the description and the URL: title "A", describe "B"
            // and url "u" give "A,Bu".
            String content = shareBean.getTitle() + "," + shareBean.getDescribe() + shareBean.getUrl();
            String phone = "";
            if (inputPhoneEt != null) {
                // The recipient is whatever is in the input now, which may be empty if the view is
                // missing.
                phone = inputPhoneEt.getText().toString();
            }
            sendSmsWithBody(this, phone, content);
        }
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showMsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showMsg("分享失败！");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // May place WelcomeActivity on top of this screen before the flag below is reset.
        if (AppApplication.shouldShowSplash()) {
            Intent intentSplash = new Intent(this, WelcomeActivity.class);
            startActivity(intentSplash);
        }
        AppApplication.hideWelcome = false;
    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 用户信息改变时刷新当前页面信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpDataEvent(UserUpDataEvent event) {
        // Re-runs the search for the current input so the label reflects the changed user data;
        // invalid or empty input is ignored.
        if (event != null && inputPhoneEt != null) {
            String phone = inputPhoneEt.getText().toString();
            if (ToolUtil.isPhoneNumber(phone)) {
                if (mPresenter != null) {
                    mPresenter.searchFriend(phone);
                }
            }
        }
    }

    /**
     * 添加成功发送事件调用接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddResults(UMessageEvent event) {
        // Only events with status 1 trigger a new search, and only when the input holds a valid
        // number.
        if (event != null && event.getStatus() == 1) {
            if (inputPhoneEt != null) {
                String phone = inputPhoneEt.getText().toString();
                if (ToolUtil.isPhoneNumber(phone)) {
                    if (mPresenter != null) {
                        mPresenter.searchFriend(phone);
                    }
                }
            }
        }
    }

    private void showReadContactsDialog() {
        // Below API 23 permissions are granted at install time, so the picker opens directly. From
        // API 23 up, both READ_CONTACTS and READ_PHONE_STATE must be granted; otherwise an
        // explanation dialog asks first and requests them with code 10011.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(UserFindActivity.this,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(UserFindActivity.this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                onPermissionSuccess(10011);
            } else {
                if (mReadContactsDialog == null) {
                    mReadContactsDialog = new ReadContactsDialog(this, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            mReadContactsDialog.dismiss();
                        }

                        @Override
                        public void onSubmit() {
                            String[] permission = new String[]{
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_CONTACTS
                            };
                            // The permission result arrives in onPermissionSuccess or
                            // onPermissionFailure through the listener passed here.
                            requestPermission(10011, permission, UserFindActivity.this);
                            mReadContactsDialog.dismiss();
                        }
                    });
                }
                mReadContactsDialog.show();
            }
        } else {
            onPermissionSuccess(10011);
        }
    }


    /**
     * 调用系统发送短信
     *
     * @param context 上下文
     * @param phone   接收人手机号
     * @param content 内容
     */
    public void sendSmsWithBody(Context context, String phone, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: URI sets the recipient and the sms_body extra pre-fills the text in the SMS
        // app; nothing is sent automatically.
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }


    private void showSelectContactsDialog(List<String> list) {
        // A new dialog is built on each call, unlike the unlock and permission dialogs, which are
        // cached.
        CommonDialog contactsSelectDialog = new CommonDialog(this, true);
        contactsSelectDialog.setCanceledOnTouchOutside(true);
        final View contactsView = View.inflate(this, R.layout.dialog_contacts_select, null);
        RecyclerView recyclerView = contactsView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new XLinearLayoutManager(UserFindActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<String>(this, R.layout.item_select_contacts, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                helper.setText(R.id.phoneTv, item);
                // A tap fills the input, which triggers a search through afterTextChanged, and the
                // dialog is dismissed whether or not the number is valid.
                helper.setOnClickListener(R.id.itemLay, view -> {
                    //填充选中的手机号码
                    if (ToolUtil.isPhoneNumber(item) && inputPhoneEt != null) {
                        inputPhoneEt.setText(item);
                    } else {
                        showMsg("请选择正确手机号码！");
                    }
                    contactsSelectDialog.dismiss();
                });
            }
        };
        recyclerView.setAdapter(adapter);
        contactsSelectDialog.setCustomView(contactsView);
        contactsSelectDialog.show();

    }

}
