package cz.dorvezo.libsoftphone.internal.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cz.dorvezo.ali.Log;

import java.time.Duration;
import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Enables clients of the library to monitor issues with their App Standby Buckets.
 */
public final class StandbyBucketUtil {
    private static final Log LOG = new Log(StandbyBucketUtil.class);

    private StandbyBucketUtil() {
        // Prevent instantiation
    }

    /**
     * Returns the current App Standby Bucket of the app.<br/>
     * The App Standby Bucket is the device's assessment of how "important" the app might be at the time.
     *
     * @param context The context to query the UsageStatsManager
     * @return The current standby bucket, or {@link StandbyBucket#EXEMPTED} when it cannot be determined
     */
    public static StandbyBucket getStandbyBucket(Context context) {
        // App Standby Buckets exist only from API 28; older devices are reported as unrestricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return StandbyBucket.EXEMPTED;
        }
        final var usageStatsManager = ContextCompat.getSystemService(context, UsageStatsManager.class);

        if (usageStatsManager == null) {
            return StandbyBucket.EXEMPTED;
        }

        try {
            // A value unknown to the enum falls through to EXEMPTED rather than failing the
            // caller.
            final var bucket = StandbyBucket.tryFromValue(usageStatsManager.getAppStandbyBucket());
            if (bucket.isPresent()) {
                return bucket.get();
            }
        } catch (Exception e) {
            LOG.error("Failed to get app standby bucket", e);
        }

