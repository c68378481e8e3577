/*
 * Models the rows of a grouped product list on the linkage library's BaseGroupedItem. Each
 * instance is either a header row that carries a group title or a content row that carries an
 * ItemInfo. The nested ItemInfo adds a product id, name, image, price, discount price, a group
 * flag and a status to the base header and title.
 */
package com.pelsaria.jhncustomer.entity;

import com.kunminx.linkage.bean.BaseGroupedItem;

/**
 * 一级分类列表实体类
 */
public class ProductGroupedItem extends BaseGroupedItem<ProductGroupedItem.ItemInfo> {

    /**
     * Builds a header row by passing isHeader and header straight to the base class. No ItemInfo
     * is attached.
     */
    public ProductGroupedItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Builds a content row that wraps the given info.
     */
    public ProductGroupedItem(ProductGroupedItem.ItemInfo info) {
        super(info);
    }

    public static class ItemInfo extends BaseGroupedItem.ItemInfo {

        private int id;
        private String name;
        private String image;
        private String price;
        private String discount_price;

        private int is_group_server;
        private int status;

        /**
         * Leaves id at 0 and every String field null.
         */
        public ItemInfo(String header, String title) {
            super(header, title);
        }

        /**
         * is_group_server and status are not parameters, so they stay 0 until their setters run.
         */
        public ItemInfo(String header, String title, int id, String name, String image, String price,String discount_price) {
            super(header, title);
            this.id = id;
            this.name = name;
            this.image = image;
            this.price = price;
            this.discount_price=discount_price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns discount_price, the same value as getDiscount_price. No separate field or setter
         * backs this name.
         */
        public String getSenior_money() {
            return discount_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public int getIs_group_server() {
            return is_group_server;
        }

        public void setIs_group_server(int is_group_server) {
            this.is_group_server = is_group_server;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
