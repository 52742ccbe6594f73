/*
 * Shows a four-column grid of circle categories, fetched page by page, plus a second grid for
 * keyword search, and lets the user pick more categories to hand back to the caller. onInitData
 * turns the caller's "oldSelectedList" extra into cateArray, which every request sends as
 * selectCircleIds, and then calls getCircleList for page 1. Scroll listeners and reload callbacks
 * call getMoreList for later pages. Both adapters report taps to onClickSelected and
 * onClickUnSelected, which keep selectedList. Save returns selectedList as "more_selected", and a
 * posted category-list event closes the screen.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.adapter.AdapterSgqCateSelectEditNew;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqCateList;
import com.selbemex.crafter.sgq.interf.OnClickCircleCateListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the OnClickCircleCateListener of both adapters, so taps in either grid update the one
 * shared selectedList.
 */
public class ActivitySgqCateSearchAddMore extends BaseActivity implements OnClickCircleCateListener {

    TextView common_top_done,tv_search,tv_create_circle;
    ImageView iv_apply_add_circle,iv_search_clean;
    AdapterSgqCateSelectEditNew mAdapter,sAdapter;
    RecyclerView mRecyclerView,sRecyclerView;
    /**
     * cateList holds the caller's already-followed categories; moreCateList backs mAdapter and
     * grows page by page; searchCateList backs sAdapter and is refilled by each new search.
     */
    List<SgqCateInfo> cateList,moreCateList,searchCateList;
    /**
     * Declared as ArrayList because it is put into the result intent as a parcelable list.
     */
    ArrayList<SgqCateInfo> selectedList;
    /**
     * Base spacing unit; on a 1080 px wide screen it is (int)(1080*0.013333334) = 14, giving 42 px
     * side padding on each grid.
     */
    int padding_10;
    /**
     * Stays null until onInitData's runnable has run, and onSearch refuses to search while it is
     * null.
     */
    String[] cateArray;
    GridLayoutManager mGridLayoutManager,sGridLayoutManager;
    ProgressWheel progress_wheel,rv_progress_wheel;
    LinearLayout ll_open_search,ll_data_empty;
    EditText edit_search_input;
    FrameLayout fl_search_result;
    /**
     * Next page numbers for the browse list and the search list.
     */
    private int page=1;
    private int search_page=1;
    /**
     * last_id is the cate_id of the last item of the newest non-empty browse page, and
     * temp_last_id is its copy taken when getMoreList starts. If both are still equal while the
     * adapter holds a load-more URL, the earlier request has not brought a new page yet, so the
     * scroll listener sends no second one.
     */
    private String last_id,temp_last_id;//防重加载
    // 搜索结果
    private String search_last_id,search_temp_last_id;//防重加载

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sgq_cate_search_add_more;
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.text_layout_common_top_cancel).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.text_common_top_title)).setText("更多圈子");
        tv_search=(TextView)findViewById(R.id.tv_search);
        iv_search_clean=(ImageView)findViewById(R.id.iv_search_clean);
        common_top_done=(TextView)findViewById(R.id.text_layout_common_top_done);
        common_top_done.setText("保存");
        iv_apply_add_circle=(ImageView)findViewById(R.id.iv_apply_add_circle);
        tv_create_circle=(TextView)findViewById(R.id.tv_create_circle);
        ll_open_search=(LinearLayout)findViewById(R.id.ll_open_search);
        edit_search_input=(EditText)findViewById(R.id.edit_search_input);
        edit_search_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ll_data_empty=(LinearLayout)findViewById(R.id.ll_data_empty);
        fl_search_result=(FrameLayout)findViewById(R.id.fl_search_result);
        rv_progress_wheel=(ProgressWheel)findViewById(R.id.rv_progress_wheel);
        progress_wheel=(ProgressWheel)findViewById(R.id.progress_wheel);
        sRecyclerView = (RecyclerView)findViewById(R.id.rv_search_cate);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_sgq_cate);
        mGridLayoutManager = new GridLayoutManager(mContext,4);
        sGridLayoutManager = new GridLayoutManager(mContext,4);
        // Gives the last position all 4 columns once the adapter has more than its minimum item
        // count; with 9 such items, position 8 fills a whole row and positions 0 to 7 take one
        // column each.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemCount() > mAdapter.getMinItemCount() && (mAdapter.getItemCount() - 1) == position) {
                    return 4;
                }
                return 1;
            }
        });
        // Same full-width rule for the last position of the search grid.
        sGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (sAdapter.getItemCount() > sAdapter.getMinItemCount() && (sAdapter.getItemCount() - 1) == position) {
                    return 4;
                }
                return 1;
            }
        });
        cateList=new ArrayList<>();
        selectedList = new ArrayList<>();
        moreCateList=new ArrayList<>();
        searchCateList=new ArrayList<>();
        // The adapters keep these list objects, so the lists are changed in place with addAll and
        // clear and never reassigned while the grids are shown.
        mAdapter = new AdapterSgqCateSelectEditNew(mContext,true,moreCateList,"addOrSearch",this);
        sAdapter = new AdapterSgqCateSelectEditNew(mContext,true,searchCateList,"addOrSearch",this);
        mRecyclerView.setAdapter(mAdapter);
        sRecyclerView.setAdapter(sAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        sRecyclerView.setLayoutManager(sGridLayoutManager);
        // The side padding is three units and the divider spacing is two units, so spacing scales
        // with screen width.
        padding_10 = (int) (DeviceUtil.getScreenWidth(mContext)*0.013333334f);
        mRecyclerView.setPadding(3*padding_10,0,3*padding_10,0);
        sRecyclerView.setPadding(3*padding_10,0,3*padding_10,0);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(4,padding_10*2,false));
        sRecyclerView.addItemDecoration(new RecycleViewDivider(4,padding_10*2,false));
    }

    @Override
    protected void onInitData() {
        // With "search" set to true, the screen opens with the input focused and the search
        // listeners installed.
        boolean isSearch = getIntent().getBooleanExtra("search",false);
        // Replaces the empty list with the extra; if the extra is absent this is null, nothing is
        // loaded and cateArray stays null.
        cateList = getIntent().getParcelableArrayListExtra("oldSelectedList");
        if (isSearch){
            editRequestFocus();
        }
        // cateList comes straight from the "oldSelectedList" extra, so callers must always pass
        // it. When it is empty, cateArray is empty too, so the whole list is requested and
        // search works.
        if (cateList != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Copies the followed ids in list order; an empty cateList gives an empty
                    // array.
                    cateArray   = new String[cateList.size()];
                    for (int i =0;i<cateList.size();i++){
                        cateArray[i] = cateList.get(i).getCate_id();
                    }
                    // The empty key selects the browse list: mAdapter, page and no keyword
                    // parameter.
                    getCircleList("");
                }
            });
        }
    }

    @Override
    public void onClickSelected(SgqCateInfo cateInfo, int position) {
        // Removal goes by SgqCateInfo equality; a category that is not in the list leaves it
        // unchanged.
        selectedList.remove(cateInfo);
    }

    @Override
    public void onClickUnSelected(SgqCateInfo cateInfo, int position) {
        try {
            // At most 50 follows in total: if the caller passed 45 followed categories, five picks
            // are allowed and the sixth only shows the limit toast.
            if (selectedList.size()>= 50 - cateList.size()){
                ToastUtil.show(mContext,"您的关注已达上限");
                return;
            }
            String name=cateInfo.getCate_name();
            // Search results may wrap the name in a highlight font tag; the tag is stripped, so
            // "<font color='#ee554d'>Ab</font>" is stored as "Ab".
            if (name.contains("<font color='#ee554d'>")){
                name =name.replace("<font color='#ee554d'>","");
                if (name.contains("</font>")){
                    name =name.replace("</font>","");
                }
                name=name.trim();
                cateInfo.setCate_name(name);
            }
            // Marks the item as selected before storing it, so the same object carries the flag in
            // both the adapter list and the result.
            cateInfo.setIs_select("1");
            selectedList.add(cateInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

        // Reload callbacks retry a page through getMoreList: the browse grid with an empty key,
        // the search grid with the current input text.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreList("");
            }
        });
        sAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreList(edit_search_input.getText().toString());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when scrolling down with fewer than 4 positions past the last visible
                // one; with 40 items and position 37 visible, 40 - 37 = 3 triggers a request.
                int last_index = mGridLayoutManager.findLastVisibleItemPosition();
                int total_count = mAdapter.getItemCount();
                if (mAdapter.enableLoadMore()) {
                    if (dy > 0 && (total_count - last_index) < 4) {
                        // Skips the request while the previous load-more has not yet changed
                        // last_id.
                        if (mAdapter.getHoldLoadMoreUrl() != null && temp_last_id.equals(last_id)) {
                            return;
                        }
                        getMoreList("");
                    }
                }
            }
        });
        sRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same trigger for the search grid, using the search ids and the current input
                // text as keyword.
                int last_index = sGridLayoutManager.findLastVisibleItemPosition();
                int total_count = sAdapter.getItemCount();
                if (sAdapter.enableLoadMore()) {
                    if (dy > 0 && (total_count - last_index) < 4) {
                        if (sAdapter.getHoldLoadMoreUrl() != null && search_temp_last_id.equals(search_last_id)) {
                            return;
                        }
                        getMoreList(edit_search_input.getText().toString());
                    }
                }
            }
        });
        // All six views send clicks to onClick, which this activity provides.
        tv_search.setOnClickListener(this);
        iv_search_clean.setOnClickListener(this);
        ll_open_search.setOnClickListener(this);
        common_top_done.setOnClickListener(this);
        tv_create_circle.setOnClickListener(this);
        iv_apply_add_circle.setOnClickListener(this);
    }

    /**
     * Hides the row that opens search and gives the input focus, then attaches the IME and text
     * listeners.
     */
    private void editRequestFocus() {
        ll_open_search.setVisibility(View.GONE);
        edit_search_input.setFocusable(true);
        edit_search_input.setFocusableInTouchMode(true);
        edit_search_input.requestFocus();
        edit_search_input.findFocus();
        edit_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs onSearch; returning true for every action
                // keeps the editor from handling any action itself.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSearch();
                }
                return true;
            }
        });
        edit_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text hides and clears the search results but leaves selectedList as
                // it is.
                if (TextUtils.isEmpty(edit_search_input.getText().toString())){
                    fl_search_result.setVisibility(View.GONE);
                    searchCateList.clear();
                    sAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onSearch() {
        // Searching needs non-empty text and a built cateArray, which exists once the caller
        // passed its followed circles, even none.
        if (!TextUtils.isEmpty(edit_search_input.getText().toString()) && cateArray != null){
            // Each new search drops every pick made so far, including picks from the browse grid.
            selectedList.clear();
            tv_search.setVisibility(View.GONE);
            progress_wheel.setVisibility(View.VISIBLE);
            fl_search_result.setVisibility(View.VISIBLE);
            ll_data_empty.setVisibility(View.GONE);
            InputManagerUtil.collapseSoftInputMethod(mContext,edit_search_input);
            // The non-empty key sends the request for search page 1 into sAdapter.
            getCircleList(edit_search_input.getText().toString());
        }
    }
    /**
     * Setting empty text also fires the TextWatcher, if one is installed, which clears the results
     * in the same way.
     */
    private void clearSearchKey() {
        edit_search_input.setText("");
        ll_data_empty.setVisibility(View.GONE);
        fl_search_result.setVisibility(View.GONE);
        searchCateList.clear();
        sAdapter.notifyDataSetChanged();
        // Opens the keyboard only when isInputShow reports it hidden.
        if (!isInputShow()){
            //清除内容并且展示输入框
            InputManagerUtil.showSoftInputMethod(mContext);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (edit_search_input != null){
            InputManagerUtil.collapseSoftInputMethod(mContext,edit_search_input);
            finish();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_layout_common_top_done://保存
                {
                    if (edit_search_input != null){
                        InputManagerUtil.collapseSoftInputMethod(mContext,edit_search_input);
                    }
                    // The result holds only the picks made on this screen, not the caller's
                    // cateList.
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("more_selected",selectedList);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.tv_search://搜索
                onSearch();
                break;
            case R.id.iv_search_clean://清除搜索内容
                clearSearchKey();
                break;
            case R.id.ll_open_search://展示输入框
                editRequestFocus();
                InputManagerUtil.showSoftInputMethod(mContext);
                break;
            case R.id.tv_create_circle://创建圈子
            case R.id.iv_apply_add_circle:
                // The same 50-follow limit blocks opening the create-circle screen.
                if (selectedList.size() >= 50 - cateList.size()) {
                    ToastUtil.show(mContext, "您的关注已达上限，请取关部分圈子后再创建");
                } else {
                    // Forwards the caller's isPublishEntrance flag, which defaults to true when
                    // the extra is absent.
                    boolean isPublishEntrance = getIntent().getBooleanExtra("isPublishEntrance", true);
                    Intent intent = new Intent(mContext, ActivitySgqApplyNew.class);
                    intent.putExtra("isPublishEntrance", isPublishEntrance);
                    ActivityHandover.startActivity((Activity) mContext,intent);
                }
                break;
            default:
                break;
        }
    }
    /***
     * 判断输入法展开状态
     * @return true 显示，false 隐藏。
     */
    private boolean isInputShow() {
        // Judges the keyboard by window height: with a 1920 px screen the limit is 1920/3*2 =
        // 1280, so a decor view 1100 px high counts as keyboard shown.
        View rootView = getWindow().getDecorView();
        int screenHeight = DeviceUtil.getScreenHeight(mContext);
        int difference = rootView.getHeight();
        if (difference < screenHeight / 3 * 2) {
            // 显示状态
            return true;
        } else {
            // 隐藏状态
            return false;
        }
    }

    /**
     * EventBus delivers by event class, so any posted ArrayList reaches this method and closes the
     * screen.
     */
    @Subscribe
    public void onNewAddCateEvent(ArrayList<SgqCateInfo> cateInfos){
        finish();
    }
    /**
     * 注册事件
     */
    @Override
    protected void onRegisterReceiver() {
        // Paired with onUnRegisterReceiver below.
        EventBus.getDefault().register(this);
    }

    /**
     * 取消注册事件
     */
    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
        // Drops the references to all the lists when the subscriber is unregistered.
        cateArray=null;
        cateList = null;
        moreCateList = null;
        selectedList = null;
        searchCateList = null;
    }
    /**
     * 初始化请求
     */
    private void getCircleList(final String searchKey) {
        // Resets load-more on the adapter the key selects before page 1 is requested.
        rv_progress_wheel.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(searchKey)){
            mAdapter.stopLoadMore(null);
        }else {
            sAdapter.stopLoadMore(null);
        }
        // Every initial request restarts paging of its own list from page 1.
        if (TextUtils.isEmpty(searchKey)){
            page=1;
        }else {
            search_page=1;
        }
        RequestParams params = new RequestParams();
        // Sends the ids of the categories the caller already follows with every request.
        params.put("selectCircleIds",cateArray);
        params.put("page",TextUtils.isEmpty(searchKey) ? page : search_page);
        // The keyword parameter is sent only for a search; without it the request is for the
        // browse list.
        if (!TextUtils.isEmpty(searchKey))
        params.put("keyword",searchKey);
        AsyncHttpUtil.doPost(mContext,SgkRequestAPI.LOOK_MORE_CIRCLE,params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                SgqCateList sgqCateList=JsonParseUtil.parseBean(s,SgqCateList.class);
                // Only a parsed response with status 200 changes lists or the search controls.
                if (sgqCateList!=null&&sgqCateList.getStatus() == 200){
                    if(sgqCateList.getData()!=null&&sgqCateList.getData().getList()!=null&&sgqCateList.getData().getList().size()>0){
                        // Advances the matching page after a non-empty page, so after page 1
                        // arrives getMoreList asks for page 2.
                        if (TextUtils.isEmpty(searchKey)) page ++; else search_page ++;
                        if (TextUtils.isEmpty(searchKey)){
                            last_id=sgqCateList.getData().getList().get(sgqCateList.getData().getList().size()-1).getCate_id();
                            if (sgqCateList.getData().getList()!=null) {
                                // The browse list is appended to, not cleared.
                                moreCateList.addAll(sgqCateList.getData().getList());
                            }
                            mAdapter.notifyDataSetChanged();
                            // Fewer than 50 items after the first page turns load-more off; a
                            // first page of 30 items means no further pages are fetched.
                            if (moreCateList.size() < 50){
                                mAdapter.endLoadMore(null);
                            }
                        }else {
                            search_last_id=sgqCateList.getData().getList().get(sgqCateList.getData().getList().size()-1).getCate_id();
                            // A search replaces the previous results instead of adding to them.
                            searchCateList.clear();
                            if (sgqCateList.getData().getList()!=null) {
                                searchCateList.addAll(sgqCateList.getData().getList());
                            }
                            sAdapter.notifyDataSetChanged();
                            if (searchCateList.size() < 50){
                                sAdapter.endLoadMore(null);
                            }
                        }
                    }else {
                        // An empty page leaves the browse grid as it is, while a search empties
                        // its grid and shows the empty view.
                        if (!TextUtils.isEmpty(searchKey)){
                            searchCateList.clear();
                            sAdapter.notifyDataSetChanged();
                            ll_data_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    // Brings back the search button and hides the wheel that onSearch showed.
                    tv_search.setVisibility(View.VISIBLE);
                    progress_wheel.setVisibility(View.GONE);
                }
                // Hides the list wheel on any success response, including statuses other than 200.
                rv_progress_wheel.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                rv_progress_wheel.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 请求更多圈子列表数据
     * @param searchKey
     */
    private void getMoreList(final String searchKey) {
        // Snapshots both ids so that the scroll guards can tell whether this request has delivered
        // a page yet.
        temp_last_id = last_id;
        search_temp_last_id = search_last_id;
        (TextUtils.isEmpty(searchKey) ? mAdapter : sAdapter).startLoadMore(SgkRequestAPI.LOOK_MORE_CIRCLE, null);
        RequestParams params = new RequestParams();
        // Same request parameters as getCircleList, but with the current page number.
        params.put("selectCircleIds",cateArray);
        // page and search_page always point at the next page to fetch for the browse and the
        // search list. Each is reset to 1 in getCircleList and moves forward only when a
        // non-empty page of its list arrives.
        params.put("page",TextUtils.isEmpty(searchKey) ? page : search_page);
        if (!TextUtils.isEmpty(searchKey))
        params.put("keyword",searchKey);
        AsyncHttpUtil.doPost(mContext,SgkRequestAPI.LOOK_MORE_CIRCLE,params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                SgqCateList sgqCateList=JsonParseUtil.parseBean(s,SgqCateList.class);
                if (sgqCateList!=null&&sgqCateList.getStatus() == 200){
                    // A 200 response with data but an empty list means the matching list has no
                    // more pages.
                    if (sgqCateList.getData() != null && sgqCateList.getData().getList() != null){
                        if(sgqCateList.getData().getList().size()>0){
                            if (TextUtils.isEmpty(searchKey)) page ++; else search_page ++;
                            if (TextUtils.isEmpty(searchKey)){
                                last_id=sgqCateList.getData().getList().get(sgqCateList.getData().getList().size()-1).getCate_id();
                                if (sgqCateList.getData().getList()!=null) {
                                    moreCateList.addAll(sgqCateList.getData().getList());
                                }
                                // Notifies only the new range: with 40 items and a page of 20, the
                                // size becomes 60 and items 40 to 59 are inserted.
                                mAdapter.notifyItemRangeInserted(moreCateList.size() - sgqCateList.getData().getList().size(), sgqCateList.getData().getList().size());
                            }else {
                                search_last_id=sgqCateList.getData().getList().get(sgqCateList.getData().getList().size()-1).getCate_id();
                                if (sgqCateList.getData().getList()!=null) {
                                    searchCateList.addAll(sgqCateList.getData().getList());
                                }
                                sAdapter.notifyItemRangeInserted(searchCateList.size() - sgqCateList.getData().getList().size(), sgqCateList.getData().getList().size());
                            }
                            (TextUtils.isEmpty(searchKey) ? mAdapter : sAdapter).stopLoadMore(null);
                        }else {
                            // Ends load-more for the list that made the request, so no further
                            // pages are fetched for it.
                            if (TextUtils.isEmpty(searchKey)){
                                mAdapter.endLoadMore(null);
                            }else {
                                sAdapter.endLoadMore(null);
                            }
                        }
                    }
                }
            }
            // Marks the load as failed; the adapter's reload callback can then run getMoreList
            // again for the same page.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                (TextUtils.isEmpty(searchKey) ? mAdapter : sAdapter).failedLoadMore(null);
            }
        });
    }
}
