package app.events;

/** The Dropbox/Slack integrations of the account changed; integration screens load again. */
public class AccountIntegrationsChangedEvent {
}
