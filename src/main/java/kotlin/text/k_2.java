package kotlin.text;

import java.util.regex.Matcher;

import kotlin.ranges.IntRange;

/**
 * Public entry points delegate to the private helpers below, which do the matching and range
 * building.
 */
public abstract class k_2 {
    /**
     * Returns the next match of the regular expression, beginning from the specified {@code startIndex}, in the [input] character sequence,
     * or `null` if match was not found.
     *
     * @param startIndex is an index from which the match search starts.
     *
     * @throws IndexOutOfBoundsException if the [startIndex] is out of [input] bounds.
     */
    public static final MatchResult a(Matcher o, int startIndex, CharSequence input) {
        return f(o, startIndex, input);
    }

    /**
     * Returns null unless the whole input matches, not just a prefix.
     */
    public static final MatchResult b(Matcher o, CharSequence input) {
        return g(o, input);
    }

    /**
     * The range of indices in the original string where match was captured.
     */
    public static final IntRange c(java.util.regex.MatchResult o) {
        return h(o);
    }

    /**
     * The range of indices in the original string where the group at the given [groupIndex] was captured.
     */
    public static final IntRange d(java.util.regex.MatchResult o, int groupIndex) {
        return i(o, groupIndex);
    }

    /**
     * Combines option flags into one bit mask. An empty iterable gives 0, and a repeated option
     * changes nothing.
     */
    public static final int e(Iterable options) {
        return j(options);
    }

    /**
     * find(index) resets the matcher before searching, so earlier matches on it do not affect the
     * result.
     */
    private static final MatchResult f(Matcher match, int index, CharSequence input) {
        // The result keeps the matcher and the input together so later matches can be found from
        // it.
        return match.find(index) ? new i_2(match, input) : null;
    }

    /**
     * Attempts to match this character sequence against the pattern, starting from the beginning.
     *
     * @return The result of match or null if there is no match.
     */
    private static final MatchResult g(Matcher match, CharSequence input) {
        // matches() needs the entire region to match. A partial match still returns null.
        return (match.matches()) ? new i_2(match, input) : (MatchResult)null;
    }

    private static final IntRange h(java.util.regex.MatchResult o) {
        // m_2.u builds the range from the reported start and end.
        return kotlin.ranges.m_2.u(o.start(), o.end());
    }

    private static final IntRange i(java.util.regex.MatchResult o, int index) {
        return kotlin.ranges.m_2.u(o.start(index), o.end(index));
    }

    private static final int j(Iterable receiver) {
        int result = 0;
        // Bitwise OR means the order of the options does not matter. Each element must be a c_2,
        // or the loop throws ClassCastException.
        for (c_2 flags : (Iterable<c_2>) receiver) result = result | flags.getValue();
        
        return result;
    }
}
