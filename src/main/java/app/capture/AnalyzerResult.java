/*
 * Holds an analysis value with a flag saying whether it came from the active analyzer, as an
 * immutable value type. Equality, hashing and the string form all pass the value through
 * ResultWrapper helpers. Two distinct results are equal only when ResultWrapper.areEqual accepts
 * their values and their flags agree.
 */
package app.capture;

import outcome.ResultWrapper;

/**
 * The result of an analysis and whether it came from the active analyzer.
 */
public final class AnalyzerResult {

    private final Object value;

    private final boolean activeAnalyzer;

    public AnalyzerResult(Object value, boolean activeAnalyzer) {
        this.value = value;
        this.activeAnalyzer = activeAnalyzer;
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean isActiveAnalyzer() {
        return this.activeAnalyzer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AnalyzerResult)) {
            return false;
        } else {
            AnalyzerResult o = (AnalyzerResult)other;
            if (!ResultWrapper.areEqual(this.value, o.value)) {
                return false;
            } else {
                return this.activeAnalyzer == o.activeAnalyzer;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the value's ResultWrapper hash with the flag's hash using the usual multiplier
        // of 31, so results that are equal also hash alike.
        return ResultWrapper.hashOf(this.value) * 31 + Boolean.hashCode(this.activeAnalyzer);
    }

    @Override
    public String toString() {
        return "AnalyzerResult(result=" + ResultWrapper.stringOf(this.value) + ", isActiveAnalyzer=" + this.activeAnalyzer + ")";
    }
}
