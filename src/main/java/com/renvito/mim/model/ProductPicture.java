/*
 * Wraps one picture's image string, which is set only at construction.
 */
package com.renvito.mim.model;

public class ProductPicture {

    private String image;

    public ProductPicture(String image) {
        this.image = image;
    }
}
