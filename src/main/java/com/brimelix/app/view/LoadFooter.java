/*
 * Footer of BrimelixListView that shows pull-to-load progress. The list drives setHeight with the
 * pull distance; setHeight clamps it to the layout's original height, resizes the load view, and
 * updates the hint text and the readyToLoad flag. After showLoading sets loading, height changes
 * are ignored, so the footer keeps its size until hideLoading.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;

/**
 * 控制加载部分视图
 */
class LoadFooter {
    final BrimelixListView listView;

    View loadView;
    private TextView loadText;
    private View footerView; // 加载底部视图

    private RelativeLayout.LayoutParams loadParams;
    private boolean expanded = false;
    private int maxHeight;

    boolean loading = false;
    boolean readyToLoad = false;

    LoadFooter(BrimelixListView listView, Context context) {
        this.listView = listView;
        footerView = LayoutInflater.from(context).inflate(R.layout.brimelix_listview_footload_view, null);
        loadView = footerView.findViewById(R.id.load_view);
        loadParams = (RelativeLayout.LayoutParams) loadView.getLayoutParams();
        // The height set in the layout XML is the maximum pull height.
        maxHeight = loadParams.height;
        loadText = (TextView) footerView.findViewById(R.id.load_text);
    }

    /**
     * 更新提示语
     *
     * @param height
     */
    private void updateHint(int height) {
        // Progress is the fraction of the maximum height. With maxHeight 100, height 85 gives
        // 0.85, which is above 0.8, so the release hint shows and readyToLoad is set; height 50
        // gives 0.5 and the pull hint.
        float progress = height * 1.0f / maxHeight;
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress == 0) {
            loadText.setVisibility(View.INVISIBLE);
        } else {
            loadText.setVisibility(View.VISIBLE);
        }
        if (progress > 0.8) {
            loadText.setText("松开即可加载更多...");
            readyToLoad = true;
        } else {
            loadText.setText("上拉即可加载更多...");
            readyToLoad = false;
        }
    }

    final void showLoading() {
        loading = true;
        loadText.setText("正在加载...");
    }

    final void hideLoading() {
        loading = false;
    }

    public int getBottom() {
        return footerView.getBottom();
    }

    public void setHeight(int height) {
        if (loading) {
            return;
        }
        // Clamps the requested height to 0..maxHeight, so the clamp inside updateHint is only a
        // guard.
        if (height < 0) {
            height = 0;
        }
        if (height > maxHeight) {
            height = maxHeight;
        }
        expanded = height > 0;
        if (loadParams.height != height) {
            if (height == 0) {
                // Collapsing to zero tells the list it is no longer resetting.
                listView.setReseting(false);
            }
            loadParams.height = height;
            loadView.setLayoutParams(loadParams);
            updateHint(height);
        }
    }

    public int getHeight() {
        return loadParams.height;
    }

    public View getView() {
        return footerView;
    }
}
