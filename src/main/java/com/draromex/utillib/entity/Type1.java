package com.draromex.utillib.entity;

/**
 * One list entry from the API. Every field is read with getAsString, so view is text too.
 */
public class Type1 {
    public String id;
    public String title;
    public String type;
    public String cover;
    public String description;
    public String author;
    public String view;
}
