/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves in a support-library
 * form: what one tab of a CommonTabLayout shows.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
