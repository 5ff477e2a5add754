/*
 * A read-only sponsorship offer: nothing here assigns its fields, so they keep their defaults
 * unless they are set reflectively, as Gson does.
 */
package com.renvito.mim.model;

public class Sponsor {

    private int id;
    private String name;
    private String price;
    private String duration_day;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDuration_day() {
        return duration_day;
    }
}
