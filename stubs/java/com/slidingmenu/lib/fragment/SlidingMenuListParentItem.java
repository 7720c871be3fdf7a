// Stand-in for the SlidingMenu library's menu item (SlidingMenuListParentItem): a top entry of the
// sliding menu, holding its child entries (null until the first is added).
package com.slidingmenu.lib.fragment;

import java.util.ArrayList;

public class SlidingMenuListParentItem extends SlidingMenuChildItem {

    public ArrayList<SlidingMenuChildItem> mChilds;

    public void addItem(SlidingMenuChildItem child) {
        if (mChilds == null) {
            mChilds = new ArrayList<SlidingMenuChildItem>();
        }
        mChilds.add(child);
    }
}
