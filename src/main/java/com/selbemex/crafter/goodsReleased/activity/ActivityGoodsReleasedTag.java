/*
 * Lets the user choose tags for a goods listing, either from server-supplied tag groups or from a
 * search box that can also create new tags. The caller's current list arrives through an intent
 * extra and is handed to AdapterGoodsReleasedTag as already selected. GoodsReleasedTagPresenter
 * then loads the groups into getGoodsReleasedTagSuccess. Typing runs
 * GoodsReleasedTagSearchPresenter, whose results build a search adapter. Picking or creating a tag
 * goes through setSearchUiHide, which closes the search and passes the tag to the main adapter.
 * The adapter reports the selection through selectTagData, and save returns that list with result
 * code 12.
 */
package com.selbemex.crafter.goodsReleased.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.goodsReleased.adapter.AdapterGoodsReleasedTag;
import com.selbemex.crafter.goodsReleased.adapter.AdapterGoodsReleasedTagSearch;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagNormal;
import com.selbemex.crafter.goodsReleased.interf.GoodsReleasedTagListener;
import com.selbemex.crafter.goodsReleased.interf.GoodsReleasedTagSearchListener;
import com.selbemex.crafter.goodsReleased.presenter.GoodsReleasedTagPresenter;
import com.selbemex.crafter.goodsReleased.presenter.GoodsReleasedTagSearchPresenter;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedTagSearchView;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedTagView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.KeyboardUtil;
import com.selbemex.crafter.utils.SgkFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品发布选择标签
 */

