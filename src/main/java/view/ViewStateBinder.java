/*
 * Binds an object to a ViewState; Holder is a member-less singleton exposed as binderInstance.
 */
package view;

public interface ViewStateBinder {
    void bind(Object viewModel, ViewState viewState);

    final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    Holder binderInstance = Holder.INSTANCE;
}
