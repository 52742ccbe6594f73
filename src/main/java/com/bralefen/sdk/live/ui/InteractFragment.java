/*
 * Interaction overlay for a live page. A close tap notifies every added listener, a praise tap
 * goes to the linked LivingFragment, and a send tap adds a comment to an in-memory list and
 * redraws it. setLivingFragment and addListener must run before taps have any effect;
 * onLivingFinish turns off praise and send.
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

import com.bralefen.sdk.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页上的互动层: 关闭、点赞、发评论
 */
public class InteractFragment extends Fragment {

    private LivingFragment livingFragment;
    /**
     * Listeners are not deduplicated, so one added twice is called twice on close.
     */
    private final List<InteractFragmentListener> listeners = new ArrayList<>();
    private final List<String> comments = new ArrayList<>();
    private EditText commentInput;
    private TextView commentView;
    private boolean finished;
    private int watcherCount;

    public void setLivingFragment(LivingFragment livingFragment) {
        this.livingFragment = livingFragment;
    }

    public void addListener(InteractFragmentListener listener) {
        listeners.add(listener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hj_ui_live_fragment_interact, container, false);
        commentInput = (EditText) root.findViewById(R.id.et_comment);
        commentView = (TextView) root.findViewById(R.id.tv_comments);
        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (InteractFragmentListener l : listeners) l.onClose();
            }
        });
        root.findViewById(R.id.btn_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no LivingFragment linked, praise taps are ignored.
                if (livingFragment != null && !finished) livingFragment.addPraise();
            }
        });
        root.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is dropped; after finish nothing is
                // added.
                String text = commentInput.getText().toString().trim();
                if (finished || TextUtils.isEmpty(text)) return;
                comments.add(text);
                // The whole list is joined again on each send: after "hi" and "ok" the view shows
                // "hi\nok".
                commentView.setText(TextUtils.join("\n", comments));
                commentInput.setText("");
            }
        });
        return root;
    }

    public int getWatcherCount() {
        return watcherCount;
    }

    public List<String> getComments() {
        // Returns the internal list itself, so callers see later comments and their own changes
        // reach the fragment.
        return comments;
    }

    /**
     * 返回键: 正在输入评论时先清掉输入, 返回 true 表示已处理
     */
    public boolean onBackPressed() {
        // A null input means the view was never created, so the back press is not consumed.
        if (commentInput != null && commentInput.getText().length() > 0) {
            commentInput.setText("");
            return true;
        }
        return false;
    }

    /** 直播结束后不再接受互动 */
    public void onLivingFinish() {
        // Blocks only praise and send; close still works.
        finished = true;
    }
}
