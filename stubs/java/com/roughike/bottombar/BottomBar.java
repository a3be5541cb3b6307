// Stand-in for the BottomBar library (com.roughike.bottombar), written from this project's calls.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

/**
 * A horizontal bar with one TextView per {@code <tab id=".." title=".."/>} of the XML named by
 * app:bb_tabXmlResource. The first tab starts selected.
 */
public class BottomBar extends LinearLayout {

    /**
     * Fixed colours; the library reads the active and inactive tab colours from the
     * bb_activeTabColor and bb_inActiveTabColor attributes, which this stub ignores.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#3F51B5");
    private static final int UNSELECTED_COLOR = Color.parseColor("#9E9E9E");
    private static final int SELECTED_BACKGROUND = Color.parseColor("#EEEEEE");

    private int selectedIndex;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int tabXml = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                    tabXml = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (tabXml != 0) {
            addTabs(tabXml);
        }
        updateTabs();
    }

    private void addTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int id = View.NO_ID;
                    CharSequence title = "";
                    // Only id and title are read; the library also takes each tab's icon, which
                    // this stub neither reads nor draws, so tabs show text only.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        if ("id".equals(name)) {
                            id = parser.getAttributeResourceValue(i, View.NO_ID);
                        } else if ("title".equals(name)) {
                            int titleRes = parser.getAttributeResourceValue(i, 0);
                            title = titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(i);
                        }
                    }
                    addTab(id, title);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the tab XML", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, CharSequence title) {
        final TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(indexOfChild(v));
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void onTabClicked(int index) {
        if (index == selectedIndex) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(getChildAt(index).getId());
            }
            return;
        }
        selectedIndex = index;
        updateTabs();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getChildAt(index).getId());
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        }
    }

    /** Sets the listener and, as the library does, calls it at once for the selected tab. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && selectedIndex < getChildCount()) {
            listener.onTabSelected(getChildAt(selectedIndex).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }
}
