package jobs.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.work.ListenableWorker;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.DownloadMediaWorker;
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

/** Job 29, media download: a synced voicemail's audio is fetched by the download worker the sync enqueues. */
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
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 7);
        server.receiveVoicemail(number, "+15550003333", audio, "audio/mpeg");
        app.syncManager.requestEventSync(true, false); // as the voicemail's push asks
        String worker = DownloadMediaWorker.class.getName();
        Wait.until("the download work", () -> !Work.scheduled(app, worker).isEmpty());
        assertEquals(ListenableWorker.Result.success(), Work.run(app, Work.scheduled(app, worker).get(0)));
        Wait.until("the voicemail downloaded", () -> {
            List<Event> mails = EventsDBTransaction.findByNumberAndType(number, Event.Type.VoiceMail);
            return !mails.isEmpty() && mails.get(0).getLocalFileLocation() != null;
        });
        String file = EventsDBTransaction.findByNumberAndType(number, Event.Type.VoiceMail).get(0).getLocalFileLocation();
        assertArrayEquals(audio, Files.readAllBytes(Paths.get(file)));
    }
}
