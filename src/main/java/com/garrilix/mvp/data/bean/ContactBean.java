/*
 * A contact record passed between screens as a Parcelable. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them (contact_id, name, phone, is_default, last).
 * Changing one order without the other shifts every value.
 */
package com.garrilix.mvp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 紧急联系人；last只在本地标记列表末尾的“添加联系人”项
 */
public class ContactBean implements Parcelable {
    private String contact_id;
    private String name;
    private String phone;
    private String is_default;
    /**
     * transient keeps this field out of Java serialization and out of Gson, which skips transient
     * fields, but it is still parceled, so the mark survives being passed through an Intent.
     */
    private transient boolean last;

    public ContactBean() {
    }

    protected ContactBean(Parcel in) {
        contact_id = in.readString();
        name = in.readString();
        phone = in.readString();
        is_default = in.readString();
        last = in.readByte() != 0;
    }

    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel in) {
            return new ContactBean(in);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contact_id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(is_default);
        dest.writeByte((byte) (last ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_default() {
        return is_default;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
