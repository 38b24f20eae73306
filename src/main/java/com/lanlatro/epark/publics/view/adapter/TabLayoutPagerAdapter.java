/*
 * Backs a tabbed ViewPager from two parallel lists, pairing each fragment with the title at the
 * same index.
 */
package com.lanlatro.epark.publics.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: fragment i shows under title i.
 */
public class TabLayoutPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabLayoutPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages rather than throwing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or fewer than the fragments; for example, three fragments with two
        // titles leave the third tab with an empty title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
