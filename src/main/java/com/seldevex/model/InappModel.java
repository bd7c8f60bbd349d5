/*
 * Describes one purchasable product: its id, title, description, price and payment status, plus
 * the school and academic year it belongs to. school_id and academic_year_id have setters only, so
 * they cannot be read back through this class.
 */
package com.seldevex.model;

public class InappModel {
    private String product_id;
    private String product_title;
    private String product_description;
    /**
     * The price is text, for example one already formatted with its currency, and no numeric value
     * is kept.
     */
    private String price;
    private String school_id;
    private String academic_year_id;
    /**
     * The payment status is a free string; which values it can take is decided by the code that
     * fills the model.
     */
    private String payment_status;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setAcademic_year_id(String academic_year_id) {
        this.academic_year_id = academic_year_id;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }
}
