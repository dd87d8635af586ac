package app.kyc

/** Posted on the EventBus when a message send is refused because the number's sending is restricted. */
class SendRestrictedEvent
