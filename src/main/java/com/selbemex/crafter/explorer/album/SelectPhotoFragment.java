/*
 * Shows a grid of device images, lets the user tick up to a limit, previews the tapped or ticked
 * image in a crop view above the grid, and on confirmation compresses the ticked images and either
 * returns their paths as the activity result or opens the publish screen. The Boxing base fragment
 * drives loading: startLoading requests media and albums, and showMedia and showAlbum receive them
 * into two adapters. Selection lives in the media adapter's selected list plus each ImageMedia's
 * selected, pre and check-index flags. cropViewMap ties each ticked media to the crop view shown
 * for it. hasCount offsets both the limit and every displayed index.
 */
package com.selbemex.crafter.explorer.album;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseSelectAlbumActivity;
import com.selbemex.crafter.explorer.album.adapter.AlbumAdapter;
import com.selbemex.crafter.explorer.album.adapter.MediaAdapter;
import com.selbemex.crafter.explorer.album.view.CropImageView;
import com.selbemex.crafter.explorer.album.view.HackyGridLayoutManager;
import com.selbemex.crafter.explorer.album.view.LinearLayoutNestScrollParent;
import com.selbemex.crafter.explorer.album.view.MediaItemLayout;
import com.selbemex.crafter.explorer.album.view.NestedRecyclerView;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.explorer.utils.CompressImageUtil;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.explorer.utils.WindowManagerHelper;
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.rxlife.LifecycleProvider;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.CustomSquareView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * @description 选择图片的fragment
 */
public class SelectPhotoFragment extends AbsBoxingViewFragment implements View.OnClickListener,LifecycleProvider {

    public static final String TAG = SelectPhotoFragment.class.getName();
    //是否是选择图片
    private static final String PARAM_IS_FOR_RESULT = "PARAM_IS_FOR_RESULT";
    //已经选择的图片个数
    private static final String PARAM_HAS_COUNT = "PARAM_HAS_COUNT";
    //所用的RecycleView的spanCount
    private static final int GRID_COUNT = 4;
    //是否需要截取
    private static final boolean needCrop = false;
    //style设置到tag的key
    private static final int CROP_VIEW_STYLE_TAG_KEY = R.layout.fragmant_select_photo;

    /**
     * The two values kept under the style tag; changeStyle treats a missing tag as FULL.
     */
    public static final String CUTTING = "CUTTING";
    public static final String FULL = "FULL";

    /**
     * Only onStop pushes an event here. Being a BehaviorSubject, it replays the latest event to
     * each new subscriber, so a transformer bound to STOP after onStop cuts its source off at
     * once.
     */
    protected final BehaviorSubject<LifeEvent> lifeSubject = BehaviorSubject.create();
    /**
     * 用于选择图片时,是否是从发表界面来的
     */
    private boolean isForResult;
    /**
     * Count of images chosen before this screen, read from the arguments. With a limit of 9 and
     * hasCount 3, onChecked allows six more ticks, and the first tick here gets check index 3.
     */
    private int hasCount;
    private CustomSquareView mBgImage;
    private ProgressBar mLoading;
    private TextView mTvAlbum;
    private CropImageView mCropView;
    private LinearLayoutNestScrollParent mNestScrollLayout;
    private LinearLayout mCroupContainer;
    /**
     * Read from the base class's getMaxCount in onCreateWithSelectedMedias.
     */
    private int mMaxCount;
    private TextView mTvChooseOk;
    private TextView mTvStyle;
    private ImageView mIvClose;
    private NestedRecyclerView mRecyclerView;

    private MediaAdapter mMediaAdapter;
    private GridLayoutManager gridLayoutManager;
    private AlbumAdapter mAlbumWindowAdapter;
    private PopupWindow mAlbumPopWindow;

