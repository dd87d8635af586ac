/*
 * Checks that the download worker fetches a synced voicemail's audio, and that a failed download
 * is retried without undoing changes made in between. The first voicemail's work is run through
 * the Work helper, and the stored file must match the audio bytes exactly. With media unreachable,
 * the second voicemail's work must end up ENQUEUED with a download error shown. Once that
 * voicemail is marked read and media is reachable again, running the same work must download it
 * and keep it read.
 */
package jobs.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.DownloadMediaWorker;
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.entities.Event;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/**
 * Media download: a synced voicemail's audio is fetched by the download worker the sync enqueues; while the
 * media can't be reached the work is retried, and the retry keeps what changed on the voicemail meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class MediaDownloadTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void syncedVoicemailAudioIsDownloaded() throws Exception {
        String number = Account.signUpWithNumber(server, "media@example.com");
        AllerenApp app = AllerenApp.instance;

        byte[] audio = new byte[16000];
        // Byte i is i * 7 wrapped to a byte (for example 37 * 7 = 259 becomes 3), so the
        // comparison below catches a truncated or shifted copy that all-zero bytes could miss.
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 7);
        server.receiveVoicemail(number, "+15550003333", audio, "audio/mpeg");
        app.syncManager.requestEventSync(true, false); // as the voicemail's push asks
        String worker = DownloadMediaWorker.class.getName();
        // The sync may enqueue the work after requestEventSync returns, so it is awaited before
        // get(0) takes the first entry.
        Wait.until("the download work", () -> !Work.scheduled(app, worker).isEmpty());
        WorkInfo first = Work.scheduled(app, worker).get(0);
        // Runs the worker at once and returns its result; the wait below still polls for the
        // stored file location.
        assertEquals(ListenableWorker.Result.success(), Work.run(app, first));
        Wait.until("the voicemail downloaded", () -> {
            List<Event> mails = EventsDBTransaction.findByNumberAndType(number, Event.Type.VoiceMail);
            return !mails.isEmpty() && mails.get(0).getLocalFileLocation() != null;
        });
        String file = EventsDBTransaction.findByNumberAndType(number, Event.Type.VoiceMail).get(0).getLocalFileLocation();
        assertArrayEquals(audio, Files.readAllBytes(Paths.get(file)));

        // The next voicemail's audio can't be reached at first: its work waits for a retry.
        server.mediaReachable(false);
        server.receiveVoicemail(number, "+15550004444", audio, "audio/mpeg");
        app.syncManager.requestEventSync(true, false);
        // Picks the second voicemail's work: a different id from the first, tried at least once
        // and no longer running, so its first attempt has ended.
        WorkInfo tried = Wait.forValue("the next download attempt", () -> Work.scheduled(app, worker).stream()
                .filter(w -> !w.getId().equals(first.getId()) && w.getRunAttemptCount() > 0 && w.getState() != WorkInfo.State.RUNNING)
                .findFirst().orElse(null));
        // In WorkManager, ENQUEUED after an attempt means the worker asked for a retry; a failure
        // result would have left it FAILED.
        assertEquals("the failed download waits for its retry", WorkInfo.State.ENQUEUED, tried.getState());
        Wait.until("the download failure shown", () -> voicemailFrom(number, "+15550004444").getLocalError() == MessagingError.DOWNLOADERROR);
        // Listened to before the retry: the retry keeps it read.
        EventsDBTransaction.markRead(number, Event.Type.VoiceMail);
        Wait.until("the voicemail read", () -> voicemailFrom(number, "+15550004444").getIsRead());
        server.mediaReachable(true);
        // Runs the same WorkInfo again as the retry, now that the media can be reached.
        assertEquals(ListenableWorker.Result.success(), Work.run(app, tried));
        Wait.until("the next voicemail downloaded", () -> voicemailFrom(number, "+15550004444").getLocalFileLocation() != null);
        // The read mark set before the retry must still be there after the download has saved the
        // voicemail.
        assertTrue("the voicemail still read after its download", voicemailFrom(number, "+15550004444").getIsRead());
    }

    private static Event voicemailFrom(String number, String otherNumber) {
        // Finds the voicemail by the other party's number; orElseThrow throws
        // NoSuchElementException when no voicemail from that number has synced yet.
        return EventsDBTransaction.findByNumberAndType(number, Event.Type.VoiceMail).stream()
                .filter(e -> otherNumber.equals(e.getOtherNumber())).findFirst().orElseThrow();
    }
}
