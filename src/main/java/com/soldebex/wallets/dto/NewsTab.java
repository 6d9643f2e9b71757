/*
 * Holds one news entry's slug, guid, title, main, comment count and creation time as received,
 * with plain accessors and no conversion.
 */
package com.soldebex.wallets.dto;

/**
 * 资讯标签
 */

public class NewsTab {
    /**
     * Typed Object, so Gson may store a String, number, Boolean, List, Map or null here, and
     * callers must check before casting.
     */
    private Object slug;
    private String guid;
    private String title;
    private String main;
    /**
     * The count and creation time stay strings; nothing here parses them, so a missing or
     * non-numeric value only surfaces where a caller converts it.
     */
    private String comment_num;
    private String time_created;

    public Object getSlug() {
        return slug;
    }

    public void setSlug(Object slug) {
        this.slug = slug;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }


}
