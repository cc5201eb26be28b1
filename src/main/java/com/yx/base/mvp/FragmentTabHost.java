/*
 * Keeps one TabInfo per added tab, which holds the tab's fragment once it is made. When the
 * current tab changes, the host hides or shows those fragments in the container given to setup.
 * setup must run before addTab, because addTab reads the fragment manager and the tab content
 * needs the context. The host registers itself as TabHost's change listener, and the overridden
 * setter only stores the outside listener, which hears each change after the fragments have
 * switched.
 */
package com.yx.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments, tagged with the tab's tag and shown in one container. A tab
 * change hides the old fragment and shows the new one, created on its first visit, so fragments
 * keep their state and get onHiddenChanged. The listener set here hears every change afterwards.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    /**
     * The tab shown last; switching to it again does nothing.
     */
    private TabInfo lastTab;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        // super is called so that the host itself stays TabHost's listener; the overridden setter
        // below never replaces it.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // The tab's own content is an empty view; the fragment is shown in the container
                // instead.
                return new View(context);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
        // A fragment restored with the activity is used again.
        info.fragment = manager.findFragmentByTag(info.tag);
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        switchTo(tabId);
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private void switchTo(String tag) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            // There is no break, so with repeated tags the last matching tab wins.
            if (tab.tag.equals(tag)) {
                newTab = tab;
            }
        }
        // An unknown tag, or the tab already shown, leaves the fragments as they are.
        if (newTab == null || newTab == lastTab) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (TabInfo tab : tabs) {
            // Every other visible fragment is hidden, including any restored with the activity.
            if (tab != newTab && tab.fragment != null && !tab.fragment.isHidden()) {
                transaction.hide(tab.fragment);
            }
        }
        if (newTab.fragment == null) {
            // Created only on the first visit to the tab, with its args, and added under the tab's
            // tag so that addTab can find it after a restore.
            newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
            transaction.add(containerId, newTab.fragment, newTab.tag);
        } else {
            transaction.show(newTab.fragment);
        }
        lastTab = newTab;
        // Runs the transaction at once, so the new fragment is in place before the outside
        // listener is called; it is also allowed after the state is saved.
        transaction.commitNowAllowingStateLoss();
    }
}
