/*
 * Keeps the tab strip in step with the swiped page and logs one analytics event per page. On the
 * fourth page it also requests the first page of the investment list, whose reply goes through
 * InvestDetailsMaterialCallback to handleRankList. After every page change the pager is laid out
 * again.
 */
package com.brimelix.app.activity.invest;

import android.support.v4.view.ViewPager;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;

import java.util.HashMap;

class InvestDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
    final InvestDetailsActivity host;

    InvestDetailsPageChangeListener(final InvestDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    @Override
    public void onPageSelected(final int position) {
        host.selectTab(position);

        switch (position) {
        case 0:
            AnalyticsHelper.onEvent(host.context, "invest_introduce");
            break;
        case 1:
            AnalyticsHelper.onEvent(host.context, "invest_risk");
            break;
        case 2:
            AnalyticsHelper.onEvent(host.context, "invest_project");
            break;
        case 3:
            AnalyticsHelper.onEvent(host.context, "invest_material");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("projectId", "" + host.projectId);
            // Owned projects replace projectId with the parent project's id and add the bid's own id.
            if (host.isOwnedProject) {
                params.put("projectId", "" + host.project.parentProjectId);
                params.put("bidId", "" + host.project.getProjectId());
            }
            // This request always starts at page 1 with pageMark 0; later pages come from the
            // scroll listener, which sends rankPage + 1 and lastRankSerial.
            params.put("page", "1");
            params.put("rows", "" + host.rankRows);
            params.put("pageMark", "0");
            ProjectInvestmentListRequest request1 = new ProjectInvestmentListRequest(host.requestContext, new InvestDetailsMaterialCallback(this));
            request1.sendRequest(params);
            break;
        default:
            break;
        }

        // Asks the centre pager to be measured and laid out again for the newly selected page.
        host.centerPager.requestLayout();
    }
}
