// Stand-in for ViewDataBinding of the Android data-binding runtime (android.databinding), which no
// repository serves for this build. It is the base of the binding classes in
// com.cylelia.cddriver.binding: it finds their views, observes the LiveData they register and runs
// their executeBindings on the main thread. Only the members those classes and their callers use.
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /**
     * Root tag of a processed data-binding layout: "layout/<name>_0".
     */
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    /**
     * Tag of a bound view that has no id in the binding's table: "binding_<slot>".
     */
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final LiveDataListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new LiveDataListener[localFieldCount];
    }

    /**
     * Fills one slot per bound view: slot 0 is the root when its tag starts with "layout/", a view
     * tagged "binding_N" goes to slot N, and a view whose id is a key of viewsWithIds goes to the
     * slot stored for that id. Slots no view matched stay null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        if (tagString != null) {
            if (isRoot && tagString.startsWith(LAYOUT_TAG_PREFIX)) {
                // This is always slot 0 here. The library uses the number after the last "_" of
                // the tag.
                putBinding(bindings, 0, view);
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                putBinding(bindings, Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length())), view);
            }
        }
        // This runs even for a view that a tag already bound. The library looks ids up only for
        // views that no tag bound.
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0) {
                putBinding(bindings, index, view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static void putBinding(Object[] bindings, int index, View view) {
        // The first view found for a slot keeps it.
        if (bindings[index] == null) {
            bindings[index] = view;
        }
    }

    /**
     * Called by the binding classes once their views are taken from the root. Nothing in the app
     * looks a binding up by its root view, so there is nothing to record.
     */
    protected void setRootTag(View view) {
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Schedules executeBindings on the main thread. Calls made before it runs share one run.
     */
    protected void requestRebind() {
        // This posts whatever the lifecycle owner's state. The library skips the rebind until the
        // owner is at least STARTED.
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /**
     * Runs the pending bindings now, on the calling thread. A call from inside executeBindings is
     * turned into a later rebind.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Bindings that keep dirty flags set them all here; the others use their own method
     * (markAllDirty, init).
     */
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Sets a layout variable by its BR id; bindings without variables of that id return false.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * The bindings call it when one of their variables is set. No one in the app listens to a
     * binding's own properties, so there is nobody to tell.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Observes the LiveData for local field localFieldId, replacing what that field observed
     * before; null only stops the old observation. A change calls onFieldChange and, when it
     * returns true, requestRebind. Returns true when the field now observes another LiveData.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveDataListener current = mLocalFieldObservers[localFieldId];
        if (current != null && current.mLiveData == observable) {
            return false;
        }
        if (current != null) {
            current.unregister();
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return current != null;
        }
        LiveDataListener listener = new LiveDataListener(localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        listener.register(mLifecycleOwner);
        return true;
    }

    /**
     * The LiveData registered from now on, and those already registered, are observed with this
     * owner. Without an owner they are observed until an owner is set.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        mLifecycleOwner = lifecycleOwner;
        for (LiveDataListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
                listener.register(lifecycleOwner);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed.booleanValue();
    }

    /**
     * Layouts included in a binding's layout. The app's layouts include none, so the bindings pass
     * null.
     */
    public static class IncludedLayouts {
    }

    private class LiveDataListener implements Observer<Object> {
        private final int mLocalFieldId;
        private final LiveData<Object> mLiveData;

        @SuppressWarnings("unchecked")
        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            mLocalFieldId = localFieldId;
            mLiveData = (LiveData<Object>) liveData;
        }

        void register(LifecycleOwner owner) {
            if (owner != null) {
                mLiveData.observe(owner, this);
            } else {
                // Without an owner this observes forever. The library does not observe a LiveData
                // until an owner is set.
                mLiveData.observeForever(this);
            }
        }

        void unregister() {
            mLiveData.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            if (onFieldChange(mLocalFieldId, mLiveData, 0)) {
                requestRebind();
            }
        }
    }
}
