// Stand-in for the BottomBar library (com.roughike.bottombar), written from this project's calls.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
