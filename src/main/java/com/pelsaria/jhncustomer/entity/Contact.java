/*
 * Carries one contact between screens as a Parcelable, with getters and setters for every field
 * but id. writeToParcel and the protected Parcel constructor must handle the five fields in the
 * same order and with the same types, and CREATOR rebuilds a Contact from a Parcel.
 */
package com.pelsaria.jhncustomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact (user/connect/lists). cardID is the ID card number, is_urgent 1 the emergency contact.
 */
public class Contact implements Parcelable {

    private String cardID;
    private int id;
    /**
     * An int flag, not a boolean, so it is parcelled with writeInt.
     */
    private int is_urgent;
    private String mobile;
    private String name;

    /**
     * Only id is set; -100 marks a new contact.
     */
    public Contact(int id) {
        this.id = id;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public int getId() {
        return id;
    }

    public int getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(int is_urgent) {
        this.is_urgent = is_urgent;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is cardID, id, is_urgent, mobile, name; the two ints sit between the strings, so
        // moving one write without the matching read misplaces every later value.
        dest.writeString(this.cardID);
        dest.writeInt(this.id);
        dest.writeInt(this.is_urgent);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
    }

    /**
     * Leaves every field null or 0.
     */
    public Contact() {
    }

    protected Contact(Parcel in) {
        this.cardID = in.readString();
        this.id = in.readInt();
        this.is_urgent = in.readInt();
        this.mobile = in.readString();
        this.name = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