    /**
     * True until showMedia has handled the first non-empty batch; the album click listener sets it
     * again so the new album's first image is previewed.
     */
    private boolean isFirst = true;
    /**
     * An entry is added when an image is ticked and removed when it is unticked; loadCropView
     * reuses the stored view, so a ticked image keeps its crop position and style tag when
     * previewed again.
     */
    private HashMap<BaseMedia,CropImageView> cropViewMap = new HashMap<>();

    /**
     * The media whose crop view is shown; only preImage assigns it.
     */
    private BaseMedia mCurrentMedia;


    /**
     * Builds a stream that emits once, when lifeSubject sends the given event, and returns a
     * transformer that ends the source at that moment.
     */
    @NonNull
    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull LifeEvent event) {
        Observable<LifeEvent> observable = lifeSubject.takeFirst(new Func1<LifeEvent, Boolean>() {
            @Override
            public Boolean call(LifeEvent lifeEvent) {
                return lifeEvent == event;
            }
        });
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(observable);
            }
        };
    }

    @Override
    public void onCameraFinish(BaseMedia media) {
    }

    @Override
    public void onCameraError() {

    }

    /**
     * Creates both adapters, seeds the selection from previously selected media and applies the OK
     * button rule; if the button is not bound yet, updateOkBtnState leaves it alone.
     */
    @Override
    public void onCreateWithSelectedMedias(Bundle savedInstanceState, @Nullable List<BaseMedia> selectedMedias) {
        mAlbumWindowAdapter = new AlbumAdapter(getContext());
        mMediaAdapter = new MediaAdapter(getContext());
        mMediaAdapter.setSelectedMedias(selectedMedias);
        mMaxCount = getMaxCount();
        updateMultiPickerLayoutState(mMediaAdapter.getSelectedMedias());
    }

    /**
     * Also called from onRequestPermissionSuc once storage permission is granted.
     */
    @Override
    public void startLoading() {
        loadMedias();//加载视频和图片
        loadAlbum();//加载相册
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_select_photo, container, false);
    }

    /**
     * initViews runs before the base implementation, so the views are bound before it proceeds.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * isForResult picks what confirmation does: return an intent to the caller, or launch the
     * publish screen. hasCount is described on its field.
     */
    public static SelectPhotoFragment newInstance(boolean isForResult,int hasCount) {
        SelectPhotoFragment fragment = new SelectPhotoFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_IS_FOR_RESULT, isForResult);
        args.putInt(PARAM_HAS_COUNT,hasCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments both stay at false and 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isForResult = getArguments().getBoolean(PARAM_IS_FOR_RESULT,false);
            hasCount = getArguments().getInt(PARAM_HAS_COUNT,0);
        }
    }

    /**
     * initRecycleView uses mMediaAdapter, so the adapter must exist before this runs; initAlbumTxt
     * needs mTvAlbum, so it comes after that lookup.
     */
    private void initViews(View view) {
        Boxing.of(BoxingManager.getInstance().getBoxingConfig()).setupFragment(this, null);
        mBgImage = (CustomSquareView) view.findViewById(R.id.bg_image);
        mNestScrollLayout = (LinearLayoutNestScrollParent) view.findViewById(R.id.nest_scroll_layout);
        //关闭按钮
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mLoading = (ProgressBar) view.findViewById(R.id.loading);
        //选择相册TextView
        mTvAlbum = (TextView) view.findViewById(R.id.tv_album);
        initAlbumTxt();
        mCroupContainer = (LinearLayout) view.findViewById(R.id.mCroupContainer);

        //跳转到下一个页面的按钮
        mTvChooseOk = (TextView) view.findViewById(R.id.tv_choose_ok);
        mTvStyle = (TextView) view.findViewById(R.id.tv_style);
        mRecyclerView = (NestedRecyclerView) view.findViewById(R.id.nest_recycler);

        initRecycleView();

        mIvClose.setOnClickListener(this);
        mTvStyle.setOnClickListener(this);
        mTvChooseOk.setOnClickListener(this);
    }

    /**
     * Reuses the cached crop view for mCurrentMedia, or makes a new one for its path, then makes
     * it the only child of the crop container.
     */
    private void loadCropView(){
        if (cropViewMap.containsKey(mCurrentMedia) && cropViewMap.get(mCurrentMedia) != null){
            mCropView = cropViewMap.get(mCurrentMedia);
        }else {
            mCropView = new CropImageView(mCroupContainer.getContext());
            mCropView.setImagePath(mCurrentMedia.getPath());
        }
        if (mCropView == null)return;
        // A new crop view has no tag yet, so changeStyle gets null and sets full style; a cached
        // one restores the style it last had.
        changeStyle((String) mCropView.getTag(CROP_VIEW_STYLE_TAG_KEY));
        mCroupContainer.removeAllViews();
        // A view can have only one parent, so a cached view still attached elsewhere is detached
        // first; addView would throw IllegalStateException otherwise.
        if (mCropView.getParent() != null)
            ((ViewGroup)mCropView.getParent()).removeView(mCropView);
        mCroupContainer.addView(mCropView);
        mNestScrollLayout.setCropImageView(mCropView);
    }

    /**
     * Every selected media is passed on for compression. Compressed paths
     * are collected in the order onNext delivers them.
     */
    protected void onClickNext(List<BaseMedia> selectedMedias) {
        // The loading bar stays up until the compression callback reports completion or an error.
        showCompressLoading();
        final List<String> imagePaths = new ArrayList<>();
        if (selectedMedias != null && selectedMedias.size() > 0){
            for (BaseMedia media : selectedMedias) {
                CropImageView cropImageView = cropViewMap.get(media);
                // A selected media with no cached crop view is still passed on by its path.
                imagePaths.add(media.getPath());
            }
        }
        // Filled by onNext during compression and read in onCompleted.
        final ArrayList<String> imagepaths = new ArrayList<>();
        // This fragment is passed as the LifecycleProvider, so the compression stream can be bound
        // through bindUntilEvent.
        CompressImageUtil.rxCompress(getContext(), SelectPhotoFragment.this, imagePaths, new CompressImageUtil.RxCompressCallback() {
            @Override
            public void onCompleted() {
                hideCompressLoading();
                // Each getActivity call is checked because the fragment may be detached by the
                // time compression finishes; the activity is finished in both branches.
                if (isForResult){
                    if (getActivity() != null)
                        getActivity().setResult(BaseSelectAlbumActivity.RESULT_SELECT_ALBUM, ExplorerManager.getSelectPhotoResultIntent(imagepaths));
                }
                else {
                    if (getActivity() != null)
                        ActivityGoodsPublished.launchActivity(getActivity(), imagepaths);
                }
                if (getActivity() != null)
                    getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                // The screen stays open with its selection, so the user can confirm again.
                hideCompressLoading();
                ToastUtil.show(getContext(), "图片获取失败，请重新选择图片");
            }

            @Override
            public void onNext(String path) {
                imagepaths.add(path);
            }
        });
    }

    /**
     * Four columns with fixed spacing. Change animations are off so that the single-item
     * notifyItemChanged calls used for preview and index updates redraw a cell without a
     * cross-fade.
     */
    private void initRecycleView() {
        gridLayoutManager = new HackyGridLayoutManager(getActivity(), GRID_COUNT);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        if (mRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.sgk_media_margin), GRID_COUNT));
        mMediaAdapter.setOnCheckedListener(new OnMediaCheckedListener());
        mMediaAdapter.setOnMediaClickListener(new OnMediaClickListener());
        mRecyclerView.setAdapter(mMediaAdapter);
        mRecyclerView.addOnScrollListener(new ScrollListener());
    }

    /**
     * Each call appends a batch to the adapter. The grid is hidden only when the list is null, or
     * when this batch and the adapter are both empty with no camera cell. For example, an empty
     * later page after earlier items keeps the grid visible.
     */
    @Override
    public void showMedia(@Nullable List<BaseMedia> medias, int fadeInPos) {
        if (medias == null || (isEmptyData(medias) && isEmptyData(mMediaAdapter.getAllMedias()))) {
            showEmptyData();
        } else {
            showData();
            // Selection flags are re-applied before the batch is added, so cells are first drawn
            // with the right tick and index.
            checkedSelectedMedia(medias,mMediaAdapter.getSelectedMedias());
            mMediaAdapter.addAllData(medias);
            // Only the first batch after a load or album switch previews its first item, and only
            // when that item is an image and nothing is selected yet.
            if (mMediaAdapter.getAllMedias().size() > 0 && isFirst){
                BaseMedia media = mMediaAdapter.getAllMedias().get(0);
                if (media instanceof ImageMedia && (mMediaAdapter.getSelectedMedias() == null || mMediaAdapter.getSelectedMedias().size() == 0)){
                    preByMedia(media);
                }
                isFirst = false;
            }
        }
    }

    /**
     * 需要把所有的图片状态都变成未选中状态 并且 选过的重新标记
     * @param sourceList    所有的图片
     * @param selectedList  已选中的图片
     */
    public void checkedSelectedMedia(List<BaseMedia> sourceList,List<BaseMedia> selectedList){
        // Matches by path, not by object. Every image in the batch is unticked first, then each
        // selected path found in the batch is ticked with index hasCount plus its place in the
        // selected list. For example, hasCount 1 and selected [a, b] with only b in the batch
        // gives b index 2.
        if (sourceList == null || sourceList.size() == 0)return;
        HashMap<String,BaseMedia> mediaHashMap = new HashMap<>(sourceList.size());
        for (BaseMedia media : sourceList) {
            if (!(media instanceof ImageMedia))continue;
            ImageMedia imageMedia = (ImageMedia) media;
            imageMedia.setSelected(false);
            mediaHashMap.put(imageMedia.getPath(),imageMedia);
        }
        if (selectedList != null && selectedList.size() > 0){
            for (int i = 0;i<selectedList.size();i++) {
                BaseMedia media = selectedList.get(i);
                if (mediaHashMap.containsKey(media.getPath()) && mediaHashMap.get(media.getPath()) != null){
                    ((ImageMedia)mediaHashMap.get(media.getPath())).setSelected(true);
                    ((ImageMedia)mediaHashMap.get(media.getPath())).setCheckIndex(hasCount + i);
                    // The selected list now holds the batch's own object, so later contains and
                    // remove calls in onChecked find the object shown in the grid.
                    selectedList.set(i,mediaHashMap.get(media.getPath()));
                }
            }
        }
    }

    /**
     * Paging trigger: when the last laid-out child holds the adapter's final position,
     * onLoadNextPage runs, but only while hasNextPage and canLoadNextPage both return true.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int childCount = recyclerView.getChildCount();
            if (childCount > 0) {
                View lastVisibleChild = recyclerView.getChildAt(childCount - 1);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (recyclerView.getChildAdapterPosition(lastVisibleChild) == adapter.getItemCount() - 1) {
                    if (hasNextPage() && canLoadNextPage()) {
                        onLoadNextPage();
                    }
                }
            }
        }
    }

    private class OnMediaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The adapter stores each cell's media in the view tag.
            BaseMedia media = (BaseMedia) v.getTag();
            preImage(v, media);
        }
    }

    /**
     * Makes media the current one and shows its crop view.
     */
    private void preImage(View v,BaseMedia media){
        // The preview highlight only moves when the tapped view is given and the current media is
        // an image and the tapped media is an image. preByMedia passes null and marks the item itself.
        if (v != null && mCurrentMedia instanceof ImageMedia && media instanceof ImageMedia && v instanceof MediaItemLayout){
            ((MediaItemLayout)v).setPre(true);
            ((ImageMedia) media).setPre(true);
            // cancelPre runs before mCurrentMedia is reassigned, so it clears the flag on the
            // previously previewed image and redraws its cell.
            if (mCurrentMedia != media){
                cancelPre();
            }
        }
        mCurrentMedia = media;
        loadCropView();
    }

    /**
     * The cast needs an ImageMedia, which the only caller checks. The flag and cell refresh happen
     * here because preImage with a null view skips its highlight branch.
     */
    private void preByMedia(BaseMedia media){
        ((ImageMedia) media).setPre(true);
        notifyMediaItem(media);
        preImage(null,media);
    }

    /**
     * Callers must ensure mCurrentMedia is an ImageMedia; preImage checks this before calling.
     */
    private void cancelPre(){
        ((ImageMedia) mCurrentMedia).setPre(false);
        notifyMediaItem(mCurrentMedia);
    }

    /**
     * Toggles a tick. Ticking is refused with a warning at the limit, and refused for an oversized
     * GIF. Otherwise the image is previewed first, so mCropView is its view, and that view is
     * cached. Unticking removes the image and its cached view, then renumbers the rest.
     */
    private class OnMediaCheckedListener implements MediaAdapter.OnMediaCheckedListener {
        @Override
        public void onChecked(View v, BaseMedia media) {
            if (!(media instanceof ImageMedia)) {
                return;
            }
            synchronized (SelectPhotoFragment.class) {
                ImageMedia imageMedia = (ImageMedia) media;
                boolean newState = !imageMedia.isSelected();
                MediaItemLayout layout = (MediaItemLayout) v;
                List<BaseMedia> selectedMedias = mMediaAdapter.getSelectedMedias();
                if (newState) {
                    // The limit counts earlier picks: with a limit of 9 and hasCount 3, the
                    // seventh tick here is refused and nothing changes.
                    if (selectedMedias.size() >= mMaxCount - hasCount) {
                        String warning = getString(R.string.sgk_too_many_picture_fmt, mMaxCount);
                        ToastUtil.show(getActivity(), warning, Toast.LENGTH_SHORT);
                        return;
                    } else if (!selectedMedias.contains(imageMedia)) {
                        if (imageMedia.isGifOverSize()) {
                            ToastUtil.show(getActivity(), R.string.sgk_gif_too_big);
                            return;
                        }
                        preImage(v,imageMedia);
                        selectedMedias.add(imageMedia);
                        if (!cropViewMap.containsKey(imageMedia)){
                            cropViewMap.put(imageMedia,mCropView);
                        }
                    }
                } else if (selectedMedias.size() >= 1) {
                    if (selectedMedias.contains(imageMedia)) {
                        selectedMedias.remove(imageMedia);
                        cropViewMap.remove(imageMedia);
                        resetSelectIndex();
                    }
                }
                imageMedia.setSelected(newState);
                // For a tick this is the new item's last place in the list; with two already
                // selected and hasCount 0 it becomes 2.
                imageMedia.setCheckIndex(selectedMedias.size() - 1 + hasCount);
                layout.setChecked(newState, imageMedia.getCheckIndex());
                updateMultiPickerLayoutState(selectedMedias);
            }
        }
    }

    /**
     * With a camera cell the grid is still shown, so an empty list counts as empty only when no
     * camera is needed.
     */
    private boolean isEmptyData(List<BaseMedia> medias) {
        return medias.isEmpty() && !BoxingManager.getInstance().getBoxingConfig().isNeedCamera();
    }

    private void showEmptyData() {
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showData() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAlbum(@Nullable List<AlbumEntity> albums) {
        // With no albums, the album title loses its drawable and click listener, so the popup
        // cannot be opened.
        if (albums == null || albums.isEmpty()) {
            if (mTvAlbum != null){
                mTvAlbum.setCompoundDrawables(null, null, null, null);
                mTvAlbum.setOnClickListener(null);
                return;
            }
        }
        mAlbumWindowAdapter.addAllData(albums);
    }

    public MediaAdapter getMediaAdapter() {
        return mMediaAdapter;
    }

    @Override
    public void clearMedia() {
        mMediaAdapter.clearData();
    }

    /**
     * Dispatches on the first granted permission: storage reloads media and albums, camera starts
     * the camera.
     */
    @Override
    public void onRequestPermissionSuc(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissions[0].equals(STORAGE_PERMISSIONS[0])) {
            startLoading();
        } else if (permissions[0].equals(CAMERA_PERMISSIONS[0])) {
            startCamera(getActivity(), this, null);
        }
    }

    @Override
    public void onRequestPermissionError(String[] permission, Exception e) {
        // A denied storage permission shows a toast and hides the grid.
        if (permission.length > 0) {
            if (permission[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                Toast.makeText(getContext(), R.string.sgk_storage_permission_deny, Toast.LENGTH_SHORT).show();
                showEmptyData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base class saves the current selection list for restoring.
        onSaveMedias(outState, (ArrayList<BaseMedia>) getMediaAdapter().getSelectedMedias());
    }

    private void updateMultiPickerLayoutState(List<BaseMedia> selectedMedias) {
        updateOkBtnState(selectedMedias);
    }

    /**
     * The button is enabled for one to mMaxCount selected items; a null button or list leaves its
     * state unchanged.
     */
    private void updateOkBtnState(List<BaseMedia> selectedMedias) {
        if (mTvChooseOk != null && selectedMedias != null) {
            boolean isEnable = selectedMedias.size() > 0 && selectedMedias.size() <= mMaxCount;
            mTvChooseOk.setEnabled(isEnable);
        }
    }

    /**
     * The popup is built on the first tap and reused after that. Its height is the screen height
     * minus toolbar and status bar, and it opens just below the album title.
     */
    public void initAlbumTxt() {
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mAlbumPopWindow) {
                    int windowHeight = WindowManagerHelper.getScreenHeight(v.getContext()) -
                            (WindowManagerHelper.getToolbarHeight(v.getContext()) + WindowManagerHelper.getStatusBarHeight(v.getContext()));
                    View windowContent = createWindowView();
                    mAlbumPopWindow = new PopupWindow(windowContent, ViewGroup.LayoutParams.MATCH_PARENT,
                            windowHeight, true);
                    mAlbumPopWindow.setAnimationStyle(R.style.Sgk_Album_PopupAnimation);
                    mAlbumPopWindow.setOutsideTouchable(true);
                    mAlbumPopWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(v.getContext(),
                            R.color.sgk_black_alpha30)));
                    mAlbumPopWindow.setContentView(windowContent);
                }
                mAlbumPopWindow.showAsDropDown(v, 0, 0);
            }

            @NonNull
            private View createWindowView() {
                View windowContent = LayoutInflater.from(getActivity()).inflate(R.layout.layout_album,
                        null);
                RecyclerView recyclerView = (RecyclerView) windowContent.findViewById(R.id.album_recycleview);
                recyclerView.setLayoutManager(new LinearLayoutManager(windowContent.getContext(),
                        LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new SpacesItemDecoration(2, 1));
                mAlbumWindowAdapter.setAlbumOnClickListener(new OnAlbumItemOnClickListener());
                recyclerView.setAdapter(mAlbumWindowAdapter);
                return windowContent;
            }

        });
    }

    private void dismissAlbumWindow() {
        if (mAlbumPopWindow != null && mAlbumPopWindow.isShowing()) {
            mAlbumPopWindow.dismiss();
        }
    }

    /**
     * 相册窗口点击事件
     */
    private class OnAlbumItemOnClickListener implements AlbumAdapter.OnAlbumClickListener {

        /**
         * Only a different album triggers work: it loads page 0 of that bucket and updates the
         * title, using a default name when the bucket name is null. It marks only that album
         * selected and sets isFirst again. The window closes in every case.
         */
        @Override
        public void onClick(View v, int position) {
            AlbumAdapter windowAdapter = mAlbumWindowAdapter;
            if (windowAdapter != null && windowAdapter.getCurrentAlbumPos() != position) {
                List<AlbumEntity> albumEntities = windowAdapter.getAlums();
                windowAdapter.setCurrentAlbumPos(position);
                AlbumEntity albumEntity = albumEntities.get(position);
                loadMedias(0, albumEntity.mBucketId);
                mTvAlbum.setText(albumEntity.mBucketName == null ? getString(R.string.sgk_default_album_name)
                        : albumEntity.mBucketName);
                for (AlbumEntity entity : albumEntities) {
                    entity.mIsSelected = false;
                }
                albumEntity.mIsSelected = true;
                windowAdapter.notifyDataSetChanged();
                isFirst = true;
            }
            dismissAlbumWindow();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.tv_choose_ok:
                // Passes the adapter's own selected list.
                onClickNext(mMediaAdapter.getSelectedMedias());
                break;
            case R.id.tv_style:
                // This toggles from the style tag on the current crop view, and the tag is always
                // set by loadCropView. Before any image is previewed there is no crop view to toggle.
                if (mCropView == null) break;
                // Each tap switches to the other style.
                if (((String)mCropView.getTag(CROP_VIEW_STYLE_TAG_KEY)).equals(CUTTING)){
                    changeFullStyle();
                }else{
                    changeCuttingStyle();
                }
                break;
        }
    }

    @StringDef({CUTTING,FULL})
    public @interface CropViewStyle {}

    /**
     * Null or FULL gives full style; any other value gives cutting style.
     */
    private void changeStyle(@CropViewStyle String style){
        if (style == null){
            changeFullStyle();
            return;
        }
        if (style.equals(FULL)){
            changeFullStyle();
        }else {
            changeCuttingStyle();
        }
    }

    /**
     * Each style method stores its value in the tag, updates the crop view and sets the style
     * button's label; onClick reads the tag to pick the next style.
     */
    private void changeFullStyle(){
        mCropView.setTag(CROP_VIEW_STYLE_TAG_KEY,FULL);
        mCropView.changeFullStyle();
        mTvStyle.setText("裁切");
    }

    private void changeCuttingStyle(){
        mCropView.setTag(CROP_VIEW_STYLE_TAG_KEY,CUTTING);
        mCropView.changeCuttingStyle();
        mTvStyle.setText("充满");
    }

    /**
     * 重新整理记录图片的索引
     */
    private void resetSelectIndex() {
        List<BaseMedia> selectedList = mMediaAdapter.getSelectedMedias();
        for (int i = 0;i<selectedList.size();i++) {
            BaseMedia media = selectedList.get(i);
            if (media instanceof ImageMedia){
                ((ImageMedia)media).setCheckIndex(hasCount + i);
                notifyMediaItem(media);
            }
        }
    }

    /**
     * Linear search by path over all media. It returns 0 when the media is missing or the list is
     * empty, so notifyMediaItem then refreshes the first cell.
     */
    private int getViewIndex(BaseMedia media){
        if (media == null || mMediaAdapter == null || mMediaAdapter.getAllMedias() == null || mMediaAdapter.getAllMedias().size() == 0)return 0;
        for (int i=0;i<mMediaAdapter.getAllMedias().size();i++) {
            if (mMediaAdapter.getAllMedias().get(i).getPath().equals(media.getPath())){
                return i;
            }
        }
        return 0;
    }

    private void notifyMediaItem(BaseMedia media){
        int index = getViewIndex(media);
        if (mMediaAdapter != null){
            mMediaAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Uses the same progress bar bound in initViews for the compression step.
     */
    private void showCompressLoading(){
        mLoading.setVisibility(View.VISIBLE);
    }

    private void hideCompressLoading(){
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Emitting STOP after super ends every stream bound with bindUntilEvent(STOP).
     */
    @Override
    public void onStop() {
        super.onStop();
        lifeSubject.onNext(LifeEvent.STOP);
    }
}
