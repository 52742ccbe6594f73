/*
 * Holds a page title together with a fragment class name and an argument bundle.
 * FragmentPagerItemAdapter calls instantiate, which creates the page's fragment from the class
 * name through Fragment.instantiate. Because the item keeps the name rather than an instance, a
 * new fragment can be built each time the adapter asks for one.
 */
package com.selbemex.crafter.widgets.smarttablayout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 一页：标题与页面的Fragment类（及参数）
 */
public class FragmentPagerItem {
    private final CharSequence title;
    private final String className;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        // Pages made without arguments get an empty Bundle rather than null.
        return of(title, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Every call builds a new fragment from the stored class name and the same args bundle.
     */
    public Fragment instantiate(Context context, int position) {
        return Fragment.instantiate(context, className, args);
    }
}
