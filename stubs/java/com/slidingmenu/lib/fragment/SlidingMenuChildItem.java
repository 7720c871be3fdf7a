// Stand-in for the SlidingMenu library's menu item (SlidingMenuChildItem): an entry of the sliding
// menu, with its id, text and icon resource.
package com.slidingmenu.lib.fragment;

public class SlidingMenuChildItem {

    public int id;
    public String text;
    public int icon;
}
