package app.text2;

import components.ServiceRegistry;
import recognition.TextRecognitionService;

/**
 * Central location for accessing a {@link TextRecognizer} interface.
 */
public abstract class TextRecognizers {

    /**
     * Retrieve a {@link TextRecognizer} implementation based on {@code options}.
     */
    public static TextRecognizer getRecognizer(RecognizerOptions options) {
        // A new recognizer is created on every call, and the caller owns it and must close it.
        return ServiceRegistry.getInstance().get(TextRecognitionService.class).newRecognizer(options);
    }

}