        return StandbyBucket.EXEMPTED;
    }

    @NonNull
    public static List<StandbyBucketHistoryEntry> getStandbyBucketHistory(
            Context context, Instant from, Instant until) {
        // Every failure path returns a new mutable empty list, never null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return new ArrayList<>();
        }
        final var usageStatsManager = ContextCompat.getSystemService(context, UsageStatsManager.class);

        if (usageStatsManager == null) {
            return new ArrayList<>();
        }

        try {
            final var usageEvents =
                    usageStatsManager.queryEventsForSelf(from.toEpochMilli(), until.toEpochMilli());

            // queryEventsForSelf can return null, for example before the device is unlocked after
            // boot.
            if (null == usageEvents) {
                LOG.warning("No usage events, we are asking too early");
                return new ArrayList<>();
            }

            final var result =
                    new ArrayList<StandbyBucketHistoryEntry>();
            // One Event instance is reused and refilled by getNextEvent; values are copied out
            // before the next iteration.
            final var event = new UsageEvents.Event();
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);

                // Only bucket change events are kept; unknown bucket values are logged and
                // skipped.
                if (event.getEventType() == UsageEvents.Event.STANDBY_BUCKET_CHANGED) {
                    StandbyBucket.tryFromValue(event.getAppStandbyBucket())
                            .ifPresent(
                                    bucket -> result.add(
                                            StandbyBucketHistoryEntry.of(
                                                    Instant.ofEpochMilli(event.getTimeStamp()), bucket)));
                }
            }

            return result;

        } catch (Exception e) {
            LOG.error("Failed to get app standby bucket history", e);
            return new ArrayList<>();
        }
    }

    /**
     * Logs the current App Standby Bucket of the app.<br/>
     *
     * If the logHistory option is set, it does log the last 10 minutes of the app's bucket history.
     *
     * @param context The context to query the UsageStatsManager
     * @param logHistory Whether to log the last 10 minutes of the app's bucket history at any time
     */
    public static void logCurrentStandbyBucket(Context context, boolean logHistory) {
        // Logging runs only above API 30, although the queries work from API 28.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return;
        }

        final var bucket = getStandbyBucket(context);
        LOG.debug("Current standby bucket: " + bucket);

        // Compares raw values, so RESTRICTED and NEVER, both 50, match, and any higher value would
        // too.
        if (bucket.isSameOrWorseThan(StandbyBucket.RESTRICTED)) {
            LOG.error("Current standby bucket is RESTRICTED or worse!\nWe are doomed!");
            // History is always logged when restricted, regardless of logHistory.
            logLast10Minutes(context);
            return;
        }

        if (logHistory) {
            logLast10Minutes(context);
        }
    }

    public static void logLast10Minutes(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return;
        }
        final var now = Instant.now();
        // Window is the 10 minutes ending now, e.g. now at 12:10 queries events from 12:00 to
        // 12:10.
        final var history =
                getStandbyBucketHistory(context, now.minus(Duration.ofMinutes(10)), now);
        final var log = new StringBuilder("Standby bucket history (last 10 minutes):\n");
        history.forEach(
                entry -> {
                    log.append("at ");
                    log.append(entry.getTimestamp());
                    log.append(": ");
                    log.append(entry.getBucket());
                    log.append("\n");
                });
        LOG.info(log.toString());
    }

    public enum StandbyBucket {
        /**
         * Raw value 5 is below every other bucket, so EXEMPTED ranks as least restricted.
         */
        EXEMPTED(5),
        ACTIVE(
                getStandbyBucketConstantOrElse(
                        28,
                        () -> UsageStatsManager.STANDBY_BUCKET_ACTIVE,
                        UsageStatsManager.STANDBY_BUCKET_ACTIVE)),
        WORKING_SET(
                getStandbyBucketConstantOrElse(
                        28,
                        () -> UsageStatsManager.STANDBY_BUCKET_WORKING_SET,
                        UsageStatsManager.STANDBY_BUCKET_WORKING_SET)),
        FREQUENT(
                getStandbyBucketConstantOrElse(
                        28,
                        () -> UsageStatsManager.STANDBY_BUCKET_FREQUENT,
                        UsageStatsManager.STANDBY_BUCKET_FREQUENT)),
        RARE(
                getStandbyBucketConstantOrElse(
                        28,
                        () -> UsageStatsManager.STANDBY_BUCKET_RARE,
                        UsageStatsManager.STANDBY_BUCKET_RARE)),
        /**
         * Below API 30 the platform constant is unavailable, so the literal 50 is used.
         */
        RESTRICTED(
                getStandbyBucketConstantOrElse(
                        30,
                        () -> UsageStatsManager.STANDBY_BUCKET_RESTRICTED,
                        50)),

        // This is not a part of the documented values, but if this value is returned, we are doomed
        NEVER(50);

        private final int mValue;

        StandbyBucket(final int value) {
            this.mValue = value;
        }

        /**
         * Matches the Standby Bucket value with a member of this enum.
         *
         * @param value The numerical value that is returned from
         *               {@link UsageStatsManager#getAppStandbyBucket()}.
         * @return The matching enum member
         * @throws IllegalArgumentException if no member matches the value
         */
        @NonNull
        public static StandbyBucket fromValue(final int value) {
            // Returns the first member in declaration order with a matching value.
            for (final var bucket : values()) {
                if (bucket.getValue() == value) {
                    return bucket;
                }
            }

            throw new IllegalArgumentException("Unknown standby bucket value: " + value);
        }

        @SuppressWarnings("SameParameterValue")
        private static int getStandbyBucketConstantOrElse(
                int minSdk, Supplier<Integer> constantSupplier, int otherwise) {
            if (Build.VERSION.SDK_INT >= minSdk) {
                return constantSupplier.get();
            } else {
                return otherwise;
            }
        }

        /**
         * Tries to match the Standby Bucket value with a member of this enum.
         *
         * @param value The numerical value that is returned from
         *               {@link UsageStatsManager#getAppStandbyBucket()}.
         * @return The enum member if it exists, otherwise an empty optional
         */
        public static Optional<StandbyBucket> tryFromValue(final int value) {
            try {
                return Optional.of(fromValue(value));
            } catch (IllegalArgumentException e) {
                LOG.error("Unknown standby bucket value: " + value, e);
                return Optional.empty();
            }
        }

        /**
         * Returns the Standby Bucket value as defined in the UsageStatsManager.
         *
         * @return The Standby Bucket value
         */
        public int getValue() {
            return mValue;
        }

        /**
         * Returns whether the current Standby Bucket is less restricted than the other.
         *
         * @param other The other Standby Bucket
         * @return Whether the current Standby Bucket is less restricted than the other
         */
        public boolean isLessRestrictedThan(@NonNull StandbyBucket other) {
            // Relies on platform values growing with restriction; larger means more restricted.
            return getValue() < other.getValue();
        }

        /**
         * @see #isLessRestrictedThan(StandbyBucket)
         */
        public boolean isSameOrWorseThan(@NonNull StandbyBucket other) {
            // Exact negation of isLessRestrictedThan, so equal buckets count as same or worse.
            return getValue() >= other.getValue();
        }
    }

    public interface StandbyBucketHistoryEntry {

        static @NonNull StandbyBucketHistoryEntry of(Instant timestamp, StandbyBucket bucket) {
            return new StandbyBucketHistoryEntry() {
                @Override
                public Instant getTimestamp() {
                    return timestamp;
                }

                @Override
                public StandbyBucket getBucket() {
                    return bucket;
                }
            };
        }

        Instant getTimestamp();

        StandbyBucket getBucket();
    }
}
