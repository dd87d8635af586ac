/*
 * Plays short in-app sounds for sent and received SMS events through one shared SoundPool, which
 * is created lazily by the synchronized getInstance. The constructor builds the pool and then
 * starts loading both raw sounds, and the play methods use the ids returned by those loads.
 */
package app.alerts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.release.R;

public class MessageAnalytics {
    /**
     * These ids come from SoundPool.load. Loading runs asynchronously, so playing a sound before
     * it has finished loading may give no sound.
     */
    private int sendSmsSoundId, receiveSmsSoundId;

    private SoundPool soundPool;

    private static MessageAnalytics instance;

    private MessageAnalytics() {
        initSoundPool();
        sendSmsSoundId = loadSound(AllerenApp.getAppContext(), R.raw.send_sms);
        receiveSmsSoundId = loadSound(AllerenApp.getAppContext(), R.raw.recieve_sms);
    }

    private void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(10)
                .build();
    }

    public synchronized static MessageAnalytics getInstance() {
        if (instance == null) {
            instance = new MessageAnalytics();
        }
        return instance;
    }

    public int loadSound(Context context, int rawSoundId) {
        return soundPool.load(context, rawSoundId, 1);  // Priority is 1 for normal
    }

    /**
     * Plays only when the in-app sound setting is on and the event type is Sms. Any other type
     * stays silent.
     */
    public final void playReceiveSound(Event.Type type) {
        if (AllerenApp.getInstance().getSettings().getInAppSound() && type == Event.Type.Sms) {
            playSound(receiveSmsSoundId);
        }
    }

    public final void playSendSound(Event.Type type) {
        if (AllerenApp.getInstance().getSettings().getInAppSound() && type == Event.Type.Sms) {
            playSound(sendSmsSoundId);
        }
    }

    /**
     * Plays at full left and right volume with priority 1 and normal rate. SoundPool returns a
     * stream id, or 0 on failure.
     */
    public final int playSound(int soundId) {
        return soundPool.play(soundId, 1, 1, 1, 0, 1.0f);  // loop 0 plays the sound once
    }
}
