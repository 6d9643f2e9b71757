/*
 * Makes one HomeTabEntity per title, in array order, each built with the title and two zeros. An
 * empty array gives an empty list.
 */
package com.soldebex.wallets.dto;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.soldebex.wallets.vo.HomeTabEntity;

import java.util.ArrayList;

/** Text-only tabs for a CommonTabLayout. */
public class TabEntity {

    public static ArrayList<CustomTabEntity> getData(String[] titles) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new HomeTabEntity(title, 0, 0));
        }
        return tabs;
    }
}
