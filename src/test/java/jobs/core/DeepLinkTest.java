/*
 * Checks the password-reset deep link in two cases, with the server up and with it stopped. Each
 * test signs up, asks the server for a reset mail over plain HTTP in mailResetLink, reads the
 * token the server stored, and builds the link intent. The dispatcher activity must then start the
 * registration screen with that token, and the account must be signed out. The first case also
 * checks that the manifest routes the link to the dispatcher and that registration is told to open
 * change password.
 */
package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;
import com.alleren.base.registration.RegistrationActivity;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;

/** Deep links: the manifest's filter takes the link to the dispatcher, which opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the server-down case stops the class's server, so it runs last
public class DeepLinkTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void resetPasswordLinkSignsOutAndOpensRegistrationOnChangePassword() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("link@example.com", "secret1");
        Wait.until("the first sync", () -> AllerenApp.instance.syncManager.getSyncFinishStatus().getValue() != null);
        String token = mailResetLink("link@example.com");
        // CATEGORY_BROWSABLE is the category a browser adds to a tapped link, so the resolve below
        // checks that the manifest's filter accepts it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alleren://resetPassword/" + token))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // With flags 0 the lookup uses no match flags; if nothing matched it would return null and
        // the next line would throw a NullPointerException instead of failing the assertion.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkDispatcherActivity.class.getName(), target.activityInfo.name);

        // setup() runs the dispatcher through create and resume, which is where it reads the link
        // and starts the next screen.
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, link).setup();
        // Takes the next activity start recorded on the application; the assertions expect it to
        // be the registration screen.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(token, opened.getStringExtra("token"));
        assertEquals(NavigationTarget.RESET_PASSWORD, opened.getSerializableExtra("XTRAS_ITEM")); // registration opens change password
        assertNull(AllerenApp.instance.accountManager.getAccount()); // the link ends the session first
    }

    @Test
    public void resetPasswordLinkWithTheServerDownStillClearsTheSessionAndOpensRegistration() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("down@example.com", "secret1");
        // The token is fetched while the server is still up; only opening the link happens with
        // the server down.
        String token = mailResetLink("down@example.com");
        server.stop(); // the server is down when the user opens the link (the class rule's stop() after is a no-op)

        // Same link as the first case, but the manifest resolve is not repeated here.
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("alleren://resetPassword/" + token)).addCategory(Intent.CATEGORY_BROWSABLE)).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(token, opened.getStringExtra("token"));
        assertNull(AllerenApp.instance.accountManager.getAccount()); // signed out here even though the server never heard
    }

    /** The user asks for a reset link elsewhere (the web site); the mail holds the link's token. */
    private static String mailResetLink(String email) throws Exception {
        // The reset request goes straight to the server over HTTP, not through the app.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "v2/users/resetPassword").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"username\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode completes the request, so the written body is sent before the status is
        // checked.
        assertEquals(200, post.getResponseCode());
        return server.passwordResetToken(email);
    }
}
