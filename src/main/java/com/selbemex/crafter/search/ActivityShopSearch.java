/*
 * Runs a search screen: typed or picked keywords go through a content-check request, then a paged
 * search request whose items fill a two-column grid, and earlier keywords are kept as a history
 * list in shared preferences. A search runs sensitiveDetection, then getSearchData for page one,
 * then getSearchMoreData for each later page as the grid nears its end. The paging counters page,
 * load_sum and total_sum, the result list and the isContainSensitiveWords flag are shared by these
 * steps and by the refresh and scroll listeners. Focus on the input decides whether the history
 * panel or the results are visible.
 */
package com.selbemex.crafter.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.adapter.AdapterSearchShop;
import com.selbemex.crafter.search.bean.SearchResultShop;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

/**
 * 功能：搜本店
 */

public class ActivityShopSearch extends BaseActivity {
    private FrameLayout fl_search_content;
    private RelativeLayout rl_search_history;
    private TextView tv_search_cancel, tv_search, tv_empty;
    private ImageView iv_search_clean, iv_shop_search_pic, iv_clear_search_history, iv_back_top,iv_empty;
    private EditText edit_search_input;
    private RecyclerView mRecyclerView;
    /**
     * Keyword history, newest first, read from and written to shared preferences by
     * saveSearchHistory, and shown directly by AdapterSearchHistory.
     */
    private List<String> searchList;
    private AdapterSearchHistory mAdapter;
    private LinearLayoutManager layoutManager;
    private String keyword = "";//搜索内容
    /**
     * Sent as search_type with every search request and checked by moreUrl to pick the endpoint
     * for the load-more key.
     */
    private String search_type = "mallGoods";//搜索类型
    /**
     * page is the next page to request: it is reset to 1 by getSearchData and goes up by one after
     * each non-empty page. load_sum counts items loaded so far and total_sum holds the server's
     * total, so paging ends when they meet.
     */
    private int page = 1, load_sum = 0, total_sum = 0;
    //搜索列表相关
    private RecyclerView resultRecyclerView;
    private AdapterSearchShop resultAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Items behind resultAdapter: the first page replaces its contents, later pages are appended,
     * and errors clear it, each change followed by an adapter notify.
     */
    private List<SearchResultShop.DataBean.ListBean> result;
    private SwipeRefreshLayout srl_search;
    private LinearLayout loading_view;
    private LinearLayout llEmpty;
    /**
     * Raw total string from the response, passed to the adapter with the first page.
     */
    private String search_num = "0";//搜索结果数量
    private boolean isFromToShop = false;//是否是从小店到小店搜索的
    private int shop_id;//小店Id
    /**
     * Set true only when the content check returns status -12001. While true, pull-to-refresh
     * clears the grid instead of searching again; each new search resets it to false before
     * checking.
     */
    private boolean isContainSensitiveWords = false;//是否搜索包含敏感词汇

