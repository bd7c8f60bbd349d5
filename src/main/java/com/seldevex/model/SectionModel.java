/*
 * Holds a section id and name. toString returns the name, so an adapter that calls toString shows
 * it directly.
 */
package com.seldevex.model;

public class SectionModel {
    private String section_id;
    private String section_name;

    @Override
    public String toString() {
        return section_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
