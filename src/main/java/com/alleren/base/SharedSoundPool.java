/*
 * Process-wide holder of one SoundPool that preloads four message sounds and plays the send or
 * receive sound for text and SMS events when the in-app sound setting is on. Each started stream
 * ID is kept in a sorted set. The first getInstance registers the singleton for activity lifecycle
 * callbacks, so destroying any activity stops all tracked streams, while the pool and its loaded
 * sounds stay in place.
 */
package com.alleren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alleren.base.models.server.Event;

import java.util.TreeSet;

public class SharedSoundPool implements Application.ActivityLifecycleCallbacks {
    private static SharedSoundPool mInstance = null;
    private SoundPool _soundpool;
    /**
     * Stream IDs from playSound and loopSound; cleared by cleanUpAudio.
     */
    private TreeSet<Integer> soundQueue = new TreeSet<>();

    /**
     * Sound IDs returned by loadSound for the four preloaded clips.
     */
    int sendMsg;
    int receiveMsg;
    int sendSMS;
    int receiveSMS;

    private SharedSoundPool() {
        // Must run before the loads, which use _soundpool; its cleanUpAudio call sees an empty set
        // here, so the not-yet-created pool is not touched.
        createSoundPool();
        sendMsg = loadSound(AllerenApp.getContext(), R.raw.send_msg); // Send Sound - txt
        receiveMsg = loadSound(AllerenApp.getContext(), R.raw.receive_msg); // Receive Sound - txt
        sendSMS = loadSound(AllerenApp.getContext(), R.raw.send_sms); // Send Sound - SMS
        receiveSMS = loadSound(AllerenApp.getContext(), R.raw.receive_sms); // Receive Sound - SMS

    }

    public static SharedSoundPool getInstance() {
        if(mInstance == null) {

            mInstance = new SharedSoundPool();
            // Registered only once, when the singleton is first created.
            AllerenApp.instance.registerActivityLifecycleCallbacks(mInstance);
        }

        return mInstance;
    }

    private void createSoundPool(){
        cleanUpAudio();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to ten streams can play at once.
        _soundpool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(10)
                .build();
    }

    private void cleanUpAudio() {
        for (Integer stream : soundQueue) {
            _soundpool.stop(stream);
        }
        soundQueue.clear();
    }

    public int loadSound(Context context, int id) {
        // SoundPool loads asynchronously; the returned sound ID plays once loading has finished.
        return _soundpool.load(context, id, 1);
    }

    public boolean unloadSound(int id) {
        boolean status = this._soundpool.unload(id);
        if(status) {
            soundQueue.remove(id);
        }
        return status;
    }

    public final int playSound(int id) {
        // Plays once at full volume on both channels, priority 0, normal rate.
        int playingStream = _soundpool.play(id, 1.f, 1.f,0,0,1.f);
        soundQueue.add(playingStream);
        return playingStream;
    }

    public final int loopSound(int id) {
        // Loop count -1 repeats until stopStream or cleanUpAudio stops the stream.
        int playingStream = _soundpool.play(id, 1.f, 1.f, 0, -1, 1.f);
        soundQueue.add(playingStream);
        return playingStream;
    }

    public final void stopStream(int streamId) {
        _soundpool.stop(streamId);
        soundQueue.remove(streamId);
    }

    public final void playIncomingSound(@NonNull Event.Type type){

        if (!AllerenApp.instance.getSettings().getInAppSound())
            return;

        // Event types other than Text and Sms play nothing.
        switch (type) {
            case Text:
                playSound(this.receiveMsg);
                break;
            case Sms:
                playSound(this.receiveSMS);
                break;
        }
    }

    public final void playOutgoingSound(@NonNull Event.Type type){

        if (!AllerenApp.instance.getSettings().getInAppSound())
            return;

        switch (type) {
            case Text:
                playSound(this.sendMsg);
                break;
            case Sms:
                playSound(this.sendSMS);
                break;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Stops every tracked stream, looping ones included, whenever any activity is destroyed.
        cleanUpAudio();
    }
}
