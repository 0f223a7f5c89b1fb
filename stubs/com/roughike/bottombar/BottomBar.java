// Stands in for roughike's BottomBar (com.roughike:bottom-bar, not served): a row of tabs, the
// child views of the layout; a tap selects a tab and reports its id, a tap on the selected one
// reports a reselection. Setting the select listener reports the current tab once.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    public OnTabSelectListener selectListener;
    public OnTabReselectListener reselectListener;
    public int currentTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(v -> selectTabWithId(v.getId()));
        }
        if (getChildCount() > 0) {
            currentTabId = getChildAt(0).getId();
        }
    }

    public void selectTabWithId(int tabId) {
        if (tabId == currentTabId) {
            if (reselectListener != null) {
                reselectListener.onTabReselected(tabId);
            }
            return;
        }
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == tabId);
        }
        if (selectListener != null) {
            selectListener.onTabSelected(tabId);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        listener.onTabSelected(currentTabId);
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }
}
