/*
 * Subclasses set listView and imageLoader. On every resume, if both are set, a
 * PauseOnScrollListener is attached using pauseOnScroll and pauseOnFling, so by default loading
 * pauses only during flings.
 */
package com.selbemex.crafter.make.base;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 带图片列表的教程制作页：子类给出列表(listView)与所用的 ImageLoader；
 * 列表快速滑动时暂停加载图片
 */
public abstract class BaseCourseMakeAbsListViewActivity extends BaseCourseMakeActivity {
    protected AbsListView listView;
    protected ImageLoader imageLoader;
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;

    /** 子类使用的图片加载器 */
    protected abstract ImageLoader setImageLoader();

    @Override
    protected void onResume() {
        super.onResume();
        if (listView != null && imageLoader != null) {
            // A new listener replaces whatever scroll listener the list already had.
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
        }
    }
}
