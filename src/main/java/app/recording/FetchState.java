/*
 * Fetch status holder whose setters switch state through the FetchResource base and return this so
 * calls can chain, while hasData always reports false whatever the state.
 */
package app.recording;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public final class FetchState extends FetchResource {
    @Override
    public boolean hasData() {
        // Reports false even after success has stored a string.
        return false;
    }

    /**
     * Set Error state.
     */
    public final FetchState error(ErrorResponse error) {
        setToError(error);
        return this;
    }

    /**
     * Set Success state.
     */
    public final FetchState success(final String data) {
        setToSuccess(data);
        return this;
    }

    /**
     * Set Loading state.
     */
    public final FetchState loading() {
        setToLoading();
        return this;
    }

}
