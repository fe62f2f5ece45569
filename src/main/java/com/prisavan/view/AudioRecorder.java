/*
 * Shows a recording dialog built in code: a horizontal progress bar for the volume with a centred
 * hint text below it. start sets the recording hint and shows the dialog. The owner then feeds
 * volume levels and switches hints, and closes it through the inherited Dialog methods.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

/**
 * The dialog shown while a voice message is recorded: the volume (1 to 7) and a hint (recording,
 * release to cancel, too short, error).
 */
public class AudioRecorder extends Dialog {
	private TextView hintText;
	private ProgressBar volumeBar;

	public AudioRecorder(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// This converts 16dp to pixels; for example, density 2.0 gives 32 px. The same value sets
		// the bar width: 8 × 32 = 256 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// A maximum of 7 matches volume levels 1 to 7. Higher values show a full bar and 0 shows
		// an empty one.
		volumeBar.setMax(7);
		layout.addView(volumeBar, new LinearLayout.LayoutParams(padding * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
		hintText = new TextView(context);
		hintText.setGravity(Gravity.CENTER);
		layout.addView(hintText);
		setContentView(layout);
	}

	public void start() {
		// The hint is reset before showing, so a too-short or error text left from an earlier
		// recording does not appear.
		showRecording();
		show();
	}

	public void setVolumeLevel(int level) {
		volumeBar.setProgress(level);
	}

	public void showRecording() {
		hintText.setText(R.string.str_recorder_recorder);
	}

	public void showCancelHint() {
		hintText.setText(R.string.str_recorder_want_cancel);
	}

	public void showTooShort() {
		hintText.setText(R.string.text_recorder_too_short);
	}

	public void showError() {
		hintText.setText(R.string.text_recorder_error);
	}
}
