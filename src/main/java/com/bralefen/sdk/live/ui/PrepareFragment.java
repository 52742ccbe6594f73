/*
 * Pre-live form. It shows the location from its arguments, and on start it requires a non-empty
 * title before passing the title and the same arguments to the listener. Close marks the fragment
 * exited first, so a later start tap never begins a live after closing.
 */
package com.bralefen.sdk.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;

/**
 * 开播准备: 填直播标题, 显示定位, 点开始直播
 */
public class PrepareFragment extends Fragment {

    private PrepareFragmentListener listener;
    private EditText titleInput;
    private boolean exited;

    public void setListener(PrepareFragmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hj_ui_live_fragment_prepare, container, false);
        titleInput = (EditText) root.findViewById(R.id.et_live_title);
        TextView location = (TextView) root.findViewById(R.id.tv_live_location);
        Bundle args = getArguments();
        // Location shows only when a "latitude" key exists, with both values read as doubles into
        // the string resource; otherwise a no-location text is shown.
        if (args != null && args.containsKey("latitude")) {
            location.setText(getString(R.string.hj_ui_live_location, args.getDouble("latitude"), args.getDouble("longitude")));
        } else {
            location.setText(R.string.hj_ui_live_location_none);
        }
        root.findViewById(R.id.btn_start_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleInput.getText().toString().trim();
                // A whitespace-only title trims to empty and produces a toast instead of starting.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort(getActivity(), R.string.hj_ui_live_title_empty);
                    return;
                }
                // With no listener, or after an exit, the tap does nothing.
                if (listener != null && !exited) listener.onStartLive(title, getArguments());
            }
        });
        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onClose so the exited flag holds even though onClose finishes the
                // activity.
                onExit();
                if (listener != null) listener.onClose();
            }
        });
        return root;
    }

    /**
     * 退出准备页: 之后不再开播
     */
    public void onExit() {
        exited = true;
    }
}
