/*
 * Builds a ViewEffect around the CropSession taken from the delegate, casting it first; each get
 * call creates a new ViewEffect.
 */
package app.capture2;

public final class ReviewProvider implements sz.d_2 {
    private final sz.i_2 delegate;

    public ReviewProvider(sz.i_2 delegate) {
        this.delegate = delegate;
    }

    public static ReviewProvider create(sz.i_2 delegate) {
        return new ReviewProvider(delegate);
    }

    public static ViewEffect createReview(CropSession session) {
        return new ViewEffect(session);
    }

    @Override
    public ViewEffect get() {
        return createReview((CropSession) delegate.get());
    }
}
