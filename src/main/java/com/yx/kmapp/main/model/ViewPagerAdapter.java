/*
 * Feeds banner entities to a ViewPager as FragmentHomeCenter pages, each built fresh with its
 * entity wrapped in an IntentExtra under "centerlist". With more than one banner the count is
 * Integer.MAX_VALUE and positions wrap with modulo, so the pager loops through the banners
 * endlessly; one or zero banners give a plain pager.
 */
package com.yx.kmapp.main.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<AppBannerEntity> list = new ArrayList<>();

    private FragmentManager fragmentManager;
    private Context context;

    public ViewPagerAdapter(Context context, FragmentManager fm, List<AppBannerEntity> list) {
        super(fm);
        this.context = context;
        this.list = list;
        this.fragmentManager = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        FragmentHomeCenter fragment = new FragmentHomeCenter();
        Bundle bundle = new Bundle();
        // With 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
        bundle.putSerializable("centerlist", new IntentExtra(0,list.get(position % list.size())));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changed banner data is shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }
}
