/*
 * Keeps fragments, titles and ids as parallel lists that add and clear change together before
 * notifyDataSetChanged, so one position indexes all three. The base adapter tags each fragment by
 * its item id, and ids come from a counter that is never reset. getItemPosition returns
 * POSITION_NONE for fragments no longer held, which lets the pager drop their pages. Only the
 * current page is resumed.
 */
package com.eldatia.rtk3.app.widget.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments with their tab titles. */
public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    private static long nextId = 0;
    public final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();

    public FragmentTitlePagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void add(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        // Each added fragment gets its own id, so pages added after clear are not taken for old ones.
        ids.add(nextId++);
        notifyDataSetChanged();
    }

    public void clear() {
        fragments.clear();
        titles.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        // indexOf compares with equals, so a fragment still held reports its current index.
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
