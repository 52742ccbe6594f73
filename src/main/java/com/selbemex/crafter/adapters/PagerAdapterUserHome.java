/*
 * Pager adapter for the personal center that keeps the shared provider delegation and adds styled
 * tab titles and a forced page refresh.
 */
package com.selbemex.crafter.adapters;

import android.support.v4.app.FragmentManager;
import android.text.SpannableString;

import com.selbemex.crafter.interfaces.FragmentAdapterProvider;
import com.selbemex.crafter.interfaces.IuserHomeNav;
import com.selbemex.crafter.utils.SpannableHelper;

/**
 * 个人中心
 */
public class PagerAdapterUserHome extends CommonFragmentAdapter implements IuserHomeNav {

    private static final String TAG = "PagerAdapterUserHome";
    public PagerAdapterUserHome(FragmentManager fm, FragmentAdapterProvider provider) {
        super(fm, provider);
    }

    public PagerAdapterUserHome(FragmentManager fm) {
        super(fm);
    }

    @Override
    public SpannableString getTitle(int position) {
        // Reads provider directly, so it needs the two-argument constructor. getPageTitle is not
        // overridden and still returns the plain provider title.
        return SpannableHelper.getUserHomeNavi(provider.getTitle(position), "0", 25, 15);
    }

    @Override
    public int getItemPosition(Object object) {
        //默认为POSITION_UNCHANGED,表示数据未改变
        //而POSITION_NONE 表示数据已改变
        return POSITION_NONE;
    }
}
