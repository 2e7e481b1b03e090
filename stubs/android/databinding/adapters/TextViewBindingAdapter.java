// Stand-in for TextViewBindingAdapter of the Android data-binding runtime
// (android.databinding.adapters), which no repository serves for this build. The bindings set
// texts through it and, for two-way bindings, install the watcher that reports edits.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class TextViewBindingAdapter {

    /**
     * The watcher each view got from setTextWatcher, so a later call replaces it. The view itself
     * keeps the watcher alive; the table only refers to it.
     */
    private static final Map<TextView, WeakReference<TextWatcher>> sWatchers =
            new WeakHashMap<TextView, WeakReference<TextWatcher>>();

    /**
     * Sets the text unless the view already shows the same characters, so a value written back by
     * a two-way binding neither moves the cursor nor fires the watchers again. Null counts as "".
     */
    public static void setText(TextView view, CharSequence text) {
        String newText = text == null ? "" : text.toString();
        // Spans are not compared, so a Spanned with new spans on the same characters is not set
        // here. The library sets it.
        if (newText.contentEquals(view.getText())) {
            return;
        }
        view.setText(text);
    }

    /**
     * Replaces the watcher set by an earlier call with one that forwards to the given callbacks
     * and calls textAttrChanged.onChange() after each change of the text. All null removes it.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before,
            final OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher newWatcher = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            newWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, afterCount);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }
            };
        }
        synchronized (sWatchers) {
            WeakReference<TextWatcher> oldReference = sWatchers.remove(view);
            TextWatcher oldWatcher = oldReference == null ? null : oldReference.get();
            if (oldWatcher != null) {
                view.removeTextChangedListener(oldWatcher);
            }
            if (newWatcher != null) {
                view.addTextChangedListener(newWatcher);
                sWatchers.put(view, new WeakReference<TextWatcher>(newWatcher));
            }
        }
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