public class ActivityGoodsReleasedTag extends BaseActivity implements GoodsReleasedTagView, GoodsReleasedTagSearchView,
        GoodsReleasedTagListener, TextWatcher, GoodsReleasedTagSearchListener {
    public static final  int    GOODS_RELEASED_TAG_REQUEST_CODE = 11;
    public static final  int    GOODS_RELEASED_TAG_RESULT_CODE = 12;
    public static final  String goodsReleasedTagList          = "goods_released_tag_list";
    private              TextView mTvSave;
    private              ImageView mIvBack;
    private              TextView mTvSearchState;
    private              ImageView mIvClean;
    private              EditText mEtSearch;
    /**
     * Replaced rather than changed in place, first by the intent extra and then by selectTagData;
     * save returns whatever it holds.
     */
    private              List<BeanGoodsReleasedTagItem> tagList = new ArrayList<>();
    /**
     * Refreshed on every text change as the trimmed input; the keyboard search action reuses it.
     */
    private              String searchTag;
    /**
     * Passed to the adapter's constructor and to setMixedData after each load appends to it.
     */
    private              List<BeanGoodsReleasedTagNormal.TagListBean> tagListBeans = new ArrayList<>();
    private              AdapterGoodsReleasedTag tagAdapter;
    private              AdapterGoodsReleasedTagSearch searchAdapter;
    private              GoodsReleasedTagPresenter tagPresenter;
    private              GoodsReleasedTagSearchPresenter searchPresenter;
    private              RecyclerView tagRV;
    private              RecyclerView searchRV;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_goods_released_tag;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        tagRV = findViewById(R.id.rv_goods_released_tag);
        searchRV = findViewById(R.id.rv_goods_released_tag_search);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.goods_released_tag_title);
        mTvSave = findViewById(R.id.tv_save);
        mIvBack = findViewById(R.id.iv_left_back);
        mTvSave.setVisibility(View.VISIBLE);

        mTvSearchState = findViewById(R.id.tv_search_state);
        mIvClean = findViewById(R.id.iv_search_clean);
        mEtSearch = findViewById(R.id.et_search_input);
        findViewById(R.id.tv_search).setVisibility(View.GONE);
        mEtSearch.setVisibility(View.VISIBLE);
        // Gives the soft keyboard a search key, which the editor-action listener handles.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected void onInitData() {
        tagAdapter = new AdapterGoodsReleasedTag(mContext,tagListBeans);
        tagAdapter.setSelectTagNum(4);
        // Unchecked cast; the list is null if the launcher passed no extra.
        tagList = (List<BeanGoodsReleasedTagItem>) getIntent().getSerializableExtra(goodsReleasedTagList);
        tagRV.setLayoutManager(new LinearLayoutManager(mContext));
        tagRV.setAdapter(tagAdapter);
        // Earlier choices are marked selected before the tag groups have loaded.
        tagAdapter.setTagSelectDataHave(tagList);
        tagPresenter = new GoodsReleasedTagPresenter();
        tagPresenter.attachView(this);
        // The loaded groups arrive in getGoodsReleasedTagSuccess.
        tagPresenter.getGoodsReleasedTag(mContext);
        searchPresenter = new GoodsReleasedTagSearchPresenter();
        searchPresenter.attachView(this);
    }

    public static void startActivity(Context context,List<BeanGoodsReleasedTagItem> tagItemList){
        Intent intent = new Intent(context, ActivityGoodsReleasedTag.class);
        // The list is cast to Serializable, so callers must pass a serializable List such as
        // ArrayList, and the context must be an Activity.
        intent.putExtra(goodsReleasedTagList, (Serializable) tagItemList);
        ActivityHandover.startActivityForResult((Activity)context,intent,GOODS_RELEASED_TAG_REQUEST_CODE);
    }

    @Override
    protected void onSetListener() {
        mTvSave.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvClean.setOnClickListener(this);
        mTvSearchState.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);
        KeyboardUtil.setListenerToRootView((Activity) mContext,mEtSearch);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    searchPresenter.getGoodsReleasedTagSearch(mContext,searchTag);
                }
                // Returning true consumes every editor action, including ones other than search.
                return true;
            }
        });
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the field reveals the search list and its close button. Returning false
                // lets the EditText still handle the touch for focus and cursor.
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                searchRV.setVisibility(View.VISIBLE);
                mTvSearchState.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // setFilters replaces any input filters the field already had.
        mEtSearch.setFilters(new InputFilter[]{new SgkFilter(mContext,16)});
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_left_back:
                // Back finishes without setResult, so the caller receives no tag list.
                this.finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                // The result code is GOODS_RELEASED_TAG_RESULT_CODE, not RESULT_OK, so callers
                // must compare against 12.
                intent.putExtra(goodsReleasedTagList, (Serializable) tagList);
                setResult(GOODS_RELEASED_TAG_RESULT_CODE, intent);
                finish();
                break;
            case R.id.iv_search_clean:
                // Clearing the text fires onTextChanged with empty input, which hides this icon
                // and empties the search list.
                mEtSearch.setText("");
                break;
            case R.id.tv_search_state:
                // Works as cancel: it closes the keyboard, hides the search views and clears the
                // query.
                InputManagerUtil.collapseSoftInputMethod(mContext,mEtSearch);
                mTvSearchState.setVisibility(View.GONE);
                searchRV.setVisibility(View.GONE);
                mEtSearch.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached before superclass teardown, and their fields are nulled so the
        // checks in addTagFun skip them.
        if (tagPresenter != null){
            tagPresenter.detachView();
        }
        tagPresenter = null;

        if (searchPresenter != null){
            searchPresenter.detachView();
        }
        searchPresenter = null;
        super.onDestroy();
    }

    @Override
    public void selectTagData(List<BeanGoodsReleasedTagItem> listTag) {
        // Stores the adapter's list reference as given; save sends this same list.
        this.tagList = listTag;
    }

    @Override//第一次进入页面
    public void getGoodsReleasedTagSuccess(BeanGoodsReleasedTagNormal tagBean) {
        // A null response or list is ignored; each call appends to tagListBeans rather than
        // replacing it.
        if (tagBean != null && tagBean.getList() != null) {
            tagListBeans.addAll(tagBean.getList());
            tagAdapter.setMixedData(tagListBeans);
            tagAdapter.notifyDataSetChanged();
            tagAdapter.setGoodsReleasedTagListener(this);
        }
    }

    @Override
    public void getGoodsReleasedTagSearchSuccess(List<BeanGoodsReleasedTagItem> tagSearch) {
        // Each result builds a new adapter and layout manager, replacing the previous search
        // adapter.
        searchAdapter = new AdapterGoodsReleasedTagSearch(mContext,tagSearch);
        searchRV.setLayoutManager(new LinearLayoutManager(mContext));
        searchRV.setAdapter(searchAdapter);
        searchAdapter.setGoodsReleasedTagSearchListener(this);
    }

    @Override//返回创建成功的tag数据
    public void getGoodsReleasedTagCreateSuccess(BeanGoodsReleasedTagItem tagItem) {
        setSearchUiHide(tagItem);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void goodsReleasedTagCreateFinish() {
        // Turns the create action back on, pairing with setClickCreate(false) in addTagFun.
        if (searchAdapter != null){
            searchAdapter.setClickCreate(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //根据输入框内容进行搜索
        searchTag = mEtSearch.getText().toString().trim();
        // The check uses the untrimmed s, so input of only spaces still searches, with an empty
        // searchTag.
        if (s.length() > 0){
            mIvClean.setVisibility(View.VISIBLE);
            searchPresenter.getGoodsReleasedTagSearch(mContext,searchTag);
        }else {
            mIvClean.setVisibility(View.GONE);
            if (searchAdapter != null){
                // Empty input clears the shown search results without a request.
                searchAdapter.setTagItemList(null);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override//搜索选好的结果
    public void searchSelectTagData(BeanGoodsReleasedTagItem resultTag) {
        setSearchUiHide(resultTag);
    }
    //隐藏，搜索页面
    private void setSearchUiHide(BeanGoodsReleasedTagItem tagItem) {
        // Clearing the text below runs onTextChanged with empty input, which also empties the
        // search adapter.
        InputManagerUtil.collapseSoftInputMethod(mContext, mEtSearch);
        mTvSearchState.setVisibility(View.GONE);
        mEtSearch.setText("");
        searchRV.setVisibility(View.GONE);
        // A null tag still closes the search UI but adds nothing to the selection.
        if (tagItem != null && tagAdapter != null){
            tagAdapter.setTagSelectData(tagItem);
        }
    }

    @Override//搜索创建tag
    public void addTagFun(String searchTag) {
        if (searchPresenter != null){
            // Creation stays disabled in the search list until goodsReleasedTagCreateFinish turns
            // it back on.
            searchPresenter.getGoodsReleasedTagCreate(mContext,searchTag);
        }
        if (searchAdapter != null){
            searchAdapter.setClickCreate(false);
        }
    }
}
