/*
 * Shows a grid of built-in avatar images read from the photo_image array resource and lets the
 * user pick one. The confirm button starts disabled, and the right text in the top bar cancels.
 * onCreate also sets the status bar according to the platform level and works out a column width.
 * It schedules SelectPhotoRefreshRunnable one second after the grid gets its adapter.
 */
package com.brimelix.app.activity.me;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;

public class SelectPhotoActivity extends BaseActivity {

    private final String photoFileName = "photo.zip";
    private GridView photoGrid;
    CircleCorlorTextView confirmButton;

    int columnWidth = 0;
    private TopBarController titleBar;
    int selectedPosition = 0;
    SelectPhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar color can be set directly. On 19 and 20 only the
        // translucent-status flag is cleared, and below 19 nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(Color.BLACK);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_select_photo_layout);

        // Subtracts 90 dp of spacing from the first value of Utils.getScreenSize and splits the
        // rest three ways. For 1080 at density 3: (1080 - 270) / 3 = 270, truncated to int.
        columnWidth = (int) ((Utils.getScreenSize(this)[0] - 90 * BrimelixApplication.getDensity()) / 3);

        titleBar = new TopBarController(this);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        // 50 dp converted to pixels, for example 150 at density 3.
        titleBar.setTopBarHeight((int) (50 * BrimelixApplication.getDensity()));
        titleBar.setTextsAndVisibility("", "小星头像", "取消", TopBarVisibility.HideAll);
        titleBar.setTitleTextColor(0xFF000000);
        titleBar.setRightTextColor(0xFF000000);
        titleBar.setRightClickListener(new SelectPhotoCancelListener(this));

        photoGrid = (GridView) findViewById(R.id.activity_selectPhoto_grid);

        ArrayList<BorrowerImage> images = new ArrayList<>();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.photo_image);
        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource falls back to photo_01, so the list holds one image
            // for each array entry.
            images.add(new BorrowerImage(typedArray.getResourceId(i, R.drawable.photo_01)));
        }
        // Releases the TypedArray once the IDs are copied out. It must not be read after this.
        typedArray.recycle();
        photoAdapter = new SelectPhotoAdapter(this, getLayoutInflater(), images);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.postDelayed(new SelectPhotoRefreshRunnable(this), 1000);

        confirmButton = (CircleCorlorTextView) findViewById(R.id.activity_selectPhoto_confirm);
        // Starts disabled, with the disabled color, until something else enables it.
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundColor(getResources().getColor(R.color.btn_yellow_disable));
        confirmButton.setOnClickListener(new SelectPhotoConfirmListener(this));
    }

}
