/*
 * Signs up a new account and waits until the number the server gives is stored locally. Email
 * verification is turned off, and the first sync must finish before the server gives the number,
 * so a second sync is what brings it in. Returns once the numbers table is non-empty and no sync
 * is running.
 */
package jobs.core;

import com.alleren.base.core.AllerenApp;
import server.StandInServer;
import start.SignIn;
import start.Wait;

/** A signed-in account given a number after its first sync, brought in by the next sync (no screen started). */
final class Account {
    private Account() {
    }

    static String signUpWithNumber(StandInServer server, String email) throws InterruptedException {
        server.requireEmailVerification(false);
        SignIn.signUp(email, "secret1");
        AllerenApp app = AllerenApp.instance;
        Wait.until("the first sync", () -> app.syncManager.getSyncFinishStatus().getValue() != null);
        String number = server.givePhone(email);
        app.syncManager.requestSync();
        // The second condition keeps the caller from starting while that sync is still running.
        Wait.until("the numbers synced", () -> !AllerenApp.Companion.getDatabaseManager().getNumbersDbTransaction().findAll().isEmpty() && !app.syncManager.isSyncing());
        return number;
    }
}
