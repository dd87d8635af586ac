/*
 * Drains the shared load queue, reading each requested raw resource as a wave file into the
 * request's Sound. It sets samples, marks the sound READY and calls onLoadComplete, or on any
 * exception marks it FAILED and calls onLoadFailed.
 */
package com.twilio.client.impl.sound;

import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

class AwesomeSoundPoolLoadThread extends Thread {
    private static final String PUBLIC_LOG_TAG = "Twilio";

    private final Queue<AwesomeSoundPool.LoadRequest> loadQueue;
    private final AwesomeSoundPool.Listener listener;

    AwesomeSoundPoolLoadThread(Queue<AwesomeSoundPool.LoadRequest> loadQueue, AwesomeSoundPool.Listener listener) {
        this.loadQueue = loadQueue;
        this.listener = listener;
    }

    @Override
    public void run() {
        while (!this.isInterrupted()) {
            AwesomeSoundPool.LoadRequest req = null;

            synchronized (this.loadQueue) {
                req = this.loadQueue.poll();
            }

            if (req != null) {
                InputStream is = null;
                AssetFileDescriptor afd = null;

                try {
                    // A resId of 0, as from an unknown resource name, skips the open, so the null
                    // check below fails the load.
                    if (req.resId != 0) {
                        afd = req.resources.openRawResourceFd(req.resId);
                    }

                    if (afd == null || afd.getLength() <= 0) {
                        throw new Exception("AssetFileDescriptor null or length <= 0");
                    }

                    is = afd.createInputStream();
                    WaveFile w = new WaveFile(is);

                    w.validateHeaders();

                    // Set before state; play checks samples, so the sound becomes playable once
                    // the data is stored.
                    req.sound.samples = w.getData();
                    req.sound.state = AwesomeSoundPool.Sound.State.READY;

                    if (this.listener != null) {
                        this.listener.onLoadComplete(req.sound.soundId);
                    }

                } catch (Exception loadException) {
                    Log.w(PUBLIC_LOG_TAG, String.format("Failed to load sound with ID %s: %s", String.valueOf(req.resId), loadException.getLocalizedMessage()));
                    req.sound.state = AwesomeSoundPool.Sound.State.FAILED;

                    if (this.listener != null) {
                        this.listener.onLoadFailed(req.sound.soundId);
                    }

                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException closeException) {
                            // nothing can really be done here
                        }
                    }
                }
            } else {
                // An empty queue ends the thread instead of waiting; load starts another when
                // needed.
                break;
            }
        }
    }
}
