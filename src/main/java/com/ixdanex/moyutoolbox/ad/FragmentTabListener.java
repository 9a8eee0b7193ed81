/*
 * Switches MainAc's fragment container to the fragment at the selected tab position.
 */
package com.ixdanex.moyutoolbox.ad;

import androidx.fragment.app.Fragment;

import com.ixdanex.moyutoolbox.MainAc;
import com.ixdanex.moyutoolbox.fragment.HomeFg;

import java.util.ArrayList;

import com.ixdanex.moyutoolbox.view.TabSelectListener;
import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.R;

public final class FragmentTabListener implements TabSelectListener {
    public final MainAc activity;
    public final HomeFg homeFragment;

    public FragmentTabListener(MainAc mainAc, HomeFg homeFg) {
        this.activity = mainAc;
        this.homeFragment = homeFg;
    }

    @Override
    public void selectTab(int position) {
        MainAc mainAc = this.activity;
        ArrayList arrayList = mainAc.fragments;
        Intrinsics.checkNotNull(arrayList);
        // A position outside the list throws IndexOutOfBoundsException, and a null entry leaves
        // the current fragment in place. Each switch is pushed on the back stack, so Back returns
        // to the earlier tab.
        Fragment fragment = (Fragment) arrayList.get(position);
        if (fragment != null) {
            mainAc.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        }
    }
}
