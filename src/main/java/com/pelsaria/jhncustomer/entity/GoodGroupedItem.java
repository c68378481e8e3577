/*
 * Wraps goods for the linkage list from com.kunminx.linkage: one constructor makes a category
 * header row from its text, the other makes a good row from an ItemInfo. ItemInfo holds the same
 * nine fields as Good, plus the title and group passed to the base class.
 */
package com.pelsaria.jhncustomer.entity;

import com.kunminx.linkage.bean.BaseGroupedItem;

/**
 * A row of the goods list: a category header or one good.
 */
public class GoodGroupedItem extends BaseGroupedItem<GoodGroupedItem.ItemInfo> {

    public GoodGroupedItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GoodGroupedItem(GoodGroupedItem.ItemInfo info) {
        super(info);
    }

    public static class ItemInfo extends BaseGroupedItem.ItemInfo {

        private int id;
        private String name;
        private String price;
        private String integral;
        private String top_image;
        private int limit;
        private int pay_type;
        private int special;
        private String discount_price;

        /**
         * Arguments follow this order, not Good's field order; price, integral and discount_price
         * are all Strings, and limit, pay_type and special are all ints, so swapping two of them
         * compiles without error and shows wrong values.
         */
        public ItemInfo(String title, String group, int id, String name, String price, String integral,
                        String top_image, int limit, int pay_type, int special, String discount_price) {
            super(title, group);
            this.id = id;
            this.name = name;
            this.price = price;
            this.integral = integral;
            this.top_image = top_image;
            this.limit = limit;
            this.pay_type = pay_type;
            this.special = special;
            this.discount_price = discount_price;
        }

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getIntegral() {
            return integral;
        }

        public String getTop_image() {
            return top_image;
        }

        public int getLimit() {
            return limit;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getSpecial() {
            return special;
        }

        public String getDiscount_price() {
            return discount_price;
        }
    }
}
