/*
 * Draws the classroom playlist rows and lets the user download each media file, keeping the row's
 * label and progress bar in step with a download service. Rows are bound from a list of media
 * beans; each bean's URL is matched against the FileState records and the shared ListState tables.
 * ListState.downLoadQueue holds queued URLs, and ListState.state maps
 * String.valueOf(url.hashCode()) to a code: 0 initialised, 1 downloading, 2 paused, 3 complete.
 * Taps on the download label queue a new download and announce it by broadcast, or toggle
 * pause/resume and tell DownloadMovieService through startService. Callers refresh rows by passing
 * new media lists, a new playing position or new file states.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.ActivityCurriculumClassRoomVitamio;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.dao.Dao;
import com.selbemex.crafter.curriculum.downloader.Downloader;
import com.selbemex.crafter.curriculum.entity.DownloadInfo;
import com.selbemex.crafter.curriculum.entity.FileState;
import com.selbemex.crafter.curriculum.entity.ListState;
import com.selbemex.crafter.curriculum.service.DownloadMovieService;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.List;

/**
 * mediaItems适配类
 *
 */
public class AdapterCurriclumClassRoomPalylist extends BaseAdapter {

    /**
     * Row height read from a dimension resource in both constructors.
     */
    private int itemHeight;
    private Context context;
    private List<BeanCurriclumMediasInfoData> medias;
    /**
     * Download records searched in getView; it must be non-null before rows are drawn, so it comes
     * from the five-argument constructor or from changeFileState.
     */
    private List<FileState> fileList;
    private List<DownloadInfo> infos;
    private Dao dao;
    private AdapterCurriclumClassRoomPalylist mAdapterCurriclumClassRoomPalylist;
    /**
     * The value -1 matches no row, so no row is highlighted until notifyDataSetChanged(medias,
     * position) sets a real index.
     */
    private int playingPosition = -1;// 播放列表正在播放的position
    private static final String TAG = "AdapterCurriclumClassRoomPalylist";
    private boolean fileStateChange = false;
    /**
     * Adapter-wide, not per row: getView resets it to null and then sets it to the matching
     * record, so it holds the value from the most recently bound row. The click handler reads the
     * row's own tag instead.
     */
    private FileState fileState = null;

