// Stand-in for the ActionBar-PullToRefresh fork (not served): listener of a pull-down refresh and of a list's bottom.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    /** The user pulled the list down far enough: reload from the first page. */
    void onRefreshStarted(View view);

    /** The list was scrolled to its last row: load the next page. */
    void onScrollToBottom();
}
