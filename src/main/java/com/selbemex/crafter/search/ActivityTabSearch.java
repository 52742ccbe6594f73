/*
 * Runs a search screen in which a text field feeds a one-page ViewPager of FragmentSearch pages.
 * onInitView looks up the views, onSetListener wires clicks, the text watcher and the keyboard
 * search action, and onInitData attaches the adapter. A search trims the typed text into the
 * keyword field, which getKeyword exposes, and then sends a re-search broadcast. The adapter's
 * page count comes from the titles array, and notifyDataSetChanged forces every existing page to
 * be rebuilt.
 */
package com.selbemex.crafter.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.search.fragments.FragmentSearch;
import com.selbemex.crafter.utils.InputManagerUtil;

public class ActivityTabSearch extends BaseAppCompatActivity {

    private ViewPager mViewPager;
    private SearchFragmentAdapter searchFragmentAdapter;
    private TabLayout tl_search;

    private EditText editText = null;
    private View tv_search;
    private View cancel = null;
    private View clear = null;
    private ProgressBar progressBar = null;

    /**
     * The length of this array sets the adapter's page count, so one entry means one page.
     */
    private String[] titles = new String[]{"市集"};
    private String keyword = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_search;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * This dereferences mViewPager, so it relies on onInitView having already run.
     */
    @Override
    protected void onInitData() {
        searchFragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(searchFragmentAdapter);
    }

    @Override
    protected void onInitView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        mViewPager = (ViewPager) findViewById(R.id.vp_search);
        tl_search = (TabLayout) findViewById(R.id.tl_search);
        tl_search.setVisibility(View.GONE);

        editText = (EditText) findViewById(R.id.edit_search_input);
        // Makes the keyboard show a search key; the editor listener below reacts to it.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.clearFocus();
        cancel = findViewById(R.id.tv_search_cancel);
        tv_search = findViewById(R.id.tv_search_cancel);
        clear = findViewById(R.id.iv_search_clean);
        progressBar = (ProgressBar) findViewById(R.id.progress_search);
    }

    @Override
    protected void onSetListener() {
        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        editText.addTextChangedListener(wordTextWatcher);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action returns true and so is consumed, but only the search action
                // starts a search.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSearch();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clean:
                editText.setText("");
                InputManagerUtil.showSoftInputMethod(mContext);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_search:
                onSearch();
                break;
        }
    }

    /**
     * 显示等待页
     */
    private void onShowProgrss(boolean isShow) {
        if (isShow) {
            cancel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The three callbacks run in order on every edit, so afterTextChanged decides the final
     * visibility of the clear view. For example, text of only spaces trims to empty, so clear ends
     * up GONE.
     */
    TextWatcher wordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            clear.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clear.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                clear.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
            } else {
                clear.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
            }
        }
    };

    public String getKeyword() {
        return keyword;
    }

    /**
     * The keyword is stored before the broadcast, so any receiver that calls getKeyword sees the
     * new, trimmed text.
     */
    private void onSearch() {
        InputManagerUtil.collapseSoftInputMethod(mContext, editText);
        keyword = editText.getText().toString().trim();
        ManagerBroadCast.sendReSearch(mContext);
    }

    /**
     * A FragmentPagerAdapter calls getItem only for positions whose fragment is not already held
     * by the FragmentManager.
     */
    class SearchFragmentAdapter extends FragmentPagerAdapter {

        private int mChildCount = 0;

        public SearchFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentSearch f = new FragmentSearch();
            Bundle bundle = new Bundle();
            // Each page gets the shop search URL and its own position, which FragmentSearch reads
            // from its arguments.
            bundle.putString("req_url", SgkRequestAPI.SGK_SEARCH +
                    "&type=shop");
            bundle.putInt("index", position);
            f.setArguments(bundle);
            return f;
        }

        /**
         * Records how many pages exist at the moment of the change, so the calls to
         * getItemPosition that follow can mark that many pages as removed.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // With one title, mChildCount becomes 1, so the first page checked returns
            // POSITION_NONE and is recreated. Later calls fall through to the default answer,
            // which leaves pages in place.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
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


}
