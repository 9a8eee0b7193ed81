/*
 * Subclass of FragmentPagerAdapter whose page-title, count and item methods are all final, so
 * further subclasses cannot override them.
 */
package com.ixdanex.moyutoolbox.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    protected MyFragmentPagerAdapter() {
        super(null);
    }

    /**
     * The title comes straight from the base adapter's implementation.
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final Fragment getItem(int position) {
        throw null;
    }
}
