/*
 * Chooses which model features to request for a set of recognizer options.
 */
package norlalia;

import app.text2.RecognizerOptions;

import com.google.android.gms.common.Feature;

import mlcommon.ModelFeatures;

public abstract class FeatureSelector {
    /**
     * Thick options get ModelFeatures.ALL_FEATURES whatever their script type. Otherwise the
     * script type picks one feature: 2 to 5 give Chinese, Devanagari, Japanese and Korean, while
     * 6, 7 and 8 all share DOCUMENT. Anything else, including 1, falls back to LATIN.
     */
    static Feature[] featuresFor(RecognizerOptions options) {
        if (options.isThick()) {
            return ModelFeatures.ALL_FEATURES;
        } else {
            switch (options.getScriptType()) {
                case 2:
                    return new Feature[]{ModelFeatures.CHINESE};
                case 3:
                    return new Feature[]{ModelFeatures.DEVANAGARI};
                case 4:
                    return new Feature[]{ModelFeatures.JAPANESE};
                case 5:
                    return new Feature[]{ModelFeatures.KOREAN};
                case 6:
                case 7:
                case 8:
                    return new Feature[]{ModelFeatures.DOCUMENT};
                default:
                    return new Feature[]{ModelFeatures.LATIN};
            }
        }
    }
}
