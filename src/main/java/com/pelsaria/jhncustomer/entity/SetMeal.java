/*
 * Holds one bundle with a name, a price and exactly three fixed product slots. Each slot has an
 * int icon plus a name, an old price and a new price as Strings. The only constructor takes all
 * fourteen values at once, so the class has no no-argument constructor. id is not among those
 * values and stays 0 until setId is called. After construction each field can be changed on its
 * own through its setter, and nothing ties the slots or prices together.
 */
package com.pelsaria.jhncustomer.entity;

public class SetMeal {
    /**
     * The numbered slot fields are split around the constructor. The 02 and 03 fields below it are
     * still instance fields that the constructor assigns, because declaration order does not
     * matter for assignments inside a constructor.
     */
    private int id;
    private String name;
    /**
     * price and the per-slot old and new prices are text. Nothing checks that price matches the
     * slot prices or that a new price is below an old one.
     */
    private String price;
    private int productIcon01;
    private String productName01;
    private String productOldPrice01;
    private String productNewPrice01;

    /**
     * The parameters run name, price, then icon, name, old price and new price for each slot in
     * turn. For example, slot two's old price is the ninth argument, after icon 02 (seventh) and
     * name 02 (eighth). Strings are stored as given, including null. A bundle with fewer than
     * three products still has to pass a value for every slot.
     */
    public SetMeal(String name, String price, int productIcon01, String productName01, String productOldPrice01, String productNewPrice01, int productIcon02, String productName02, String productOldPrice02, String productNewPrice02, int productIcon03, String productName03, String productOldPrice03, String productNewPrice03) {
        this.name = name;
        this.price = price;
        this.productIcon01 = productIcon01;
        this.productName01 = productName01;
        this.productOldPrice01 = productOldPrice01;
        this.productNewPrice01 = productNewPrice01;
        this.productIcon02 = productIcon02;
        this.productName02 = productName02;
        this.productOldPrice02 = productOldPrice02;
        this.productNewPrice02 = productNewPrice02;
        this.productIcon03 = productIcon03;
        this.productName03 = productName03;
        this.productOldPrice03 = productOldPrice03;
        this.productNewPrice03 = productNewPrice03;
    }

    private int productIcon02;
    private String productName02;
    private String productOldPrice02;
    private String productNewPrice02;
    private int productIcon03;
    private String productName03;
    private String productOldPrice03;
    private String productNewPrice03;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProductIcon01() {
        return productIcon01;
    }

    public void setProductIcon01(int productIcon01) {
        this.productIcon01 = productIcon01;
    }

    public String getProductName01() {
        return productName01;
    }

    public void setProductName01(String productName01) {
        this.productName01 = productName01;
    }

    public String getProductOldPrice01() {
        return productOldPrice01;
    }

    public void setProductOldPrice01(String productOldPrice01) {
        this.productOldPrice01 = productOldPrice01;
    }

    public String getProductNewPrice01() {
        return productNewPrice01;
    }

    public void setProductNewPrice01(String productNewPrice01) {
        this.productNewPrice01 = productNewPrice01;
    }

    public int getProductIcon02() {
        return productIcon02;
    }

    public void setProductIcon02(int productIcon02) {
        this.productIcon02 = productIcon02;
    }

    public String getProductName02() {
        return productName02;
    }

    public void setProductName02(String productName02) {
        this.productName02 = productName02;
    }

    public String getProductOldPrice02() {
        return productOldPrice02;
    }

    public void setProductOldPrice02(String productOldPrice02) {
        this.productOldPrice02 = productOldPrice02;
    }

    public String getProductNewPrice02() {
        return productNewPrice02;
    }

    public void setProductNewPrice02(String productNewPrice02) {
        this.productNewPrice02 = productNewPrice02;
    }

    public int getProductIcon03() {
        return productIcon03;
    }

    public void setProductIcon03(int productIcon03) {
        this.productIcon03 = productIcon03;
    }

    public String getProductName03() {
        return productName03;
    }

    public void setProductName03(String productName03) {
        this.productName03 = productName03;
    }

    public String getProductOldPrice03() {
        return productOldPrice03;
    }

    public void setProductOldPrice03(String productOldPrice03) {
        this.productOldPrice03 = productOldPrice03;
    }

    public String getProductNewPrice03() {
        return productNewPrice03;
    }

    public void setProductNewPrice03(String productNewPrice03) {
        this.productNewPrice03 = productNewPrice03;
    }
}
