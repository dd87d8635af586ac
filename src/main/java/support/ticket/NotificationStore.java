/*
 * Declares support operations. Most of them take a Context to open chat, the help center, the
 * ticket list, articles or a given URL. Others attach or upload files under a token, build a
 * zendesk CreateRequest from a subject, description, tags and attachments, set the user email,
 * sync an Account, and reset or dispose.
 */
package support.ticket;

import android.content.Context;

import com.alleren.base.repository.database.entities.Account;

import java.io.File;
import java.util.List;

import zendesk.support.CreateRequest;

public interface NotificationStore {
    void setUserEmail(String email);

    void startChat(Context context);

    void showHelpCenter(Context context);

    void openTicketList(Context context);

    void openArticles(Context context);

    void openSupportUrl(Context context, String url);

    void attachFiles(Context context, String token, List<String> tags);

    void uploadAttachment(Context context, File file, String token, DiagnosticsListener callback);

    void refreshTickets(Context context);

    CreateRequest buildCreateRequest(String subject, String description, List<String> tags, List attachments);

    void reset();

    void dispose();

    void syncAccount(Account account);
}
