/*
 * Describes one entry in a share menu as an icon id, a display name and an action type. Instances
 * are read-only after construction.
 */
package com.soldebex.wallets.vo;

public class ShareVo {
    /**
     * The six type constants are the only values defined for the type field, but the constructor
     * accepts any int.
     */
    public static final int TYPE_SHARE_LINK = 1;
    public static final int TYPE_SHARE_PHOTO = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_BACK = 4;
    public static final int TYPE_COPY_LINK = 5;
    public static final int TYPE_SAVE = 6;

    private int icon;
    private String name;
    private int type;

    public ShareVo(int icon, String name, int type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
