/*
 * Drives press-to-talk voice recording in ChatActivity from touch events on its record button,
 * reading and writing the activity's recorder fields directly. A press starts recording, opens an
 * AudioRecorder dialog and remembers the press's Y position. Moving 50 pixels or more vertically
 * from that point switches to a cancel hint. Releasing within that distance measures the file and
 * either sends it or shows a warning.
 */
package com.prisavan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.helper.ToastUtil;
import com.prisavan.util.FileUtils;
import com.prisavan.view.AudioRecorder;
import com.calvator.fangtoo1.R;

class ChatRecordTouchListener implements View.OnTouchListener {
    private final ChatActivity activity;

    ChatRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default:
                System.out.println("录音键状态：" + event.getAction());
                break;

            case MotionEvent.ACTION_DOWN:
                    activity.stopPlaying();
                    // Both setup steps must succeed. On either failure only a toast is shown, so
                    // volumeScale, the dialog and the button keep their earlier state.
                    if (!activity.prepareRecorder()) {
                        ToastUtil.showToast(activity, R.string.text_audiorecorder_start_failed);
                        break;
                    }
                    if (!activity.beginRecording()) {
                        ToastUtil.showToast(activity, R.string.text_audiorecorder_start_failed);
                        break;
                    }
                    // The press position is the reference point for the cancel gesture in the MOVE
                    // and UP branches.
                    activity.volumeScale = event.getY();
                    System.out.println("开始录音");
                    activity.voiceRecordDialog = new AudioRecorder(activity);
                    activity.voiceRecordDialog.start();
                    activity.recorderButton.setBackgroundResource(R.drawable.button_recorder);
                    activity.recorderButton.setText(activity.getResources().getString(R.string.str_recorder_recorder));
                    break;

            case MotionEvent.ACTION_MOVE:
                if (activity.recording) {
                    // Example: pressed at y=400, a move to y=345 gives 55, so the cancel hint
                    // shows; a move back to y=380 gives 20, and the recording state returns.
                    if (Math.abs(event.getY() - activity.volumeScale) >= 50
                            && activity.voiceRecordDialog != null) {
                        activity.voiceRecordDialog.showCancelHint();
                        activity.recorderButton.setText(activity.getResources().getString(R.string.str_recorder_want_cancel));
                    } else {
                        activity.voiceRecordDialog.showRecording();
                        activity.recorderButton.setText(activity.getResources().getString(
                                R.string.str_recorder_recorder));
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends recording through the activity and skips the send and
                // delete steps of the UP branch.
                activity.cancelRecording();
                break;

            case MotionEvent.ACTION_UP:
                    if (activity.recording) {
                        activity.stopRecording();
                        System.out.println("结束录音");
                        float scale = Math.abs(event.getY() - activity.volumeScale);
                        activity.lastAmplitudeTime = System.currentTimeMillis();
                        // Same 50 pixel threshold as in MOVE: released within it the recording is
                        // measured, beyond it the dialog is dismissed and nothing is sent.
                        if (scale < 50) {
                            // The duration result picks the outcome. A value of 1 or more sends
                            // the voice. A value of 0 shows the too-short state. A negative value
                            // shows the error state. Both warnings post message 274 to the
                            // activity's handler after 1000 ms.
                            int time = MessageDispatcher.getVoiceDuration(ChatActivity.recordTempDir + activity.recordFileName);
                            if (time >= 1) {
                                activity.sendVoice(time);
                                activity.dismissRecordDialog();
                            } else if (time >= 0) {
                                if (activity.voiceRecordDialog != null)
                                    activity.voiceRecordDialog.showTooShort();
                                activity.handler.sendEmptyMessageDelayed(274, 1000);
                                System.out.println("语音太短");
                            } else {
                                if (activity.voiceRecordDialog != null)
                                    activity.voiceRecordDialog.showError();
                                activity.handler.sendEmptyMessageDelayed(274, 1000);
                                System.out.println("录音错误");
                            }
                        } else {
                            activity.dismissRecordDialog();
                            System.out.println("取消上传");
                        }
                        // The temp file is deleted whichever branch ran, including after a send.
                        FileUtils.deleteFile(ChatActivity.recordTempDir + activity.recordFileName);
                    }
                    // The button is reset on every release, even when no recording was running.
                    activity.recorderButton.setBackgroundResource(R.drawable.button_recorder_normal);
                    activity.recorderButton.setText(activity.getResources().getString(R.string.str_recorder_normal));
                    break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
