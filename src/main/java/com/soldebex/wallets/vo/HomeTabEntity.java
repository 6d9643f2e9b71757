/*
 * Adapts a tab title and two icon values to the CustomTabEntity interface, which the tab layout
 * reads through the three getters. The values are set once in the constructor and never changed,
 * and the class holds no other state or logic.
 */
package com.soldebex.wallets.vo;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A tab of a CommonTabLayout: its title and its selected and unselected icons. */
public class HomeTabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public HomeTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
