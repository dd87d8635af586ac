package cz.dorvezo.libsoftphone;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.event.CallEvent;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Static helpers layered over Instance.Calls; the private constructor blocks instances.
 */
public final class InstanceExt {
    private InstanceExt() {
        // no instances
    }

    /**
     * Extended interface for {@link Instance.Calls} using {@link Stream}, {@link Optional}, etc.
     */
    public static final class Calls {
        private Calls() {
            // no instances
        }

        /**
         * Tell whether a call is locally on hold.
         */
        public static boolean isLocallyHeld(@NonNull CallEvent call) {
            // Each of these three helpers runs a fresh hold-state query, so two calls in a row may
            // see different states if the call changes in between.
            return getHoldStates(call).isLocallyHeld();
        }

        /**
         * Tell whether a call is remotely on hold.
         */
        public static boolean isRemotelyHeld(@NonNull CallEvent call) {
            return getHoldStates(call).isRemotelyHeld();
        }

        /**
         * Tell whether a call is either locally or remotely on hold.
         */
        public static boolean isLocallyOrRemotelyHeld(@NonNull CallEvent call) {
            return getHoldStates(call).isLocallyOrRemotelyHeld();
        }

        /**
         * Get the hold states of a call.
         * <p>
         * This is the same as {@link Instance.Calls#isHeld}.
         *
         * @param call call to tell the hold state of
         * @return hold state of the call
         */
        public static Call.HoldStates getHoldStates(@NonNull CallEvent call) {
            // Every hold helper in this class goes through this one query, so it alone decides how
            // the state is read.
            return Instance.Calls.isHeld(call);
        }

        /**
         * Replaces a switch statement on hold states of a call.
         * <p>
         * The states are checked in this order: locally and remotely held, locally held,
         * remotely held, not on hold. The first matching state with a non-null supplier
         * gives the result; otherwise {@code defaultValue} is returned.
         *
         * @param locallyHeld supplier for locally held state
         * @param remotelyHeld supplier for remotely held state
         * @param locallyAndRemotelyHeld supplier for locally and remotely held state
         * @param notOnHold supplier for not on hold state
         * @param defaultValue value to be returned if hold state of a call is not matching any supplier
         * @param <T> type of the state value
         * @return result of the supplier according to the actual hold state
         */
        public static <T> T formatHoldStates(@NonNull CallEvent call,
                                             Supplier<T> locallyHeld,
                                             Supplier<T> remotelyHeld,
                                             Supplier<T> locallyAndRemotelyHeld,
                                             Supplier<T> notOnHold,
                                             @NonNull T defaultValue) {
            // Only reads the hold states once and delegates, so the suppliers are matched against
            // a single snapshot.
            return formatHoldStates(getHoldStates(call),
                    locallyHeld, remotelyHeld, locallyAndRemotelyHeld, notOnHold,
                    defaultValue);
        }

        /**
         * Replaces a switch statement on hold states.
         * <p>
         * The states are checked in this order: locally and remotely held, locally held,
         * remotely held, not on hold. The first matching state with a non-null supplier
         * gives the result; otherwise {@code defaultValue} is returned.
         *
         * @param locallyHeld supplier for locally held state
         * @param remotelyHeld supplier for remotely held state
         * @param locallyAndRemotelyHeld supplier for locally and remotely held state
         * @param notOnHold supplier for not on hold state
         * @param defaultValue value to be returned if hold state of a call is not matching any supplier
         * @param <T> type of the state value
         * @return result of the supplier according to the actual hold state
         */
        public static <T> T formatHoldStates(@NonNull Call.HoldStates callHoldStates,
                                             Supplier<T> locallyHeld,
                                             Supplier<T> remotelyHeld,
                                             Supplier<T> locallyAndRemotelyHeld,
                                             Supplier<T> notOnHold,
                                             @NonNull T defaultValue) {
            // The combined state is checked first; otherwise a call held on both sides would hit
            // the locally held branch and the combined supplier would never run.
            if (callHoldStates.isLocallyAndRemotelyHeld() && locallyAndRemotelyHeld != null) {
                return locallyAndRemotelyHeld.get();
            }
            // Reached for a call held on both sides when locallyAndRemotelyHeld is null, so it
            // then falls back to the locally held supplier.
            if (callHoldStates.isLocallyHeld() && locallyHeld != null) {
                return locallyHeld.get();
            }
            // Likewise catches a call held on both sides when neither of the first two suppliers
            // was given.
            if (callHoldStates.isRemotelyHeld() && remotelyHeld != null) {
                return remotelyHeld.get();
            }
            // Matches only when neither side holds the call; a held call whose supplier is null
            // skips this and falls to defaultValue.
            if (!callHoldStates.isLocallyOrRemotelyHeld() && notOnHold != null) {
                return notOnHold.get();
            }
            // Returned whenever the matching supplier is null, so passing all nulls always gives
            // defaultValue.
            return defaultValue;
        }

