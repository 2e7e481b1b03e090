/*
 * Common base for fragments built on SupportFragment. After the view is created it finds an
 * optional view with id toolbar, titles it with the class's simple name, and wires the navigation
 * button to pop when a previous fragment exists, removing the icon otherwise. It also owns at most
 * one progress dialog, a keyboard hider, and an id-to-view cache that is emptied in onDestroyView.
 * Subclasses such as BookingInternalCustomerFragment call super.onViewCreated first and may then
 * retitle the toolbar.
 */
package com.cylelia.cddriver.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;

import java.util.HashMap;

public class BaseFragment extends me.yokeyword.fragmentation.SupportFragment {
    private HashMap _$_findViewCache;
    private ProgressDialog progressDialog;
    /**
     * Taken from the runtime subclass at construction, so each subclass gets its own name as
     * default title.
     */
    private final String tag = getClass().getSimpleName();
    private Toolbar toolbar;

    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    public final String getTagName() {
        return this.tag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        // Null when the layout has no toolbar view, which is why every toolbar use below is
        // null-checked.
        this.toolbar = root != null ? (Toolbar) root.findViewById(R.id.toolbar) : null;
        Toolbar toolbar2 = getToolbar();
        if (toolbar2 != null) {
            toolbar2.setTitle((CharSequence) this.tag);
        }
        // With a previous fragment the navigation button pops this one; without one the icon is
        // removed so no dead button shows.
        if (getPreFragment() != null) {
            Toolbar toolbar3 = getToolbar();
            if (toolbar3 != null) {
                toolbar3.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        BaseFragment.this.pop();
                    }
                });
                return;
            }
            return;
        }
        Toolbar toolbar4 = getToolbar();
        if (toolbar4 != null) {
            toolbar4.setNavigationIcon((Drawable) null);
        }
    }

    /**
     * Default-argument entry point: bit 0 of mask means no message was passed, so the please_wait
     * string is used; a non-null obj rejects the call.
     */
    public static void showProgressDialog$default(BaseFragment baseFragment, String str, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgressDialog");
        }
        if ((mask & 1) != 0) {
            str = baseFragment.getString(R.string.please_wait);
            Intrinsics.checkExpressionValueIsNotNull(str, "getString(R.string.please_wait)");
        }
        baseFragment.showProgressDialog(str);
    }

    public final void showProgressDialog() {
        // mask 1 selects the default message.
        showProgressDialog$default(this, null, 1, null);
    }

    public final void showProgressDialog(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Indeterminate and not cancelable, so it stays until dismissProgressDialog is called;
        // showing again dismisses the old dialog before replacing the reference.
        dismissProgressDialog();
        this.progressDialog = ProgressDialog.show(getContext(), null, message, true, false);
    }

    public final void hideKeyboard() {
        // Uses the fragment view's window token, so it does nothing before the view exists or
        // after it is destroyed.
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void dismissProgressDialog() {
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
        // Cleared so a second dismiss, or a later show, never touches the old dialog.
        this.progressDialog = (ProgressDialog) null;
    }

    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Each id is looked up with findViewById and cached; a cached null is looked up again because
     * only non-null hits return early, and nothing is cached while the fragment has no view.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so views of the old layout are not handed out for a
        // recreated view.
        clearViewCache();
    }
}
