/*
 * A Robolectric test of voice messages in a chat. The server first sends the broker a message, and
 * the chat is opened from the dialog list on tile 3. The test switches input to the talk button
 * and presses it through the activity's onTouchEvent. It then writes known bytes into the file the
 * recorder created and releases after more than a second. Finally it checks that the server stored
 * the same bytes, that the bubble shows the length and that tapping the bubble starts its
 * animation.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class MessageAddActivityTest {

    /** Job 5: hold the talk button to record, release to send the clip, then tap it to play it. */
    @Test
    public void voiceIsRecordedSentAndPlayed() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("voice01", "secret10", "陈经纪", "13800000010", true);
        // sendToBroker returns an array whose first element is used as the dialog id for the
        // server-side checks below.
        long dialog = OldRoutes.sendToBroker(9004, 2, b.id, 1, "", "买家陈女士", "方便说话吗")[0];
        Activity dialogs = OldApp.tile(OldApp.logIn("voice01", "secret10"), 3);
        ListView lv = dialogs.findViewById(R.id.message_list_contentLv);
        AppRunner.settleUntil(5000, () -> DialogListActivityTest.rowTexts(lv).contains("买家陈女士"));
        assertTrue(DialogListActivityTest.rowTexts(lv).contains("方便说话吗"));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        MessageAddActivity chat = (MessageAddActivity) AppRunner.follow();

        // The input flag image is tapped before the talk button is looked up, and the settle lets
        // the click take effect.
        chat.findViewById(R.id.message_add_inputFlagImage).performClick();
        AppRunner.settle(200);
        View talk = chat.findViewById(R.id.message_add_talkBtn);
        // The events go to the activity's onTouchEvent, not to the view. So the press position, 5
        // pixels inside the button's window location, decides which button is hit.
        int[] at = new int[2];
        talk.getLocationInWindow(at);
        chat.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // The microphone: what the recorder writes into its file.
        byte[] sound = "#!AMR\n stand-in clip".getBytes(StandardCharsets.US_ASCII);
        // Pressing down must have created exactly one file in the temporary sound folder. The test
        // then writes its bytes into that file.
        File[] recording = new File(MessageAddActivity.soundTempPath).listFiles();
        assertEquals(1, recording.length);
        try (FileOutputStream out = new FileOutputStream(recording[0])) {
            out.write(sound);
        }
        // More than one second of real time passes between press and release. The bubble later
        // reads "1.0″".
        Thread.sleep(1100);
        chat.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // Two texts means the server's opening message plus the clip. The second text is the
        // clip's URL.
        AppRunner.settleUntil(5000, () -> OldRoutes.texts(dialog).size() == 2);
        String url = OldRoutes.texts(dialog).get(1);
        assertArrayEquals(sound, OldRoutes.file(url));

        ListView messages = chat.findViewById(R.id.message_add_contentLayout);
        AppRunner.settleUntil(5000, () -> DialogListActivityTest.rowTexts(messages).contains("1.0″"));
        // The bubble checked here is taken from the row two places before the end of the list's
        // adapter.
        int last = messages.getAdapter().getCount() - 2;
        View bubble = messages.getAdapter().getView(last, null, messages).findViewById(R.id.tv_content);
        assertEquals("1.0″", ((android.widget.TextView) bubble).getText().toString());
        File clip = new File(MessageAddActivity.soundFilePath).listFiles()[0];
        // The saved clip is registered with ShadowMediaPlayer as 1000 ms long. ShadowMediaPlayer
        // cannot prepare a data source it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        bubble.performClick();
        AppRunner.settle(300);
        // During playback the bubble's background is an AnimationDrawable.
        assertTrue(bubble.getBackground() instanceof AnimationDrawable);
    }
}
