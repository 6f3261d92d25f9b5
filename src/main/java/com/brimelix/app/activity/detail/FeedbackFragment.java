/*
 * Shows the user's feedback conversation in a ListView and sends new messages. Messages are first
 * read from the local database, then refreshed by polling the server: handler message 16 runs
 * loadMessages, whose response handlers merge new items and queue 16 again after 30 seconds.
 * Sending goes through appendMessage, sendMessage for the text, handleSendResult, then sendImages,
 * which either submits image names directly or uploads the files first through OssUploader and
 * ImageUploadCallback, ending in handleImageSent. onAttach must run before onCreateView because it
 * creates the handler that onCreateView uses unchecked, and onDetach clears the handler and
 * activity that the callbacks test.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.FeedbackAdapter;
import com.brimelix.app.api.request.FeedbackImgsRequest;
import com.brimelix.app.api.request.FeedbackListRequest;
import com.brimelix.app.api.request.FeedbackTextRequest;
import com.brimelix.app.application.FeedbackDbUtil;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.OssUploader;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.util.FileNameUtils;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackFragment extends Fragment {
    
    /**
     * Set in onAttach and nulled in onDetach; listeners and toasts check it before use.
     */
    Activity activity = null;
    /**
     * Created in onAttach and cleared in onDetach; requests deliver their responses through it,
     * and polling uses message 16.
     */
    WeakActivityHandler handler = null;

    private View rootView;
    private TopBarController titleBar;
    private View inputBar;
    ListView messageList;
    
    /**
     * Unread-count banner, shown when new messages arrive while the user is scrolled up, and
     * hidden by the scroll listener once the last row is visible.
     */
    View newMessageHint;
    private TextView newMessageText;
    
    FeedbackAdapter messageAdapter;
    PromptDialog resendDialog;
    
    private View.OnClickListener inputBarClickListener = new InputFieldClickListener(this);
    
    /**
     * Host-supplied handler for taps on the input bar, called by InputFieldClickListener after it
     * logs the tap.
     */
    View.OnClickListener inputClickListener;
    /**
     * Send time of the newest known message, either epoch milliseconds or a date string; empty
     * means loadMessages asks for the latest 20 instead of messages after a time.
     */
    private String lastMessageTime = "";
    /**
     * A message handed in before the view exists; onCreateView appends and sends it once, then
     * clears it.
     */
    private FeedbackMessage pendingMessage = null;
    /**
     * True only between view creation and the first incremental load, so that load jumps to the
     * end instead of showing the unread hint.
     */
    private boolean scrolledToBottom = true;
    

    /**
     * Polls the server. With a known time it asks for messages newer than it, answered through
     * handleMessagesLoaded; otherwise it fetches the latest 20, answered through
     * handleMessagesRefreshed.
     */
    final void loadMessages() {
        if (!Utils.isEmpty(lastMessageTime)) {
            // 读取最新消息
            HashMap params = new HashMap(2);
            long time = 0;
            // Numeric times pass straight through, e.g. "1500000000000"; a non-numeric value is
            // parsed by Utils.parseDate into milliseconds.
            try {
                time = Long.parseLong(lastMessageTime);
            } catch (NumberFormatException nfe) {
                time = Utils.parseDate(lastMessageTime).getTimeInMillis();
            }
            params.put("newSendTime", "" + time);
            new FeedbackListRequest(handler, new MessageSendCallback(this)).sendRequest(params);
        } else {
            HashMap params = new HashMap(2);
            params.put("rows", "20");
            new FeedbackListRequest(handler, new MessageLoadCallback(this)).sendRequest(params);
        }
    }
    
    /**
     * Finishes the image-info request for a message; the request's requestId identifies the
     * adapter row.
     */
    void handleImageSent(final FeedbackImgsRequest request) {
        if (null != request) {
            // On success the server copy replaces the local row and the stored state is reset.
            if (request.success) {
                if (null != request.feedback) {
                    messageAdapter.replaceItem(request.feedback, request.requestId);
                    FeedbackDbUtil.resetFeedbackState(request.feedback);
                }
            } else {
                // On failure the row and the database get the 0, 6 pair, the same pair
                // onCreateView writes when image info was left unsubmitted.
                messageAdapter.updateItemStatus(request.requestId, 0, 6);
                FeedbackDbUtil.updateFeedbackState(request.pendingFeedback, request.pendingFeedback.messageId, 0, 6);
                // The toast appears only when the HTTP exchange itself failed, not when the server
                // rejected the request.
                if (!request.httpSuccess) {
                    Toast.makeText(activity, "网络异常，请检查网络后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * Handles the text request's result. Images are sent only after the text is accepted, because
     * they need the server's messageId.
     */
    void handleSendResult(final FeedbackTextRequest request) {
        if (null != request) {
            if (request.success) {
                if (null != request.feedback) {
                    messageAdapter.replaceItem(request.feedback, request.requestId);
                    FeedbackDbUtil.updateFeedbackState(request.feedback, request.requestId, 0, 1);
                    // 要发图片
                    if (null != request.pendingFeedback && null != request.pendingFeedback.imageList && request.pendingFeedback.imageList.size() > 0) {
                        // The server id must be copied first, since sendImages and the uploader
                        // key everything by messageId.
                        request.pendingFeedback.messageId = request.feedback.messageId;
                        sendImages(request.pendingFeedback);
                    }
                }
            } else {
                // On failure the row and the database get 2, 2, the pair onCreateView also writes
                // for a send that never finished.
                FeedbackDbUtil.updateFeedbackState(request.feedback, request.requestId, 2, 2);
                messageAdapter.updateItemStatus(request.requestId, 2, 2);
                // The activity is checked because the response may arrive after onDetach.
                if (!request.httpSuccess && null != activity) {
                    Toast.makeText(activity, "网络异常，请检查网络后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * Merges an incremental poll result, decides whether to scroll or show the unread hint, then
     * queues the next poll.
     */
    void handleMessagesLoaded(final FeedbackListRequest request) {
        if (null != request) {
            if (request.success && null != request.feedbacks && request.feedbacks.size() > 0) {
                // The last item's send time becomes the next poll's starting point. It is taken
                // before duplicates are removed, so the time still advances when every item is
                // already shown.
                lastMessageTime = ((FeedbackMessage)request.feedbacks.get(request.feedbacks.size() - 1)).sendTime;
                
                LogUtil.log("base.feedbackList---1--->" + request.feedbacks.size());
                // Drops items the list already shows; this depends on FeedbackMessage equality.
                request.feedbacks.removeAll(messageAdapter.getItems());
                LogUtil.log("base.feedbackList---2--->" + request.feedbacks.size());

                if (request.feedbacks.size() > 0) {
                    // Transcript scrolling is turned off so inserting does not move the list on
                    // its own; the branches below choose the position.
                    messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    FeedbackDbUtil.insertFeedbacks(request.feedbacks);
                    messageAdapter.insertItemsSorted(request.feedbacks);
                    // Example with 30 rows after adding 3: if the last visible position is below
                    // 30 - 1 - 3 = 26, the user was reading older rows and the hint shows. At 26
                    // or beyond, or right after view creation, the list jumps to the end.
                    if (scrolledToBottom) {
                        messageList.setSelection(messageList.getCount() - 1);
                    } else if (messageList.getLastVisiblePosition() < messageList.getCount() - 1 - request.feedbacks.size()) {
                        // 需要显示未读提示
                        if (null != newMessageHint) {
                            // The hint text carries the number of new items.
                            newMessageText.setText("你有" + request.feedbacks.size() + "条未读消息");
                            newMessageHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        messageList.setSelection(messageList.getCount() - 1);
                    }
                }
            }
            
            // Cleared after the first incremental result, so later arrivals respect the user's
            // scroll position.
            scrolledToBottom = false;
            if (null != handler) {
                // Removing any queued 16 before queuing the next keeps a single poll chain,
                // repeating every 30 seconds.
                handler.removeMessages(16);
                handler.sendEmptyMessageDelayed(16, 30000);
            }
        }
    }
    
    /**
     * Handles the latest-20 poll: new items are merged, the newest time is recorded, and the list
     * always scrolls to the end.
     */
    void handleMessagesRefreshed(final FeedbackListRequest request) {
        if (null != request) {
            if (request.success) {
                // Unlike handleMessagesLoaded, this takes the send time only after duplicates are
                // removed. An answer made only of duplicates leaves lastMessageTime empty, so the
                // next poll again asks for the latest 20.
                request.feedbacks.removeAll(messageAdapter.getItems());

                if (null != request.feedbacks && request.feedbacks.size() > 0) {
                    lastMessageTime = ((FeedbackMessage)request.feedbacks.get(request.feedbacks.size() - 1)).sendTime;
                    messageAdapter.insertItemsSorted(request.feedbacks);
                    FeedbackDbUtil.insertFeedbacks(request.feedbacks);
                    // 新消息不提示，直接滚动到底部
                    messageList.setSelection(messageList.getCount() - 1);
                }
            }
            
            // The next poll is queued whether or not the request succeeded.
            if (null != handler) {
                handler.removeMessages(16);
                handler.sendEmptyMessageDelayed(16, 30000);
            }
        }
    }
    
    
    // Override Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and kept in rootView, so returning to the fragment reuses
        // the list and its adapter.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_user_feedback_layout, null);
            newMessageHint = rootView.findViewById(R.id.fragment_feedback_new_title);
            newMessageHint.setOnClickListener(new NewMessageClickListener(this));
            newMessageText = (TextView)newMessageHint.findViewById(R.id.fragment_invest_act_title);
            titleBar = new TopBarController(rootView);
            inputBar = rootView.findViewById(R.id.fast_find_id_2);
            messageList = (ListView)rootView.findViewById(R.id.fragment_feedback_list);
            
            messageAdapter = new FeedbackAdapter(activity, null, this);
            messageList.setAdapter(messageAdapter);
            titleBar.setTextsAndVisibility("", "我的反馈", "", TopBarVisibility.ShowLeft);
            titleBar.setTopBarHeight((int)(50 * BrimelixApplication.getDensity()));
            titleBar.setBackClickListener(new BackClickListener(this));
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            
            inputBar.setOnClickListener(inputBarClickListener);
            
            // Loads stored messages from offset 0 and repairs any whose send state was left in
            // progress with no live request or upload behind it.
            ArrayList dbMessages = FeedbackDbUtil.queryFeedbacks(0);
            int count = dbMessages.size();
            if (null != dbMessages && count > 0) {
                // Walks from the last index down; the first non-empty send time found seeds
                // lastMessageTime.
                for (int i = count - 1; i >= 0; i--) {
                    FeedbackMessage message = (FeedbackMessage)dbMessages.get(i);
                    if (Utils.isEmpty(lastMessageTime) && !Utils.isEmpty(message.sendTime)) {
                        lastMessageTime = message.sendTime;
                    }
                    // imageCount 1 is what appendMessage sets before sending text; with no pending
                    // text request it is turned into the 2, 2 failure state.
                    if (1 == message.imageCount) {
                        // 仍标记为发送中但已无进行中的请求，设为发送失败
                        if (!FeedbackTextRequest.isPending(message.messageId)) {
                            message.imageCount = 2;
                            message.level = 2;
                            FeedbackDbUtil.updateFeedbackState(message, message.messageId, 2, 2);
                        }
                    } else if (0 == message.imageCount && null != message.imageList && (message.level & 1) == 1) {
                        if ((message.level & 4) == 4) {
                            // 图片信息未在提交中，设为图片发送失败
                            if (!FeedbackImgsRequest.isPending(message.messageId)) {
                                message.level = 6;
                                FeedbackDbUtil.updateFeedbackState(message, message.messageId, 0, 6);
                            }
                        } else if (!OssUploader.isUploading(message.messageId)) {
                            // 图片未在上传中，设为发送失败
                            message.level = 2;
                            FeedbackDbUtil.updateFeedbackState(message, message.messageId, 2, 2);
                        }
                    }
                }
                
                messageAdapter.setItems(dbMessages);
                messageList.setSelection(count);
            }
            
            messageList.setOnScrollListener(new MessageListScrollListener(this));
            scrolledToBottom = true;
        }

        // A message queued through setPendingMessage before the view existed is sent now, once.
        if (null != pendingMessage) {
            appendMessage(pendingMessage);
            pendingMessage = null;
        }
        
        // Any queued poll is dropped and a new one runs at once; the handler is used unchecked
        // here, which requires onAttach to have run.
        handler.removeMessages(16);
        handler.sendEmptyMessage(16);
        
        // Posting waits until the list has laid out its rows before jumping to the last one.
        messageList.post(new ScrollToBottomRunnable(this));

        return rootView;
    }

    /**
     * Binds to the new activity: builds the resend prompt, points an existing adapter at the
     * activity, and creates the handler or rebinds an existing one.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The prompt's button listeners are installed later, by resendMessage.
        resendDialog = new PromptDialog(activity, "", true, true, false);
        resendDialog.showLinkText("重发该反馈？");
        resendDialog.setCancelText("取消");
        resendDialog.setConfirmText("重发");
        
        if (null != messageAdapter) {
            messageAdapter.setActivity(activity);
        }
        
        if (handler == null) {
            handler = new FeedbackHandler(this, this.activity);
        } else {
            handler.setActivity(activity);
        }
    }
    
    public void setInputClickListener(View.OnClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    /**
     * Takes effect at the next onCreateView, which appends and sends the message.
     */
    public void setPendingMessage(FeedbackMessage pendingMessage) {
        this.pendingMessage = pendingMessage;
    }
    
    /**
     * Installs fresh confirm and cancel listeners bound to this runnable, then resets the prompt;
     * does nothing before onAttach has created the prompt.
     */
    public void resendMessage(final Runnable runnable) {
        if (null != resendDialog) {
            resendDialog.setButtonsListener(new ResendConfirmListener(this, runnable));
            resendDialog.setCancelListener(new ResendCancelListener(this));
            AnalyticsHelper.onEvent(activity, "feedback_resend_click");
            resendDialog.reset();
        }
    }
    
    @Override
    public void onHiddenChanged(boolean value) {
        super.onHiddenChanged(value);
    }

    /**
     * Adds a new outgoing message: marks it as sending, shows it with the list forced to follow
     * the end, stores it, then sends its text. Storing it before sending lets onCreateView find it
     * later if no request is pending.
     */
    public void appendMessage(FeedbackMessage feedback) {
        if (null != messageAdapter && null != feedback) {
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // These are the values that the restore loop in onCreateView treats as an unfinished
            // send.
            feedback.imageCount = 1;
            feedback.level = 1;
            messageAdapter.addItem(feedback);
            messageList.setSelection(messageAdapter.getCount());
            FeedbackDbUtil.insertFeedback(feedback);
            sendMessage(feedback);
        }
    }
    
    /**
     * Records the sending state and posts the text. trackRequest is given messageId, and
     * handleSendResult locates the row by the request's requestId.
     */
    public void sendMessage(final FeedbackMessage feedback) {
        if (null != feedback) {
            HashMap params = new HashMap();
            params.put("Content", feedback.description);
            FeedbackDbUtil.updateFeedbackState(feedback, feedback.messageId, 1, 1);
            new FeedbackTextRequest(handler, new FeedbackSendCallback(this))
                .setPendingFeedback(feedback)
                .trackRequest(feedback.messageId)
                .sendRequest(params);
        }
    }
    
    /**
     * 先上传图片和缩略图，再提交图片信息
     * @param feedback
     */
    public void sendImages(final FeedbackMessage feedback) {
        // Messages without images are ignored.
        if (null != feedback.imageList && feedback.imageList.size() > 0) {
            // Paths are stored in pairs per image, thumbnail then original; the capacity only
            // sizes the list at first.
            final ArrayList oriPaths = new ArrayList(3 * 2);
            for (BorrowerImage image : (ArrayList<BorrowerImage>)feedback.imageList) {
                oriPaths.add(image.thumbnailUrl);
                oriPaths.add(image.imgUrl);
            }
            // The upload callback gets its own copy, separate from the list handed to the
            // uploader.
            final ArrayList paths = new ArrayList(oriPaths);
            
            // With bit 4 set, the names are submitted at once. Otherwise all paths are uploaded
            // under the message's month text and id, and ImageUploadCallback continues the flow.
            if ((feedback.level & 4) == 4) {
                // 图片已上传，直接提交图片信息
                HashMap params = new HashMap();
                StringBuilder imgBuilder = new StringBuilder();
                // Odd indexes are the originals, joined by commas with _origin removed; two images
                // give two names and one comma.
                for (int i = 0; i < oriPaths.size(); i++) {
                    if ((i & 1) == 1) {
                        if (i != 1) {
                            imgBuilder.append(",");
                        }
                        imgBuilder.append(FileNameUtils.getFileName((String)oriPaths.get(i)).replaceAll("_origin", ""));
                    }
                }
                params.put("MessageId", "" + feedback.messageId);
                params.put("Images", "" + imgBuilder.toString());
                new FeedbackImgsRequest(handler, new ImageSendCallback(this)).setPendingFeedback(feedback).trackRequest(feedback.messageId).sendRequest(params);
            } else {
                // 尚未上传的文件
                OssUploader.uploadFiles(oriPaths, feedback.getMonthText(), feedback.messageId, new ImageUploadCallback(this, feedback, paths));
            }
        }
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        // Stops polling when the fragment is destroyed and dismisses the prompt so it is not left
        // showing.
        if (null != handler) {
            handler.removeMessages(16);
        }
        if (null != resendDialog) {
            resendDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Clearing the activity and the handler makes the listeners and ImageUploadCallback skip
        // their work after detach; removeCallbacksAndMessages(null) drops every pending poll,
        // paging request and posted runnable.
        activity = null;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetach();
    }
}
