/*
 * Full-screen photo picker that shows an album tab and a camera tab in a pager and closes when an
 * ExplorerEvent arrives over EventBus. The static launchers put the for-result flag, the count of
 * images already held and an optional maximum into the intent. onInitView reads them, configures
 * Boxing with the maximum, then builds the pager adapter, whose fragments capture the flag and
 * count. closeEvent returns a posted path list as the activity result only when launched for a
 * result, then finishes. The EventBus registration made in onInitView is paired with the
 * unregister in onDestroy.
 */
package com.selbemex.crafter.explorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.activity.base.BaseSelectAlbumActivity;
import com.selbemex.crafter.explorer.album.SelectPhotoFragment;
import com.selbemex.crafter.explorer.camera.TakePhotoFragment;
import com.selbemex.crafter.explorer.utils.BoxingGlideLoader;
import com.selbemex.crafter.explorer.utils.ExplorerEvent;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.widgets.NoScrollAniViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExplorerActivity extends BaseAppCompatActivity {

    private TabLayout mTabLayout;
    private NoScrollAniViewPager mViewPager;
    private static final String PARAM_IS_FOR_RESULT = "PARAM_IS_FOR_RESULT";
    private static final String PARAM_HAS_COUNT = "PARAM_HAS_COUNT";
    private static final String PARAM_MAX_IMG_COUNT = "PARAM_MAX_IMG_COUNT";
    private boolean  isForResult;
    private int hasCount;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ExplorerActivity.class);
        context.startActivity(intent);
    }

    /**
     * This launcher omits the maximum, so onInitView keeps the ExplorerManager.MaxImageCount
     * default from the field initializer.
     */
    public static void launchActivityForResult(Activity activity, int hasCount) {
        Intent intent = new Intent(activity, ExplorerActivity.class);
        intent.putExtra(PARAM_IS_FOR_RESULT, true);
        intent.putExtra(PARAM_HAS_COUNT, hasCount);
        activity.startActivityForResult(intent, BaseSelectAlbumActivity.REQUEST_SELECT_ALBUM);
    }

    public static void launchActivityForResult(Activity activity, int hasCount, int maxPhotoCount) {
        Intent intent = new Intent(activity, ExplorerActivity.class);
        intent.putExtra(PARAM_IS_FOR_RESULT, true);
        intent.putExtra(PARAM_HAS_COUNT, hasCount);
        intent.putExtra(PARAM_MAX_IMG_COUNT, maxPhotoCount);
        activity.startActivityForResult(intent, BaseSelectAlbumActivity.REQUEST_SELECT_ALBUM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This default is replaced in onInitView only when the intent carries PARAM_MAX_IMG_COUNT, and
     * it must be settled before initBoxing builds its config.
     */
    private int maxImgCount = ExplorerManager.MaxImageCount;

    private void initBoxing() {
        final BoxingGlideLoader boxingGlideLoader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(boxingGlideLoader);
        // Multi-image mode is capped at maxImgCount, so a launch with a maximum of 9 allows up to
        // 9 selections; media and album thumbnails share one placeholder drawable.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .withMaxCount(maxImgCount)
                .withMediaPlaceHolderRes(R.drawable.sgk_banner_default_bg)
                .withAlbumPlaceHolderRes(R.drawable.sgk_banner_default_bg);
        Boxing.of(singleImgConfig);
    }

    @Override
    protected void onInitView() {
        EventBus.getDefault().register(this);
        initStatusBar();
        // The extras must be read before the adapter below is built, because its fragment array
        // captures isForResult and hasCount when it is constructed.
        isForResult = getIntent().getBooleanExtra(PARAM_IS_FOR_RESULT, false);
        hasCount = getIntent().getIntExtra(PARAM_HAS_COUNT, 0);
        maxImgCount = getIntent().getIntExtra(PARAM_MAX_IMG_COUNT,maxImgCount );
        initBoxing();
        mViewPager=findViewById(R.id.vp_explorer);
        mTabLayout=findViewById(R.id.tl_explorer);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        FragmentAdapter mAdapter=new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_explorer;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initStatusBar() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * The fragments are created once, together with the adapter, and getItem returns those same
     * instances. getCount uses titles.length, so the titles and fragments arrays must keep the
     * same length and order: index 0 is the album page and index 1 is the camera page.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {
        String[] titles = new String[]{"相册", "拍照"};
        Fragment[] fragments = new Fragment[]{SelectPhotoFragment.newInstance(isForResult, hasCount), TakePhotoFragment.newInstance(isForResult)};

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Subscribe
    public void closeEvent(ExplorerEvent event) {
        // A null list, which ImagePreviewActivity posts when not in result mode, sets no result;
        // the explorer finishes either way.
        if (event.newImageList != null && isForResult) {
            setResult(BaseSelectAlbumActivity.RESULT_SELECT_ALBUM, ExplorerManager.getSelectPhotoResultIntent(event.newImageList));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
