package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * The addresses of uploaded images (user/upload/images), one per file in upload order.
 */
public class UploadImgs {

    private List<String> url;

    public List<String> getUrl() {
        return url;
    }
}