        /**
         * Extended interface for multi-participant (conference) calls.
         */

        public static final class Conferences {
            private Conferences() {
                // no instances
            }

            // global stream

            /**
             * Stream that browses synchronously all calls on all the conference ids.
             *
             * <p> Use it instead of manually listing every conference id.
             *
             * @return stream of {@link CallEvent}.
             */
            @NonNull
            public static Stream<CallEvent> getAllCalls() {
                // Asks for the conference list once, then asks for each conference's calls only
                // when the stream reaches it; since the stream is lazy, a short-circuiting end
                // such as findFirst stops asking after the first match.
                return Arrays.stream(Instance.Calls.Conferences.list())
                        .flatMap(c -> Arrays.stream(Instance.Calls.Conferences.getCalls(c)));
            }

            /**
             * First call in all calls stream that matches the predicate.
             *
             * @param predicate predicate to match
             * @return {@link Optional} containing the matching call or an empty {@link Optional}
             * @see #getAllCalls()
             */
            @NonNull
            public static Optional<CallEvent> filterCall(Predicate<? super CallEvent> predicate) {
                return filterCalls(predicate).findFirst();
            }

            /**
             * Stream of calls that matches the predicate.
             *
             * @param predicate predicate to match
             * @return a {@link Stream} containing matching calls
             */
            @NonNull
            public static Stream<CallEvent> filterCalls(Predicate<? super CallEvent> predicate) {
                return getAllCalls().filter(predicate);
            }


            /**
             * Eager counterpart of getAllCalls(): the consumer gets the conference id along with
             * each call, in list order.
             */
            public static void forEachCall(BiConsumer<String, ? super CallEvent> consumer) {
                for (String conferenceId : Instance.Calls.Conferences.list()) {
                    for (CallEvent call : Instance.Calls.Conferences.getCalls(conferenceId)) {
                        consumer.accept(conferenceId, call);
                    }
                }
            }

            /**
             * First call event matching the passed on {@code eventId}.
             *
             * @param eventId event id to match
             * @return {@link Optional} containing of {@link CallEvent} matching passed {@code eventId} or an empty {@link Optional}
             * @see #filterCall(Predicate)
             * @see #filterCalls(Predicate)
             */
            @NonNull
            public static Optional<CallEvent> filterCallById(long eventId) {
                // Event ids are compared with ==, which is exact for long; if ids repeat, the
                // first call in stream order wins.
                return filterCalls(call -> call.getEventId() == eventId).findFirst();
            }

            /**
             * First call in all calls stream matching the passed on {@code state}.
             *
             * @param state state to match
             * @return {@link Optional} containing of {@link CallEvent} in passed on {@code state} or an empty {@link Optional}
             * @see #filterCall(Predicate)
             * @see #filterCalls(Predicate)
             */
            @NonNull
            public static Optional<CallEvent> filterCallByState(Call.State state) {
                // Wraps the single state in a one-element set so the set-based overload does the
                // filtering.
                return filterCallByState(EnumSet.of(state));
            }

            /**
             * Stream of all calls matching the passed on {@code state}.
             *
             * @param state state to match
             * @return {@link Stream} containing of {@link CallEvent} in passed on {@code state}
             * @see #filterCall(Predicate)
             * @see #filterCalls(Predicate)
             */
            @NonNull
            public static Stream<CallEvent> filterCallsByState(Call.State state) {
                return filterCallsByState(EnumSet.of(state));
            }

            // conference specific stream

