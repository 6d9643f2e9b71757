/*
 * Carries one wallet's display data. Name and address are fixed by the constructor. btcAddress,
 * locked and selected start as null or false and are set afterwards through their setters, and
 * selected is the flag that a picker can flip.
 */
package com.soldebex.wallets.vo;

/** A row of the wallet picker: the wallet's name and addresses, whether it is locked and picked. */
public class SelectWalletVo {
    private String name;
    private String address;
    /**
     * This stays null until setBtcAddress is called.
     */
    private String btcAddress;
    private boolean locked;
    /**
     * This starts false, so a newly built row is not picked.
     */
    private boolean selected;

    public SelectWalletVo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBtcAddress() {
        return btcAddress;
    }

    public void setBtcAddress(String btcAddress) {
        this.btcAddress = btcAddress;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
