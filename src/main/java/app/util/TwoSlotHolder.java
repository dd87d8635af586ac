/*
 * Holds two ConversationViewModel slots, each starting as a new instance. The slots are read and
 * replaced through static accessors that take the holder as an argument, and the setters accept
 * any value, including null, without checks.
 */
package app.util;

public final class TwoSlotHolder {
    private ConversationViewModel primary = new ConversationViewModel();
    private ConversationViewModel secondary = new ConversationViewModel();

    public static final ConversationViewModel getPrimary(TwoSlotHolder holder) {
        return holder.primary;
    }

    public static final void setPrimary(TwoSlotHolder holder, ConversationViewModel primary) {
        holder.primary = primary;
    }

    public static final ConversationViewModel getSecondary(TwoSlotHolder holder) {
        return holder.secondary;
    }

    public static final void setSecondary(TwoSlotHolder holder, ConversationViewModel secondary) {
        holder.secondary = secondary;
    }
}
