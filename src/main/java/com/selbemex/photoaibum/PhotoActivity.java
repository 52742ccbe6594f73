/*
 * Shows the images of one media-store bucket in a grid and lets the user pick some. On confirm it
 * returns the picked PhotoItems under "coursemake_imagePathes" with RESULT_OK. The caller passes
 * the album as "aibum" together with the PAParameter options. onCreate finds the views, reads the
 * extras and starts an AsyncTask that queries images and thumbnails off the main thread and puts
 * them at the front of the album's thumb list. Each tap toggles a pick and keeps chooseNum, paths,
 * currentPosition and, when showChooseIndex is set, the chooseItems order map in step. In single
 * mode a new pick clears the previous one.
 */
package com.selbemex.photoaibum;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.selbemex.photoaibum.adapter.PhotoAdappter;
import com.selbemex.photoaibum.entities.PhotoAibum;
import com.selbemex.photoaibum.entities.PhotoItem;
import com.selbemex.photoaibum.utils.FileUtils;
import com.selbemex.photoaibum.utils.ImageLoadUtil;
import com.selbemex.photoaibum.utils.ImageTools;
import com.selbemex.photoaibum.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoActivity extends Activity 
{
	protected AbsListView listView;
	private PhotoAdappter adapter;
	private RelativeLayout rl_totalSelect;
	private Button btn_sure;
	private TextView tv_albumName, tv_selectNum;
	private LayoutInflater inflater;
	private Button bt_back;
	private PhotoAibum aibum;
	private AsyncTask<String, Void, Void> runningTask;
	private ImageView iv_tvTotalBg;
	private final String RETURN_IMAGES_PATHES="coursemake_imagePathes";
	private boolean isSingle, showChooseIndex;
	/**
	 * currentPosition is -1 until a pick is made, and it is reset to -1 when a single-mode pick is
	 * cleared.
	 */
	private int chooseNum = 0,currentPosition=-1,pic_use;
	private int chooseMaxNum=9;
	/**
	 * Maps a grid position to its 1-based pick order, and is used only when showChooseIndex is
	 * set.
	 */
	private SparseIntArray chooseItems = new SparseIntArray();
	private ScaleAnimation scaleAnimation;
	/**
	 * 返回选中的图集
	 */
	private ArrayList<PhotoItem> paths = new ArrayList();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first because initData writes tv_albumName and sets the grid adapter,
		// and setListener attaches handlers to the views that initView found.
		setContentView(R.layout.crafter_photoalbum_grideview);
		initView();
		initData();
		setListener();
		
		super.onCreate(savedInstanceState);
	}

	private static final String[] STORE_IMAGES_THUMB = {
		MediaStore.Images.Thumbnails._ID,
		MediaStore.Images.Thumbnails.DATA,
		MediaStore.Images.Thumbnails.IMAGE_ID
	};

	private static final String[] STORE_IMAGES = {
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media._ID,
		MediaStore.Images.Media.BUCKET_ID,
		MediaStore.Images.Media.BUCKET_DISPLAY_NAME
	};

	protected void initData() {
		//防止从相册选择返回后，未释放原有内存,导致图片显示错乱的问题
		ImageLoadUtil.getImageLoader(this).clearMemoryCache();

		isSingle=getIntent().getBooleanExtra(PAParameter.PIC_NUMBER_ONE, false);
		showChooseIndex=getIntent().getBooleanExtra(PAParameter.PIC_CHOOSE_INDEX, false);
		chooseMaxNum=getIntent().getIntExtra(PAParameter.PIC_NUMBER_MAX, 9);
		pic_use=getIntent().getIntExtra(PAParameter.PIC_USE, PAParameter.PicUserValue.PIC_USE_COURSE_STEP);
		aibum = (PhotoAibum) getIntent().getExtras().get("aibum");
		String aibumName = getIntent().getExtras().getString("aibumName");
		// adapter is assigned below, after the task starts. This works because onPostExecute runs
		// on the main thread, which is still busy in onCreate, so the callback cannot run before
		// the adapter exists.
		getPhotos();
		//动画效果
		scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.crafter_album_select);

		//标记已选择的图片
		for(int i = 0; i < aibum.getThumbList().size(); i++){
			if(aibum.getThumbList().get(i).isSelect()){
				chooseNum++;
			}
		}

		tv_albumName.setText(aibumName==null?"":aibumName);

		adapter = new PhotoAdappter(this, aibum, null, showChooseIndex);
		((GridView)listView).setAdapter(adapter);
	}
	
	private void getPhotos() {
		PromptManager.showProgressDialog(this, "获取相册...");
		runningTask=new AsyncTask<String, Void, Void>() {
			private final List<PhotoItem> loadedItems = new ArrayList<PhotoItem>();

			@Override
			protected Void doInBackground(String... params) {
				ContentResolver cr = getContentResolver();
				List<PhotoItem> items = new ArrayList<PhotoItem>();
				// The media-store query selects only images whose BUCKET_ID equals the album id.
				Cursor cur = MediaStore.Images.Media.query(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						STORE_IMAGES, MediaStore.Images.Media.BUCKET_ID+"="+aibum.getId() , null, null);

				Cursor cursor_thumb = null;
				final HashMap<String, String> thumbnail_map = new HashMap<String, String>();
				// The thumbnail rows cover every image, and they are mapped from image id to
				// thumbnail file path so each image row can look up its thumbnail.
				cursor_thumb = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
						STORE_IMAGES_THUMB, null, null, null);
				while (cursor_thumb.moveToNext()) {
					thumbnail_map.put(
							cursor_thumb.getString(cursor_thumb.getColumnIndex(STORE_IMAGES_THUMB[2])),
							cursor_thumb.getString(cursor_thumb.getColumnIndex(STORE_IMAGES_THUMB[1])));
				}
				try {cursor_thumb.close();} catch (Exception e) {e.printStackTrace();}

				while (cur.moveToNext())
				{
					String original_path = cur.getString(cur.getColumnIndex(STORE_IMAGES[0]));
					
					// Rows for which FileUtils.checkFileNull reports true are skipped.
					if(FileUtils.checkFileNull(original_path)){
						continue;
						
					}
					String image_id = cur.getString(cur.getColumnIndex(STORE_IMAGES[1]));

					// The original file serves as the thumbnail when there is no thumbnail row, or
					// when the thumbnail path fails the same check.
					String thumbnail_path = original_path;
					if (thumbnail_map.containsKey(image_id)) {
						thumbnail_path = thumbnail_map.get(image_id);
						
						if(FileUtils.checkFileNull(thumbnail_path)){
							thumbnail_path=original_path;
							
						}
						
						thumbnail_map.remove(image_id);
					}
					
					// Inserting at index 0 reverses the cursor order, so rows A, B, C end up as C,
					// B, A.
					loadedItems.add(0, new PhotoItem(image_id, original_path, thumbnail_path));
				}
				try {cursor_thumb.close();cur.close();} catch (Exception e) {e.printStackTrace();}

				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				PromptManager.closeProgressDialog();
				// Loaded items go in front of any items the album already held, and the grid is
				// refreshed.
				aibum.getThumbList().addAll(0, loadedItems);
				adapter.notifyDataSetChanged();
				super.onPostExecute(result);
			}
		};
		runningTask.execute();
	}
	
	protected void initView() {
		btn_sure = (Button) findViewById(R.id.btn_sure);
		rl_totalSelect = (RelativeLayout) findViewById(R.id.rl_total_select);
		tv_albumName = (TextView) findViewById(R.id.tv_album_name);
		bt_back = (Button) findViewById(R.id.bt_photo_list_back);
		tv_selectNum = (TextView)findViewById(R.id.tv_album_total_select);
		iv_tvTotalBg = (ImageView)findViewById(R.id.iv_album_total_bg);
		listView=(GridView) findViewById(R.id.photo_gridview);
		// Both flags are false, so image loading is not paused during a scroll or a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoadUtil.getImageLoader(getApplicationContext()),false,false));
	}

	protected void setListener() {
		listView.setOnItemClickListener(gvItemClickListener);
		
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The list of picks is put in the result intent as a Serializable extra.
				intent.putExtra(RETURN_IMAGES_PATHES, paths);
				PhotoActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoActivity.this.finish();
			}
		});
	}

	private AdapterView.OnItemClickListener gvItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Grid views are tagged with their position, so this finds the view for the clicked
			// cell.
			PhotoGridItem v=(PhotoGridItem) listView.findViewWithTag(Integer.valueOf(position));
			
			PhotoItem photoItem = aibum.getThumbList().get(position);
			//本次已选中的图片会显示选中状态，再次点击则取消选中
			if(photoItem.isSelect()){
				v.setChecked(false);
				( aibum.getThumbList().get(position)).setSelect(false);
				paths.remove(photoItem);
				chooseNum--;
				// The total badge is hidden once no picks remain; otherwise it shows the new
				// count.
				if(chooseNum==0){
					rl_totalSelect.setVisibility(View.INVISIBLE);
				}else{
					tv_selectNum.setText(chooseNum+"");
				}

				// In single mode, clearing the only pick fully resets the selection state.
				if(isSingle) {
					paths.clear();
					chooseNum = 0;
					currentPosition=-1;
				}

				// The remaining pick numbers are closed up. For example, with picks {3→1, 7→2,
				// 9→3}, clearing position 7 (index 2) turns 9's number into 2, both in its item
				// and in its view if that view is on screen, while 3 keeps 1.
				if(showChooseIndex){
					List<Integer> keySet=new ArrayList<Integer>();
					List<Integer> valueSet=new ArrayList<Integer>();
					// The cleared position is removed before the loop so that it is not
					// renumbered.
					chooseItems.delete(position);
					int cIndex = getIndex(v.getCheckedIndex());
					for (int i = 0; i < chooseItems.size(); i++) {
						int key = chooseItems.keyAt(i);
						// get the object by the key.
						int value = chooseItems.get(key);
						if(value>cIndex){
							PhotoItem tempItem = aibum.getThumbList().get(key);
							if(tempItem!=null)
								tempItem.selectedIndex = (value-1)+"";
							PhotoGridItem temp = (PhotoGridItem) listView.findViewWithTag(key);
							if(temp!=null){
								temp.setCheckedIndex((value-1)+"");
								temp.setChecked(true);
							}
							keySet.add(key);
							value--;
							valueSet.add(value);
						}else{
							keySet.add(key);
							valueSet.add(value);
						}
					}

					// The new pairs are collected first and written back afterwards, rather than
					// changing chooseItems while it is being walked.
					chooseItems.clear();
					for (int i = 0; i < keySet.size(); i++) {
						chooseItems.put(keySet.get(i), valueSet.get(i));
					}
				}
				
			}else{
				// The limit is reached when chooseNum equals chooseMaxNum. With the default of 9,
				// the tenth pick is refused.
				if(chooseNum>chooseMaxNum-1){
					Toast.makeText(PhotoActivity.this,"最多只能选择"+chooseMaxNum+"张", Toast.LENGTH_SHORT).show();
				}
				else {
					//增加图片比例的校验
					if (pic_use == PAParameter.PicUserValue.PIC_USE_COURSE_STEP) {
						boolean isScale = ImageTools.isScaleError(photoItem.getPath());
						if (isScale) {
							Toast.makeText(PhotoActivity.this, "错误提示：图片长宽任意比例不能超过3", 300).show();
							return;
						}
					}else if(pic_use==PAParameter.PicUserValue.PIC_USE_SGQ){
						//如果是试做

					}

					// In single mode the previous pick is unmarked, in both its item and its view
					// if visible, and the count is reset, so the new pick makes the count 1.
					if(isSingle) {
						paths.clear();

						if(currentPosition>=0){
							PhotoGridItem v1=(PhotoGridItem) listView.findViewWithTag(Integer.valueOf(currentPosition));
							if(v1!=null){
								v1.setChecked(false);
							}
							( aibum.getThumbList().get(currentPosition)).setSelect(false);
							chooseNum=0;
						}
					}
					photoItem.setSelect(true);
					paths.add(photoItem);
					chooseNum++;
					if (chooseNum == 1) {

						rl_totalSelect.setVisibility(View.VISIBLE);
						iv_tvTotalBg.startAnimation(scaleAnimation);
					}else{
						rl_totalSelect.setVisibility(View.VISIBLE);
						iv_tvTotalBg.startAnimation(scaleAnimation);
					}
					tv_selectNum.setText(chooseNum+"");

					// The order label equals the new count; for example, the third pick shows "3".
					if(showChooseIndex){
						photoItem.selectedIndex=chooseNum+"";
						v.setCheckedIndex(chooseNum+"");
						chooseItems.put(position, chooseNum);
					}

					v.setChecked(true);
					v.mSelect.startAnimation(AnimationUtils.loadAnimation(PhotoActivity.this, R.anim.crafter_album_select));
					v.mSelectText.startAnimation(AnimationUtils.loadAnimation(PhotoActivity.this, R.anim.crafter_album_select));

					// The last pick is remembered so that single mode can clear it on the next
					// tap.
					currentPosition=position;
				}
			}
		}
	};

	/**
	 * Parses the trimmed text of a pick label, so " 2" gives 2. Empty or non-numeric text gives
	 * -1.
	 */
	public int getIndex(String index){
		if (TextUtils.isEmpty(index)) {
			return -1;
		}
		try {
			return Integer.parseInt(index.trim());
		} catch (Exception e) {
			return -1;
		}
	}
	
}
