/*
 * Carries one address with separate default flags for services and for goods, passed between
 * screens as a Parcelable. Fields are accessed through getters and setters; writeToParcel and the
 * protected Parcel constructor must agree on field order and type, and CREATOR rebuilds the object
 * from the Parcel. Its Parcel layout has one more int than Address, right after id, so the two
 * classes cannot read each other's parcels even though most fields match.
 */
package com.pelsaria.jhncustomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address (user/serverAddress/lists) with its two default flags, one for services and one for goods.
 */
public class AddressNew implements Parcelable {

    private String address;
    private String address_latitude;
    private String address_longitude;
    private String area_code;
    private String area_name;
    private String city_code;
    private String city_name;
    private String house_number;
    /**
     * No setter exists for id; only the id constructor and the Parcel constructor assign it in
     * this class.
     */
    private int id;
    /**
     * Both default flags are ints and independent: nothing here ties them, so an address may be
     * default for goods, for services, both or neither.
     */
    private int is_good_default;
    private int is_server_default;
    private String mobile;
    private String name;
    private String province_code;
    private String province_name;

    /**
     * Only id is set; -100 marks a new address.
     */
    public AddressNew(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_latitude() {
        return address_latitude;
    }

    public void setAddress_latitude(String address_latitude) {
        this.address_latitude = address_latitude;
    }

    public String getAddress_longitude() {
        return address_longitude;
    }

    public void setAddress_longitude(String address_longitude) {
        this.address_longitude = address_longitude;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public int getId() {
        return id;
    }

    public int getIs_good_default() {
        return is_good_default;
    }

    public void setIs_good_default(int is_good_default) {
        this.is_good_default = is_good_default;
    }

    public int getIs_server_default() {
        return is_server_default;
    }

    public void setIs_server_default(int is_server_default) {
        this.is_server_default = is_server_default;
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

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values in declaration order: twelve strings and three ints, the ints being id,
        // is_good_default and is_server_default, written back to back.
        dest.writeString(this.address);
        dest.writeString(this.address_latitude);
        dest.writeString(this.address_longitude);
        dest.writeString(this.area_code);
        dest.writeString(this.area_name);
        dest.writeString(this.city_code);
        dest.writeString(this.city_name);
        dest.writeString(this.house_number);
        dest.writeInt(this.id);
        // Goods flag first, then services flag; the reader takes them in this same order, and
        // because both are ints, swapping them on only one side would silently exchange the two
        // defaults.
        dest.writeInt(this.is_good_default);
        dest.writeInt(this.is_server_default);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeString(this.province_code);
        dest.writeString(this.province_name);
    }

    /**
     * All fields stay null or 0.
     */
    public AddressNew() {
    }

    protected AddressNew(Parcel in) {
        // Reads in the same order writeToParcel writes; keep both methods in step whenever a field
        // is added, removed or retyped.
        this.address = in.readString();
        this.address_latitude = in.readString();
        this.address_longitude = in.readString();
        this.area_code = in.readString();
        this.area_name = in.readString();
        this.city_code = in.readString();
        this.city_name = in.readString();
        this.house_number = in.readString();
        this.id = in.readInt();
        this.is_good_default = in.readInt();
        this.is_server_default = in.readInt();
        this.mobile = in.readString();
        this.name = in.readString();
        this.province_code = in.readString();
        this.province_name = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR when unmarshalling;
     * createFromParcel delegates to the protected Parcel constructor and newArray allocates an
     * empty typed array.
     */
    public static final Creator<AddressNew> CREATOR = new Creator<AddressNew>() {
        @Override
        public AddressNew createFromParcel(Parcel source) {
            return new AddressNew(source);
        }

        @Override
        public AddressNew[] newArray(int size) {
            return new AddressNew[size];
        }
    };
}
