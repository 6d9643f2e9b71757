/*
 * Describes an available app update: description, publish time, device, source link, version and
 * an upgrade flag. The flag is stored as a string and parsed on each read by getUpgrade, whose
 * result can be compared with FORCED_TO_UPGRADE and WHETHER_TO_UPGRADE.
 */
package com.soldebex.wallets.dto;

public class UpdateInfo {

    /**
     * 强制升级
     */
    public static final int FORCED_TO_UPGRADE = 1;
    /**
     * 是否升级
     */
    public static final int WHETHER_TO_UPGRADE = 2;

    private String description;
    private String time_published;
    private String device;
    private String source_link;
    private String version;
    private String upgrade;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime_published() {
        return time_published;
    }

    public void setTime_published(String time_published) {
        this.time_published = time_published;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getUpgrade() {
        // Parses on every call, so "1" gives 1, matching FORCED_TO_UPGRADE. A null, empty or
        // non-numeric upgrade throws NumberFormatException.
        return Integer.parseInt(upgrade);
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }
}
