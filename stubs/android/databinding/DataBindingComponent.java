// Stand-in for DataBindingComponent of the Android data-binding runtime (android.databinding),
// which no repository serves for this build. The bindings only pass it along; the app has no
// binding adapters that need one, so it is a plain marker.
package android.databinding;

public interface DataBindingComponent {
}
