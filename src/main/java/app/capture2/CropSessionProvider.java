/*
 * Supplies a CropSession by asking the held ForgotPasswordEvent for one, passing it through
 * sz.h_2.f and casting the outcome; get repeats this on every call.
 */
package app.capture2;

public final class CropSessionProvider implements sz.d_2 {
    private final ForgotPasswordEvent holder;

    public CropSessionProvider(ForgotPasswordEvent holder) {
        this.holder = holder;
    }

    public static CropSessionProvider create(ForgotPasswordEvent holder) {
        return new CropSessionProvider(holder);
    }

    public static CropSession resolve(ForgotPasswordEvent holder) {
        return (CropSession) sz.h_2.f(holder.provideCropSession());
    }

    @Override
    public CropSession get() {
        return resolve(holder);
    }
}
