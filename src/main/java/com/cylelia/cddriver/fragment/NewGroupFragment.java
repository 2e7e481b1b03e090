/*
 * Shows a form for a group's name and its bid and first-come options, and creates the group on the
 * server. The create button builds the request from the form and the signed-in driver's id, then
 * sends it with authentication. On success it runs the onSuccess callback and pops back without a
 * confirmation dialog. On failure it shows the exception's message, but only while a context is
 * still available.
 */
package com.cylelia.cddriver.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.CreateGroupBindingBase;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A {@link BaseFragment} for creating a new group. */
public final class NewGroupFragment extends BaseFragment {
	public CreateGroupBindingBase binding;
	private Function0<Unit> onSuccess;
	private HashMap<Integer, View> viewCache;

    @Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No view model is bound here; the click handler reads the widgets directly.
		CreateGroupBindingBase binding =
			DataBindingUtil.inflate(inflater, R.layout.fragment_new_group, container, false);
		binding.setLifecycleOwner(this);
		this.binding = binding;
		return binding.getRoot();
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getToolbar() != null) getToolbar().setTitle(R.string.new_group_create_button);
		binding.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				UpdateGroupRequest request = new UpdateGroupRequest();
				request.setName(String.valueOf(binding.edtGroupName.getText()));
				request.setBidAvailable(binding.switchBidAvailable.isChecked());
				request.setFcfsAvailable(binding.switchFcfsAvailable.isChecked());
				// The group's admin is the driver id held by ApiAuthProvider.
				request.setAdminId(ApiAuthProvider.INSTANCE.getDriverId());
				showProgressDialog();
				// The authenticated variant of the task wrapper is used for this call.
				ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().createGroup(request), null, 1, null)
					.addOnCompleteListener(new OnCompleteListener<Object>() {
						@Override
						public void onComplete (Task<Object> task) {
							dismissProgressDialog();
							if (task.isSuccessful()) {
								// The callback runs before the pop, so the caller is told before
								// this screen leaves the back stack.
								if (onSuccess != null) onSuccess.invoke();
								pop();
							} else if (getContext() != null) {
								new AlertDialog.Builder(getContext()).setMessage(task.getException() != null ? task.getException().getMessage() : null)
									.setPositiveButton(R.string.ok, null).show();
							}
						}
					});
			}
		});
	}

    public final void setOnSuccess (Function0<Unit> onSuccess) {
		this.onSuccess = onSuccess;
	}

    @Override
    public void clearViewCache () {
        if (viewCache != null)
            viewCache.clear();
    }

    @Override
	public View _$_findCachedViewById (int i) {
		// Works like the other fragments' caches: with no root view it returns null, and null
		// results are looked up again next time.
		if (viewCache == null)
			viewCache = new HashMap<>();
		View view = (View) viewCache.get(i);
		if (view == null) {
			View root = getView();
			if (root == null) return null;
			view = root.findViewById(i);
			viewCache.put(i, view);
		}
		return view;
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();
		clearViewCache();
	}
}
