/*
 * Runs a one-to-one chat screen between the signed-in user and a single counterpart, named by the
 * intent extras read in onCreate. The messages list is shared with ChatMsgAdapter. Every send
 * method builds a timestamped ChatMessage, hands it to messageDispatcher, appends it to that list,
 * notifies the adapter and scrolls to the last row. Older history is paged from MessageDao by
 * loadHistory, with a continuity check that decides whether to ask MessageDispatcher for missing
 * rows. Voice notes follow prepareRecorder, then beginRecording, then stopRecording or
 * cancelRecording, and the handler polls the volume while recording. messageDispatcher is only
 * assigned in onResume, so the send paths rely on onResume having run.
 */
package com.prisavan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnInfoListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.adapter.ChatPagerAdapter;
import com.prisavan.adapter.ExpressionAdapter;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.imageshow.ImagePagerActivity;
import com.prisavan.message.ChatMessage;
import com.prisavan.message.ConnectionState2;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.MessageType;
import com.prisavan.message.adapter.ChatMsgAdapter;
import com.prisavan.message.adapter.PositionListener;
import com.prisavan.message.database.MessageDao;
import com.prisavan.message.helper.AppStateChecker;
import com.prisavan.message.helper.ToastUtil;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.message.model.BaseResult;
import com.prisavan.message.model.BuyRent;
import com.prisavan.message.model.IsAttentionResult;
import com.prisavan.message.model.Location;
import com.prisavan.message.request.PostRequestTask;
import com.prisavan.util.BitmapUtils;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.FileUtils;
import com.prisavan.util.PathUtils;
import com.prisavan.view.AudioRecorder;
import com.prisavan.view.ExpandGridView;
import com.prisavan.widget.CustomerRemarkPopup;
import com.prisavan.widget.PictureMenuPopup;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as its own MediaPlayer completion listener (resets the play icon), MediaRecorder info
 * listener (handles the 60-second limit) and click listener (one switch on the view id in
 * onClick).
 */
