/*
 * Handles the reply to a next-page request. It casts the HTTP response to
 * ChildrenProjectListRequest and routes it through SubProjectListFragment.deliverPage, which
 * appends the page only if it is newer than the last shown.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ChildrenProjectListRequest;

/**
 * 获取下一页
 */
class SubProjectPageCallback extends ResponseHandler {

    final SubProjectListFragment owner;

    SubProjectPageCallback(SubProjectListFragment owner) {
        super();
        this.owner = owner;
    }

    public void onResponse(ChildrenProjectListRequest response) {
        SubProjectListFragment.deliverPage(owner, response);
    }

    @Override
    public void onResponse(HttpRequest response) {
        onResponse((ChildrenProjectListRequest) response);
    }
}
