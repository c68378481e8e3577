package com.pelsaria.jhncustomer.entity;

/**
 * The app version check (user/appVersion). version is an integer string compared with the installed versionCode.
 */
public class update {

    private String download_url;
    private int is_force_update;
    private String update_content;
    private String version;

    public String getDownload_url() {
        return download_url;
    }

    public int getIs_force_update() {
        return is_force_update;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getVersion() {
        return version;
    }
}
