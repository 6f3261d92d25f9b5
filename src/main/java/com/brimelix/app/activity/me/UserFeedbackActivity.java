/*
 * Hosts a feedback list (FeedbackFragment) and an editor (FeedbackEditFragment) in one frame and
 * switches between them with animated show and hide transactions. onCreate takes the list fragment
 * from a static cache or from the fragment manager, wires the fragments' buttons to listener
 * classes, then routes the launch intent through onNewIntent. An editFeedback extra or a brimelix:
 * link to /postFeedback opens the editor; otherwise the list is shown. Editor state goes into and
 * comes back from the instance bundle, and finish can start MenuActivity when few activities
 * remain.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.detail.FeedbackEditFragment;
import com.brimelix.app.activity.detail.FeedbackFragment;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.application.BrimelixApplication;

import java.util.HashMap;

public class UserFeedbackActivity extends BaseActivity {
    FeedbackEditFragment editFeedbackFragment;
    FeedbackFragment userFeedbackFragment;
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    /**
     * Set from the msg_need_start_main extra and read only by finish.
     */
    private boolean needStartMain4 = false;
    boolean editFeedbackFlag = false;


    /**
     * Switches to the editor: hides the list only if it is visible, shows the editor if already
     * added, otherwise adds it under the tag editFeedback that onCreate looks up after recreation.
     */
    final void runStartupTasks() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out);
        if (userFeedbackFragment.isVisible()) {
            fragmentTransaction.hide(userFeedbackFragment);
        }
        if (editFeedbackFragment.isAdded()) {
            fragmentTransaction.show(editFeedbackFragment);
        } else {
            fragmentTransaction.add(R.id.activity_user_feedback_base_frame, editFeedbackFragment, "editFeedback");
        }
        fragmentTransaction.commit();
    }

    /**
     * Switches back to the list; both callers reach this only when the list fragment is already
     * added.
     */
    final void dismissDialogs() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.translate_out_from_right);
        fragmentTransaction.hide(editFeedbackFragment);
        fragmentTransaction.show(userFeedbackFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        // With the flag set and a running count of 0 or 1, MenuActivity is started as this screen
        // closes.
        if (needStartMain4 && BrimelixApplication.getRunningActivityCount() < 2) {
            Intent intent = new Intent(currentActivity, MenuActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back from the editor clears its images and returns to the list if the list is added;
        // otherwise, and from the list, normal back handling runs.
        if (editFeedbackFragment.isVisible()) {
            editFeedbackFragment.clearImages();
            if (userFeedbackFragment.isAdded()) {
                dismissDialogs();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Status-bar colouring needs API 21; below it only the translucent flags are cleared.
        if(android.os.Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(0);
            window.setStatusBarColor(Color.parseColor("#ff973a"));
        }


        setContentView(R.layout.activity_user_feedback_layout);

        // The static cache lets a later instance reuse the same list fragment while no manager
        // holds it. A fragment found in the manager by tag, as after recreation, replaces it below.
        if (feedbackFragmentCache.get("userFeedback") != null
                && !((FeedbackFragment) feedbackFragmentCache.get("userFeedback")).isAdded()) {
            userFeedbackFragment = (FeedbackFragment) feedbackFragmentCache.get("userFeedback");
        }
        if (userFeedbackFragment == null) {
            userFeedbackFragment = new FeedbackFragment();
        }
        // A fresh editor is made each time, but one the manager restored under editFeedback takes
        // its place.
        editFeedbackFragment = new FeedbackEditFragment();

        FeedbackFragment feedbackFragment = (FeedbackFragment) fragmentManager.findFragmentByTag("userFeedback");
        if (feedbackFragment != null) {
            userFeedbackFragment = feedbackFragment;
        }
        FeedbackEditFragment editFragment = (FeedbackEditFragment) fragmentManager.findFragmentByTag("editFeedback");
        if (editFragment != null) {
            editFeedbackFragment = editFragment;
        }
        // The static map holds this list fragment until this activity is destroyed.
        feedbackFragmentCache.put("userFeedback", userFeedbackFragment);
        // Listeners are set on whichever fragment instances were chosen above, so restored
        // fragments get them too.
        editFeedbackFragment.setLeftClickListener(new FeedbackBackClickListener(this));
        editFeedbackFragment.setRightClickListener(new FeedbackSubmitClickListener(this));
        userFeedbackFragment.setInputClickListener(new FeedbackActionClickListener(this));
        // The launch intent takes the same route as later intents.
        onNewIntent(getIntent());
    }

    /**
     * Static, so it outlives instances; userFeedback is the only key used.
     */
    private static HashMap feedbackFragmentCache = new HashMap();

    @Override
    protected void onDestroy() {
        // Removed only if the cache still holds this instance's fragment, so an entry put by a
        // newer instance is kept.
        if (feedbackFragmentCache.get("userFeedback") == userFeedbackFragment) {
            feedbackFragmentCache.remove("userFeedback");
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both flags are reread for every intent; absent extras reset them to false.
        editFeedbackFlag = intent.getBooleanExtra("editFeedback", false);
        needStartMain4 = intent.getBooleanExtra("msg_need_start_main", false);
        Uri uri = intent.getData();
        // A brimelix: link with path /postFeedback, compared case-insensitively, opens the editor
        // just like the editFeedback extra.
        if (uri != null && "brimelix".equalsIgnoreCase(uri.getScheme()) && "/postFeedback".equalsIgnoreCase(uri.getPath())) {
            editFeedbackFlag = true;
        }
        if (editFeedbackFlag) {
            runStartupTasks();
        } else {
            // With no editor request, a visible editor stays shown; otherwise the list is added on
            // first use or shown again.
            if (editFeedbackFragment.isVisible()) {
                fragmentManager.beginTransaction().show(editFeedbackFragment).commit();
            } else {
                if (!userFeedbackFragment.isAdded()) {
                    fragmentManager.beginTransaction().add(R.id.activity_user_feedback_base_frame, userFeedbackFragment, "userFeedback").commit();
                } else {
                    dismissDialogs();
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState.getBundle("editFeedback");
        // Only a non-null editor bundle from onSaveInstanceState brings the editor back and gives
        // it its saved state.
        if (bundle != null) {
            runStartupTasks();
            editFeedbackFragment.restoreState(bundle);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle("editFeedback", editFeedbackFragment.saveState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
