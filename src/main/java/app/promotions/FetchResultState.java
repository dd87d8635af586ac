/*
 * A fetch resource that records only the outcome: hasData is always false. markSuccess sets
 * success with null data, markError sets an error with a default ErrorResponse, and both return
 * this for chaining.
 */
package app.promotions;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

public final class FetchResultState extends FetchResource {

    @Override
    public boolean hasData() {
        return false;
    }

    public final FetchResultState markSuccess() {
        this.setToSuccess(null);
        return this;
    }

    public final FetchResultState markError() {
        this.setToError(new ErrorResponse());
        return this;
    }
}
