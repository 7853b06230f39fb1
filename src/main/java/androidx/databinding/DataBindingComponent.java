package androidx.databinding;

/**
 * The component the data-binding compiler generates for a module. This app's binding adapters are
 * all static, so the component has nothing to provide; the runtime and the bindings only pass it
 * along.
 */
public interface DataBindingComponent {
}
