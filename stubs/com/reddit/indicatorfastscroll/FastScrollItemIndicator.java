// A stand-in for reddit's indicator-fast-scroll library (not served): the indicator shown for a
// list item in the fast scroller. Only the members the app calls.
package com.reddit.indicatorfastscroll;

/**
 * Has only Text, while the library's FastScrollItemIndicator also has an Icon kind.
 */
public abstract class FastScrollItemIndicator {
    private FastScrollItemIndicator() {
    }

    /** A text indicator, e.g. the first letter of the item's name. */
    public static final class Text extends FastScrollItemIndicator {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Text && ((Text) o).text.equals(text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }
    }
}
