/*
 * Dialog fragment that shows an agreement page in a WebView and can be closed only by its button.
 * The URL travels in the arguments bundle set by newInstance, and the host activity is picked up
 * as the listener in onAttach. onKnow fires after the button closes the dialog.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selbemex.crafter.R;

/**
 * 使用协议弹窗：网页显示协议内容，点“我知道了”后通知所在页面
 */
public class ProtocolUsageDialogFragment extends DialogFragment {
    /**
     * Implemented by the host activity to learn that the user closed the dialog with the button.
     */
    public interface ProtocolUsageListener {
        void onKnow();
    }

    private static final String KEY_URL = "url";
    private ProtocolUsageListener listener;

    /**
     * Passing the URL through arguments lets it survive the fragment being recreated, unlike a
     * constructor field.
     */
    public static ProtocolUsageDialogFragment newInstance(String url) {
        ProtocolUsageDialogFragment fragment = new ProtocolUsageDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface gets no callback, but the dialog still
        // closes.
        if (context instanceof ProtocolUsageListener) {
            listener = (ProtocolUsageListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.sgk_user_agreement_dialog_bg);
        // Back presses and outside touches are ignored, leaving the button as the only way out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_protocol_usage, container, false);
        WebView webView = (WebView) view.findViewById(R.id.wv_protocol_usage);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        // A plain WebViewClient keeps links inside the WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        // Without a URL the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss avoids an exception when the tap comes after the host
                // has saved its state. The listener is told after the dialog is gone.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onKnow();
                }
            }
        });
        return view;
    }
}
