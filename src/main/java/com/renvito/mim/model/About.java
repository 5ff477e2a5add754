/*
 * Holds one terms string, which only its getter exposes.
 */
package com.renvito.mim.model;

public class About {

    private String terms;

    public String getTerms() {
        return terms;
    }
}
