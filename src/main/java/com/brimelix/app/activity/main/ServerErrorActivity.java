/*
 * Screen shown while the server is unavailable, which ignores the back button. onCreate binds the
 * views, styles the retry button and then passes its launching Intent to onNewIntent, so first
 * launch and relaunch share one path. That path sets the title from SessionHolder.getToken() and
 * picks the image and top-bar title from SessionHolder.getUserId(). handleStatus takes a
 * ServiceHostRequest result: success with status 1 opens MainActivity and closes this screen, and
 * failure shows its error.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.MainActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.ServiceHostRequest;
import com.brimelix.app.model.SessionHolder;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class ServerErrorActivity extends BaseActivity {
    private View maintainLayout;

    private TextView titleText;
    private TextView bottomText;
    private CircleCorlorTextView refreshButton;
    private ImageView imageView;
    private WeakActivityHandler callback = new ServerErrorHandler(this, this);
    /**
     * Despite its name, this is the top-bar controller whose title onNewIntent switches.
     */
    private TopBarController noticeDialog;

    /**
     * Created during construction, so it uses the callback field initialized just above it.
     */
    ServiceHostRequest statusRequest = new ServiceHostRequest(callback, new ServerErrorCallback(this));

    /**
     * The empty override ignores the back button, so the screen is left only through handleStatus.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * A null result only dismisses the loading dialog. A success with a status other than 1 leaves
     * the screen open with no message, and only a failed result shows errorInfo.
     */
    void handleStatus(ServiceHostRequest cn) {
        loadingDialog.dismiss();
        if (cn != null) {
            if (cn.success) {
                if (cn.statusCode == 1) {
                    startActivity(new Intent(currentActivity, MainActivity.class));
                    finish();
                }
            } else {
                normalDialog.showError(cn.errorInfo);
                normalDialog.reset();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_error_layout);

        maintainLayout = findViewById(R.id.activity_server_maintain_layout);
        titleText = (TextView) findViewById(R.id.activity_server_maintain_title);
        bottomText = (TextView) findViewById(R.id.activity_server_maintain_bottom);
        refreshButton = (CircleCorlorTextView) findViewById(R.id.activity_server_maintain_refresh);
        imageView = (ImageView)findViewById(R.id.activity_server_maintain_img);
        bottomText.setText(Html.fromHtml(getString(R.string.server_phone)));
        refreshButton.setStrokeColor(Color.parseColor("#a5a5a5"));
        refreshButton.setBackground(getResources().getColorStateList(R.color.color_000000_dddddd_select));
        refreshButton.setBothStrokeAndFill(true);
        refreshButton.setOnClickListener(new ServerErrorRetryListener(this));
        noticeDialog = new TopBarController(this);
        noticeDialog.setTextsAndVisibility("", "维护公告", "", TopBarVisibility.HideAll);
        // Reuses onNewIntent so the first launch and later intents fill the title and image the
        // same way.
        onNewIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent st) {
        super.onNewIntent(st);
        // String concatenation turns a null token into the text "null" rather than throwing.
        titleText.setText("" + SessionHolder.getToken());
        // Only the values 3 and 2 change the image and top-bar title; any other value keeps the
        // layout's image and the title set in onCreate.
        if (SessionHolder.getUserId() == 3) {
            imageView.setImageResource(R.drawable.common_img_system);
            noticeDialog.setTextsAndVisibility("", "维护公告", "", TopBarVisibility.HideAll);
        }
        if (SessionHolder.getUserId() == 2) {
            imageView.setImageResource(R.drawable.common_img_upgrading);
            noticeDialog.setTextsAndVisibility("", "升级公告", "", TopBarVisibility.HideAll);
        }
    }
}
