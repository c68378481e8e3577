/*
 * Holds the signed-in user both as parsed from the server and as a greenDAO row. One object
 * carries the server fields, the token, the local key and the isLogin flag, so a freshly parsed
 * instance has isLogin false until it is set. Every field has a getter and a setter, so single
 * values can be changed before the row is written.
 */
package com.pelsaria.jhncustomer.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user, as user/user/detail and user/user/login return it. Also the single row of
 * the local USER_INFO table (see UserInfoDao): id is the local key, isLogin is kept only locally.
 */
@Entity
public class UserInfo {

    /**
     * A Long rather than a long so it can be null. With greenDAO a null key on insert lets the
     * database assign one.
     */
    @Id
    private Long id;
    /**
     * Login credential from user/user/login; sent with every request.
     */
    private String token;
    private String name;
    private String avatar;
    private String mobile;
    /**
     * Sex as an int code. It reads 0 both when sent as 0 and when the key is absent.
     */
    private int sex;
    /**
     * Kept as the raw String, not a date.
     */
    private String birthdate;
    private String area;
    /**
     * Province, city and area each come as a code String and a name String. Their setters are
     * separate, so nothing here keeps a code and its name in step.
     */
    private String province_code;
    private String province_name;
    private String city_code;
    private String city_name;
    private String area_code;
    private String area_name;
    private String address;
    /**
     * Latitude and longitude are Strings, so they must be parsed before use as coordinates.
     */
    private String address_latitude;
    private String address_longitude;
    private String house_number;
    /**
     * Balance and integral are Strings, so they need parsing before any arithmetic or comparison.
     */
    private String balance;
    private String integral;
    private String invite_code;
    /**
     * An int like status and information_perfect, reading 0 when the key is absent.
     */
    private int information_count;
    private int information_perfect;
    private int status;
    /**
     * Local only, never in the JSON.
     */
    private boolean isLogin;

    /**
     * This is the only constructor, so every instance starts with null references, 0 ints and
     * isLogin false, and is filled through the setters or reflectively.
     */
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes only this object. The token is stored only if the caller writes the row back.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getInformation_count() {
        return information_count;
    }

    public void setInformation_count(int information_count) {
        this.information_count = information_count;
    }

    public int getInformation_perfect() {
        return information_perfect;
    }

    public void setInformation_perfect(int information_perfect) {
        this.information_perfect = information_perfect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns false on any instance built by parsing, since the field keeps its default until
     * setIsLogin is called.
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    /**
     * Only this setter can make the flag true. It changes this object alone, so the row must be
     * written back for the state to persist.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
