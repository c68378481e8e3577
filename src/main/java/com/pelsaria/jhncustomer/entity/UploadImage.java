package com.pelsaria.jhncustomer.entity;

/**
 * The address of one uploaded image (user/upload/image).
 */
public class UploadImage {

    private String url;

    public String getUrl() {
        return url;
    }
}
