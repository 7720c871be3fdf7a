package com.galvimex.andbein.bo;

/**
 * A day of the EPG date spinner: the label shown and the day key (yyyy-MM-dd) it selects.
 */
public class SpinnerDate {

    public final String name;
    public final String date;

    public SpinnerDate(String name, String date) {
        this.name = name;
        this.date = date;
    }
}
