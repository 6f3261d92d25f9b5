/*
 * Screen for writing a feedback message with text and attached images. Picking an image opens a
 * content chooser. The result is compressed into a full image and a thumbnail under a random file
 * name and added to the grid adapter, whose size changes imageObserver watches. Hiding the
 * fragment wipes the draft and showing it refocuses the input. Callers can snapshot and refill the
 * draft with saveState and restoreState, and turn it into a FeedbackMessage with buildFeedback.
 * onAttach computes the tile width that onCreateView then uses to size the grid.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.util.FileNameUtils;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.SpringBackScrollView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反馈编辑
 */
public class FeedbackEditFragment extends Fragment {

    private View rootView;
    //titlebar
    private TopBarController titleBar;

    //滚动容器
    private SpringBackScrollView scrollView;
    View sendImageButton; //发送图片按钮
    EditText feedbackEditText; //输入框
    CircleCorlorTextView wordCountText; //字数统计
    GridView imageGrid; //图片列表

    View.OnClickListener leftClickListener, rightClickListener;
    Activity hostActivity = null;
    private WeakActivityHandler handler = null;

    AddImageAdapter imageAdapter;
    private DataSetObserver imageObserver; //监听图片数量改变

    /**
     * Width of one image tile in pixels, set in onAttach to a third of the screen width minus
     * 54dp; it stays 0 until then.
     */
    int itemWidth = 0;

    /**
     * The observer exists from construction, so it is ready to register in onCreateView and to
     * unregister in onDetach().
     */
    public FeedbackEditFragment() {
        imageObserver = new ListSizeObserver(this);
    }

    /**
     * Cancel and send actions for the top bar are built at construction, so they exist before
     * onCreateView wires them in.
     */
    private View.OnClickListener onCancelClickListener = new CancelEditClickListener(this);
    private View.OnClickListener onSendClickListener = new FeedbackSendClickListener(this);

    //选择图片
    final void pickImage() {
        // The add-image event is logged before the chooser opens.
        AnalyticsHelper.onEvent(hostActivity, "feedback_write_addImg");
        Intent intent = null;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is the value onActivityResult checks to recognise a picked image.
        startActivityForResult(intent, 1);
    }

    //光标
    private void setInputCleared(boolean cleared) {
        // True wipes the draft (text, focus, images, grid visibility) and hides the keyboard;
        // false puts focus back and shows the keyboard. The null check on the input also covers
        // the grid and adapter, since all three are created in the same onCreateView pass.
        if (cleared) {
            if (feedbackEditText != null) {
                feedbackEditText.clearFocus();
                feedbackEditText.getEditableText().clear();
                imageGrid.setVisibility(View.GONE);
                imageAdapter.clear();
                KeyboardUtil.hideKeyboard(hostActivity);
            }
        } else {
            if (feedbackEditText != null) {
                feedbackEditText.requestFocus();
                KeyboardUtil.showKeyboard(feedbackEditText);
            }
        }
    }

