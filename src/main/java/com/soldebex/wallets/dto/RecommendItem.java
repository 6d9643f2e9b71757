/*
 * Wraps one recommended entry as a type string plus an untyped payload; getItemViewType maps the
 * string to an int code, and itemKey names the JSON key that holds it.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RecommendItem implements Serializable {

    /**
     * 首页置顶项目意见组
     */
    public static final int HOMEPAGE_TOP_GROUP = 1;
    public static final int POST = 2;
    /**
     * 无法识别
     */
    public static final int NOT_SUPPORTED_TYPE = -1;
    /**
     * 推荐项目类别
     * homepage_top_group   首页置顶项目意见组
     * post                 帖子
     */
    @Expose
    String item_type;
    @Expose
    private Object item;

    /**
     * 获取RecommendItem 的子项类型，用于解析
     */
    public static int getItemViewType(RecommendItem item) {
        // Matching is exact and case-sensitive: "post" gives 2, "homepage_top_group" gives 1, and
        // any other string gives -1. A null item_type throws NullPointerException, as a switch on
        // a null String does.
        int type;
        switch (item.getItem_type()) {
            case "post":
                type = POST;
                break;

            case "homepage_top_group":
                type = HOMEPAGE_TOP_GROUP;
                break;
            default:
                type = NOT_SUPPORTED_TYPE;
                break;
        }
        return type;
    }

    /**
     * 获取解析过滤Key
     */
    public static String itemKey() {
        // Same text as the item_type field's name.
        return "item_type";
    }


    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
