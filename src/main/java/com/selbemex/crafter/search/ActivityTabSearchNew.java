/*
 * Runs a search screen with a keyword box, a category panel, a tabbed pager that holds one result
 * fragment per category, and a search history kept in SharedPreferences. The UI moves between
 * three states. The default state shows the category panel and history. The category state shows a
 * chosen-category hint with no tabs. The result state shows the tabs. onInitView binds the views
 * and the panel, and onInitData needs those views to attach the pager, pick the starting tab from
 * the intent and load the history. Each search trims the keyword, broadcasts a re-search, shows
 * the tabs and saves the keyword to history on a worker thread, which hands the new list back to
 * the UI thread.
 */
package com.selbemex.crafter.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.search.fragments.FragmentSearchNew;
import com.selbemex.crafter.search.fragments.FragmentSearchShop;
import com.selbemex.crafter.search.panel.SearchCategoryPanel;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityTabSearchNew extends BaseActivity {

    /**
     * Display entry for one search category: the label used for tab titles and hints, and its icon
     * resource.
     */
    public static class SearchCategoryBean {
        public String name;
        public int iconResId;

        public SearchCategoryBean(String name, int iconResId) {
            this.name = name;
            this.iconResId = iconResId;
        }
    }

    /**
     * The array order is the tab order: each index must match the same case in the pager's getItem
     * and in selectedTabPosition. getCount returns this array's length.
     */
    private SearchCategoryBean[] categories = new SearchCategoryBean[]{
            new SearchCategoryBean("图文", R.drawable.search_category_couse),
            new SearchCategoryBean("视频", R.drawable.search_category_video),
            new SearchCategoryBean("手工圈", R.drawable.search_category_sgq),
            new SearchCategoryBean("商品", R.drawable.search_category_goods),
            new SearchCategoryBean("专题", R.drawable.search_category_topic),
            new SearchCategoryBean("用户", R.drawable.search_category_user)
    };
    private String keyword = "";
    private EditText    editText       = null;
    private View        cancle         = null;
    private View        cleanWords     = null;
    private ProgressBar progressBar    = null;
    private RelativeLayout rl_empty_view;
    private RelativeLayout rl_search_history;
    private RelativeLayout rl_search_clean;
    private int defIndex;
    /**
     * defIndex is still 0 when this initialiser runs, so both fields start at 0. currentIndex then
     * follows page swipes, and defIndex is the tab that a new search or a return to default jumps
     * back to.
     */
    private int currentIndex = defIndex;
    private ImageView clear_search_history;
    private FrameLayout fl_search;
    private ImageView mIvBack;
    private ViewPager mViewPager;
    private SlidingTabLayout tl_search;
    private LinearLayout mViewSearchCategory;
    private TagFlowLayout mFlowSearchHistory;
    private View appbar_layout_parting_line, tab_layout_parting_span;
    private SearchCategoryPanel categoryPanel;

    /**
     * Exposed only through the public getter and setter below; nothing in this class reads it.
     */
    private boolean containSensitiveWords;

    private FlowAdapterSearchHistory flowAdapter;

    public boolean isContainSensitiveWords() {
        return containSensitiveWords;
    }

    public void setContainSensitiveWords(boolean containSensitiveWords) {
        this.containSensitiveWords = containSensitiveWords;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_search_new;
    }

    @Override
    protected void onInitView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        mViewPager = (ViewPager) findViewById(R.id.vp_search);
        tl_search = (SlidingTabLayout) findViewById(R.id.tl_search);
        tl_search.setVisibility(View.VISIBLE);
        editText = (EditText) findViewById(R.id.edit_search_input);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        cancle = findViewById(R.id.tv_search_cancel);
        cleanWords = findViewById(R.id.iv_search_clean);
        rl_search_clean = (RelativeLayout) findViewById(R.id.rl_search_clean);
        cleanWords.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_search);
        rl_empty_view = (RelativeLayout) findViewById(R.id.rl_empty_view);
        rl_search_history = (RelativeLayout) findViewById(R.id.rl_search_history);
        tab_layout_parting_span = findViewById(R.id.tab_layout_parting_span);
        tab_layout_parting_span.setVisibility(View.GONE);
        appbar_layout_parting_line = findViewById(R.id.appbar_layout_parting_line);
        appbar_layout_parting_line.setVisibility(View.GONE);
        tl_search.setVisibility(View.GONE);
        clear_search_history = (ImageView) findViewById(R.id.iv_clear_search_history);
        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        mIvBack = (ImageView) findViewById(R.id.iv_search_back);

        mViewSearchCategory = (LinearLayout) findViewById(R.id.view_search_category);
        mFlowSearchHistory = (TagFlowLayout) findViewById(R.id.flow_search_history);

        // The panel's click handler picks the category. With text already typed it searches
        // straight away in that category; otherwise it switches to the category state and waits
        // for input.
        categoryPanel = new SearchCategoryPanel(this, mViewSearchCategory, categories, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to Integer, so the panel must tag each item with
                // its index into categories.
                defIndex = (Integer) v.getTag();
                currentIndex = defIndex;
                if (!TextUtil.isEmpty(editText.getText().toString().trim())) {
                    setOnSearchUI(editText.getText().toString().trim());
                } else {
                    showCategoryState();
                }
            }
        });
    }

    /**
     * Category state: no tabs or divider lines, a hint naming the chosen category, and the empty
     * area visible. The history row is only turned on here, never hidden, so it keeps its previous
     * visibility when the list is empty.
     */
    private void showCategoryState() {
        changeState(state_category);
        // currentIndex must be a valid index into categories (0 to 5) or this throws.
        setHint(categories[currentIndex].name);
        rl_empty_view.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        categoryPanel.hide();
        tab_layout_parting_span.setVisibility(View.GONE);
        appbar_layout_parting_line.setVisibility(View.GONE);
        tl_search.setVisibility(View.GONE);
        if (searchList != null && searchList.size() > 0) {
            rl_search_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Distinct values that are only compared for equality to track which UI state is showing.
     */
    private final int state_def = 161;
    private final int state_category = 162;
    private final int state_result = 163;

    private int oldState = state_def;
    private int currentState = state_def;

    /**
     * oldState changes only on a real transition, so repeated calls with the same state keep the
     * earlier distinct state. For example, default then category then category leaves oldState as
     * default. onClickClean relies on this.
     */
    private void changeState(int newState) {
        if (currentState != newState) {
            oldState = currentState;
        }
        currentState = newState;
    }

    @Override
    protected void onInitData() {
        // The adapter must be on the pager before SlidingTabLayout.setViewPager, which reads the
        // page count and titles from it.
        mViewPager.setAdapter(pagerAdapter);
        tl_search.setViewPager(mViewPager);
        // searchList must exist before the flow adapter is built on it and before any history load
        // reaches applySearchHistory.
        searchList = new ArrayList<>();
        flowAdapter = new FlowAdapterSearchHistory(searchList);
        mFlowSearchHistory.setAdapter(flowAdapter);
        mFlowSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag positions index into searchList, which the flow adapter renders in the same
                // order.
                final String key_word = searchList.get(position);
                setOnSearchUI(key_word);
                return true;
            }
        });
        // Keeps currentIndex in step with the visible page, so a keyboard search (onSearch) stays
        // on whatever tab the user swiped to.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        selectedTabPosition();
        // An empty keyword makes saveSearchHistory only load the stored history into the list,
        // without writing anything.
        saveSearchHistory("");
    }

    /**
     * Shared path for category-panel and history-tag searches. It always opens the defIndex tab,
     * unlike onSearch, which uses currentIndex. setKeyword fills the box before the broadcast so
     * the typed text matches the searched keyword.
     */
    private void setOnSearchUI(String searchText) {
        changeState(state_result);
        setKeyword(searchText);
        ManagerBroadCast.sendReSearch(mContext);
        InputManagerUtil.collapseSoftInputMethod(mContext, editText);
        mIvBack.setVisibility(View.VISIBLE);
        rl_empty_view.setVisibility(View.GONE);
        // Switching without animation; if the page actually changes, onPageSelected also sets
        // currentIndex to defIndex.
        mViewPager.setCurrentItem(defIndex, false);
        tl_search.setVisibility(View.VISIBLE);
        tab_layout_parting_span.setVisibility(View.VISIBLE);
        appbar_layout_parting_line.setVisibility(View.VISIBLE);
        saveSearchHistory(searchText);
    }

    /**
     * Pages are built by position. Position 3 returns the shop fragment; every other position
     * returns FragmentSearchNew. Each gets a search_type argument, and any position outside 0 to 5
     * falls back to course.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentSearchNew fsn = new FragmentSearchNew();
            FragmentSearchShop fss = new FragmentSearchShop();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putString("search_type", "course");
                    fsn.setArguments(bundle);
                    return fsn;
                case 1:
                    bundle.putString("search_type", "class");
                    fsn.setArguments(bundle);
                    return fsn;
                case 2:
                    bundle.putString("search_type", "circle");
                    fsn.setArguments(bundle);
                    return fsn;
                case 3:
                    bundle.putString("search_type", "mallGoods");
                    fss.setArguments(bundle);
                    return fss;
                case 4:
                    bundle.putString("search_type", "topic");
                    fsn.setArguments(bundle);
                    return fsn;
                case 5:
                    bundle.putString("search_type", "user");
                    fsn.setArguments(bundle);
                    return fsn;
            }
            bundle.putString("search_type", "course");
            fsn.setArguments(bundle);
            return fsn;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories[position].name;
        }
    };

    /**
     * Reads search_type from the launching intent. With no value, defIndex keeps its current value
     * (0 at start). An unknown non-empty value selects tab 0.
     */
    private void selectedTabPosition() {
        // 根据传入的搜索类型选中对应的标签页
        String stringExtra = getIntent().getStringExtra("search_type");
        String shijiStringExtra = getIntent().getStringExtra("shiji_type");
        if (!TextUtils.isEmpty(stringExtra)) {
            int index = -1;
            switch (stringExtra) {
                case "course":
                    index = 0;
                    break;
                case "class":
                    index = 1;
                    break;
                case "circle":
                    index = 2;
                    break;
                case "mallGoods":
                    index = 3;
                    break;
                case "topic":
                    index = 4;
                    break;
                case "user":
                    index = 5;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Maps the index to both the visible page and defIndex, so later searches and returns
            // to default come back to the requested tab.
            switch (index) {
                case 0:
                    mViewPager.setCurrentItem(0);
                    defIndex = 0;
                    break;
                case 1:
                    mViewPager.setCurrentItem(1);
                    defIndex = 1;
                    break;
                case 2:
                    mViewPager.setCurrentItem(2);
                    defIndex = 2;
                    break;
                case 3:
                    mViewPager.setCurrentItem(3);
                    defIndex = 3;
                    break;
                case 4:
                    mViewPager.setCurrentItem(4);
                    defIndex = 4;
                    break;
                case 5:
                    mViewPager.setCurrentItem(5);
                    defIndex = 5;
                    break;
                default:
                    mViewPager.setCurrentItem(0);
                    defIndex = 0;
                    break;
            }
        }
        // Resync currentIndex, since setCurrentItem may not fire onPageSelected when the page is
        // already selected.
        currentIndex = defIndex;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        clear_search_history.setOnClickListener(this);
        cleanWords.setOnClickListener(this);
        cancle.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        editText.addTextChangedListener(wordTextWatcher);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search, but returning true consumes every
                // editor action.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSearch();
                }
                return true;
            }
        });

        rl_empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty area only collapses the keyboard when the height check in
                // isInputShow reports it as open.
                if (isInputShow()) {
                    InputManagerUtil.collapseSoftInputMethod(mContext, editText);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clean:
            case R.id.rl_search_clean:
                onClickClean();
                break;
            case R.id.iv_search_back:
                onClickBack();
                break;
            case R.id.iv_clear_search_history:
                // Clears stored history by removing the search_history key from the search_history
                // preferences, then empties the in-memory list and hides the history row.
                SharedPreferences sharedPreferences = SharedPreferencesUtil.getSharedPreferences(mContext, "search_history");
                sharedPreferences.edit().remove("search_history").apply();
                searchList.clear();
                flowAdapter.notifyDataChanged();
                rl_search_history.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    /**
     * Returns the last searched keyword, or an empty string when StringUtil reports it empty.
     * keyword is set by onSearch and setKeyword only, so typing alone does not change it.
     */
    public String getKeyword() {
        if (!StringUtil.isEmpty(keyword)) {
            return keyword;
        }
        return "";
    }

    /**
     * keyword must not be null, since its length positions the cursor at the end. setText also
     * triggers wordTextWatcher, which updates the clear button.
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
        editText.setText(keyword);
        editText.setSelection(keyword.length());
    }

    private void setHint(String category) {
        // The string resource is a format string that takes the category name.
        editText.setHint(getResources().getString(R.string.sgk_serach_category_hint, category));
    }

    private void resetHint() {
        editText.setHint(getResources().getString(R.string.sgk_serach_hint));
    }

    /**
     * Empty or whitespace-only input shows a toast and leaves the state unchanged. Otherwise the
     * trimmed text becomes the keyword and the search stays on the current tab.
     */
    private void onSearch() {
        keyword = editText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字");
            return;
        }
        changeState(state_result);
        InputManagerUtil.collapseSoftInputMethod(mContext, editText);
        saveSearchHistory(keyword);
        ManagerBroadCast.sendReSearch(mContext);
        mIvBack.setVisibility(View.VISIBLE);
        rl_empty_view.setVisibility(View.GONE);
        mViewPager.setCurrentItem(currentIndex, false);
        tl_search.setVisibility(View.VISIBLE);
        tab_layout_parting_span.setVisibility(View.VISIBLE);
        appbar_layout_parting_line.setVisibility(View.VISIBLE);
    }

    /**
     * Always empties the box, then picks the state to show. If the previous state was category, it
     * returns to the category view. If the current state is category, it stays there. Otherwise it
     * goes back to default. It then opens the keyboard if the height check says it is closed.
     */
    private void onClickClean() {
        editText.setText("");
        if (oldState == state_category) {
            showCategoryState();
        } else if (currentState == state_category) {
            editText.setText("");
        } else {
            showDefState();
        }
        if (!isInputShow()) {
            InputManagerUtil.showSoftInputMethod(mContext);
        }
    }

    /**
     * Default state: the category panel is shown, the tabs are hidden, the back arrow is hidden,
     * and currentIndex returns to defIndex for the next search.
     */
    private void showDefState() {
        changeState(state_def);
        currentIndex = defIndex;
        resetHint();
        editText.setText("");
        mIvBack.setVisibility(View.GONE);
        tl_search.setVisibility(View.GONE);
        tab_layout_parting_span.setVisibility(View.GONE);
        appbar_layout_parting_line.setVisibility(View.GONE);
        categoryPanel.show();
        rl_empty_view.setVisibility(View.VISIBLE);
        if (searchList != null && searchList.size() > 0) {
            rl_search_history.setVisibility(View.VISIBLE);
        }
    }

    private void onClickBack() {
        showDefState();
    }

    @Override
    public void finish() {
        // Collapses the soft keyboard first when it is open, so it is not left over the next
        // screen; both branches then finish.
        if (InputManagerUtil.isInputOpen(mContext)) {
            InputManagerUtil.collapseSoftInputMethod(mContext, editText);
            super.finish();
        } else {
            super.finish();
        }
    }

    /**
     * beforeTextChanged and onTextChanged toggle the clear button, but afterTextChanged runs last
     * and has the final say. The button stays visible only when the trimmed text is non-empty.
     */
    TextWatcher wordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            cleanWords.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cleanWords.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                cleanWords.setVisibility(View.GONE);
            } else {
                cleanWords.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 判断搜索页的软键盘是否显示
     */
    private boolean isInputShow() {
        // Estimates whether the keyboard is open from the search frame's height. With a 1920 px
        // screen the limit is 1920 / 3 * 2 = 1280 (integer division first), so a 1100 px frame
        // counts as keyboard shown.
        if (fl_search.getHeight() < DeviceUtil.getScreenHeight(mContext) / 3 * 2) {
            return true;
        }
        return false;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    // 搜索的历史记录list
    private List<String> searchList;

    // Serialises the history worker threads so each one starts from the latest stored history.
    private final Object searchHistoryLock = new Object();

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory(final String key_word) {
        // Runs off the UI thread on a local list rebuilt from stored history; searchList, which
        // the flow adapter and click handlers read, is only replaced on the UI thread via
        // applySearchHistory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each run reads, edits and writes the whole stored string, so two overlapping
                // runs without this lock could each drop the other's keyword.
                synchronized (searchHistoryLock) {
                    final List<String> list = new ArrayList<>();
                    String content = SharedPreferencesUtil.getSearchHistory(mContext);
                    // Stored text is each entry followed by the separator, so any non-empty
                    // history contains it; with no saved history nothing is loaded.
                    if (content.contains("&search_history&")) {
                        // String.split drops the trailing empty piece after the last separator.
                        // For example, "a&search_history&b&search_history&" gives [a, b].
                        String[] arrayStr = content.split("&search_history&");
                        list.addAll(Arrays.asList(arrayStr));
                    }
                    // An empty keyword only loads history. It publishes the list when there is
                    // something to show and returns before the write.
                    if (TextUtils.isEmpty(key_word)) {
                        if (!list.isEmpty()) {
                            applySearchHistory(list);
                        }
                        return;
                    } else {
                        // A repeated keyword is removed and re-added at the front, so each keyword
                        // appears once and the newest comes first. For example, [a, b] with key b
                        // becomes [b, a].
                        boolean isContainKey = false;
                        for (String s : list) {
                            if (key_word.equals(s)) {
                                isContainKey = true;
                            }
                        }
                        if (isContainKey) {
                            list.remove(key_word);
                        }
                        if (!TextUtils.isEmpty(key_word)) {
                            list.add(0, key_word);
                        }
                    }

                    // At most one entry is added per run, so dropping the last one keeps the list
                    // at 10. For example, 10 stored entries plus a new keyword gives 11, and the
                    // oldest is removed.
                    if (list.size() > 10) {
                        list.remove(list.size() - 1);
                    }
                    // Writes each entry followed by the separator, which is the same format the
                    // read above expects.
                    StringBuffer sb = new StringBuffer();
                    for (String s : list) {
                        sb.append(s).append("&search_history&");
                    }
                    SharedPreferencesUtil.saveSearchHistory(mContext, sb.toString());
                    applySearchHistory(list);
                }
            }
        }).start();
    }

    /**
     * Both runnables go to the UI thread in order, so the list is replaced before the adapter
     * refresh reads it. searchList is never touched from the worker thread.
     */
    private void applySearchHistory(final List<String> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchList.clear();
                searchList.addAll(list);
            }
        });
        notifyAdapterData();
    }

    private void notifyAdapterData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flowAdapter.notifyDataChanged();
                // The history row is only made visible here; an empty list leaves its visibility
                // to the other handlers.
                if (searchList.size() > 0) {
                    if (rl_search_history.getVisibility() != View.VISIBLE) {
                        rl_search_history.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Recycler adapter that reads searchList directly for its count and rows. A row click fills
     * the box, re-runs the search on tab 0 and moves that keyword to the front of history.
     */
    class AdapterSearchHistory extends BaseRecyclerViewAdapter<AdapterSearchHistory.ViewHolder> {

        AdapterSearchHistory() {
            super(mContext, false);
        }

        @Override
        public int getNormalItemCount() {
            return searchList.size();
        }

        @Override
        public int getNormalItemViewType(int postion) {
            return 0;
        }

        @Override
        public void onBaseBindViewHolder(ViewHolder holder, int position) {
            final String record = searchList.get(position);
            // Empty records get no text or listeners, so a reused holder keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(record)) {
                holder.tv_search_history.setText(record);
                holder.search_history_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setKeyword(record);
                        ManagerBroadCast.sendReSearch(mContext);
                        InputManagerUtil.collapseSoftInputMethod(mContext, editText);
                        mIvBack.setVisibility(View.VISIBLE);
                        rl_empty_view.setVisibility(View.GONE);
                        mViewPager.setCurrentItem(0, false);
                        tl_search.setVisibility(View.VISIBLE);
                        tab_layout_parting_span.setVisibility(View.VISIBLE);
                        appbar_layout_parting_line.setVisibility(View.VISIBLE);
                        saveSearchHistory(record);
                    }
                });
                holder.search_history_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press only collapses the keyboard when it looks open. It returns
                        // false in both cases, so the press is not consumed.
                        if (isInputShow()) {
                            InputManagerUtil.collapseSoftInputMethod(mContext, editText);
                            return false;
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateLoadMoreViewHolder(View itemView, int viewType) {
            return new ViewHolder(itemView, viewType);
        }

        @Override
        public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without a parent. The same root view is stored as the clickable item and
            // used to look up the text view.
            View view = View.inflate(mContext, R.layout.sgk_layout_adapter_search_history, null);
            ViewHolder viewHolder = new ViewHolder(view, 0);
            viewHolder.search_history_item = view;
            viewHolder.tv_search_history = (TextView) view.findViewById(R.id.tv_search_history);
            return viewHolder;
        }

        public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
            View search_history_item;
            TextView tv_search_history;

            public ViewHolder(View view, int viewType) {
                super(view, viewType);
            }
        }
    }

    /**
     * Tag adapter for the flow layout, built on searchList. notifyDataChanged is called after that
     * list changes so the tags are redrawn.
     */
    class FlowAdapterSearchHistory extends TagAdapter<String> {

        public FlowAdapterSearchHistory(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String text) {
            // Inflates against the flow layout without attaching, so the layout adds the view
            // itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_search_history, parent, false);
            final TextView tv_search = (TextView) view.findViewById(R.id.tv_search_history);
            tv_search.setText(text);
            return view;
        }
    }
}
