/*
 * Shows the entry screen with two choices: create an account or log in. onCreateView inflates the
 * layout through data binding, and onViewCreated wires each button to start a new
 * CreateAccountFragment or LoginFragment. No view model is involved.
 */
package com.cylelia.cddriver.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentTitleBinding;
import com.cylelia.cddriver.fragment.auth.CreateAccountFragment;
import com.cylelia.cddriver.fragment.auth.LoginFragment;

import java.util.HashMap;

public final class TitleFragment extends BaseFragment {
    /**
     * Id-to-View cache for _$_findCachedViewById; it is created on first lookup and cleared in
     * onDestroyView.
     */
    private HashMap viewCache37;
    /**
     * The layout is bound through FragmentTitleBinding; both buttons must exist in that layout.
     */
    public FragmentTitleBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_title, container, false);
        this.binding = (FragmentTitleBinding) inflated;
        // No view model is bound; the layout only supplies the two buttons used below.
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.btnCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A new fragment instance is created on every tap rather than reused.
                TitleFragment.this.start(new CreateAccountFragment());
            }
        });
        this.binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TitleFragment.this.start(new LoginFragment());
            }
        });
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache37 != null) {
            this.viewCache37.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache37 == null) {
            this.viewCache37 = new HashMap();
        }

        View view = (View)this.viewCache37.get(Integer.valueOf(id));
        // A cached null counts as a miss, so an id missing from the layout is looked up again;
        // without a root view, null is returned and not cached.
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache37.put(Integer.valueOf(id), view);
        }

        return view;
    }

    // drops the cached views together with the view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
