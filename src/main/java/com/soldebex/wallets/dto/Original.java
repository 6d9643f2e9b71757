/*
 * Serializable description of an image: url, pixel width and height, size, description and alt. It
 * is read-only through getters, and every field is marked with @Expose for Gson.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Original implements Serializable {
    @Expose
    String url;
    /**
     * Ints, so a missing width or height reads as 0, not null.
     */
    @Expose
    int width;
    @Expose
    int height;
    @Expose
    String size;
    @Expose
    String description;
    @Expose
    String alt;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getAlt() {
        return alt;
    }


}
