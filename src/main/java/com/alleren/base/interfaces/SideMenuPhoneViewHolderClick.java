package com.alleren.base.interfaces;

import android.view.View;

import com.alleren.base.adapters.SideMenuPhoneAdapter;

/**
 * Click callback receiving the SideMenuPhoneAdapter.SideMenuItem and the clicked View.
 */
public interface SideMenuPhoneViewHolderClick {
    void handleClick(SideMenuPhoneAdapter.SideMenuItem item, View view);
}
