package com.selbemex.crafter.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selbemex.crafter.R;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.qrcode.SgkQRCodeScanActivity;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.UpdateVersionUtil;
import com.selbemex.photoaibum.PAParameter;
import com.selbemex.photoaibum.PhotoAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpShellSanityTest {

    private static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) {
            TextView message = (TextView) t.getView().findViewById(R.id.message);
            if (message != null) return message.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void qr() {
        SgkQRCodeScanActivity a = Robolectric.buildActivity(SgkQRCodeScanActivity.class).setup().get();
        ZXingView z = (ZXingView) a.findViewById(R.id.zxingview);
        assertTrue(z.isSpotting());
        z.onScanResult("https://h5.example/qr/2");
        Vibrator v = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(v).getMilliseconds());
    }

    @Test
    public void upgrade() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        OnDialogClickListener listener = new OnDialogClickListener() {
            @Override
            public void onClickCancel() {
                clicks.add("cancel");
            }

            @Override
            public void onClickOk() {
                clicks.add("ok");
            }
        };
        UpdateVersionUtil optional = new UpdateVersionUtil(host, listener);
        optional.createdUpdateDiaLog("https://dl.example/crafter.apk", 0);
        AlertDialog dialog = optional.getDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("cancel"), clicks);
        UpdateVersionUtil forced = new UpdateVersionUtil(host, listener);
        forced.createdUpdateDiaLog("https://dl.example/crafter.apk", UpdateVersionUtil.TYPE_FORCE);
        assertTrue(forced.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        assertFalse(shadowOf(forced.getDialog()).isCancelable());
    }

    @Test
    public void picker() {
        Intent result = ExplorerManager.getSelectPhotoResultIntent(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        ArrayList<ImageInfo> images = ExplorerManager.getImageListByResultIntent(result);
        assertEquals(2, images.size());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PicUtil.openPhotoAlbum(host, 6, 9);
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra(PAParameter.PIC_NUMBER_MAX, 0));
        PicUtil.openPhotoAlbum(host, PicUtil.ALBUM_MAX_NUM, 9);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertEquals("最多只能选择9张图片", latestToast());
        Activity albumScreen = Robolectric.buildActivity(PhotoAlbumActivity.class, album).setup().get();
        assertFalse(albumScreen.isFinishing());
    }

    @Test
    public void pull() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(host).inflate(R.layout.sgk_fragment_common_list, null);
        host.setContentView(root);
        MyListView list = (MyListView) root.findViewById(R.id.refresh_fragment_common_list);
        PullToRefreshLayout ptr = (PullToRefreshLayout) root.findViewById(R.id.ptr_layout);
        final int[] calls = {0, 0};
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                calls[0]++;
            }

            @Override
            public void onScrollToBottom() {
                calls[1]++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        ptr.startRefreshByPull();
        assertEquals(1, calls[0]);
        assertTrue(ptr.isRefreshing());
        ptr.setRefreshComplete();
        list.onLoadFail();
        assertEquals(2, list.getLoading_status());
    }
}
