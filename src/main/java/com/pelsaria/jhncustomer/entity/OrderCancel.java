/*
 * Carries one cancellation reason and implements Parcelable so it can travel inside a Parcel:
 * writeToParcel writes the reason, and CREATOR rebuilds an object through the protected Parcel
 * constructor.
 */
package com.pelsaria.jhncustomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCancel implements Parcelable {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reason);
    }

    public OrderCancel() {
    }

    /**
     * Reads exactly what writeToParcel wrote; a new field must be written and read at the same
     * position in both.
     */
    protected OrderCancel(Parcel in) {
        this.reason = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<OrderCancel> CREATOR = new Creator<OrderCancel>() {
        @Override
        public OrderCancel createFromParcel(Parcel source) {
            return new OrderCancel(source);
        }

        @Override
        public OrderCancel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new OrderCancel[size];
        }
    };
}
