package cz.dorvezo.libsoftphone.badge;

import androidx.annotation.NonNull;

/**
 * {@link BadgeService} channel.
 * <p>
 * Custom channels implement {@link BadgeChannel} and return their own name.
 * <pre>
 * e.g.
 *
 * public class CompanyChatChannel implements {@link BadgeChannel} {
 *     &#64;Override
 *     &#64;NonNull
 *     public String getName() {
 *         return "chat";
 *     }
 * }
 * </pre>
 */
public interface BadgeChannel {
    /**
     * Channel name of the badge counter.
     * <pre>
     * Examples:
     *   {@code calls}, {@code messages}, {@code contacts} and so on...
     * </pre>
     *
     * @return channel name
     */
    @NonNull
    String getName();

    /**
     * Address of this channel.
     * Provides a convenient address getter built from the channel name.
     * <p>
     * Used by {@link BadgeService} to get counter.
     */
    @NonNull
    default BadgeAddress getAddress() {
        // The default address has no sub-channel, so it points at the channel's main counter.
        return BadgeAddress.Builder.ofChannel(getName()).build();
    }

    // ----------------------------------------------------------------------------------------
    // Predefined channels.
    // ----------------------------------------------------------------------------------------

    /**
     * Badge channel for messages.
     */
    final class Messages implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "messages";
        }
    }

    /**
     * Badge channel for voice mails.
     */
    final class VoiceMail implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "voicemail";
        }
    }

    /**
     * Badge channel for conferences.
     */
    final class Conferencing implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "conferencing";
        }
    }

    /**
     * Badge channel for browser.
     */
    final class Browser implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "browser";
        }
    }

    /**
     * Badge channel for quick dial.
     */
    final class QuickDial implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "quick_dial";
        }
    }

    /**
     * Badge channel for contacts.
     */
    final class Contacts implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "contacts";
        }
    }

    /**
     * Badge channel for Linkup messaging.
     */
    final class LinkupMessaging implements BadgeChannel {
        @Override
        @NonNull
        public String getName() {
            return "linkup_messaging";
        }
    }

    /**
     * Badge channel for calls.
     * <p>
     * Account ID will be used as sub-channel name to be able to address multiple accounts.
     */
    final class Calls implements BadgeChannel {
        /**
         * Null means the main "calls" counter; an account id picks that account's sub-channel.
         */
        private final String mAccountId;

        public Calls() {
            mAccountId = null;
        }

        public Calls(@NonNull String accountId) {
            mAccountId = accountId;
        }

        @NonNull
        @Override
        public String getName() {
            return "calls";
        }

        @NonNull
        @Override
        public BadgeAddress getAddress() {
            return BadgeAddress.Builder.ofChannel(getName())
                    .setSubChannel(mAccountId)
                    .build();
        }
    }

    /**
     * Badge channel for remote calls.
     * <p>
     * Has its own name, so its counters stay apart from those of Calls for the same account id.
     */
    final class RemoteCalls implements BadgeChannel {
        private final String mAccountId;

        public RemoteCalls() {
            mAccountId = null;
        }

        public RemoteCalls(@NonNull String accountId) {
            mAccountId = accountId;
        }

        @NonNull
        @Override
        public String getName() {
            return "remote_calls";
        }

        @NonNull
        @Override
        public BadgeAddress getAddress() {
            return BadgeAddress.Builder.ofChannel(getName())
                    .setSubChannel(mAccountId)
                    .build();
        }
    }
}
