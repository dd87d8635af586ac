package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import app.carousel.media.MediaCarouselFragment;
import app.conversations.EventViewObject;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.EventDao;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.release.R;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;

/** A picture received on a number shows in the media carousel of its conversation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class MediaCarouselTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @Test
    public void receivedPictureShowsInTheCarousel() throws Exception {
        SignIn.signUp("pictures@example.com", "secret1");
        String number = server.givePhone("pictures@example.com");
        // Boolean.TRUE.equals treats a null status as not yet finished, so the wait never throws
        // before the first value is posted.
        Wait.until("the first sync", () -> Boolean.TRUE.equals(AllerenApp.instance.syncManager.getSyncFinishStatus().getValue()));
        // The picture arrives while the app runs; the sync a push asks for brings it in.
        server.receiveMms(number, "+12125550199", new byte[] {(byte) 0x89, 'P', 'N', 'G'}, "image/png");
        AllerenApp.instance.syncManager.requestSync();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until("the media synced", () -> !media().isEmpty());
        Event picture = media().get(0);
        // The message lists the event's conversation id, number and type, so a failure shows which
        // lookup found nothing.
        assertNotNull("the conversation of the synced picture (" + picture.getConversationId() + ", number " + picture.getNumber()
                + ", type " + picture.getType() + ")", ConversationsDBTransaction.findById(picture.getConversationId(), picture.getPhone()));

        // commitNow runs the transaction at once, so the pager can be looked up on the next line.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MediaCarouselFragment.newInstance(EventViewObject.Companion.create(picture)))
                .commitNow();
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        // The adapter may be set after the view exists, so it is checked for null before the count
        // of 1, the single picture.
        Wait.until("the carousel's item", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 1);
        assertFalse(((TextView) home.findViewById(R.id.headerTitle)).getText().toString().isEmpty());
        assertEquals(0, pager.getCurrentItem());
    }

    private static List<Event> media() {
        // Media events are those with a non-null Url; the query returns all of them, so a single
        // received picture gives a single match.
        return AllerenApp.instance.daoSession.getEventDao().queryBuilder().where(EventDao.Properties.Url.isNotNull()).list();
    }
}
