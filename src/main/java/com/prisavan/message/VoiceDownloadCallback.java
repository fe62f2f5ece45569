/*
 * Reports the result of a voice download for one ChatMessage, whose content serves as its id and
 * whose thumbnail serves as its outer id. On failure it calls MessageDispatcher.onDownloadFailed;
 * on success it posts a what=7 message carrying id, path and outer id to
 * MessageDispatcher.handler.
 */
package com.prisavan.message;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.b.a.c.b;
import com.b.a.d.a.d;
import com.b.a.d.h;

import java.io.File;

final class VoiceDownloadCallback extends d<File> {

    final ChatMessage message;

    VoiceDownloadCallback(ChatMessage message) {
        this.message = message;
    }

    @Override
    public void a(b ex, String isOnCallback) {
        Log.d("MessageDispatcher", "下载语音失败:"
                + ex.getMessage());
        // Long.valueOf requires the message content to be numeric text.
        MessageDispatcher.onDownloadFailed(Long.valueOf(message.getContent()),
                message.getThumbnail());
    }

    @Override
    public void a(h<File> responseInfo) {
        Log.d("MessageDispatcher", "下载语音完成:"
                + responseInfo.a.getPath());
        // The handler reads the Bundle keys "id", "path" and "outerid" on its own thread.
        Message msg = new Message();
        msg.what = 7;
        Bundle bundle = new Bundle();
        bundle.putString("id", message.getContent());
        bundle.putString("path", responseInfo.a.getPath());
        bundle.putString("outerid", message.getThumbnail());
        msg.setData(bundle);
        MessageDispatcher.handler.sendMessage(msg);
    }

}