    /**
     * Leaves fileList, dao and the adapter reference null.
     */
    public AdapterCurriclumClassRoomPalylist(Context context, List<BeanCurriclumMediasInfoData> medias) {
        this.context = context;
        this.medias = medias;
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.sgk_curriclum_classroom_playlistitem_height);
    }

    /**
     * Supplies the file states and the Dao that getView needs to read per-segment download
     * progress.
     */
    public AdapterCurriclumClassRoomPalylist(Context context,
                                             List<BeanCurriclumMediasInfoData> medias,
                                             List<FileState> fileList, Dao dao,
                                             AdapterCurriclumClassRoomPalylist mAdapterCurriclumClassRoomPalylist) {
        this.context = context;
        this.medias = medias;
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.sgk_curriclum_classroom_playlistitem_height);
        this.fileList = fileList;
        this.dao = dao;
        this.mAdapterCurriclumClassRoomPalylist = mAdapterCurriclumClassRoomPalylist;
    }

    public int getCount() {
        return medias == null ? 0 : medias.size();
    }

    public Object getItem(int arg0) {

        return null;
    }

    public long getItemId(int arg0) {

        return 0;
    }

    /*** 视图缓存 */
    static class ViewHolder {
        private TextView tv_duration, tv_title, tv_index, tv_download;
        private ProgressBar pb_download;
    }

    @SuppressLint("SimpleDateFormat")
    public View getView(final int position, View view, ViewGroup parent) {

        // A fresh holder and a newly inflated row are made on every call; the convertView passed
        // in is replaced, so no row state carries over between bindings.
        final ViewHolder viewHolder = new ViewHolder();
        final BeanCurriclumMediasInfoData infoData = medias.get(position);
        view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_curriculum_classroom_playlist_item, null);
        viewHolder.tv_duration = (TextView) view.findViewById(R.id.tv_mediaduration);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_media_title);
        viewHolder.tv_index = (TextView) view.findViewById(R.id.tv_index);
        viewHolder.tv_download = (TextView) view.findViewById(R.id.tv_download_movie);
        viewHolder.pb_download = (ProgressBar) view.findViewById(R.id.pb_download_movie);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shown index is one-based: position 0 displays "1".
        viewHolder.tv_index.setText(position + 1 + "");
        viewHolder.tv_duration.setText(infoData.getDuration());
        viewHolder.tv_title.setText(infoData.getSubject());
        // The playing row gets the selected index background and a red title; all other rows get
        // the plain background and grey text.
        viewHolder.tv_index.setBackgroundResource(position == playingPosition ? R.drawable.sgk_shape_classroom_palylist_indext_select : R.drawable.sgk_shape_classroom_palylist_indext);
        viewHolder.tv_title.setTextColor(position == playingPosition ? 0xffee554d : 0xff666666);
        final String fileUrl = infoData.getUrl();
        // Cleared before the search so a row with no matching record leaves it null.
        fileState = null;
        // A queued URL shows the waiting label first; a later state match in the loop below may
        // overwrite it.
        if (ListState.downLoadQueue.contains(fileUrl)) {
            // 设置为已等待
            waitDownload(viewHolder);
            viewHolder.pb_download.setVisibility(View.VISIBLE);
        }
        // Only the first record whose URL equals the bean's URL is used, because every matched
        // path ends in a break.
        for (FileState fileState : fileList) {
            if (infoData.getUrl().equals(fileState.getUrl())) {
                this.fileState = fileState;
                viewHolder.tv_download.setTag(fileState);
                LogUtil.e(TAG, "fileState =" + fileState.toString());
                if (ListState.state != null) {
                    if (ListState.state.get(String.valueOf(fileState.getUrl().hashCode())) != null) {
                        // 如果已经在下载的Map中找到了该条数据
                        if (ListState.state.get(String.valueOf(fileState.getUrl().hashCode())) == 1) {
                            viewHolder.pb_download.setVisibility(View.VISIBLE);
                            viewHolder.tv_download.setText("正在下载");
                            Drawable downloadingIcon = context.getResources().getDrawable(R.drawable.sgk_downloadmovie_on);
                            XUtils.setTextColorAndDrawable(viewHolder.tv_download, context.getResources().getColor(R.color.red11), downloadingIcon, "left");
                            infos = dao.getInfos(infoData.getUrl());
                            int compete = 0;
                            int fileSize = 0;
                            // Each segment covers endPos - startPos + 1 bytes, so the end position
                            // is inclusive.
                            for (DownloadInfo info : infos) {
                                compete = compete + info.getCompeleteSize();
                                fileSize = fileSize + info.getEndPos() - info.getStartPos() + 1;
                            }
                            // Example: segments 0-999 with 500 done and 1000-1999 with 499 done
                            // give (999 + 1) / 2000 = 0.5, so 50. Because of the +1, a total one
                            // byte short of the size already gives 100.
                            float result = (float) (compete + 1) / (float) fileSize;
                            int completeProgress = (int) (result * 100);
                            LogUtil.e(TAG, "progressbar  result is " + completeProgress);
                            viewHolder.pb_download.setProgress(completeProgress);
                            // At 100 the row is marked state 3, shown as complete, dropped from
                            // the queue, and its URL is broadcast to the service.
                            if (completeProgress == 100) {
                                ListState.state.put(String.valueOf(fileState.getUrl().hashCode()), 3);
                                downloadComplete(viewHolder, fileUrl);
                                ListState.downLoadQueue.remove(fileUrl);
                                informService(fileUrl);
                            }
                            break;
                        } else if (ListState.state.get(String.valueOf(fileState.getUrl().hashCode())) == 2) {
                            // 如果状态属于暂停
                            pauseDownload(viewHolder);
                            break;
                        } else if (ListState.state.get(String.valueOf(fileState.getUrl().hashCode())) == 0) {
                            // 如果状态为初始化文件
                            downloadInit(viewHolder);
                            break;
                        } else if (fileState.getState() == 0) {
                            downloadComplete(viewHolder, fileUrl);
                            break;
                        }
                    }
                }
                break;

            }
        }
        // The listener reads the label's tag, so it acts on the record bound to this row and not
        // on the adapter-wide field.
        viewHolder.tv_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 1 表示当前为WiFi网络
                if (((ActivityCurriculumClassRoomVitamio) context).mNetConnectType == 1) {
                    wifiDownload(viewHolder, infoData, fileUrl);
                } else {
                    // In this dialog the ok callback does nothing and the cancel callback goes
                    // ahead with the download.
                    AlertDialogUtil.showDialogCommon(context,
                            context.getResources().getString(R.string.media_in_not_wifi),
                            context.getResources().getString(R.string.media_stopin_mobile),
                            context.getResources().getString(R.string.media_goin_mobile),
                            ((ActivityCurriculumClassRoomVitamio) context).screenWidth, new OnDialogClickListener() {

                                @Override
                                public void onClickOk() {
                                }

                                @Override
                                public void onClickCancel() {
                                    wifiDownload(viewHolder, infoData, fileUrl);
                                }
                            });
                }
            }

            // Three cases: no record yet starts a new download, state 1 or 2 toggles pause and
            // resume, and state 3 only shows a toast.
            private void wifiDownload(final ViewHolder viewHolder, final BeanCurriclumMediasInfoData infoData, final String fileUrl) {
                // Proceeds only if the URL already has a state entry or this row has no
                // record. Otherwise the click is ignored.
                if (ListState.state.get(String.valueOf(infoData.getUrl()
                        .hashCode())) != null
                        || viewHolder.tv_download.getTag() == null) {
                    FileState fileState = (FileState) viewHolder.tv_download
                            .getTag();
                    if (fileState == null) {
                        // 第一次下载,管理发送至Service启动
                        LogUtil.e(TAG, "fileState is null");
                        // 设置为可见的开始下载
                        viewHolder.tv_download.setVisibility(View.VISIBLE);

                        // The URL is queued before the size check, so a size above one means
                        // another URL is already queued and this one waits; otherwise the service
                        // is told to start it by broadcast.
                        startDownload(viewHolder);
                        ListState.downLoadQueue.add(fileUrl);
                        if (ListState.downLoadQueue.size() > 1) {
                            // 如果其他文件正在下载则等待
                            waitDownload(viewHolder);
                        } else {
                            informService(fileUrl);
                        }
                    } else {
                        if (ListState.state.get(String.valueOf(infoData
                                .getUrl().hashCode())) != null) {
                            // The state code is read once under infoData's URL and once under
                            // fileUrl; both come from the same bean.
                            if (ListState.state.get(String.valueOf(infoData
                                    .getUrl().hashCode())) == 1
                                    || ListState.state.get(String
                                    .valueOf(fileUrl.hashCode())) == 2) {
                                // Only when a downloader is registered for this URL does the label
                                // flip: state 1 shows paused and state 2 shows downloading.
                                // Without one, the label shows downloading.
                                Downloader downloader = DownloadMovieService.downloaders.get(infoData.getUrl());
                                if (downloader != null) {
                                    long taskState = ListState.state.get(String.valueOf(fileUrl.hashCode()));
                                    if (taskState == 1) {
                                        pauseDownload(viewHolder);
                                    } else if (taskState == 2) {
                                        startDownload(viewHolder);
                                    }
                                } else {
                                    startDownload(viewHolder);
                                }
                                // Whether pausing or resuming, the service gets the URL with flag
                                // "setState" and applies the change itself.
                                Intent intent = new Intent();
                                intent.setClass(context, DownloadMovieService.class);
                                intent.putExtra("fileUrl", fileUrl);
                                intent.putExtra("flag", "setState");
                                context.startService(intent);
                            } else if (ListState.state.get(String
                                    .valueOf(fileUrl.hashCode())) == 3) {
                                Toast.makeText(context, "您已下载", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * 通知Service开始下载
     *
     * @param fileUrl
     */
    private void informService(String fileUrl) {
        // Sends the URL in a broadcast with action "download_movie_service", unlike the
        // pause/resume path, which starts the service directly.
        Intent intent = new Intent();
        intent.setAction("download_movie_service");
        intent.putExtra("fileUrl", fileUrl);
        context.sendBroadcast(intent);
    }

    /**
     * 已等待下载
     *
     * @param viewHolder
     */
    private void waitDownload(ViewHolder viewHolder) {
        LogUtil.e(TAG, "等待下载");
        viewHolder.tv_download.setText("等待下载");
        viewHolder.pb_download.setVisibility(View.GONE);
        Drawable downloadingIcon = context.getResources().getDrawable(R.drawable.sgk_downloadmovie_down);
        XUtils.setTextColorAndDrawable(viewHolder.tv_download, context.getResources().getColor(R.color.red11), downloadingIcon, "");
    }

    /*** 设置暂停下载 */
    private void pauseDownload(ViewHolder viewHolder) {
        LogUtil.e(TAG, "pauseDownLoad = " + "暂停下载");
        viewHolder.tv_download.setText("暂停");
        Drawable downloadingIcon = context.getResources().getDrawable(R.drawable.sgk_downloadmovie_down);
        XUtils.setTextColorAndDrawable(viewHolder.tv_download, context.getResources().getColor(R.color.red11), downloadingIcon, "left");
    }

    /*** 开始下载 */
    private void startDownload(ViewHolder viewHolder) {
        LogUtil.e(TAG, "正在下载");
        viewHolder.pb_download.setVisibility(View.VISIBLE);
        viewHolder.tv_download.setText("正在下载");
        Drawable downloadingIcon = context.getResources().getDrawable(R.drawable.sgk_downloadmovie_on);
        XUtils.setTextColorAndDrawable(viewHolder.tv_download, context.getResources().getColor(R.color.red11), downloadingIcon, "left");
    }

    /*** 已下载完成 */
    private void downloadComplete(ViewHolder viewHolder, String fileUrl) {
        LogUtil.e(TAG, "已下载");
        viewHolder.tv_download.setText("已下载");
        XUtils.setTextColorAndDrawable(viewHolder.tv_download, context.getResources().getColor(R.color.gray), null, "");
        // Set before the click listener is attached in getView.
        viewHolder.tv_download.setClickable(false);
        viewHolder.pb_download.setVisibility(View.GONE);
    }

    /**
     * 下载初始化
     * 没有下载
     *
     * @param viewHolder
     */
    private void downloadInit(ViewHolder viewHolder) {
        viewHolder.pb_download.setVisibility(View.GONE);
        viewHolder.tv_download.setText("下载");
        XUtils.setTextColorAndDrawable(viewHolder.tv_download, context.getResources().getColor(R.color.red11), context.getResources().getDrawable(R.drawable.sgk_icon_downloadmovie), "left");
        viewHolder.tv_download.setClickable(true);
    }

    /**
     * Replaces the media list and redraws; the playing position is kept.
     */
    public void notifyDataSetChanged(List<BeanCurriclumMediasInfoData> medias) {
        this.medias = medias;
        this.notifyDataSetChanged();

    }

    /**
     * Sets the highlighted row and the list together before a single redraw.
     */
    public void notifyDataSetChanged(List<BeanCurriclumMediasInfoData> medias, int playingPosition) {
        this.playingPosition = playingPosition;
        this.medias = medias;
        this.notifyDataSetChanged();
    }

    /**
     * 当下载状态改变时刷新列表中Item的状态
     */
    public void changeFileState(List<FileState> fileList) {
        // Redraws every row against the new file states.
        this.fileList = fileList;
        fileStateChange = true;
        this.notifyDataSetChanged();
    }
}
