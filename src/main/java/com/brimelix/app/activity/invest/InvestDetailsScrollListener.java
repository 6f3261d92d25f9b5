/*
 * Loads the next page of the investment list when scrolling stops with the last row visible and
 * fewer rows are loaded than host.rankTotal; the reply goes through InvestDetailsLoadMoreCallback
 * to handleRankList.
 */
package com.brimelix.app.activity.invest;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.brimelix.app.api.request.ProjectInvestmentListRequest;

import java.util.HashMap;

class InvestDetailsScrollListener implements OnScrollListener {
    final InvestDetailsActivity host;

    InvestDetailsScrollListener(final InvestDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Both conditions must hold: scrolling has come to rest and the last row is visible, so
        // scrolling motion alone sends nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: rankTotal 45 with 40 rows loaded on rankPage 2 asks for page 3; once 45 are
            // loaded, no request is sent.
            if (host.rankAdapter.getCount() < host.rankTotal) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("projectId", "" + host.projectId);
                // Owned projects send the parent project's id and the bid's own id as bidId instead.
                if (host.isOwnedProject) {
                    params.put("projectId", "" + host.project.parentProjectId);
                    params.put("bidId", "" + host.project.getProjectId());
                }
                params.put("page", "" + (host.rankPage + 1));
                params.put("rows", "" + host.rankRows);
                // pageMark carries host.lastRankSerial, whereas the first-page request from the
                // page change listener sends 0.
                params.put("pageMark", "" + host.lastRankSerial);

                ProjectInvestmentListRequest request = new ProjectInvestmentListRequest(host.requestContext, new InvestDetailsLoadMoreCallback(this));
                request.sendRequest(params);
            }
        }
    }
}
