/*
 * Pages a ViewPager2 through introduction fragments that the caller builds ahead of time. Each
 * position returns the fragment at that index, and the page count is the list's size.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.IntroductionFragment;

import java.util.List;

/**
 * Pager adapter with one page per introduction fragment, in list order.
 */
public class IntroFragmentCollectionAdapter extends FragmentStateAdapter {

    /**
     * This is the caller's own list, not a copy, so later edits to it change what createFragment
     * and getItemCount return.
     */
    private final List<IntroductionFragment> fragments;

    public IntroFragmentCollectionAdapter(@NonNull FragmentActivity fragmentActivity, List<IntroductionFragment> fragments) {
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
