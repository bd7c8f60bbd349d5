/*
 * Holds a class id and name with its list of sections. toString returns the name so that adapters
 * can display the class. section_list stays null until it is set, and the getter returns the same
 * list object, so changes made through it alter the model.
 */
package com.seldevex.model;

import java.util.ArrayList;

public class ClassModel {
    private String class_id;
    private String class_name;
    private ArrayList<SectionModel> section_list;

    @Override
    public String toString() {
        return class_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public ArrayList<SectionModel> getSection_list() {
        return section_list;
    }

    public void setSection_list(ArrayList<SectionModel> section_list) {
        this.section_list = section_list;
    }
}
