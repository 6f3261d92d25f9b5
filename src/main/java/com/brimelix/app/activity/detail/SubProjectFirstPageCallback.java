/*
 * Handles the reply to the first-page request. It casts the HTTP response to
 * ChildrenProjectListRequest and routes it through SubProjectListFragment.deliverPage, where
 * currentPage decides whether items are replaced or appended.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ChildrenProjectListRequest;

/**
 * 获取第一页
 */
class SubProjectFirstPageCallback extends ResponseHandler {

    final SubProjectListFragment owner;

    SubProjectFirstPageCallback(SubProjectListFragment owner) {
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
