/*
 * Lets the user add a new emergency contact or edit an existing one, depending on whether the
 * launching intent carries a "contact" parcelable. initView fills the form from that bean, text
 * changes enable or disable the submit view, and a submit tap validates again before handing name,
 * phone and a "1"/"0" default flag to the presenter. The contact icon first checks permissions,
 * then opens the system contact picker. onActivityResult reads every valid number of the picked
 * contact and either fills the form directly or, when there are several, shows a selection dialog.
 * Deletion goes through a confirmation dialog and is offered only in edit mode.
 */
package com.garrilix.mvp.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilix.base.AppApplication;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.ContactBean;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.ToolUtil;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseMvpActivity;
import unnamed.CommonDialog;
import unnamed.ConfirmListener;
import unnamed.EditContactModel;
import unnamed.EditContactPresenter;
import unnamed.PermissionListener;
import unnamed.ReadContactsDialog;
import unnamed.EditContactContract;

/**
 * Acts as its own TextWatcher for both fields, as the click listener for the submit, picker and
 * delete views, and as the PermissionListener for request code 10001.
 */
public class EditContactActivity extends BaseMvpActivity<EditContactPresenter, EditContactModel> implements EditContactContract.EditContactView, TextWatcher, View.OnClickListener, PermissionListener {


    private EditText nameEt;
    private EditText phoneEt;
    private TextView editSubmitTv;
    private Switch defaultContactSwitch;
    private ReadContactsDialog mReadContactsDialog;
    /**
     * Contact being edited, read from the "contact" intent extra. A null value means add mode,
     * which hides delete, leaves the switch as laid out and submits an empty id.
     */
    private ContactBean mContactInfo;
    /**
     * One list reused by getPhoneContacts and cleared at the start of each pick, so a list
     * returned earlier changes its contents when another contact is picked.
     */
    private List<ContactBean> mContactsList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected EditContactModel createModel() {
        return new EditContactModel();
    }

    @Override
    protected EditContactPresenter createPresenter() {
        return new EditContactPresenter();
    }

