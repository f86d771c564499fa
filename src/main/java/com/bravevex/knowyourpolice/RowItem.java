package com.bravevex.knowyourpolice;

/**
 * One notification row: title, date, text and image file name (empty for none).
 */
public class RowItem {
    private final String title;
    private final String dat;
    private final String message;
    private final String url;

    public RowItem(String title, String dat, String message, String url) {
        this.title = title;
        this.dat = dat;
        this.message = message;
        this.url = url;
    }

    public String gettitle() {
        return title;
    }

    public String getdat() {
        return dat;
    }

    public String getmessage() {
        return message;
    }

    public String geturl() {
        return url;
    }
}