public class ChatActivity extends BaseActivity implements
        OnCompletionListener, OnInfoListener,OnClickListener{

    /**
     * Built in initViews from item_send_popupwindows; the popup camera and photo buttons dismiss
     * it after launching their intent.
     */
    private PopupWindow popupWindow = null;
    private View rootView, btnSetModeVoice, btnPressToSpeak;
    private LinearLayout popupLayout;
    private RelativeLayout popupRoot;
    private Button popupCameraBtn, popupPhotoBtn;
    private Context appContext;
    private FtApplication app;
    TextView userNameView;
    private LinearLayout backView;
    /**
     * While true, loadHistory with no older local rows asks MessageDispatcher for messages before
     * the first server id in the list, instead of posting ChatRefreshRunnable.
     */
    boolean firstLoad = true;
    private final int initialPage = 1;
    // outer:和用户聊天
    String userId, outerId, outerAvatar, outerName;
    /**
     * Own avatar, read in onCreate from the "avatar" key of the chat_message preferences and
     * passed to every ChatMsgAdapter built here.
     */
    private String selfAvatar;
    /**
     * Counterpart type from the "outertype" extra, 1 when absent; copied into every outgoing
     * ChatMessage and forwarded to SendHouseActivity.
     */
    private int outerType;
    /**
     * Preferred over customerInfo's phone by updateCallTip and callCustomer; blank values and the
     * literal text "null" count as no number.
     */
    private String outerPhone;
    // 消息列表
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private List<FloatValue> pendingMessages = new ArrayList<>();

    /**
     * Buy/rent summary built by sendBuyRentMessage but not sent; it is appended after the stored
     * rows in onCreate and loadMessages, and loadHistory discounts it from the DAO offset.
     */
    private ChatMessage pendingMessage = null;
    /**
     * Set with pendingMessage and forwarded to SendHouseActivity as the "buyrent" extra when
     * present.
     */
    private BuyRent buyRent = null;
    // 内容
    EditText inputEdit;
    // 列表
    PullToRefreshListView messageList;
    // 表情图标
    ImageView emoticonsNormal, emoticonsChecked, moreButton;
    /**
     * The two panels shown inside moreLayout; more(), onClick and onBackPressed switch them
     * together with moreLayout and the two emoticon icons.
     */
    LinearLayout faceContainer, btnContainer;
    View moreLayout;// 更多
    /**
     * ViewPager表情翻页容器
     */
    private ViewPager facePager;
    /**
     * 表情图标名
     */
    private List<String> expressionNames;
    /**
     * 切换键盘按钮、发送按钮
     */
    View btnSetModeKeyboard, sendButton;
    /**
     * One indicator view per expression page, in page order; index 0 starts with dot_focused.
     */
    List<View> dotViews = new ArrayList<View>();
    /**
     * 当前表情页
     */
    int currentPage = 0;
    // 文字输入栏
    private RelativeLayout editTextLayout;
    /**
     * Set to null by dismissRecordDialog, so updateAmplitude and dismissRecordDialog check for
     * null before use.
     */
    AudioRecorder voiceRecordDialog;// 录音对话框
    /**
     * Button 录音开始
     */
    Button recorderButton;

    /**
     * Created in onCreate only after the id check passes, so onDestroy also uses its null state to
     * tell whether the receivers were registered.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null between recordings: prepareRecorder creates it, stopRecording releases and clears it,
     * and updateAmplitude stops rescheduling once it is null.
     */
    private MediaRecorder mediaRecorder;
    /**
     * recordFileName is a timestamp such as yyMMddHHmmssSSS plus ".amr", created under
     * recordTempDir and copied under soundDir by sendVoice; imageFileName is the same file name
     * used under cameraTempDir and imageDir.
     */
    String recordFileName, imageFileName;
    private File recordFile;
    /**
     * Wall-clock milliseconds, taken only after mediaRecorder.start() succeeds.
     */
    private long recordStartTime;
    /**
     * True only between a successful beginRecording and the next stopRecording; cancelRecording
     * and onInfo act only while it is set.
     */
    boolean recording = false;
    // 正在播放的语音动画
    private ImageView playingAnimView;

    /**
     * A new PictureMenuPopup is created on each showSendMenu call, wired to moreClickListener.
     */
    PictureMenuPopup sendMenuPopup;

    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so each show after a
     * dismiss builds a fresh dialog.
     */
    private LoadingDialog progressDialog;

    /**
     * Made visible by refreshCustomerHeader.
     */
    private View customerInfoView;
    /**
     * Shows icon_customer_info when customerInfo is known and icon_custom_add otherwise.
     */
    private ImageView customerInfoIcon;
    // 点击接受方头像显示的信息弹窗
    private CustomerRemarkPopup customerInfoPopup;
    /**
     * Local follow record for the counterpart, loaded by loadCustomerInfo; null makes
     * showCustomerInfo post a follow request instead of opening the remark popup.
     */
    AttentionCustom customerInfo;
    /**
     * Hidden unless updateCallTip finds a usable phone; clicking it calls callCustomer.
     */
    private TextView callTip;

    /**
     * Attached to recorderButton as a touch listener in bindListeners, not as a click listener.
     */
    private View.OnTouchListener recordTouchListener = new ChatRecordTouchListener(this);

    // 保存图片、音频的目录
    private static String imageDir, cameraTempDir;
    /**
     * Rebuilt in onCreate from the app directory and userId; recordTempDir and cameraTempDir point
     * to the same "/temp/" folder.
     */
    public static String soundDir, recordTempDir;

    /**
     * Rebuilt by loadMessages because that method replaces the messages list the old adapter was
     * built on.
     */
    ChatMsgAdapter chatMsgAdapter;
    /**
     * Assigned in onResume, so it is null until the first resume.
     */
    MessageDispatcher messageDispatcher;
    /**
     * Receives PostRequestTask results; this file starts requests with the codes 0 (follow) and 1
     * (follow check) on it, and updateAmplitude posts amplitudeRunnable to it.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new CustomerHandler(this);

    /**
     * Its text also drives onClick: a tap only reconnects while it shows the chat_disconnect
     * string.
     */
    TextView reconnectTip;

    /**
     * Given to each PictureMenuPopup created in showSendMenu.
     */
    private View.OnClickListener moreClickListener = new PhotoSourceClickListener(this);

    /**
     * Set by every updateAmplitude run to the time of the last volume sample.
     */
    long lastAmplitudeTime;
    // 录制语音时音量标准
    float volumeScale;
    // 录制语音时音量振幅基数(按默认算)
    private int amplitudeScale = 200;
    // 录制语音时振幅检测间隔(ms)
    private int amplitudeInterval = 100;

    /**
     * Reposted by updateAmplitude after amplitudeInterval milliseconds while a recorder exists.
     */
    private Runnable amplitudeRunnable = new ChatRunnable(this);

    /**
     * Both receivers are registered in onCreate after initViews and unregistered in onDestroy only
     * when mediaPlayer was created.
     */
    private BroadcastReceiver customerReceiver = new ChatBroadcastReceiver(this);

    /**
     * Listens for the MESSAGE_EVENT action registered in onCreate.
     */
    private BroadcastReceiver messageReceiver = new ChatReceiver(this);

    /**
     * Package-private paging values read by the helper classes created here.
     */
    int loadStartRow = 0;
    int loadPageSize = 10;
    String draftContent = "";
    /**
     * Created once here with a reference to this activity.
     */
    Runnable delayedTask = new ChatDelayedTask(this);

    /**
     * Reloads the newest rows for this pair from offset 0. Row count: pageSize 20 with rowIsStart
     * gives 20 whatever startRow is; otherwise startRow + pageSize, e.g. startRow 20 and pageSize
     * 10 load 30 rows. The whole list is replaced, not prepended.
     */
    void loadMessages(int startRow, int pageSize, boolean rowIsStart) {
        int sid = 0;
        if (pageSize == 20 && rowIsStart) {
            sid = pageSize;
        } else {
            sid = startRow + pageSize;
        }
        // The list is replaced, so the adapter built on the old list would not see it; a new
        // adapter is built below.
        messages = new MessageDao(this).listChatMessages(userId, outerId,
                sid, 0);

        // The pending buy/rent message is not in the database and is re-added at the tail on every
        // reload.
        if (pendingMessage != null) {
            messages.add(pendingMessage);
        }
        downloadVoices(messages);
        chatMsgAdapter = new ChatMsgAdapter(this, messages, selfAvatar,
                outerAvatar, itemClickListener, msgClickListener);
        // ListRefreshRunnable is posted 500 ms later with the same paging arguments, after the
        // list and adapter above are ready.
        messageList.postDelayed(new ListRefreshRunnable(this, startRow, pageSize, rowIsStart), 500);
    }

    /**
     * Reconnecting and Disconnected show the tip with their own string; any other state hides it.
     * onResume calls this with the current dispatcher state.
     */
    private void updateConnectionStatus(ConnectionState2 connectionState) {
        if (connectionState == ConnectionState2.Reconnecting) {
            // The exact strings matter: onClick compares the tip text with chat_disconnect to
            // decide whether to reconnect.
            reconnectTip.setText(getResources().getString(R.string.chat_reconnect));
            reconnectTip.setVisibility(View.VISIBLE);
        } else if (connectionState == ConnectionState2.Disconnected) {
            reconnectTip.setText(getResources().getString(R.string.chat_disconnect));
            reconnectTip.setVisibility(View.VISIBLE);
        } else {
            reconnectTip.setVisibility(View.GONE);
        }
    }

    private void sendLocation(Location location) {
        // The location is sent as its Gson JSON; showLocation parses the same JSON back into
        // Location.
        Gson gson = new Gson();
        String content = gson.toJson(location);
        // Same timestamp format, with milliseconds, as every other send method here.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        // Same constructor shape as the other send methods: only content, type and local file path
        // (empty here) differ, and the tenth argument is false for every sent message and true
        // only for the pending buy/rent message.
        ChatMessage newMessage = new ChatMessage(null, content,
                outerId, outerType, outerName, MessageType.Location, dateTime, "",
                "", false, true, outerAvatar);
        messageDispatcher.sendMessage(newMessage);
        messages.add(newMessage);
        chatMsgAdapter.notifyDataSetChanged();
        // Scrolls to the row just appended.
        messageList.getRefreshableView().setSelection(
                messageList.getRefreshableView().getCount() - 1);
    }

    /**
     * Parses the JSON content written by sendLocation and opens ShowLocationActivity with its
     * longitude and latitude as extras.
     */
    final void showLocation(String content) {
        Intent intent = new Intent(this, ShowLocationActivity.class);
        Gson gson = new Gson();
        Location location = gson.fromJson(content, Location.class);
        intent.putExtra("locationLng", location.getLng());
        intent.putExtra("locationLat", location.getLat());
        startActivity(intent);
    }

    /**
     * Acts as a toggle: when anything is playing, a tap only stops it, even on a different
     * message, and nothing new starts until the next tap.
     */
    final void playVoice(String sound, View view) {

        if (mediaPlayer.isPlaying()) {
            stopPlaying();
        } else {
            // A null, empty or "none" path means the audio is not available locally, so the tap
            // does nothing.
            if (sound == null || "".equals(sound) || "none".equals(sound)) {

            } else {
                // reset() returns the player to the idle state, which setDataSource requires after
                // any earlier playback.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(sound);
                    // Synchronous prepare, run on the UI thread before playback starts.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // The animated icon is looked up inside the tapped row; stopPlaying and
                    // onCompletion later set it back to play_a_3.
                    playingAnimView = (ImageView) view
                            .findViewById(R.id.iv_play_a);
                    playingAnimView.setImageDrawable(getResources().getDrawable(R.drawable.chatfrom_anim));
                    AnimationDrawable animDrawable = (AnimationDrawable) playingAnimView
                            .getDrawable();
                    if (!animDrawable.isRunning()) {
                        animDrawable.start();
                    }
                } catch (IOException e) {
                    // On an IOException the animation has not started yet, so the row keeps its
                    // idle icon.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decides whether a batch of older local rows joins up with the messages already shown. Each
     * message's getTime() value is treated as the id of the message before it. Rows with an id or
     * time of 0 or less are skipped. Example: the first qualifying shown message has id 50 and
     * time 48, so expectedId is 48. A batch row with id 48 and time 45 chains on and expectedId
     * becomes 45; a later row with id 44 breaks the chain.
     */
    private void checkMessageContinuity(List<ChatMessage> msgList) {
        long expectedId = 0L;// the server id that the next older message must have
        long lastMessageId = 0L;
        for (int k = 0; k < messages.size(); k++) {
            ChatMessage lm = messages.get(k);
            // Only server-stored messages qualify: a positive id, and enabled or already sent.
            if (lm.getId() > 0 && (lm.isEnabled() || (!lm.isEnabled() && lm.isSent()))) {
                lastMessageId = lm.getId();
                expectedId = lm.getTime();

                Log.d("是否连续", "上批:" + lm.getId() + " " + lm.getTime() + " 内容:" + lm.getSubtitle());

                break;
            }
        }
        boolean continuous = true;
        int cItem = 0;
        // Passed to the dispatcher with no entries added.
        List<Long> circles = new ArrayList<Long>();
        // Walks the batch from its last index down to 0; once the chain breaks, later rows are
        // only logged.
        for (int j = msgList.size() - 1; j >= 0; j--) {
            ChatMessage cm = msgList.get(j);

            if (cm.getId() > 0 && cm.getTime() > 0) {
                if (continuous) {
                    if (expectedId > 0 && cm.getId() > 0 && cm.getId() != expectedId) {
                        continuous = false;
                        // The break point is the index after the first row whose id did not match.
                        cItem = j + 1;// 断点
                        Log.d("是否连续", "中断:" + cm.getId() + " " + cm.getTime() + " 内容:" + cm.getSubtitle());

                    } else {
                        expectedId = cm.getTime();
                        lastMessageId = cm.getId();

                        Log.d("是否连续", "连续:" + cm.getId() + " " + cm.getTime() + " 内容:" + cm.getSubtitle());

                    }

                } else {

                    Log.d("是否连续", "不连续:" + cm.getId() + " " + cm.getTime() + " 内容:" + cm.getSubtitle());

                }
            }

        }

        if (!continuous) {
            // On a gap, passes the id of the last row that still chained (or the shown message's
            // id) to MessageDispatcher.loadMessages instead of showing the local batch.
            MessageDispatcher.loadMessages(outerId, outerName, outerAvatar, circles, lastMessageId, false);
        } else {
            // A continuous batch is handed to ChatHistoryUpdater 500 ms later, and its voice files
            // are requested now.
            messageList.postDelayed(new ChatHistoryUpdater(this, msgList), 500);
            downloadVoices(msgList);
        }

    }

    /**
     * With isCall true, the phone is taken from outerPhone, then from customerInfo; the tip shows
     * text_call_outer plus the number. With isCall false, or when neither source holds a usable
     * number, the tip is hidden.
     */
    final void updateCallTip(boolean isCall) {
        String phone = null;
        if (isCall) {
            if (!CommonUtil.isBlank(outerPhone) && !"null".equals(outerPhone)) {
                phone = outerPhone;
            } else if (customerInfo != null && !CommonUtil.isBlank(customerInfo.getPhone()) && !"null".equals(customerInfo.getPhone())) {
                phone = customerInfo.getPhone();
            }
        }

        if (isCall && !CommonUtil.isBlank(phone) && !"null".equals(phone)) {
            callTip.setText(getResources().getString(R.string.text_call_outer) + phone);
            callTip.setVisibility(View.VISIBLE);
        } else {
            callTip.setVisibility(View.GONE);
        }
    }

    /**
     * seconds becomes the message text, e.g. "60" from onInfo. The recording is copied from
     * recordTempDir to soundDir under the same name. Nothing is sent when the copy fails, and the
     * caller removes the temp file.
     */
    final void sendVoice(int seconds) {
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        boolean copyFile = FileUtils.copyFile(recordTempDir + recordFileName,
                soundDir + recordFileName);
        if (copyFile) {
            try {
                ChatMessage newMessage = new ChatMessage(null,
                        "" + seconds, outerId, outerType,
                        outerName, MessageType.Voice, dateTime,
                        soundDir + recordFileName, "", false, true, outerAvatar);
                messageDispatcher.sendMessage(newMessage);
                messages.add(newMessage);
                chatMsgAdapter.notifyDataSetChanged();
                messageList.getRefreshableView().setSelection(
                        messageList.getRefreshableView().getCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens ImagePagerActivity with a one-element url array, starting at index 0.
     */
    final void showImage(String url) {
        String[] imageUrls = new String[1];
        imageUrls[0] = url;
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    /**
     * Hands each voice message with a null or empty sender to MessageDispatcher.downloadVoice;
     * other types and voices with a sender are skipped.
     */
    private void downloadVoices(List<ChatMessage> chatMessages) {
        for (ChatMessage cm : chatMessages) {
            if (cm.getType() == MessageType.Voice && (cm.getSender() == null || "".equals(cm.getSender()))) {
                Log.d("ChatActivity", "开始下载语音：" + cm.getReceiver());
                MessageDispatcher.downloadVoice(cm);
            }
        }
    }

    /**
     * Page n shows names from n*20 up to n*20+20, capped at the list size, plus a trailing
     * "delete_expression" key. With 141 names, page 0 holds ee_1 to ee_20 and page 7 holds only
     * ee_141. page*20 must not exceed the list size, or subList throws.
     */
    private View createExpressionPage(int page) {
        View expressionView = View.inflate(this,R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) expressionView.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        int start = page * 20;
        int end = start + 20;
        if (end > expressionNames.size()) {
            end = expressionNames.size();
        }
        list.addAll(expressionNames.subList(start, end));
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1,
                list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));
        return expressionView;
    }

    /**
     * A null path, or a file that cannot be decoded, sends nothing. Otherwise the image is decoded
     * with bounds of 1024 by 768, written to imageDir + imageFileName with a limit argument of
     * 1024, measured again, and sent with {"width","height"} JSON as content and the saved file as
     * local path.
     */
    private void sendImage(String imagePath){
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        Bitmap bitmap = null;
        if (imagePath != null) {
            bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 1024,
                    768);
        }
        if (bitmap != null) {

            boolean ret = BitmapUtils.compressToFile(bitmap,
                    ChatActivity.imageDir + imageFileName,
                    1024L);
            // When the compressed file cannot be written no message is sent, but the bitmap below
            // is still recycled.
            if (ret) {
                try {
                    int[] imageSize = BitmapUtils
                            .getImageSize(imageDir
                                    + imageFileName);

                    JSONObject event = new JSONObject();
                    event.put("width", imageSize[0]);
                    event.put("height", imageSize[1]);

                    ChatMessage newMessage = new ChatMessage(
                            null, event.toString(), outerId, outerType,
                            outerName, MessageType.Image, dateTime,
                            ChatActivity.imageDir + imageFileName, "", false, true, outerAvatar);
                    messageDispatcher.sendMessage(newMessage);
                    messages.add(newMessage);
                    chatMsgAdapter.notifyDataSetChanged();
                    messageList
                            .getRefreshableView()
                            .setSelection(
                                    messageList.getRefreshableView().getCount() - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The decoded bitmap is freed whether or not the send succeeded.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }

    /**
     * 发送消息
     *
     * @param str
     */
    final void sendText(String str) {
        // The text is sent unchanged; onClick only trims it to test for emptiness.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

        ChatMessage newMessage = new ChatMessage(null, str,
                outerId, outerType, outerName,
                MessageType.Text, dateTime, "",
                "", false, true, outerAvatar);
        messageDispatcher.sendMessage(newMessage);
        messages.add(newMessage);
        chatMsgAdapter.notifyDataSetChanged();
        messageList.getRefreshableView().setSelection(
                messageList.getRefreshableView().getCount() - 1);
    }

    /**
     * 生成求购/求租待发消息
     *
     */
    private void sendBuyRentMessage(
            int type/*求购求租，0-求购，1-求租*/,
            int roomCount,/*几居室*/
            double lowArea,/*面积-小*/
            double highArea,/*面积-大*/
            double lowPrice,/*价格范围-小*/
            double highPrice,/*价格范围-大*/
            String regionCode,/*区域代码*/
            String regionName,/*区域名称*/
            long boardCode,/*板块代码*/
            String boardName  /*板块名称*/) {
        // Builds the summary text and stores it as pendingMessage without sending it. Type 0 reads
        // "求购 … 万"; any other type reads "求租 … 元/月". Example: type 1, region "A", board "B", 2
        // rooms, 50 to 90, lowPrice 3000 gives "求租 AB 2室、50.0-90.0平米、3000.0元/月". The doubles print
        // with ".0".
        buyRent = new BuyRent(
            type ,roomCount ,lowArea ,highArea ,lowPrice ,
            highPrice ,regionCode ,regionName ,
            boardCode,boardName);
        String text = (buyRent.getType() == 0 ? "求购" : "求租") + " " + buyRent.getRegionName() + boardName +
            " " + buyRent.getRoomCount() + "室、" + buyRent.getLowArea() + "-" + buyRent.getHighArea() + "平米、" +
            buyRent.getLowPrice() + (buyRent.getType() == 0 ? "万" : "元/月");
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        // The tenth argument is true here, unlike every sent message in this file.
        pendingMessage = new ChatMessage(null, text,
            outerId, outerType, outerName,
            MessageType.Text, dateTime, "",
            "", true, true, outerAvatar);

    }

    private void syncMessages(){
        // Called at the end of onCreate with no id list and a starting id of 0.
        MessageDispatcher.loadMessages(outerId, outerName, outerAvatar, null, 0L, false);
    }


    /**
     * Marks every message of this pair as done, then recomputes the pair's summary so it reflects
     * the new state; onCreate calls it before any loading.
     */
    final void markRead(){
        MessageDao messageDao = new MessageDao(this);
        messageDao.updateDoneByOuterId(userId, outerId, true);
        messageDao.refreshSummary(userId, outerId);
    }

    /**
     * Returns false on any failure, leaving mediaRecorder possibly half configured; callers should
     * then skip beginRecording. The calls follow the order MediaRecorder requires: audio source,
     * output format, encoder, then output file.
     */
    final boolean prepareRecorder(){
        boolean flag = true;
        try {
            // 停止当前播放
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Playback is stopped first so the player and recorder are not active at once.
                mediaPlayer.stop();
            }

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recordFileName = new SimpleDateFormat("yyMMddHHmmssSSS")
                    .format(new Date()) + ".amr";
            recordFile = new File(recordTempDir + recordFileName);
            // The empty file is created up front under recordTempDir, so cancelRecording and
            // onInfo can delete it by name.
            recordFile.createNewFile();

            System.out.println("录音地址：" + recordFile.getAbsolutePath());

            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.setMaxDuration(60 * 1000);// 设置最大录制一分钟
            // The 60-second limit is delivered to onInfo, which finishes and sends the recording.
            mediaRecorder.setOnInfoListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * recording and recordStartTime change only after start() succeeds, so a failed start leaves
     * recording false and cancelRecording will not touch the file. On success, volume polling
     * begins.
     */
    final boolean beginRecording(){
        boolean flag = true;
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            // 录音开始时间
            recordStartTime = System.currentTimeMillis();
            updateAmplitude();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            flag = false;
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } catch (Exception e){
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    final void stopRecording(){
        if (mediaRecorder != null) {
            try {
                // stop() throws when it is called too soon after start, with no valid audio; that
                // case is ignored so the recorder is still released.
                mediaRecorder.stop();
            } catch (Exception e) {
            }
            mediaRecorder.release();
            // Clearing the field ends updateAmplitude's polling loop.
            mediaRecorder = null;
        }
        recording = false;
    }

    /**
     * Stops playback only if it is running, and always restores the last animated row to its idle
     * icon.
     */
    final void stopPlaying(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (playingAnimView != null) {
            playingAnimView.setImageDrawable(getResources().getDrawable(
                    R.mipmap.play_a_3));
        }
    }

    /**
     * Discards a recording in progress: stops it, closes the dialog and deletes the temp file. It
     * always resets the recorder button to its normal look and text, even when nothing was
     * recording.
     */
    final void cancelRecording(){
        if (recording) {
            stopRecording();
            dismissRecordDialog();
            FileUtils.deleteFile(recordTempDir + recordFileName);
        }

        recorderButton
                .setBackgroundResource(R.drawable.button_recorder_normal);
        recorderButton.setText(getResources().getString(
                R.string.str_recorder_normal));
    }

    /**
     * Safe to call repeatedly because the reference is cleared after dismissing.
     */
    final void dismissRecordDialog(){
        if(voiceRecordDialog != null){
            voiceRecordDialog.dismiss();
            voiceRecordDialog = null;
        }
    }

    private void showSendMenu(){
        // 创建选择发送类型菜单
        sendMenuPopup = new PictureMenuPopup(this, moreClickListener);
        // 底部弹出显示
        sendMenuPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Only starts the camera when external storage is mounted; otherwise it shows toast_no_sd. The
     * photo goes to cameraTempDir + imageFileName and comes back to onActivityResult as request
     * code 1.
     */
    final void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // Set before leaving for the camera; onActivityResult clears it again.
            AppStateChecker.chatting = true;
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(cameraTempDir + imageFileName)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 1);
        } else {
            ToastUtil.showToast(this, R.string.toast_no_sd);
        }
    }

    private void sendMyInfo(){
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        // Sends a fixed text with the Description type.
        ChatMessage newMessage = new ChatMessage(null, "发送我的介绍",
                outerId, outerType, outerName,
                MessageType.Description, dateTime, "",
                "", false, true, outerAvatar);
        messageDispatcher.sendMessage(newMessage);
        messages.add(newMessage);
        chatMsgAdapter.notifyDataSetChanged();
        messageList.getRefreshableView().setSelection(messageList.getRefreshableView().getCount() - 1);
    }

    // 更新语音音量图标
    final void updateAmplitude() {
        // getMaxAmplitude gives the peak since the previous call. Level = 20*log10(peak/200)/10,
        // truncated and clamped to 1..7. Example: a peak of 2000 gives ratio 10, 20 dB, level 2; a
        // peak of 32767 gives about 44.3 dB, level 4. A ratio of 1 or less gives 0 dB, level 1.
        if (mediaRecorder != null) {
            double ratio = (double) mediaRecorder.getMaxAmplitude()
                    / amplitudeScale;
            double db = 0;
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }

            int value = (int) (db / 10);
            if (value > 7) {
                value = 7;
            }

            if (value < 1 ) {
                value = 1;
            }
            lastAmplitudeTime = System.currentTimeMillis();
            if(voiceRecordDialog != null) {
                voiceRecordDialog.setVolumeLevel(value);
            }
            // Reschedules itself through amplitudeRunnable every amplitudeInterval (100 ms) for as
            // long as a recorder exists when the method runs.
            handler.postDelayed(amplitudeRunnable, amplitudeInterval);
        }
    }

    /**
     * Reads 20 older rows from the DAO, starting after those already shown. The offset is the list
     * size, less one when the pending buy/rent message is in a list of more than one item, since
     * that message is not stored. Example: 11 shown with a pending message gives an offset of 10.
     */
    final void loadHistory(){
        MessageDao messageDao = new MessageDao(this);
        int loadFrom = messages.size();
        if(pendingMessage != null && messages.size() > 1) {
            loadFrom--;
        }
        List<ChatMessage> localMessages = messageDao.listChatMessages(userId, outerId, 20, loadFrom);
        if (localMessages != null && localMessages.size() > 0) {
            // Found rows go through the continuity check before they are shown.
            checkMessageContinuity(localMessages);
        } else {
            // 向服务器请求更早的消息
            if (firstLoad) {
                // 首次加载，优先向服务请求最近消息
                long lastId = 0;
                // The first server-stored message in list order, by the same rule as
                // checkMessageContinuity, gives the id passed to the dispatcher; 0 when none
                // qualifies.
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage cm = messages.get(i);

                    if (cm.getId() > 0 && (cm.isEnabled() || (!cm.isEnabled() && cm.isSent()))) {
                        lastId = cm.getId();
                        break;
                    }
                }
                MessageDispatcher.loadMessages(outerId, outerName, outerAvatar, null, lastId, false);
            } else {
                // With no local rows after the first load, ChatRefreshRunnable runs 500 ms later.
                messageList.postDelayed(new ChatRefreshRunnable(this), 500);
            }
        }
    }

    /**
     * Uses the input field's window token, so it works whichever view has focus.
     */
    private void hideKeyboard(){
        ((InputMethodManager) appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * content is the "content" extra returned by SendHouseActivity, sent with the House type.
     */
    private void sendHouse(String content){
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        ChatMessage newMessage = new ChatMessage(null, content,
                outerId, outerType, outerName,
                MessageType.House, dateTime, "",
                "", false, true, outerAvatar);
        messageDispatcher.sendMessage(newMessage);
        messages.add(newMessage);
        chatMsgAdapter.notifyDataSetChanged();
        messageList.getRefreshableView()
                .setSelection(
                        messageList.getRefreshableView().getCount() - 1);

    }

    /**
     * Asks the server whether the counterpart is followed, and shows the blocking progress dialog.
     * CustId is added only when outerId is numeric; Type is 0, Cid is the raw id and City comes
     * from the chat_message preferences. The result arrives on handler with request code 1 as
     * IsAttentionResult.
     */
    private void checkAttention() {
        SharedPreferences sharedPreferences = getSharedPreferences("chat_message", MODE_PRIVATE);
        String cityDomain = sharedPreferences.getString("city_domain", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (CommonUtil.isNumeric(outerId)) {
            long custId = Long.valueOf(outerId).longValue();
            map.put("CustId", custId);
        }
        map.put("Type", 0);
        map.put("Cid", outerId);
        map.put("City", cityDomain);
        String cookie = MessageDispatcher.getCookie();
        new PostRequestTask(handler, "https://api.example/api/msg/isattentionforbroker",
                map, cookie, 1, this,
                true,
                IsAttentionResult.class)
                .execute(new Object[]{null});
        showProgress();
    }

    /**
     * A non-numeric outerId gives a custId of 0 and is matched by cid; the header is refreshed
     * whether a record is found or not.
     */
    final void loadCustomerInfo() {
        long custId = 0L;
        String cid = outerId;
        if (CommonUtil.isNumeric(outerId)) {
            custId = Long.valueOf(outerId).longValue();
        }
        MessageDao messageDao = new MessageDao(this);
        customerInfo = messageDao.getAttentionCustom(userId, custId, cid);
        refreshCustomerHeader();
    }

    /**
     * Name priority: label, then customer name, then the current outerName. When outerName is also
     * blank, text_user plus outerId is shown. When outerName exists and the record has no name,
     * outerName is copied into the in-memory record.
     */
    final void refreshCustomerHeader() {
        customerInfoView.setVisibility(View.VISIBLE);
        if (customerInfo != null) {
            // 更新备注名
            if (!CommonUtil.isBlank(customerInfo.getLabel())) {
                outerName = customerInfo.getLabel();
                userNameView.setText(outerName);
            } else {
                if (!CommonUtil.isBlank(customerInfo.getName())) {
                    outerName = customerInfo.getName();
                    userNameView.setText(outerName);
                } else {
                    if (CommonUtil.isBlank(outerName)) {
                        outerName = this.getString(R.string.text_user) + outerId;
                        userNameView.setText(outerName);
                    } else {
                        customerInfo.setName(outerName);
                    }
                }
            }
            customerInfoIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_customer_info));
        } else {
            customerInfoIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_custom_add));
        }
    }

    /**
     * Reuses a dialog that has not been dismissed; cancelable is false, so only dismissProgress
     * closes it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setMessage("正在处理,请稍后...");
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    final void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Used for the counterpart id "85", whose chat has no input bar.
     */
    private void hideBottomBar() {
        findViewById(R.id.ll_bottom1).setVisibility(View.GONE);
    }

    /**
     * 初始化EmoticonsName
     */
    public List<String> buildExpressionNames(int count) {
        // Produces "ee_1" to "ee_count"; a count of 141 gives ee_141 last, and 0 gives an empty
        // list.
        List<String> names = new ArrayList<String>();
        for (int x = 1; x <= count; x++) {
            names.add("ee_" + x);
        }
        return names;
    }

    /**
     * 选择图片
     */
    public void pickImage() {
        // Both branches open the same JPEG picker; they differ only in request code (3 below API
        // 19, 2 otherwise), and onActivityResult handles the two codes the same way.
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            AppStateChecker.chatting = true;
            startActivityForResult(intent, 3);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");

            AppStateChecker.chatting = true;
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Same phone priority and "null" rule as updateCallTip. ACTION_DIAL only opens the dialer with
     * the number filled in, and nothing happens when no number is found.
     */
    public void callCustomer(){
        String phone = null;
        if (!CommonUtil.isBlank(outerPhone) && !"null".equals(outerPhone)) {
            phone = outerPhone;
        } else if (customerInfo != null && !CommonUtil.isBlank(customerInfo.getPhone()) && !"null".equals(customerInfo.getPhone())) {
            phone = customerInfo.getPhone();
        }

        Log.i("拨打电话", "电话号码：" + phone);
        if (!CommonUtil.isBlank(phone) && !"null".equals(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            this.startActivity(intent);
        }
    }

    /**
     * Must run after setContentView and before bindListeners, refreshCustomerHeader and any send,
     * since it looks up every view those use.
     */
    protected void initViews() {
        //弹窗选择对话框
        popupWindow = new PopupWindow(this);
        View v = getLayoutInflater().inflate(R.layout.item_send_popupwindows, null);
        popupLayout = (LinearLayout) v.findViewById(R.id.ll_pop);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(v);
        popupRoot = (RelativeLayout) v.findViewById(R.id.rl_parent);
        popupCameraBtn = (Button) v.findViewById(R.id.item_pop_camera);
        popupPhotoBtn = (Button) v.findViewById(R.id.item_pop_Photo);
        backView = (LinearLayout) findViewById(R.id.ll_chat_back);
        userNameView = (TextView) findViewById(R.id.tv_user_name);//标题文字-名字
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        messageList = (PullToRefreshListView) findViewById(R.id.wd_chat_list);
        // 切换键盘
        btnSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        btnSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        btnPressToSpeak = findViewById(R.id.btn_press_to_speak);
        facePager = (ViewPager) findViewById(R.id.vPager);
        faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreLayout = findViewById(R.id.more);
        inputEdit.setBackgroundResource(R.drawable.input_bar_bg_normal);
        // 拍照
        btnTakePicture = (ImageView) findViewById(R.id.btn_take_picture);
        // 位置
        btnTakeLocation = (ImageView) findViewById(R.id.btn_take_location);
        // 我的简介
        btnMyInfo = (ImageView) findViewById(R.id.btn_my_info);
        // 我的房源
        btnMyHouse = (ImageView) findViewById(R.id.btn_my_house);
        // 录音按钮
        recorderButton = (Button) findViewById(R.id.recorder_button);

        // Shows the intent's title for now; refreshCustomerHeader may replace it with a label or
        // name.
        userNameView.setText(outerName);

        reconnectTip = (TextView) findViewById(R.id.tv_recon);
        callTip = (TextView) findViewById(R.id.tv_call);

        // 141 names over 8 pages of 20; the last page holds only ee_141 plus the delete key.
        expressionNames = buildExpressionNames(141);
        List<View> pages = new ArrayList<View>();
        LinearLayout dotView = (LinearLayout) findViewById(R.id.ll_face_dots);
        for (int i = 0; i < 8; i++) {
            // 初始化表情页面
            pages.add(createExpressionPage(i));
            // 初始化小圆点
            View ivDot = new View(this);

            // Every dot gets the same size and horizontal margins from dimension resources.
            int dotSize = getResources().getDimensionPixelSize(R.dimen.dot_size);//圆点的大小
            int margin = getResources().getDimensionPixelSize(R.dimen.dot_margin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(margin, 0, margin, 0);
            ivDot.setLayoutParams(params);
            ivDot.setBackgroundResource(R.drawable.dot_normal);
            dotView.addView(ivDot);
            dotViews.add(ivDot);
        }
        dotViews.get(0).setBackgroundResource(R.drawable.dot_focused);

        facePager.setAdapter(new ChatPagerAdapter(pages));
        facePager.setOnPageChangeListener(new ChatPageChangeListener(this));
        editTextLayout.requestFocus();
        // bindListeners later sets a new click listener on inputEdit, and a view keeps only one,
        // so this one is replaced by onClick.
        inputEdit.setOnClickListener(new ChatInputResetListener(this));

        inputEdit.addTextChangedListener(new TextChangeListener(this));

        customerInfoIcon = (ImageView) findViewById(R.id.iv_customer_info);
        // Looked up here so refreshCustomerHeader can change its visibility.
        customerInfoView = (View) findViewById(R.id.view_show_customerinfo);
    }



    public void close(View v) {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        hideKeyboard();
        finish();
    }

    /**
     * Must run after initViews, since every view here is looked up there.
     */
    protected void bindListeners() {

        inputEdit.setOnClickListener(this);
        emoticonsNormal.setOnClickListener(this);
        emoticonsChecked.setOnClickListener(this);
        btnTakePicture.setOnClickListener(this);
        btnTakeLocation.setOnClickListener(this);
        btnMyInfo.setOnClickListener(this);
        btnMyHouse.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        popupCameraBtn.setOnClickListener(this);
        popupPhotoBtn.setOnClickListener(this);
        reconnectTip.setOnClickListener(this);
        callTip.setOnClickListener(this);
        recorderButton.setOnTouchListener(recordTouchListener);
        messageList.setOnItemClickListener(new ChatItemClickListener(this));
        messageList.setOnRefreshListener(new ChatRefreshListener(this));
    }

    /**
     * Same capture intent as takePhoto but without the storage check or the chatting flag; the
     * result also arrives as request code 1.
     */
    public void openCamera() {
        // 打开相机
        Intent intent1 = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(cameraTempDir + imageFileName)));
        startActivityForResult(intent1, 1);
    }

    /**
     * 显示或隐藏图标按钮页
     *
     * @param view
     */
    public void more(View view) {
        if (moreLayout.getVisibility() == View.GONE) {
            System.out.println("more gone");
            hideKeyboard();
            moreLayout.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);

        } else {
            if (faceContainer.getVisibility() == View.VISIBLE) {
                faceContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.VISIBLE);
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Declared here but assigned in initViews before bindListeners uses them.
     */
    private ImageView btnTakePicture;
    private ImageView btnTakeLocation;
    private ImageView btnMyInfo;
    private ImageView btnMyHouse;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, including a cancelled one.
        AppStateChecker.chatting = false;
        if (resultCode == RESULT_OK) {
            // 拍照返回
            if (requestCode == 1) {
                // The image is copied into imageDir by sendImage, so the camera temp file can be
                // deleted right away.
                sendImage(ChatActivity.cameraTempDir + imageFileName);
                FileUtils.deleteFile(cameraTempDir + imageFileName);
            } else if (requestCode == 3 || requestCode == 2) {
                // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    // Resolves the picked Uri to a file path; sendImage sends nothing when this is
                    // null.
                    String selectedImagePath = PathUtils.getPath(this, selectedImage);
                    sendImage(selectedImagePath);
                    FileUtils.deleteFile(cameraTempDir + imageFileName);
                    System.out.println("图片地址----->" + selectedImagePath);
                }
            } else if (requestCode == 4) {
                if (data != null) {
                    String str = data.getStringExtra("content");
                    if (str != null && !"".equals(str)) {
                        sendHouse(str);
                    }
                }
            } else if (requestCode == 5) {
                if (data != null) {
                    // Missing coordinates default to 0.
                    double locationLng = data.getDoubleExtra("locationLng", 0);
                    double locationLat = data.getDoubleExtra("locationLat", 0);

                    // The two empty strings fill the text fields of the outgoing Location.
                    Location location = new Location("", "", locationLng,
                            locationLat);
                    sendLocation(location);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the button panel, then the face panel, and only then leaves the
        // screen.
        if (btnContainer.getVisibility() == View.VISIBLE) {
            btnContainer.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        } else if (faceContainer.getVisibility() == View.VISIBLE) {
            faceContainer.setVisibility(View.GONE);
            emoticonsNormal.setVisibility(View.VISIBLE);
            emoticonsChecked.setVisibility(View.INVISIBLE);
            moreLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat_back://返回上一个界面
                finish();
                break;
            case R.id.btn_send: // 点击发送按钮(文字和表情)
                // Whitespace-only input is not sent, but the field is still cleared.
                String s = inputEdit.getText().toString();
                if (!s.trim().isEmpty()) {
                    sendText(s);
                }
                inputEdit.setText("");
                // RESULT_OK is set on every press of the send button.
                setResult(RESULT_OK);
                // 发送后继续执行下面的输入栏状态重置
            case R.id.et_sendmessage:

                // The send button falls through to here, so after sending the input bar returns to
                // its active state with both panels hidden.
                inputEdit.setBackgroundResource(R.drawable.input_bar_bg_active);
                moreLayout.setVisibility(View.GONE);
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
                faceContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_emoticons_normal: // 切换到表情页面
                moreLayout.setVisibility(View.VISIBLE);
                emoticonsNormal.setVisibility(View.INVISIBLE);
                emoticonsChecked.setVisibility(View.VISIBLE);
                btnContainer.setVisibility(View.GONE);
                faceContainer.setVisibility(View.VISIBLE);
                // The keyboard is hidden after the face panel opens, so they are never shown
                // together.
                hideKeyboard();

                break;
            case R.id.iv_emoticons_checked: // 隐藏表情页面
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
                btnContainer.setVisibility(View.VISIBLE);
                faceContainer.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_take_picture: // 拍照
                // 创建选择发送类型菜单
                showSendMenu();
                break;
            case R.id.btn_take_location: // 定位
                Intent locationIntent = new Intent(this, SendMyLocationActivity.class);
                // Returns coordinates to onActivityResult as request code 5.
                startActivityForResult(locationIntent, 5);

                break;
            case R.id.btn_my_info: // 我的简介
                sendMyInfo();
                break;
            case R.id.btn_my_house: // 我的房源
                Intent intent = new Intent(this, SendHouseActivity.class);
                intent.putExtra("outerid", outerId);
                intent.putExtra("userid", userId);
                intent.putExtra("outername", outerName);
                intent.putExtra("outertype", outerType);
                // The pending buy/rent request is passed on only when the intent carried one.
                if (buyRent != null) {
                    intent.putExtra("buyrent", buyRent);
                }
                // Returns the chosen house as request code 4.
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_recon:// 点击重连接
                if (reconnectTip.getText().equals(getResources().getString(R.string.chat_disconnect))) {
                    // Disconnects before reconnecting, then shows the reconnecting text at once;
                    // later dispatcher events can change it again.
                    MessageDispatcher.disconnect();
                    MessageDispatcher.reconnect(this.getApplicationContext());
                    reconnectTip.setText(getResources().getString(R.string.chat_reconnect));
                }
                break;
            case R.id.tv_call:// 拨打电话
                callCustomer();
                break;
            case R.id.item_pop_camera:// 弹窗的照相
                openCamera();
                // Dismisses the popup after launching the camera.
                popupWindow.dismiss();
                popupLayout.clearAnimation();
                break;
            case R.id.item_pop_Photo:// 弹窗的相册
                // Gallery pick shares request code 2 with pickImage on API 19 and above.
                Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2, 2);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback ended on its own, so the row goes back to the idle icon; stopPlaying does the
        // same for a manual stop.
        if (playingAnimView != null) {
            playingAnimView.setImageDrawable(getResources().getDrawable(
                    R.mipmap.play_a_3));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: read intent ids, exit early if missing, prepare folders and the player,
        // build views, register receivers, bind listeners, mark read, then build the adapter and
        // sync.
        super.onCreate(savedInstanceState);

        this.appContext = getApplicationContext();
        this.rootView = getLayoutInflater().inflate(R.layout.activity_chat, null);
        setContentView(rootView);
        app = (FtApplication) getApplication();

        app.getCity();
        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);

        prefs.getString("cid", "");

        Intent intent = getIntent();

        // 我的id
        this.userId = intent.getStringExtra("userid");
        // 聊天对象id
        this.outerId = intent.getStringExtra("outerid");
        // 聊天对象类型
        this.outerType = intent.getIntExtra("outertype", 1);

        this.outerName = intent.getStringExtra("utitle");
        this.outerAvatar = intent.getStringExtra("outeravatar");
        this.outerPhone = intent.getStringExtra("outerphone");
        SharedPreferences prefs2 = getSharedPreferences("chat_message", MODE_PRIVATE);
        this.selfAvatar = prefs2.getString("avatar", "");

        // Exits before the folders, player and receivers are created.
        if (userId == null || outerId == null || "".equals(userId) || "".equals(outerId)) {
            ToastUtil.showToast(this, R.string.toast_send_msg_no_customer);
            finish();
            return;
        }

        // 检查是否有发送求购/求租消息
        int publishType = intent.getIntExtra("publishType", -1);
        int roomCount = intent.getIntExtra("roomCount", -1);
        double lowArea = intent.getDoubleExtra("lowArea", -1);
        double highArea = intent.getDoubleExtra("highArea", -1);
        double lowPrice = intent.getDoubleExtra("lowPrice", -1);
        double highPrice = intent.getDoubleExtra("highPrice", -1);
        String regionCode = intent.getStringExtra("regionCode");
        String regionName = intent.getStringExtra("regionName");
        long boardId = intent.getLongExtra("boardId", 0);
        String boardName = intent.getStringExtra("boardName");
        if (publishType > -1) {
            sendBuyRentMessage(
                    publishType,
                    roomCount,
                    lowArea,
                    highArea,
                    lowPrice,
                    highPrice,
                    regionCode,
                    regionName,
                    boardId,
                    boardName);
        }
        // 初始化语音和图片文件夹
        soundDir = FileUtils.getAppDirectory(this) + "/" + userId + "/sound/";
        // Recordings are written here first and copied to soundDir only when sent.
        recordTempDir = FileUtils.getAppDirectory(this) + "/temp/";

        File soundFolder = new File(soundDir);
        // mkdirs also creates the missing parent folders, such as the per-user one.
        if (!soundFolder.exists()) {
            soundFolder.mkdirs();
        }
        File recordTempFolder = new File(recordTempDir);
        if (!recordTempFolder.exists()) {
            recordTempFolder.mkdirs();
        }

        imageDir = FileUtils.getAppDirectory(this) + "/" + userId + "/image/";
        // Same folder as recordTempDir; camera captures and recordings share it.
        cameraTempDir = FileUtils.getAppDirectory(this) + "/temp/";

        File imageFolder = new File(imageDir);
        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }
        File cameraTempFolder = new File(cameraTempDir);
        if (!cameraTempFolder.exists()) {
            cameraTempFolder.mkdirs();
        }

        mediaPlayer = new MediaPlayer();
        // The completion callback resets the row icon when a voice finishes.
        mediaPlayer.setOnCompletionListener(this);

        initViews();

        //广播消息
        IntentFilter filter = new IntentFilter("com.prisavan.message.Action.MESSAGE_EVENT");
        // Registered only after initViews, since the receivers update views.
        registerReceiver(messageReceiver, filter);

        IntentFilter filter2 = new IntentFilter("com.prisavan.message.Action.CUSTOMER_EVENT");
        registerReceiver(customerReceiver, filter2);

        bindListeners();
        // 消息-全部标记为已读
        markRead();

        // For the id "85" there is no input bar, session fetch or follow check.
        if ("85".equals(outerId)) {
            // 隐藏底部输入栏
            hideBottomBar();

        } else {

            // The session lookup and the follow check run only for ordinary counterparts.
            MessageDispatcher.fetchSessionInfo(outerId);

            checkAttention();

        }

        if (pendingMessage != null) {
            // 注入待发消息
            messages.add(pendingMessage);
        }
        chatMsgAdapter = new ChatMsgAdapter(this, messages, selfAvatar,
                outerAvatar, itemClickListener, msgClickListener);
        messageList.setAdapter(chatMsgAdapter);
        // Pull-to-refresh is off until something enables it again.
        messageList.setMode(PullToRefreshBase.Mode.DISABLED);
        // Asks the dispatcher for new messages with no starting id.
        syncMessages();
    }

    @Override
    protected void onDestroy() {
        // 未完成初始化就关闭时接收器尚未注册
        if (mediaPlayer != null) {
            // Unregistering here matches the registration in onCreate.
            unregisterReceiver(messageReceiver);
            unregisterReceiver(customerReceiver);
        }

        super.onDestroy();
        // Playback is stopped before the player is released.
        stopPlaying();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the 60-second limit is handled; other info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            if (recording) {
                stopRecording();
                System.out.println("结束录音");
                // A recording stopped by the limit is sent with a fixed length of 60 seconds, then
                // its temp file is deleted.
                sendVoice(60);
                dismissRecordDialog();
                FileUtils.deleteFile(recordTempDir + recordFileName);
                recorderButton
                        .setBackgroundResource(R.drawable.button_recorder_normal);
                recorderButton.setText(getResources().getString(
                        R.string.str_recorder_normal));
            }
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen discards any recording in progress rather than sending it.
        super.onPause();
        cancelRecording();
        ToastUtil.cancelToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume, which is also the first time the send methods can use it.
        messageDispatcher = MessageDispatcher.getInstance(this
                .getApplicationContext());
        ConnectionState2 cs2 = MessageDispatcher.getConnectionState();
        // Shows the connection state as it is now, since it may have changed while paused.
        updateConnectionStatus(cs2);
    }

    /**
     * 显示键盘图标
     */
    public void setModeKeyboard(View view) {
        // The tapped keyboard button hides itself and the voice button takes its place. The more
        // or send button then depends on whether the field is empty.
        editTextLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        // 显示切换语音按钮
        btnSetModeVoice.setVisibility(View.VISIBLE);
        // 弹起软键盘
        inputEdit.requestFocus();
        // 图标变化
        btnPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputEdit.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示语音图标按钮
     *
     * @param view
     */
    public void setModeVoice(View view) {

        // Mirrors setModeKeyboard: hides the text bar and keyboard, shows press-to-speak, and
        // resets the panels to the button page.
        hideKeyboard();
        editTextLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        // 显示切换键盘按钮
        btnSetModeKeyboard.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        // 显示按住说话
        btnPressToSpeak.setVisibility(View.VISIBLE);
        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.GONE);

    }

    /**
     * Field initialisers run before onCreate, so both listeners exist when the adapter is built.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HouseItemClickListener3(this);

    private PositionListener msgClickListener = new ChatItemClickListener2(this);

    /**
     * 点击头像显示 信息
     */
    public void showCustomerInfo(View view) {
        // With no follow record, posts a follow request that labels the counterpart with
        // outerName, as request code 0 with a BaseResult reply, and shows progress. Otherwise it
        // opens the remark popup with a name chosen as label, then name, then text_user plus
        // custId when positive, or plus cid.
        if (customerInfo == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("chat_message", MODE_PRIVATE);
            String cityDomain = sharedPreferences.getString("city_domain", "");
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (CommonUtil.isNumeric(outerId)) {
                long custId = Long.valueOf(outerId).longValue();
                map.put("CustId", custId);
            }
            map.put("Type", 0);
            map.put("Cid", outerId);
            map.put("City", cityDomain);
            map.put("Label", outerName);
            String cookie = MessageDispatcher.getCookie();
            new PostRequestTask(handler, "https://api.example/api/msg/attentionforbroker", map, cookie, 0,
                    this,true, BaseResult.class).execute(new Object[]{null});
            showProgress();
        } else {
            String name = "";
            if (!CommonUtil.isBlank(customerInfo.getLabel())) {
                name = customerInfo.getLabel();
            } else if (!CommonUtil.isBlank(customerInfo.getName())) {
                name = customerInfo.getName();
            } else {
                if (customerInfo.getCustId() > 0) {
                    name = this.getString(R.string.text_user) + customerInfo.getCustId();
                } else {
                    name = this.getString(R.string.text_user) + customerInfo.getCid();
                }
            }
            customerInfoPopup = new CustomerRemarkPopup(ChatActivity.this,
                    customerInfo.getCustId(),
                    customerInfo.getCid(),
                    name,
                    customerInfo.getPhone(),
                    customerInfo.getRemark());
            // Centred over the message list.
            customerInfoPopup.showAtLocation(ChatActivity.this.messageList, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Static, so it holds no reference to the activity. For the matching action it reads the
     * dialogId and messageId extras, each defaulting to 0.
     */
    public static class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.calvator.fangtoo1.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                intent.getLongExtra("dialogId", 0L);
                intent.getLongExtra("messageId", 0L);
            }
        }

    }
}
