// Stand-in for InverseBindingListener of the Android data-binding runtime (android.databinding),
// which no repository serves for this build. Two-way bindings get it called when a view's value
// changes, and write the value back to the view model.
package android.databinding;

public interface InverseBindingListener {

    void onChange();
}