    @Override
    protected void initView() {
        mContactInfo = getIntent().getParcelableExtra("contact");
        FrameLayout toolbarLay = findViewById(R.id.include_toolbar);
        toolbarLay.setBackgroundColor(Color.WHITE);
        setShowBackBtn(true);
        setToolbarLineVisible(true);
        TextView deleteContactTv = findViewById(R.id.deleteContactTv);
        editSubmitTv = findViewById(R.id.editSubmitTv);
        nameEt = findViewById(R.id.nameEt);
        ImageView contactIv = findViewById(R.id.contactIv);
        phoneEt = findViewById(R.id.phoneEt);
        defaultContactSwitch = findViewById(R.id.defaultContactSwitch);

        // The delete view is shown and the title switches to edit wording only when an existing
        // contact was passed in.
        deleteContactTv.setVisibility(mContactInfo == null ? View.GONE : View.VISIBLE);
        setTitle(mContactInfo == null ? "添加紧急联系人" : "编辑紧急联系人");

        // Both fields share onTextChanged, which re-checks the pair whenever either one changes.
        nameEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(this);
        editSubmitTv.setOnClickListener(this);
        contactIv.setOnClickListener(this);
        deleteContactTv.setOnClickListener(this);

        // Setting the texts fires onTextChanged, so the submit view's enabled state matches the
        // prefilled values; focus and the cursor go to the end of the phone number.
        if (mContactInfo != null) {
            nameEt.setText(mContactInfo.getName());
            phoneEt.setText(mContactInfo.getPhone());
            phoneEt.requestFocus();
            phoneEt.setSelection(mContactInfo.getPhone().length());
            // The default flag is the string "1"; any other value, null included, leaves the
            // switch off.
            defaultContactSwitch.setChecked("1".equals(mContactInfo.getIs_default()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.editSubmitTv) {

            // Repeats the onTextChanged checks so that saving never rests on the button's enabled
            // state alone; null views also end here with the error toast.
            if (nameEt == null || TextUtils.isEmpty(nameEt.getText())
                    || phoneEt == null || !ToolUtil.isPhoneNumber(phoneEt.getText().toString())
                    || defaultContactSwitch == null) {
                showMsg("联系人信息有误！");
                return;
            }

            // Name and phone are sent exactly as typed, without trimming.
            submitData(nameEt.getText().toString(), phoneEt.getText().toString(), defaultContactSwitch.isChecked());
        } else if (v.getId() == R.id.contactIv) {
            showReadContactsDialog();
        } else if (v.getId() == R.id.deleteContactTv) {
            showDeleteDialog();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The callback's arguments are ignored because the text may come from either field; both
        // are read fresh. Submit is enabled only for a non-empty name plus a phone that
        // ToolUtil.isPhoneNumber accepts.
        boolean isName = !TextUtils.isEmpty(nameEt.getText());
        boolean isPhone = false;
        Editable phoneEditable = phoneEt.getText();
        if (!TextUtils.isEmpty(phoneEditable) && ToolUtil.isPhoneNumber(phoneEditable.toString())) {
            isPhone = true;
        }
        editSubmitTv.setEnabled(isName && isPhone);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showDialog(String msg) {
        showWaitDialogs(msg, true);
    }

    @Override
    public void hideDialog() {
        hideWaitDialog();
    }


    @Override
    public void submitSuccess() {
        // Hands result code 200 back to the launching screen, then closes this one.
        setResult(200);
        onFinishActivity();
    }

    /**
     * Add mode sends an empty id and edit mode the existing contact_id; the switch maps to "1"
     * when on and "0" when off.
     */
    private void submitData(String name, String phone, boolean isChecked) {
        String id = "";
        if (mContactInfo != null) {
            id = mContactInfo.getContact_id();
        }
        if (mPresenter != null) {
            mPresenter.submitContact(id, name, phone, isChecked ? "1" : "0");
        }
    }

    /**
     * Does nothing in add mode, where the delete view is hidden anyway.
     */
    private void deleteContact() {
        if (mPresenter != null && mContactInfo != null) {
            mPresenter.deleteContact(mContactInfo.getContact_id());
        }
    }

    /**
     * Reuses a two-button dialog layout: the left button only dismisses, the right one deletes and
     * then dismisses.
     */
    private void showDeleteDialog() {
        final CommonDialog deleteDialog = new CommonDialog(this, true);
        deleteDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_logout, null);
        TextView contentTv = view.findViewById(R.id.contentTv);
        Button leftBtn = view.findViewById(R.id.leftBtn);
        Button rightBtn = view.findViewById(R.id.rightBtn);
        contentTv.setText("确定要删除该紧急联系人吗？");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteContact();
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setCustomView(view);
        deleteDialog.show();
    }

    /**
     * 读取所选联系人的全部手机号码
     *
     * @param uri 所选联系人的uri
     */
    private List<ContactBean> getPhoneContacts(Uri uri) {
        // The list instance is kept and cleared rather than recreated on each pick.
        if (mContactsList == null) {
            mContactsList = new ArrayList<>();
        } else {
            mContactsList.clear();
        }
        Cursor cursor = null;
        Cursor phoneCursor = null;
        try {
            ContentResolver resolver = getContentResolver();

            // Queries the picked contact's row with no projection, so every column is available;
            // only the first row is read.
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    //姓名
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    //id
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Numbers are stored as separate phone rows, so they are fetched by filtering
                    // CONTACT_ID against the contact's _ID.
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                    // Every phone row is read, the first here and the rest in the loop below. Each
                    // number has all whitespace removed and is kept only if ToolUtil.isPhoneNumber
                    // accepts it, so "123 456" is checked as "123456".
                    if (phoneCursor != null && phoneCursor.moveToFirst()) {
                        //电话
                        String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s*", "");
                        if (ToolUtil.isPhoneNumber(phone)) {
                            ContactBean contactBean = new ContactBean();
                            // The name is compacted the same way, so every bean for this contact
                            // carries the same space-free name.
                            contactBean.setName(name.replaceAll("\\s*", ""));
                            contactBean.setPhone(phone);
                            mContactsList.add(contactBean);
                        }
                        while (phoneCursor.moveToNext()) {
                            phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s*", "");
                            if (ToolUtil.isPhoneNumber(phone)) {
                                ContactBean contactBean = new ContactBean();
                                contactBean.setName(name.replaceAll("\\s*", ""));
                                contactBean.setPhone(phone);
                                mContactsList.add(contactBean);
                            }
                        }
                        phoneCursor.close();
                    }
                    LogUtil.logDebug("UserFindActivity", "mContactsList" + mContactsList.toString());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failure is reported to event tracking, and the beans collected before it are still
            // returned.
            e.printStackTrace();
            EventTracker.getInstance().reportEventWithType(AppApplication.getAppContext(), "count_contacts_error", e.getMessage());
        } finally {
            // Also reached when reading a row throws or the contact has no numbers, so neither
            // cursor stays open.
            if (phoneCursor != null && !phoneCursor.isClosed()) {
                phoneCursor.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Never null; it is empty when the contact or its numbers could not be read or none passed
        // the check.
        return mContactsList;
    }

    private void showReadContactsDialog() {
        // Below API 23 there are no runtime permissions, so the picker opens directly. Otherwise
        // both contacts and phone-state permissions must be granted; if either is missing, an
        // explanatory dialog comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(EditContactActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(EditContactActivity.this, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED)) {
            // Built once and reused. Its submit asks for both permissions with code 10001, whose
            // outcome comes back through onPermissionSuccess or onPermissionFailure.
            if (mReadContactsDialog == null) {
                mReadContactsDialog = new ReadContactsDialog(this, new ConfirmListener() {
                    @Override
                    public void onCancel() {
                        mReadContactsDialog.dismiss();
                    }

                    @Override
                    public void onSubmit() {
                        String[] perms = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};
                        requestPermission(10001, perms, EditContactActivity.this);
                        mReadContactsDialog.dismiss();
                    }
                });
            }
            mReadContactsDialog.show();
        } else {
            // Permission has already been granted
            onPermissionSuccess(10001);
        }
    }

    @Override
    public void onPermissionFailure(int requestCode) {
        if (requestCode == 10001) {
            showMsg("缺少权限，无法读取通讯录");
        }
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        // Only code 10001 opens the picker. ACTION_PICK on Contacts.CONTENT_URI returns a contact
        // URI, which getPhoneContacts expands into numbers.
        if (requestCode == 10001) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // 10002 must match the check in onActivityResult.
                startActivityForResult(intent, 10002);
            } catch (Exception e) {
                // A failure to start the picker, such as no app handling ACTION_PICK, is only
                // printed, and the form stays unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && requestCode == 10002) {
            if (data != null) {
                Uri uri = data.getData();
                LogUtil.logDebug("UserFindActivity", "uri == " + uri);
                // Only a URI whose text contains "contacts" is read; anything else gets the
                // wrong-number toast.
                if (uri != null && uri.toString().contains("contacts")) {
                    List<ContactBean> beanList = getPhoneContacts(uri);
                    // Several valid numbers let the user choose, exactly one fills both fields,
                    // and none shows the error toast.
                    if (beanList.size() > 1) {
                        showSelectContactsDialog(beanList);
                    } else {
                        if (beanList.size() > 0 && ToolUtil.isPhoneNumber(beanList.get(0).getPhone()) && phoneEt != null && nameEt != null) {
                            nameEt.setText(beanList.get(0).getName());
                            phoneEt.setText(beanList.get(0).getPhone());
                        } else {
                            showMsg("请选择正确手机号码！");
                        }
                    }
                } else {
                    showMsg("请选择正确手机号码！");
                }
            }
        }
        // The superclass still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists each valid number as "name：phone". Tapping a row checks it again, fills both fields
     * when valid and dismisses the dialog either way.
     */
    private void showSelectContactsDialog(List<ContactBean> beanList) {
        final CommonDialog contactsSelectDialog = new CommonDialog(this, true);
        contactsSelectDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_contacts_select, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new XLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        CommonRecyclerAdapter<ContactBean> adapter = new CommonRecyclerAdapter<ContactBean>(this, R.layout.item_select_contacts, beanList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final ContactBean item, int position) {
                helper.setText(R.id.phoneTv, item.getName() + "：" + item.getPhone());
                helper.setOnClickListener(R.id.itemLay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtil.isPhoneNumber(item.getPhone()) && phoneEt != null && nameEt != null) {
                            nameEt.setText(item.getName());
                            phoneEt.setText(item.getPhone());
                        } else {
                            showMsg("请选择正确联系人！");
                        }
                        contactsSelectDialog.dismiss();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        contactsSelectDialog.setCustomView(view);
        contactsSelectDialog.show();
    }
}