            /**
             * Stream that enumerates all calls in the given conference.
             *
             * @param conferenceId id of the conference
             * @return {@link Stream} of {@link CallEvent} in selected {@code conferenceId}
             * @see #getAllCalls()
             */
            @NonNull
            public static Stream<CallEvent> getAllCalls(@NonNull String conferenceId) {
                // The stream covers the array from a single getCalls query, so calls added later
                // do not appear in it.
                return Arrays.stream(Instance.Calls.Conferences.getCalls(conferenceId));
            }

            /**
             * First call in conference call stream that matches the predicate.
             *
             * @param conferenceId conference id to be filtered in
             * @param predicate    predicate to match
             * @return {@link Optional} containing {@link CallEvent} matching the predicate or an empty {@link Optional}
             */
            @NonNull
            public static Optional<CallEvent> filterCall(@NonNull String conferenceId, Predicate<? super CallEvent> predicate) {
                return filterCalls(conferenceId, predicate).findFirst();
            }

            public static void forEachCall(String conferenceId, BiConsumer<String, ? super CallEvent> consumer) {
                // Passes the given conferenceId on to the consumer, matching the signature of the
                // global forEachCall.
                getAllCalls(conferenceId).forEach(call -> consumer.accept(conferenceId, call));
            }

            /**
             * Enumerate the calls in a given conference, in a synchronous stream.
             *
             * @param conferenceId conference id to be filtered in
             * @param predicate    predicate to match
             * @return {@link Stream} of {@link CallEvent} matching the predicate
             */
            @NonNull
            public static Stream<CallEvent> filterCalls(@NonNull String conferenceId, Predicate<? super CallEvent> predicate) {
                return getAllCalls(conferenceId).filter(predicate);
            }


            /**
             * First call event matching the passed on {@code eventId}.
             *
             * @param conferenceId conference id to be filtered in
             * @param eventId      event id to match
             * @return {@link Optional} containing of {@link CallEvent} matching passed {@code eventId} in the passed on {@code conferenceId} or an empty {@link Optional}
             * @see #filterCall(String, Predicate)
             * @see #filterCalls(String, Predicate)
             */
            @NonNull
            public static Optional<CallEvent> filterCallById(@NonNull String conferenceId, long eventId) {
                return filterCalls(conferenceId, call -> call.getEventId() == eventId).findFirst();
            }

            /**
             * First call in all calls stream in any of the passed on {@code states}.
             *
             * @param states allowed states
             * @return {@link Optional} containing of {@link CallEvent} in any of the states from {@code states} list or an empty {@link Optional}
             * @see #filterCall(Predicate)
             * @see #filterCalls(Predicate)
             */
            @NonNull
            public static Optional<CallEvent> filterCallByState(EnumSet<Call.State> states) {
                // Each call's state is looked up again as the stream is consumed rather than taken
                // from one snapshot; an empty set matches nothing.
                return filterCall(e -> states.contains(Instance.Calls.getState(e)));
            }

            /**
             * Stream of global calls matching the passed on {@code states}.
             *
             * @param states states to match
             * @return {@link Stream} containing of {@link CallEvent} in any of the {@code states} list
             * @see #filterCall(Predicate)
             * @see #filterCalls(Predicate)
             */
            @NonNull
            public static Stream<CallEvent> filterCallsByState(EnumSet<Call.State> states) {
                return filterCalls(c -> states.contains(Instance.Calls.getState(c)));
            }

            /**
             * First call in the call stream for given conference that has given state.
             *
             * @param conferenceId conference id to be filtered in
             * @param state        states to match
             * @return {@link Optional} containing of {@link CallEvent} matching {@code state} or an empty {@link Optional}
             * @see #filterCall(String, Predicate)
             * @see #filterCalls(String, Predicate)
             */
            @NonNull
            public static Optional<CallEvent> filterCallByState(String conferenceId, EnumSet<Call.State> state) {
                return filterCall(conferenceId, call -> state.contains(Instance.Calls.getState(call)));
            }

            /**
             * Filters the calls matching the states and returns them as a stream.
             * @param conferenceId id of the conference containing the calls
             * @param states to filter.
             * @return the calls as a stream.
             */
            @NonNull
            public static Stream<CallEvent> filterCallsByState(String conferenceId, EnumSet<Call.State> states) {
                // An empty states set gives an empty stream.
                return filterCalls(conferenceId, call -> states.contains(Instance.Calls.getState(call)));
            }
        }
    }
}