    /**
     * The text goes under feedback_msg and the adapter's image list under feedback_img, for
     * restoreState to read back; a key is absent if its view or adapter has not been created yet.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        if (feedbackEditText != null) {
            bundle.putString("feedback_msg", feedbackEditText.getText().toString());
        }
        if (imageAdapter != null) {
            bundle.putSerializable("feedback_img", imageAdapter.items);
        }
        return bundle;
    }

    //构造留言
    public FeedbackMessage buildFeedback() {
        JSONObject object = new JSONObject();
        try {
            // The message ID is the negative of the current time in milliseconds; SendTime below
            // is the current time in milliseconds as a string.
            object.put("MessageId", -System.currentTimeMillis());
            object.put("MessageSource", 1);
            object.put("Description", feedbackEditText.getText().toString().trim());
            object.put("HeadImgUrl", ApiConfig.avatarUrl + BrimelixApplication.getUserInfo().extInfo.avatar);
            object.put("SendName", BrimelixApplication.getUserInfo().getNickName());
            object.put("SendTime", System.currentTimeMillis() + "");
            JSONArray imgArray = new JSONArray();
            // Only images with a non-empty imgUrl become entries, each carrying both the big
            // picture and thumbnail URLs.
            for (BorrowerImage image : imageAdapter.items) {
                if (!Utils.isEmpty(image.imgUrl)) {
                    JSONObject img = new JSONObject();
                    img.put("BigPictureUrl", image.imgUrl);
                    img.put("ThumbnailUrl", image.thumbnailUrl);
                    imgArray.put(img);
                }
            }
            object.put("FeedbackImageList", imgArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new FeedbackMessage(object);
    }

    //清除操作用到的所有照片
    public void clearImages() {
        if (imageAdapter != null) {
            imageAdapter.deleteCachedImages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are built only once and kept in rootView; later calls return the
        // same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_feedback_layout, null);
            //滚动容器
            scrollView = (SpringBackScrollView) rootView.findViewById(R.id.fragment_edit_feedback_scrollview);
            //发送图片
            sendImageButton = rootView.findViewById(R.id.fragment_edit_feedback_sendImg);
            //输入框
            feedbackEditText = (EditText) rootView.findViewById(R.id.fragment_edit_feedback_editText);
            //输入框输入限制
            wordCountText = (CircleCorlorTextView) rootView.findViewById(R.id.tv_number_count);
            wordCountText.setBackgroundColor(Color.parseColor("#ffdecc"));
            //titleBar
            titleBar = new TopBarController(rootView);
            // 50dp top bar, e.g. 150 px at density 3.
            int h = (int) (50 * BrimelixApplication.getDensity());
            titleBar.setTopBarHeight(h);
            titleBar.setTextsAndVisibility("取消", "写反馈", "发送", TopBarVisibility.HideAll);
            titleBar.setBackClickListener(onCancelClickListener);
            titleBar.setRightClickListener(onSendClickListener);
            //编辑内容
            feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(this));
            scrollView.setScrollByListener(new ScrollFocusListener(this));
            //图片列表
            imageGrid = (GridView) rootView.findViewById(R.id.fragment_edit_feedback_editImage_grid);
            // Height fits two rows: two tiles plus 11dp of spacing. On a 1080 px screen at density
            // 3, itemWidth is (1080 - 162) / 3 = 306, so the grid is 612 + 33 = 645 px tall.
            LinearLayout.LayoutParams gp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (itemWidth * 2 + 11 * BrimelixApplication.getDensity()));
            gp.topMargin = (int) (23 * BrimelixApplication.getDensity());
            imageGrid.setLayoutParams(gp);
            imageAdapter = new AddImageAdapter(this, inflater, null);
            imageAdapter.registerDataSetObserver(imageObserver);
            imageGrid.setAdapter(imageAdapter);
            sendImageButton.setOnClickListener(new ButtonClickListener(this));
            //初始获取焦点
            feedbackEditText.requestFocus();
            KeyboardUtil.showKeyboard(feedbackEditText);
        }
        return rootView;
    }

    //选取图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 1 is handled as a picked image; every result
        // still reaches super.
        if (resultCode == Activity.RESULT_OK) {
            //获得图片
            if (requestCode == 1) {
                Uri sourceUri = data.getData();
                String path = FileUtils.getPathFromUri(hostActivity, sourceUri);
                //判断图片是否存在
                if (Utils.isEmpty(path)) {
                    Toast.makeText(hostActivity, "读取相册失败", Toast.LENGTH_SHORT).show();
                } else {
                    //生成图片文件路径
                    String dist = "" + UUID.randomUUID();
                    dist = FileNameUtils.buildFilePath(dist);
                    String origin = dist + "_origin.png";
                    String thumb = dist + "_thumb.png";
                    //生成原图和缩略图
                    boolean gotOrigin = FileUtils.compressImage(path, origin, 960, 960);
                    if (!gotOrigin) {
                        origin = path;
                    }
                    // The thumbnail is made from the full image, so after a failed full compress
                    // it is made from the source. If that also fails, both paths point at the
                    // source file.
                    boolean gotThumb = FileUtils.compressImage(origin, thumb, 240, 240);
                    if (!gotThumb) {
                        thumb = path;
                    }
                    //图片列表
                    BorrowerImage image = new BorrowerImage(thumb, origin);
                    imageAdapter.addItem(image);
                    // The grid is hidden while empty and shown once an image is added.
                    imageGrid.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        int screenWidth = Utils.getScreenSize(activity)[0];
        itemWidth = (int) ((screenWidth - 54 * BrimelixApplication.getDensity()) / 3);
        handler = new ProjectHandler(this, hostActivity);
        // When the fragment is reattached with its view kept, the adapter already exists and the
        // observer is registered again; onDetach removes it.
        if (imageAdapter != null) {
            imageAdapter.registerDataSetObserver(imageObserver);
        }
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    //清空或恢复输入
    @Override
    public void onHiddenChanged(boolean state) {
        // state is true when hidden, so hiding clears the draft and showing refocuses the input.
        super.onHiddenChanged(state);
        setInputCleared(state);
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Instance state is left to super; the draft is carried by saveState and restoreState instead.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    //恢复留言状态
    public void restoreState(Bundle savedInstanceState) {
        // Nothing happens unless a bundle is given and the views exist. Restored images are added
        // after any the adapter already holds, skipping null entries and those without an imgUrl.
        // An empty saved text leaves the input unchanged.
        if (savedInstanceState != null && feedbackEditText != null && imageAdapter != null) {
            if (!Utils.isEmpty(savedInstanceState.getString("feedback_msg"))) {
                feedbackEditText.setText(savedInstanceState.getString("feedback_msg"));
                // The cursor goes to the end of the restored text.
                feedbackEditText.setSelection(feedbackEditText.length());
            }
            ArrayList<BorrowerImage> savedImages = (ArrayList<BorrowerImage>) savedInstanceState.getSerializable("feedback_img");
            if (savedImages != null) {
                imageGrid.setVisibility(View.VISIBLE);
                for (BorrowerImage image : savedImages) {
                    if (image != null && !Utils.isEmpty(image.imgUrl)) {
                        imageAdapter.addItem(image);
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // The activity reference is dropped so the fragment keeps none after detach.
        hostActivity = null;
        // Pairs with the register call in onCreateView or onAttach.
        if (imageAdapter != null) {
            imageAdapter.unregisterDataSetObserver(imageObserver);
        }
        super.onDetach();
    }
}
