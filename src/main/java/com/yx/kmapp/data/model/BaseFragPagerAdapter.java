/*
 * Serves pages straight from the given fragment list: the page count is the list's size, and each
 * position returns the fragment at that index. The context and tab list are only stored in public
 * fields and are not read here.
 */
package com.yx.kmapp.data.model;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a tab item of type T for each page.
 */
public class BaseFragPagerAdapter<T> extends FragmentPagerAdapter {
    public Context context;
    public List<Fragment> fragmentList;
    public List<T> tabList;

    public BaseFragPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList, List<T> tabList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabList = tabList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
