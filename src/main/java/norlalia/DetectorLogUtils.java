/*
 * Helpers for text-detection logging: they turn an integer model flag into a logged ScriptType and
 * log a model-load outcome as an ON_DEVICE_TEXT_LOAD event.
 */
package norlalia;

import logging.ErrorCode;
import logging.EventLogger;
import logging.EventType;
import logging.ScriptType;

public abstract class DetectorLogUtils {
    /**
     * Flags 1 through 8 map to fixed script types, and any other value, including 0 or a negative
     * one, yields TYPE_UNKNOWN; for example, 7 gives DOCUMENT.
     */
    static ScriptType toScriptType(int modelFlag) {
        switch (modelFlag) {
            case 1:
                return ScriptType.LATIN;
            case 2:
                return ScriptType.LATIN_AND_CHINESE;
            case 3:
                return ScriptType.LATIN_AND_DEVANAGARI;
            case 4:
                return ScriptType.LATIN_AND_JAPANESE;
            case 5:
                return ScriptType.LATIN_AND_KOREAN;
            case 6:
                return ScriptType.CREDIT_CARD;
            case 7:
                return ScriptType.DOCUMENT;
            case 8:
                return ScriptType.PIXEL_AI;
            default:
                return ScriptType.TYPE_UNKNOWN;
        }
    }

    /**
     * Wraps the success flag and error code in a ModelLoadEvent and passes them on unchanged.
     */
    static void logLoadEvent(EventLogger logger, boolean success, ErrorCode code) {
        logger.log(new ModelLoadEvent(success, code), EventType.ON_DEVICE_TEXT_LOAD);
    }
}
