/*
 * Models a marketplace product with its seller, pictures and a sponsorship flag. Gson serializes
 * it field by field, so the field names are the JSON keys the tests compare. The full constructor
 * leaves is_sponsored at 0. The seller-only constructor leaves every other field at its default,
 * and Gson then omits the null ones.
 */
package com.renvito.mim.model;

import java.util.List;

public class Product {

    private int id;
    private String name;
    private String description;
    private String price;
    private boolean is_favorite;
    private List<ProductPicture> pictures;
    private Seller seller;
    private int is_sponsored;

    public Product(int id, String name, String description, String price, boolean is_favorite,
                   List<ProductPicture> pictures, Seller seller) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.price = price;
        this.is_favorite = is_favorite;
        this.pictures = pictures;
        this.seller = seller;
    }

    public Product(Seller seller) {
        this.seller = seller;
    }

    public int getId() {
        return id;
    }

    public void setIs_sponsored(int is_sponsored) {
        this.is_sponsored = is_sponsored;
    }
}
