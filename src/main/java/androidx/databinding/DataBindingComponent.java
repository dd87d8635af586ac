package androidx.databinding;

/**
 * The app's data-binding component: the data-binding compiler generates this interface for each
 * app, with a getter for every class whose instance binding adapters need. This app's binding
 * adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
