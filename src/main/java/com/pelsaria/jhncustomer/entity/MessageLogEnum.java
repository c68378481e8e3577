/*
 * Maps each int state from 1 to 8 to an action label, and the static getTitle(int) finds a label
 * by scanning values() in declaration order.
 */
package com.pelsaria.jhncustomer.entity;

public enum MessageLogEnum {
    STATE01(1, "查看订单详情"),
    STATE02(2, "查看订单详情"),
    STATE03(3, "查看服务人员位置"),
    STATE04(4, "查看订单详情"),
    STATE05(5, "查看订单详情"),
    STATE06(6, "查看订单详情"),
    STATE07(7, "去评价"),
    STATE08(8, "再下一单");
    private int state;
    private String title;

    MessageLogEnum(int state, String title) {
        this.state = state;
        this.title = title;
    }

    public int getState() {
        return state;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the state for every user
     * of the constant and changes later getTitle(int) results.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Example: getTitle(7) returns STATE07's label; an unmatched code such as 0 or 9 returns an
     * empty string, not null. Labels repeat across states, so a label cannot be mapped back to one
     * state.
     */
    public static String getTitle(int code) {
        for (MessageLogEnum state : MessageLogEnum.values()) {
            if (state.getState() == code) {
                return state.title;
            }
        }
        return "";
    }
}
