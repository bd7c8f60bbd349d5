/*
 * Holds an image's id and its path. The id can be set but not read through this class.
 */
package com.seldevex.model;

public class SelectedPicModel {
    private String image_id;
    private String image_path;

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }
}
