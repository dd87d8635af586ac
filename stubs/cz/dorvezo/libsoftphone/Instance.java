// A stand-in for the SIP engine (cz.dorvezo.libsoftphone.Instance and its native core), which
// can't be had. It keeps the engine's state in memory and sends its events to the observer on the
// main thread, as the engine would: a saved account registers; a posted call goes Trying, Ringing
// and, when the far end picks up, Established; a call push brings an incoming call that rings
// until it is answered, rejected, ignored or cancelled; hold, mute, audio routes and DTMF act on
// the live call; hangup ends it. No SIP or media leaves the device.
package cz.dorvezo.libsoftphone;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.Ringtone;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.data.RegistrationState;
import cz.dorvezo.libsoftphone.data.SipHeader;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.CallEventAccess;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.support.Listeners;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Instance {
	/** The engine's settings; null until {@link #init}. */
	public static Preferences preferences;

	private static Listeners sObserver;
	private static Xml sProvisioning;
	private static final AtomicLong sNextEventId = new AtomicLong(1);

	/** The lifecycle of the engine's process. */
	public enum State {
		Started,
		Foreground,
		Background,
		Stopped
	}

	private Instance() {
	}

	public static void loadLibrary(Context context) {
		AndroidUtil.setContext(context);
	}

	public static void init(Context context, Xml provisioning, Preferences.Factory factory) {
		AndroidUtil.setContext(context);
		sProvisioning = provisioning;
		Preferences p = factory != null ? factory.create() : null;
		preferences = p != null ? p : new Preferences();
	}

	public static void setObserver(Listeners observer) {
		sObserver = observer;
	}

	/** The provisioning given at init (null before). */
	public static Xml getProvisioning() {
		return sProvisioning;
	}

	private static void emit(Runnable r) {
		AndroidUtil.handler.post(r);
	}

	private static Listeners observer() {
		return sObserver != null ? sObserver : new Listeners();
	}

	// ---------------------------------------------------------------- registration

	public static final class Registration {
		private static final LinkedHashMap<String, AccountXml> sAccounts = new LinkedHashMap<>();
		private static final Map<String, RegistrationState> sStates = new LinkedHashMap<>();
		private static String sDefault;
		private static int sNextId = 1;

		private Registration() {
		}

		public static synchronized String[] getAccounts() {
			return sAccounts.keySet().toArray(new String[0]);
		}

		public static synchronized int getAccountCount() {
			return sAccounts.size();
		}

		public static synchronized AccountXml getAccount(String id) {
			return id == null ? null : sAccounts.get(id);
		}

		public static synchronized AccountXml getAccount(int index) {
			if (index < 0 || index >= sAccounts.size()) return null;
			return new ArrayList<>(sAccounts.values()).get(index);
		}

		public static synchronized RegistrationState getState(String id) {
			RegistrationState s = sStates.get(id);
			return s != null ? s : RegistrationState.NotRegistered;
		}

		public static synchronized String getDefaultAccount() {
			return sDefault != null && sAccounts.containsKey(sDefault) ? sDefault
					: (sAccounts.isEmpty() ? null : sAccounts.keySet().iterator().next());
		}

		public static synchronized void setDefaultAccount(String id) {
			sDefault = id;
		}

		/**
		 * Stores the account (a copy) under its "id" attribute, giving one when it has none, and
		 * registers it: Registering, then Registered, or Unauthorized with an error message when the
		 * account lacks a username, password or host. Returns the account id.
		 */
		public static String saveAccount(AccountXml account) {
			final Xml xml = account.getXml().clone();
			final String id;
			synchronized (Registration.class) {
				String given = xml.getAttribute("id");
				if (given == null || given.isEmpty()) {
					given = "acc" + sNextId++;
					xml.setAttribute("id", given);
				}
				id = given;
				sAccounts.put(id, new AccountXml(xml, account.getAttributes()));
				sStates.put(id, RegistrationState.Registering);
			}
			emit(() -> observer().dispatchRegistrationStateChanged(id, RegistrationState.Registering));
			emit(() -> {
				AccountXml current;
				synchronized (Registration.class) {
					current = sAccounts.get(id);
				}
				if (current == null) return; // deleted meanwhile
				Xml a = current.getXml();
				boolean complete = notEmpty(a.getChildValue("username")) && notEmpty(a.getChildValue("password"))
						&& notEmpty(a.getChildValue("host"));
				RegistrationState state = complete ? RegistrationState.Registered : RegistrationState.Unauthorized;
				synchronized (Registration.class) {
					sStates.put(id, state);
				}
				if (!complete) {
					observer().dispatchRegistrationErrorMessage(id, "401 Unauthorized");
				}
				observer().dispatchRegistrationStateChanged(id, state);
			});
			return id;
		}

		public static void deleteAccount(String id) {
			boolean had;
			synchronized (Registration.class) {
				had = sAccounts.remove(id) != null;
				sStates.remove(id);
				if (id != null && id.equals(sDefault)) sDefault = null;
			}
			if (had) emit(() -> observer().dispatchRegistrationStateChanged(id, RegistrationState.Unregistering));
		}

		static synchronized boolean isRegistered(String id) {
			return id != null && sStates.get(id) == RegistrationState.Registered;
		}

		/** The account a call goes through: the given one, else the default one. */
		static synchronized String resolve(String id) {
			if (id != null && sAccounts.containsKey(id)) return id;
			return getDefaultAccount();
		}

		private static boolean notEmpty(String s) {
			return s != null && !s.isEmpty();
		}
	}

	// ---------------------------------------------------------------- calls

	private static final class LiveCall {
		final CallEvent event;
		final String account;
		final List<SipHeader> headers = new ArrayList<>();
		Call.State state = Call.State.Unknown;
		Call.HoldState localHold = Call.HoldState.None;
		Call.HoldState remoteHold = Call.HoldState.None;
		String conference;
		Ringtone ringtone;

		LiveCall(CallEvent event, String account) {
			this.event = event;
			this.account = account;
		}
	}

	private static final LinkedHashMap<Long, LiveCall> sCalls = new LinkedHashMap<>();

	private static synchronized LiveCall live(CallEvent call) {
		return call == null ? null : sCalls.get(call.getEventId());
	}

	/** Moves the call to a state and tells the observer; a terminal state ends the call. */
	private static void setState(LiveCall c, Call.State state) {
		synchronized (Instance.class) {
			if (c.state == state || c.state.isTerminal()) return;
			c.state = state;
		}
		if (state == Call.State.IncomingRinging && !isPushMode()) {
			// Calls that come by push are rung by the app itself; others get the observer's ringtone.
			Object ringtone = observer().getRingtone(c.event);
			if (ringtone instanceof Ringtone) {
				c.ringtone = (Ringtone) ringtone;
				c.ringtone.play();
			}
		} else if (c.ringtone != null) {
			c.ringtone.stop();
			c.ringtone = null;
		}
		if (state.isTerminal()) {
			Audio.onCallEnded();
			Notifications.onCallsChanged();
		} else if (state == Call.State.Established) {
			Audio.onCallStarted();
			Notifications.onCallsChanged();
		}
		observer().dispatchCallStateChanged(c.event, state);
	}

	private static boolean isPushMode() {
		return preferences != null && "push".equals(preferences.incomingCallsMode.get());
	}

	private static void setStateLater(LiveCall c, Call.State state, long delayMs) {
		AndroidUtil.handler.postDelayed(() -> setState(c, state), delayMs);
	}

	static synchronized boolean hasLiveCall() {
		for (LiveCall c : sCalls.values()) if (!c.state.isTerminal()) return true;
		return false;
	}

	public static final class Calls {
		/** How long the far end of an outgoing call rings before it picks up. */
		public static final long REMOTE_ANSWER_DELAY_MS = 3000;

		private Calls() {
		}

		public static Call.State getState(CallEvent call) {
			LiveCall c = live(call);
			return c != null ? c.state : Call.State.Terminated;
		}

		public static SipHeader findSipHeader(CallEvent call, String name) {
			LiveCall c = live(call);
			if (c == null) return null;
			synchronized (Instance.class) {
				for (SipHeader h : c.headers) if (h.name.equalsIgnoreCase(name)) return h;
			}
			return null;
		}

		public static void answerIncoming(CallEvent call, Call.DesiredMedia media) {
			LiveCall c = live(call);
			if (c == null || (c.state != Call.State.IncomingTrying && c.state != Call.State.IncomingRinging)) return;
			emit(() -> {
				setState(c, Call.State.IncomingAnswered);
				setState(c, Call.State.Established);
			});
		}

		public static void rejectIncomingHere(CallEvent call, Call.RejectReason reason) {
			endIncoming(call, Call.State.IncomingRejected);
		}

		public static void rejectIncomingEverywhere(CallEvent call, Call.RejectReason reason) {
			endIncoming(call, Call.State.IncomingRejected);
		}

		public static void ignoreIncoming(CallEvent call) {
			endIncoming(call, Call.State.IncomingIgnored);
		}

		private static void endIncoming(CallEvent call, Call.State state) {
			LiveCall c = live(call);
			if (c == null || !c.event.isIncoming() || c.state.isTerminal()) return;
			emit(() -> setState(c, state));
		}

		public static void hangup(CallEvent call) {
			hangup(call, null);
		}

		public static void hangup(CallEvent call, String reason) {
			LiveCall c = live(call);
			if (c == null || c.state.isTerminal()) return;
			emit(() -> setState(c, Call.State.Terminated));
		}

		/** Frees the call; a call still live is ended first. */
		public static void close(CallEvent call) {
			LiveCall c = live(call);
			if (c != null && !c.state.isTerminal()) {
				setState(c, Call.State.Terminated);
			}
			synchronized (Instance.class) {
				if (call != null) sCalls.remove(call.getEventId());
			}
			CallEventAccess.close(call);
		}

		public static Call.HoldStates isHeld(CallEvent call) {
			LiveCall c = live(call);
			if (c == null) return new Call.HoldStates(Call.HoldState.None, Call.HoldState.None);
			synchronized (Instance.class) {
				return new Call.HoldStates(c.localHold, c.remoteHold);
			}
		}

		public static void setHeld(CallEvent call, boolean held) {
			LiveCall c = live(call);
			if (c == null || c.state != Call.State.Established) return;
			Call.HoldStates states;
			synchronized (Instance.class) {
				Call.HoldState s = held ? Call.HoldState.Held : Call.HoldState.None;
				if (c.localHold == s) return;
				c.localHold = s;
				states = new Call.HoldStates(c.localHold, c.remoteHold);
			}
			emit(() -> observer().dispatchCallHoldStateChanged(c.event, states));
		}

		/** The calls grouped as conferences; each call is in one ("default" unless moved). */
		public static final class Conferences {
			private static String sActive;
			private static int sNext = 1;

			private Conferences() {
			}

			public static String[] list() {
				List<String> ids = new ArrayList<>();
				synchronized (Instance.class) {
					for (LiveCall c : sCalls.values()) {
						String id = conferenceOf(c);
						if (!c.state.isTerminal() && !ids.contains(id)) ids.add(id);
					}
				}
				return ids.toArray(new String[0]);
			}

			public static CallEvent[] getCalls(String conferenceId) {
				List<CallEvent> calls = new ArrayList<>();
				synchronized (Instance.class) {
					for (LiveCall c : sCalls.values()) {
						if (!c.state.isTerminal() && conferenceOf(c).equals(conferenceId)) calls.add(c.event);
					}
				}
				return calls.toArray(new CallEvent[0]);
			}

			public static String get(CallEvent call) {
				LiveCall c = live(call);
				return c == null ? null : conferenceOf(c);
			}

			public static synchronized String generate(String prefix) {
				return prefix + sNext++;
			}

			public static void move(CallEvent call, String conferenceId) {
				LiveCall c = live(call);
				if (c != null) c.conference = conferenceId;
			}

			/** Takes the call out of its conference into one of its own. */
			public static void split(CallEvent call, boolean hold) {
				LiveCall c = live(call);
				if (c == null) return;
				c.conference = generate("call");
				if (hold) Calls.setHeld(call, true);
			}

			public static void setActive(String conferenceId) {
				sActive = conferenceId;
			}

			public static String getActive() {
				return sActive;
			}

			private static String conferenceOf(LiveCall c) {
				return c.conference != null ? c.conference : "default";
			}
		}
	}

	// ---------------------------------------------------------------- events

	public static final class Events {
		private Events() {
		}

		/**
		 * Takes an event from the app. A CallEvent places the call through its account (the
		 * remote user's account, else the default one): 0 when placed, 1 when no account is
		 * registered, 2 when the event has no number to call, 3 for other events.
		 */
		public static int post(Event event) {
			if (!(event instanceof CallEvent)) return 3;
			CallEvent call = (CallEvent) event;
			RemoteUser to = call.getRemoteUser();
			if (to == null || to.getUri() == null || to.getUri().isEmpty()) return 2;
			String account = Registration.resolve(call.getAccountHint());
			if (!Registration.isRegistered(account)) return 1;
			LiveCall c = new LiveCall(call, account);
			AccountXml acc = Registration.getAccount(account);
			String callerId = call.getAttribute("accountName");
			if (callerId == null && acc != null) callerId = acc.getXml().getChildValue("userCallerId");
			if (callerId != null) c.headers.add(new SipHeader("X-CallerNumber", callerId));
			c.headers.add(new SipHeader("X-CalleeNumber", to.getUri()));
			CallEventAccess.setEventId(call, sNextEventId.getAndIncrement());
			synchronized (Instance.class) {
				sCalls.put(call.getEventId(), c);
			}
			emit(() -> setState(c, Call.State.Trying));
			emit(() -> setState(c, Call.State.Ringing));
			setStateLater(c, Call.State.Established, Calls.REMOTE_ANSWER_DELAY_MS);
			return 0;
		}
	}

	// ---------------------------------------------------------------- audio

	public static final class Audio {
		private static AudioRoute sRoute = AudioRoute.Unselected;
		private static boolean sMuted;
		private static char sDtmf;
		private static final StringBuilder sSentDtmf = new StringBuilder();

		private Audio() {
		}

		private static AudioManager audioManager() {
			Context c = AndroidUtil.getContext();
			return c == null ? null : c.getSystemService(AudioManager.class);
		}

		private static boolean hasOutput(AudioManager am, int... types) {
			if (am == null) return false;
			for (AudioDeviceInfo d : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
				for (int t : types) if (d.getType() == t) return true;
			}
			return false;
		}

		/** Receiver and speaker always; headset and Bluetooth while such a device is connected. */
		public static AudioRoute[] getAvailableCallAudioRoutes() {
			AudioManager am = audioManager();
			List<AudioRoute> routes = new ArrayList<>();
			routes.add(AudioRoute.Receiver);
			routes.add(AudioRoute.Speaker);
			if (hasOutput(am, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET)) {
				routes.add(AudioRoute.Headset);
			}
			if (hasOutput(am, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {
				routes.add(AudioRoute.BluetoothSCO);
			}
			return routes.toArray(new AudioRoute[0]);
		}

		private static boolean isAvailable(AudioRoute route) {
			for (AudioRoute r : getAvailableCallAudioRoutes()) if (r == route) return true;
			return false;
		}

		/** The route chosen for calls (Unselected: the default one). */
		public static synchronized AudioRoute getCallAudioRoute() {
			return sRoute;
		}

		/** The route the sound takes now. */
		public static AudioRoute getCurrentHardwareAudioRoute() {
			AudioRoute r = getCallAudioRoute();
			if (r != AudioRoute.Unselected && isAvailable(r)) return r;
			if (isAvailable(AudioRoute.Headset)) return AudioRoute.Headset;
			if (isAvailable(AudioRoute.BluetoothSCO)) return AudioRoute.BluetoothSCO;
			return AudioRoute.Receiver;
		}

		/** Chooses the call route; a route that is not available is not taken. */
		public static void setCallAudioRoute(AudioRoute route) {
			if (route == null) route = AudioRoute.Unselected;
			if (route != AudioRoute.Unselected && !isAvailable(route)) return;
			boolean changed;
			synchronized (Audio.class) {
				changed = sRoute != route;
				sRoute = route;
			}
			if (hasLiveCall()) applyRoute();
			if (changed) {
				final AudioRoute r = route;
				emit(() -> observer().dispatchAudioRouteChanged(r));
			}
		}

		@SuppressWarnings("deprecation")
		private static void applyRoute() {
			AudioManager am = audioManager();
			if (am == null) return;
			AudioRoute hw = getCurrentHardwareAudioRoute();
			am.setSpeakerphoneOn(hw == AudioRoute.Speaker);
			if (hw == AudioRoute.BluetoothSCO) am.startBluetoothSco();
			else if (am.isBluetoothScoOn()) am.stopBluetoothSco();
		}

		static void onCallStarted() {
			AudioManager am = audioManager();
			if (am != null) am.setMode(AudioManager.MODE_IN_COMMUNICATION);
			applyRoute();
			if (am != null) am.setMicrophoneMute(isMuted());
		}

		@SuppressWarnings("deprecation")
		static void onCallEnded() {
			if (hasLiveCall()) return;
			AudioManager am = audioManager();
			if (am != null) {
				am.setSpeakerphoneOn(false);
				am.setMicrophoneMute(false);
				am.setMode(AudioManager.MODE_NORMAL);
			}
			synchronized (Audio.class) {
				sMuted = false;
				sDtmf = 0;
				sSentDtmf.setLength(0);
			}
		}

		public static void setMuted(boolean muted) {
			synchronized (Audio.class) {
				sMuted = muted;
			}
			AudioManager am = audioManager();
			if (am != null && hasLiveCall()) am.setMicrophoneMute(muted);
		}

		public static synchronized boolean isMuted() {
			return sMuted;
		}

		/** Starts sending a DTMF digit into the live call (played locally too when asked). */
		public static void dtmfOn(char digit, boolean playLocally) {
			if (!hasLiveCall()) return;
			synchronized (Audio.class) {
				sDtmf = digit;
				sSentDtmf.append(digit);
			}
		}

		public static void dtmfOff() {
			synchronized (Audio.class) {
				sDtmf = 0;
			}
		}

		/** The digits sent into the live call so far. */
		public static synchronized String getSentDtmf() {
			return sSentDtmf.toString();
		}

		/** The digit being sent, 0 for none. */
		public static synchronized char getDtmf() {
			return sDtmf;
		}
	}

	// ---------------------------------------------------------------- notifications and push

	public static final class Notifications {
		/** The id the engine's service notification is shown under. */
		public static final int NOTIFICATION_ID = 0x50f7;
		private static Notification sNotification;

		private Notifications() {
		}

		/** Sets the engine's service notification; it shows while a call is live. */
		public static void update(Notification notification) {
			synchronized (Notifications.class) {
				sNotification = notification;
			}
			onCallsChanged();
		}

		public static synchronized Notification getCurrent() {
			return sNotification;
		}

		static void onCallsChanged() {
			Context c = AndroidUtil.getContext();
			if (c == null) return;
			NotificationManager nm = c.getSystemService(NotificationManager.class);
			if (nm == null) return;
			Notification n = getCurrent();
			if (n != null && hasLiveCall()) nm.notify(NOTIFICATION_ID, n);
			else nm.cancel(NOTIFICATION_ID);
		}

		public static final class Push {
			private static String sRegistrationId;

			private Push() {
			}

			public static synchronized void setRegistrationId(String id) {
				sRegistrationId = id;
			}

			public static synchronized String getRegistrationId() {
				return sRegistrationId;
			}

			/**
			 * Handles a push. A call push (calleeNumber and callerNumber) brings the incoming call:
			 * new call, IncomingTrying, IncomingRinging. A push with action "cancel" ends the ringing
			 * call from that caller as missed. Other pushes are ignored.
			 */
			public static void handle(Xml push, boolean highPriority) {
				if (push == null) return;
				String callee = push.getChildValue("calleeNumber");
				String caller = push.getChildValue("callerNumber");
				if (caller == null) caller = push.getChildValue("from");
				if (callee == null || caller == null) return;
				if ("cancel".equals(push.getChildValue("action"))) {
					LiveCall ringing = null;
					synchronized (Instance.class) {
						for (LiveCall c : sCalls.values()) {
							if (c.event.isIncoming() && caller.equals(c.event.getSender()) && !c.state.isTerminal()
									&& c.state != Call.State.Established) ringing = c;
						}
					}
					if (ringing != null) {
						final LiveCall r = ringing;
						emit(() -> setState(r, Call.State.IncomingMissed));
					}
					return;
				}
				String account = Registration.getDefaultAccount();
				CallEvent call = new CallEvent(new RemoteUser(caller, account, push.getChildValue("callerName")), true);
				CallEventAccess.setEventId(call, sNextEventId.getAndIncrement());
				LiveCall c = new LiveCall(call, account);
				c.headers.add(new SipHeader("X-CalleeNumber", callee));
				c.headers.add(new SipHeader("X-CallerNumber", caller));
				if (push.getChildValue("isDiagnostic") != null) {
					c.headers.add(new SipHeader("X-IsDiagnostic", push.getChildValue("isDiagnostic")));
				}
				synchronized (Instance.class) {
					sCalls.put(call.getEventId(), c);
				}
				emit(() -> observer().dispatchNewCall(call));
				emit(() -> setState(c, Call.State.IncomingTrying));
				emit(() -> setState(c, Call.State.IncomingRinging));
			}
		}
	}
}