    /**
     * Switches between the clear icon with the search button and the cancel button;
     * afterTextChanged runs last, so it decides the final state.
     */
    TextWatcher wordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            iv_search_clean.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            iv_search_clean.setVisibility(View.VISIBLE);

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed first, so input of only spaces counts as empty and shows cancel
            // instead of search.
            if (!TextUtils.isEmpty(edit_search_input.getText().toString().trim())) {
                iv_search_clean.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.VISIBLE);
                tv_search_cancel.setVisibility(View.GONE);
            } else {
                iv_search_clean.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                tv_search_cancel.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_shop_search;
    }

    @Override
    protected void onInitView() {
        fl_search_content = (FrameLayout) findViewById(R.id.fl_search_content);//搜索入口
        rl_search_history = (RelativeLayout) findViewById(R.id.rl_search_history);//搜索历史
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_search_clean = (ImageView) findViewById(R.id.iv_search_clean);
        iv_search_clean.setVisibility(View.GONE);
        iv_shop_search_pic = (ImageView) findViewById(R.id.iv_shop_search_pic);
        iv_clear_search_history = (ImageView) findViewById(R.id.iv_clear_search_history);
        edit_search_input = (EditText) findViewById(R.id.edit_search_input);
        // Makes the keyboard's action key send IME_ACTION_SEARCH, which the editor-action listener
        // turns into onSearch.
        edit_search_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //历史记录相关
        mRecyclerView = findViewById(R.id.rv_search_history);
        //搜索结果界面
        srl_search = findViewById(R.id.srl_search_tab);
        loading_view = findViewById(R.id.loading_view);
        llEmpty = findViewById(R.id.ll_empty);
        iv_back_top = findViewById(R.id.iv_back_top);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        resultRecyclerView = findViewById(R.id.rv_search_result);

    }

    @Override
    protected void onInitData() {
        isFromToShop = getIntent().getBooleanExtra("is_from_shop", false);
        if (isFromToShop) {
            //来自本店生成
            shop_id = getIntent().getIntExtra("shop_id", 0);
            tv_search.setText("搜本店");
        } else {
            tv_search.setText("搜索");
        }
        //历史记录初始化
        searchList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdapterSearchHistory();
        mRecyclerView.setAdapter(mAdapter);
        //搜索结果初始化
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        resultRecyclerView.setLayoutManager(gridLayoutManager);
        result = new ArrayList<>();
        // The result list itself is handed to the adapter, and the later code changes it in place
        // and then calls the adapter's notify methods.
        resultAdapter = new AdapterSearchShop(mContext, true, result);
        resultRecyclerView.setAdapter(resultAdapter);
        // An empty keyword takes the load branch of saveSearchHistory, so this fills the history
        // panel from storage rather than saving anything.
        saveSearchHistory("");
    }

    @Override
    protected void onSetListener() {
        tv_search_cancel.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_search_clean.setOnClickListener(this);
        iv_clear_search_history.setOnClickListener(this);
        edit_search_input.addTextChangedListener(wordTextWatcher);
        edit_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every action id, so the editor action is always consumed even
                // when it is not a search.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSearch();
                }
                return true;
            }
        });
        srl_search.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A flagged keyword is not sent again on refresh: the grid is emptied and the
                // spinner stopped by hand, because no request will stop it.
                if (isContainSensitiveWords) {
                    //如果之前已经判断过敏感词汇，直接取消刷新
                    result.clear();
                    resultAdapter.notifyDataSetChanged();
                    loading_view.setVisibility(View.GONE);
                    srl_search.setRefreshing(false);
                } else {
                    //点击刷新时，隐藏空白页，然后重新请求列表
                    llEmpty.setVisibility(View.GONE);
                    getSearchData();
                }
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultRecyclerView.scrollToPosition(0);
            }
        });
        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Zero-based, so the back-to-top icon shows once the sixteenth item or a later one
                // is the last visible.
                int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                int itemCount = resultAdapter.getItemCount();
                if (lastPosition >= 15) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
                // Skips paging while the adapter reports load-more as disabled.
                if (!resultAdapter.enableLoadMore()) {
                    return;
                }
                //如果滑动至倒数第二位，加载更多
                if (dy > 0 && (itemCount - lastPosition) < 2) {
                    // moreUrl depends on page, which only moves after a page arrives, so repeated
                    // scroll events with the same key as the adapter's held load-more URL do not
                    // request the same page twice.
                    if (resultAdapter.getHoldLoadMoreUrl() != null && resultAdapter.getHoldLoadMoreUrl().equals(moreUrl())) {
                        return;
                    }
                    getSearchMoreData();
                }
            }
        });
        edit_search_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focused input shows the history panel over the results; losing focus brings
                // the results back.
                if (hasFocus) {
                    fl_search_content.setVisibility(View.VISIBLE);
                    srl_search.setVisibility(View.GONE);
                } else {
                    fl_search_content.setVisibility(View.GONE);
                    srl_search.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 判断输入框状态
     */
    private boolean isInputShow() {
        // Integer division runs before the multiply: a 1920-pixel screen gives 1920 / 3 * 2 =
        // 1280, so a panel 1000 high counts as squeezed by the keyboard and returns true.
        int searchHeight = fl_search_content.getHeight();
        int screenHeight = DeviceUtil.getScreenHeight(mContext);
        return searchHeight < screenHeight / 3 * 2;
    }


    private void saveSearchHistory(final String key_word) {

        // The work runs on a new thread, so adapter updates go through notifyAdapterData to reach
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Empty key means reload: the stored string is split on the delimiter. Each saved
                // entry is followed by the delimiter and split drops trailing empty strings, so
                // "a" + delimiter + "b" + delimiter gives [a, b]. A string without the delimiter
                // loads nothing.
                if (TextUtils.isEmpty(key_word)) {
                    searchList.clear();
                    String read = SharedPreferencesUtil.getShopSearchHistory(mContext);
                    if (read.contains("&shop_search_history&")) {
                        String[] read_list = read.split("&shop_search_history&");
                        searchList.addAll(Arrays.asList(read_list));
                        notifyAdapterData();
                    }
                    return;
                }
                // Moves an existing keyword to the front instead of duplicating it: with [b, a, c]
                // and key a, remove then add(0) gives [a, b, c].
                boolean contains = false;
                for (String list_item : searchList) {
                    if (key_word.equals(list_item)) {
                        contains = true;
                    }
                }
                if (contains) {
                    searchList.remove(key_word);
                }
                if (!TextUtils.isEmpty(key_word)) {
                    searchList.add(0, key_word);
                }
                // One keyword is added per call, so dropping the single oldest entry keeps the
                // list at ten.
                if (searchList.size() > 10)
                    searchList.remove(searchList.size() - 1);
                notifyAdapterData();
                // Each entry is written with a trailing delimiter, the format the load branch
                // above splits.
                StringBuffer buffer = new StringBuffer();
                for (String list_item : searchList) {
                    buffer.append(list_item);
                    buffer.append("&shop_search_history&");
                }
                SharedPreferencesUtil.saveShopSearchHistory(mContext, buffer.toString());
            }
        }).start();
    }

    private void onSearch() {
        // The trimmed text is the keyword. The check and search requests read the input field
        // again, so it must still hold this text when they run.
        keyword = edit_search_input.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        InputManagerUtil.collapseSoftInputMethod(mContext, edit_search_input);
        saveSearchHistory(keyword);
        // Sends the re-search broadcast before the check request starts, even if the keyword is
        // later flagged.
        ManagerBroadCast.sendReSearch(mContext);
        iv_shop_search_pic.setVisibility(View.GONE);
        rl_search_history.setVisibility(View.GONE);
        //新的关键字需要重新检测
        isContainSensitiveWords = false;
        //发送请求之前先判断输入内容是否合规
        sensitiveDetection();
        //清除焦点
        edit_search_input.setFocusable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel://取消
                finish();
                break;
            case R.id.tv_search:
                onSearch();
                break;
            case R.id.iv_search_clean:
                // Clearing the text makes the watcher hide the clear icon and search button and
                // show cancel.
                edit_search_input.setText("");
                // Asks for the keyboard only when isInputShow returns false, that is, when the
                // panel is at least two thirds of the screen height.
                if (!isInputShow()) {
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
                break;
            //清除历史记录
            case R.id.iv_clear_search_history:
                //清空所有数据
                SharedPreferencesUtil.getSharedPreferences(mContext, "shop_search_history").edit().remove("shop_search_history").apply();
                searchList.clear();
                mAdapter.notifyDataSetChanged();
                rl_search_history.setVisibility(View.GONE);
                iv_shop_search_pic.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void notifyAdapterData() {
        // Called from the history thread, so adapter and view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                // The history panel is shown only when it has entries; an empty list leaves the
                // current visibility alone.
                if (searchList.size() > 0 && rl_search_history.getVisibility() != View.VISIBLE) {
                    rl_search_history.setVisibility(View.VISIBLE);
                    iv_shop_search_pic.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 在adapter中去取关键字
     *
     * @param keyStr
     */
    public void setKeyword(String keyStr) {
        // Setting the text fires the text watcher, and the cursor is moved to the end of the new
        // text.
        keyword = keyStr;
        edit_search_input.setText(keyStr);
        edit_search_input.setSelection(keyStr.length());
    }

    /**
     * 内容检测
     */
    private void sensitiveDetection() {
        // Nothing is sent for blank input.
        if (TextUtils.isEmpty(edit_search_input.getText().toString().trim())) {
            return;
        }
        // Callers reset the flag just before calling, so from onSearch or a history tap this
        // branch is not reached.
        if (isContainSensitiveWords) {
            //如果之前已经判断过敏感词汇，直接取消刷新
            result.clear();
            resultAdapter.notifyDataSetChanged();
            loading_view.setVisibility(View.GONE);
        } else {
            RequestParams parameter = new RequestParams();
            parameter.put("content", edit_search_input.getText().toString().trim());
            parameter.put("check_source", "search");
            // The server answers with status 1 when the text passes and -12001 when it is flagged;
            // any other status or an unparsable body still runs the search, while a network
            // failure only clears the grid.
            AsyncHttpUtil.doPost(mContext, SgkRequestAPI.SGK_CHECK_CONTENT, parameter, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading_view.setVisibility(View.VISIBLE);
                    // Undoes the setFocusable(false) from onSearch or the history tap, so the
                    // input can take focus again.
                    ActivityShopSearch.this.edit_search_input.setFocusable(true);
                    ActivityShopSearch.this.edit_search_input.setFocusableInTouchMode(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    ActivityShopSearch.this.edit_search_input.setFocusable(true);
                    ActivityShopSearch.this.edit_search_input.setFocusableInTouchMode(true);
                    BaseSerializableBean bean = JsonParseUtil.parseBean(response, BaseSerializableBean.class);
                    ProgressDialogUtil.dismiss();
                    if (bean != null) {
                        if (bean.getStatus() == 1) {
                            //不包含敏感词汇
                            isContainSensitiveWords = false;
                            getSearchData();
                        } else if (bean.getStatus() == -12001) {
                            //包含敏感词汇
                            loading_view.setVisibility(View.GONE);
                            result.clear();
                            resultAdapter.notifyDataSetChanged();
                            isContainSensitiveWords = true;
                        } else {
                            getSearchData();
                        }
                    } else {
                        getSearchData();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                    ActivityShopSearch.this.edit_search_input.setFocusable(true);
                    ActivityShopSearch.this.edit_search_input.setFocusableInTouchMode(true);
                    searchResultError();
                }
            });
        }
    }

    /**
     * 获取搜索数据
     */
    private void getSearchData() {
        // A new search restarts paging: page 1, nothing loaded, total unknown.
        page = 1;
        load_sum = 0;
        total_sum = 0;
        RequestParams parameter = new RequestParams();
        parameter.put("search_type", search_type);
        parameter.put("keyword", edit_search_input.getText().toString().trim());
        parameter.put("page", page);
        if (isFromToShop) {
            parameter.put("shop_id", shop_id);
        }
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.FRM_SEARCH_RESULT, parameter, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading_view.setVisibility(View.VISIBLE);
                // The loading view shows the progress, so the pull-to-refresh spinner is stopped
                // and the adapter's load-more state is reset before page one arrives.
                srl_search.setRefreshing(false);
                resultAdapter.stopLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the grid's final contents decide
                // between the results and the empty page.
                if (result != null && result.size() > 0) {
                    loading_view.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                    iv_empty.setImageResource(R.drawable.sgk_search_state_ing);
                    tv_empty.setText("小客正在努力搜索...");
                } else {
                    //显示空页面
                    llEmpty.setVisibility(View.VISIBLE);
                    TextView tv_msg = findViewById(R.id.tv_empty_msg);
                    tv_msg.setText("没有找到内容，换个词试试？");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                searchResultError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                SearchResultShop bean = JsonParseUtil.getBean(response, SearchResultShop.class);
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        if (bean.getData() != null && bean.getData().getList().size() > 0) {
                            // A non-numeric total parses to 0. For example, "37" gives total_sum
                            // 37.
                            if (!TextUtils.isEmpty(bean.getData().getTotal())) {
                                try {
                                    total_sum = Integer.valueOf(bean.getData().getTotal());
                                } catch (Exception e) {
                                    total_sum = 0;
                                }
                            }
                            search_num = bean.getData().getTotal();
                            result.clear();
                            result.addAll(bean.getData().getList());
                            if (result.size() == 0) {
                                srl_search.setRefreshing(false);
                            }
                            // load_sum starts at the first page's size, the base that
                            // getSearchMoreData adds to.
                            load_sum = bean.getData().getList().size();
                            resultAdapter.notifyData(result, search_num);
                            resultAdapter.setOps_request_misc(bean.getData().getOps_request_misc());
                            page++;
                            // When the first page already holds every item, for example 8 of a
                            // total of 8, load-more is ended straight away.
                            if (bean.getData().getList().size() == total_sum) {
                                resultAdapter.endLoadMore(null);
                            }
                            // Lets the adapter retry the next page after a failed load.
                            resultAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    getSearchMoreData();
                                }
                            });
                        } else {
                            loading_view.setVisibility(View.GONE);
                            result.clear();
                            resultAdapter.notifyDataSetChanged();
                        }
                    } else {
                        result.clear();
                        resultAdapter.notifyDataSetChanged();
                    }
                } else {
                    searchResultError();
                }

            }
        });
    }


    /**
     * 获取搜索内容加载更多
     */
    private void getSearchMoreData() {
        // Registers this page's key with the adapter first; the scroll listener compares against
        // it to skip duplicate requests.
        resultAdapter.startLoadMore(moreUrl(), null);
        RequestParams parameter = new RequestParams();
        parameter.put("search_type", search_type);
        parameter.put("keyword", edit_search_input.getText().toString().trim());
        // page is the next one to fetch, since getSearchData has already moved it past page one.
        parameter.put("page", page);
        if (isFromToShop) {
            parameter.put("shop_id", shop_id);
        }
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.FRM_SEARCH_RESULT, parameter, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                resultAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                SearchResultShop bean = JsonParseUtil.getBean(response, SearchResultShop.class);
                if (bean != null) {
                    if (bean.getStatus() == 200) {
                        if (bean.getData() != null && bean.getData().getList().size() > 0) {
                            result.addAll(bean.getData().getList());
                            // The start index passed is the old size plus one: with 20 items held
                            // and 10 new ones, 30 - 10 + 1 = 21.
                            resultAdapter.notifyItemData(result, result.size() - bean.getData().getList().size() + 1);
                            load_sum += bean.getData().getList().size();
                            page++;
                            // For example, with total 37 and pages of 20 and 17, load_sum goes
                            // from 20 to 37, so the second page ends load-more.
                            if (load_sum < total_sum) {
                                resultAdapter.stopLoadMore(null);
                            } else {
                                resultAdapter.endLoadMore(null);
                            }
                        } else {
                            // An empty page only stops this load, so a later scroll can ask for
                            // the same page again.
                            resultAdapter.stopLoadMore(null);
                        }
                    } else {
                        resultAdapter.failedLoadMore(null);
                    }
                } else {
                    resultAdapter.failedLoadMore(null);
                }

            }
        });
    }

    private String moreUrl() {
        // The key is an endpoint constant followed by the page number, so it changes only when
        // page changes.
        if ("market".equals(search_type)) {
            return SgkRequestAPI.FRM_SEARCH_RESULT_MARKET + page;
        }
        return SgkRequestAPI.FRM_SEARCH_RESULT + page;
    }

    /**
     * 请求搜索内容失败
     */
    private void searchResultError() {
        // Used for request failures: the grid is emptied and its adapter told to redraw.
        result.clear();
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Inner adapter that reads searchList directly, so every change to the list needs a notify
     * before the grid redraws.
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
        public void onBaseBindViewHolder(ViewHolder holder, int position) {
            // Blank entries get no text or listeners in this holder.
            final String record = searchList.get(position);
            if (!TextUtils.isEmpty(record)) {
                holder.tv_search_history.setText(record);
                holder.search_history_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A history tap repeats the onSearch steps for the stored keyword,
                        // including the history update, the flag reset, the content check and the
                        // drop of focus.
                        setKeyword(record);
                        ManagerBroadCast.sendReSearch(mContext);
                        InputManagerUtil.collapseSoftInputMethod(mContext, edit_search_input);
                        saveSearchHistory(record);
                        //新的关键字需要重新检测
                        isContainSensitiveWords = false;
                        sensitiveDetection();
                        //清除焦点
                        edit_search_input.setFocusable(false);
                    }
                });
                holder.search_history_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press only hides the keyboard when it seems open; returning false
                        // leaves the event unconsumed.
                        if (isInputShow()) {
                            InputManagerUtil.collapseSoftInputMethod(mContext, edit_search_input);
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public AdapterSearchHistory.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so its root layout parameters come from the
            // list, not from the parent.
            View view = View.inflate(mContext, R.layout.sgk_layout_adapter_search_history, null);
            AdapterSearchHistory.ViewHolder holder = new AdapterSearchHistory.ViewHolder(view, 0);
            holder.search_history_item = view;
            holder.tv_search_history = (TextView) view.findViewById(R.id.tv_search_history);
            return holder;
        }

        @Override
        public AdapterSearchHistory.ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
            // Load-more rows reuse the same holder class, with the adapter's load-more type as the
            // holder type.
            return new ViewHolder(view, loadMoreType);
        }

        @Override
        public int getNormalItemViewType(int position) {
            // The history has a single row type, 0, the type onBaseCreateViewHolder passes to each
            // holder.
            return 0;
        }

        public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
            /**
             * Filled by onBaseCreateViewHolder: the row root that takes the click and long-press
             * listeners, and the keyword text view.
             */
            View search_history_item;
            TextView tv_search_history;

            public ViewHolder(View itemView, int type) {
                super(itemView, type);
            }
        }
    }
}
