/*
 * Models a product's seller. The id-only constructor leaves name, image and mail null, which Gson
 * omits, and leaves is_favorite false.
 */
package com.renvito.mim.model;

public class Seller {

    private int id;
    private String name;
    private String image;
    private String mail;
    private boolean is_favorite;

    public Seller(int id, String name, String image, String mail, boolean is_favorite) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.mail = mail;
        this.is_favorite = is_favorite;
    }

    public Seller(int id) {
        this.id = id;
    }
}
