/*
 * Holds a category id and name. toString returns the name, so an adapter that displays items
 * through toString shows it, and a null name is returned as null.
 */
package com.seldevex.model;

public class CategoryModel {
    private String cat_id;
    private String cat_name;

    @Override
    public String toString() {
        return cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
