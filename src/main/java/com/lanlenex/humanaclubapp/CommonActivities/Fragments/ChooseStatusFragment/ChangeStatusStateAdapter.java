/*
 * Feeds a ViewPager2 with fragments that the caller builds ahead of time. Each position returns
 * the fragment at that index of the caller's list, and the page count is the list's size.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pager adapter with one page per status fragment, in list order.
 */
public class ChangeStatusStateAdapter extends FragmentStateAdapter {

    /**
     * This is the caller's own list, not a copy, so later edits to it change what createFragment
     * and getItemCount return.
     */
    private final List<ChooseStatusFragment> fragments;

    public ChangeStatusStateAdapter(@NonNull FragmentActivity fragmentActivity, List<ChooseStatusFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
