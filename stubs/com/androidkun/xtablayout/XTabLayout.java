// Stand-in for the XTabLayout library (not its code): a row of text tabs; one is selected at a
// time (the first added, then the tapped one) and selections are reported to the listener. It can
// follow a ViewPager: one tab per page title, kept in step both ways.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private ColorStateList textColors;
    private int indicatorColor;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setTabTextColors(ColorStateList colors) {
        textColors = colors;
        for (Tab tab : tabs) tab.view.setTextColor(colors);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (selected == null) tab.select();
    }

    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
        selected = null;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        OnTabSelectedListener own = listener;
        listener = new OnTabSelectedListener() {
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.position);
                if (own != null) own.onTabSelected(tab);
            }

            public void onTabUnselected(Tab tab) {
            }

            public void onTabReselected(Tab tab) {
            }
        };
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabs.size()) tabs.get(position).select();
            }
        });
    }

    public class Tab {
        private final TextView view = new TextView(getContext());
        private int position;

        Tab() {
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 24, 16, 24);
            if (textColors != null) view.setTextColor(textColors);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            if (selected == this) {
                if (listener != null) listener.onTabReselected(this);
                return;
            }
            Tab old = selected;
            selected = this;
            if (old != null) {
                old.view.setSelected(false);
                old.view.setBackgroundColor(0);
                if (listener != null) listener.onTabUnselected(old);
            }
            view.setSelected(true);
            // This stub marks the selected tab only by tinting its background with the indicator
            // colour, and a colour set later isn't applied until another selection. XTabLayout
            // itself draws an indicator line under the selected tab.
            view.setBackgroundColor(indicatorColor & 0x33FFFFFF);
            if (listener != null) listener.onTabSelected(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
