// Stands in for roughike BottomBar's tab-reselect listener (library not served).
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReselected(int tabId);
}
