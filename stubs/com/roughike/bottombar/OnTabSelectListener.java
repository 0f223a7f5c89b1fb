// Stands in for roughike BottomBar's tab-select listener (library not served).
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
