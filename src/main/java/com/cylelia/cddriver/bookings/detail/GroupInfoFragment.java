/*
 * Shows a group's settings: whether bidding and first-come-first-served booking are on, the ten
 * point values used for bidding, and a button to leave the group. The parent GroupHomeFragment
 * must pass the membership with setGroupMember before onViewCreated. That method then puts the
 * group and the admin flag into a GroupInfoViewModel, and observers on those two values drive the
 * screen. Every new group value fetches fresh details from the server and fills the switches and
 * point fields. The admin flag turns the leave button on or off, and a confirmed leave calls the
 * server, after which the parent is told to close.
 */
package com.cylelia.cddriver.bookings.detail;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentGroupInfoBinding;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.viewmodel.group.GroupInfoViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Displays details of a group.
 **/
public final class GroupInfoFragment extends BaseFragment {

    /**
     * Obtained per fragment in onCreateView, and read through getViewModel, which throws if it is
     * read earlier.
     */
    public GroupInfoViewModel viewModel;
    public FragmentGroupInfoBinding binding;
    /**
     * Must be set before onViewCreated, which reads it directly to seed the view model.
     */
    public GroupMemberBasicResponse groupMember;
    private HashMap viewCache;

    public GroupInfoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // exists.
        ViewModel provided = ViewModelProviders.of((Fragment) this).get(GroupInfoViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th…nfoViewModel::class.java)");
        this.viewModel = (GroupInfoViewModel) provided;
        binding = FragmentGroupInfoBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "FragmentGroupInfoBinding…flater, container, false)");
        binding.setLifecycleOwner(this);
        // Both observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again for a new view.
        binding.setViewModel(viewModel);

        viewModel.getGroup().observe(getViewLifecycleOwner(), new Observer<UpdateGroupRequest>() {
            @Override
            public final void onChanged(UpdateGroupRequest it) {
                // Runs on every value set, not only on changes, so setting the same group again
                // forces a new fetch; the edit screen's success callback relies on this.
                BaseFragment.showProgressDialog$default(GroupInfoFragment.this, null, 1, null);
                ApiService apiService = ApiClient.INSTANCE.getApiService();
                // Reads the id from the view model's current value, not from the observed
                // argument, and throws if there is no group or id.
                UpdateGroupRequest group = getViewModel().getGroup().getValue();
                Long groupId = group != null ? group.getId() : null;
                if (groupId == null) {
                    Intrinsics.throwNpe();
                }
                ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.getGroupDetails(groupId.longValue()), null, 1, null)
                        .addOnCompleteListener(new OnCompleteListener<UpdateGroupRequest>() {
                    @Override
                    public final void onComplete(Task<UpdateGroupRequest> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // The progress dialog is dismissed in both outcomes, but on failure
                        // nothing else is shown and the fields keep what they had.
                        dismissProgressDialog();
                        if (it.isSuccessful()) {
                            Switch switchView = getBinding().switchBidAvailable;
                            Intrinsics.checkExpressionValueIsNotNull(switchView, "binding.switchBidAvailable");
                            // A null result or null flag counts as false; for example,
                            // bidAvailable null gives areEqual(null, true) false, so the switch is
                            // cleared.
                            switchView.setChecked(Intrinsics.areEqual(it.getResult() != null ? it.getResult().getBidAvailable() : null, true));
                            switchView = getBinding().switchFcfsAvailable;
                            Intrinsics.checkExpressionValueIsNotNull(switchView, "binding.switchFcfsAvailable");
                            switchView.setChecked(Intrinsics.areEqual(it.getResult() != null ? it.getResult().getFcfsAvailable() : null, true));
                            // The points block is shown and filled only when bidding is on;
                            // otherwise it is hidden and its fields are left as they were.
                            if (Intrinsics.areEqual(it.getResult() != null ? it.getResult().getBidAvailable() : null, true)) {
                                LinearLayout pointsLayout = getBinding().llPoints;
                                Intrinsics.checkExpressionValueIsNotNull(pointsLayout, "binding.llPoints");
                                pointsLayout.setVisibility(View.VISIBLE);
                                // The five minus fields take number5 down to number1, and the five
                                // plus fields take priority1 up to priority5.
                                getBinding().pointMinus5Input.setText(it.getResult() != null ? it.getResult().getNumber5() : null);
                                getBinding().pointMinus4Input.setText(it.getResult() != null ? it.getResult().getNumber4() : null);
                                getBinding().pointMinus3Input.setText(it.getResult() != null ? it.getResult().getNumber3() : null);
                                getBinding().pointMinus2Input.setText(it.getResult() != null ? it.getResult().getNumber2() : null);
                                getBinding().pointMinus1Input.setText(it.getResult() != null ? it.getResult().getNumber1() : null);
                                getBinding().pointPlus1Input.setText(it.getResult() != null ? it.getResult().getPriority1() : null);
                                getBinding().pointPlus2Input.setText(it.getResult() != null ? it.getResult().getPriority2() : null);
                                getBinding().pointPlus3Input.setText(it.getResult() != null ? it.getResult().getPriority3() : null);
                                getBinding().pointPlus4Input.setText(it.getResult() != null ? it.getResult().getPriority4() : null);
                                getBinding().pointPlus5Input.setText(it.getResult() != null ? it.getResult().getPriority5() : null);
                            } else {
                                LinearLayout pointsLayout = getBinding().llPoints;
                                Intrinsics.checkExpressionValueIsNotNull(pointsLayout, "binding.llPoints");
                                pointsLayout.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
        });
        viewModel.getIsAdmin().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                // A null flag is treated like false, so the button stays usable.
                if (Intrinsics.areEqual(it, true)) {
                    Button leaveButton = getBinding().btnLeaveGroup;
                    Intrinsics.checkExpressionValueIsNotNull(leaveButton, "binding.btnLeaveGroup");
                    leaveButton.setText((CharSequence) getString(com.cylelia.cddriver.R.string.admin_cannot_leave_group));
                    leaveButton = getBinding().btnLeaveGroup;
                    Intrinsics.checkExpressionValueIsNotNull(leaveButton, "binding.btnLeaveGroup");
                    // An admin gets a half-transparent button labelled as unable to leave the
                    // group, and taps on it are meant to be ignored; the else branch restores full
                    // opacity and clickability.
                    leaveButton.setClickable(false);
                    leaveButton = getBinding().btnLeaveGroup;
                    Intrinsics.checkExpressionValueIsNotNull(leaveButton, "binding.btnLeaveGroup");
                    leaveButton.setAlpha((float) 0.5D);
                } else {
                    Button leaveButton = getBinding().btnLeaveGroup;
                    Intrinsics.checkExpressionValueIsNotNull(leaveButton, "binding.btnLeaveGroup");
                    leaveButton.setText((CharSequence) getString(com.cylelia.cddriver.R.string.leave_group));
                    leaveButton = getBinding().btnLeaveGroup;
                    Intrinsics.checkExpressionValueIsNotNull(leaveButton, "binding.btnLeaveGroup");
                    leaveButton.setClickable(true);
                    leaveButton = getBinding().btnLeaveGroup;
                    Intrinsics.checkExpressionValueIsNotNull(leaveButton, "binding.btnLeaveGroup");
                    leaveButton.setAlpha(1.0F);
                }
            }
        });
        binding.btnLeaveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                // getContext() must be non-null while the button can be tapped; otherwise this
                // throws.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                // The dialog asks for confirmation, and only the OK button starts the leave
                // request; cancel just closes the dialog.
                dialogBuilder = dialogBuilder.setMessage(R.string.leave_group)
                        .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                BaseFragment.showProgressDialog$default(GroupInfoFragment.this, null, 1, null);
                                ApiService apiService = ApiClient.INSTANCE.getApiService();
                                // The server is told which driver leaves, using the id from the
                                // auth provider, and which group, using the id from the view
                                // model, which must be non-null.
                                long userId = ApiAuthProvider.INSTANCE.getDriverId();
                                UpdateGroupRequest group = getViewModel().getGroup().getValue();
                                if (group == null) {
                                    Intrinsics.throwNpe();
                                }
                                Long groupId = group.getId();
                                if (groupId == null) {
                                    Intrinsics.throwNpe();
                                }
                                ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.selfLeaveGroup(userId, groupId.longValue()), null, 1, null)
                                        .addOnCompleteListener(new OnCompleteListener<Object>() {
                                    @Override
                                    public final void onComplete(Task<Object> it) {
                                        String message = null;
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        // The reply can arrive after the fragment has lost its
                                        // context; then only the progress dialog is dismissed and
                                        // no message is shown.
                                        if (getContext() == null) {
                                            dismissProgressDialog();
                                            return;
                                        }
                                        AlertDialog.Builder builder;
                                        android.content.DialogInterface.OnClickListener exitListener = null;
                                        if (it.isSuccessful()) {
                                            dismissProgressDialog();
                                            Context successContext = getContext();
                                            if (successContext == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            builder = new AlertDialog.Builder(successContext);
                                            builder = builder.setMessage(R.string.you_have_exited_group);
                                            // Only a successful leave gets a listener; it asks the
                                            // parent home screen to close, and does nothing if the
                                            // parent is some other fragment.
                                            exitListener = (android.content.DialogInterface.OnClickListener) (new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public final void onClick(DialogInterface dialog, int id) {
                                                    // The group's home closes, since the driver is no longer a member.
                                                    if (getParentFragment() instanceof GroupHomeFragment) {
                                                        ((GroupHomeFragment) getParentFragment()).leave();
                                                    }
                                                }
                                            });
                                            builder.setPositiveButton(R.string.ok, exitListener).show();
                                        } else {
                                            dismissProgressDialog();
                                            // Shows the exception's message as the dialog text;
                                            // with no exception the message is null.
                                            Exception exception = it.getException();
                                            if (exception != null) {
                                                message = exception.getMessage();
                                            }

                                            String errorMessage = message;
                                            Context errorContext = getContext();
                                            if (errorContext == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            builder = new AlertDialog.Builder(errorContext).setMessage((CharSequence) errorMessage);
                                            // exitListener is still null here, so OK just closes
                                            // the message and the screen stays open.
                                            builder.setPositiveButton(R.string.ok, exitListener).show();
                                        }

                                    }
                                });
                            }
                        })).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }));
                dialogBuilder.show();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set only when one exists; the navigation icon is removed.
        Toolbar toolbar = this.getToolbar();

        if (toolbar != null) {
            toolbar.setTitle(R.string.group_information);
        }

        toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon((Drawable) null);
        }

        // Tapping the header opens the edit screen for the group held in groupMember.
        binding.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditGroupSettingsFragment fragment = new EditGroupSettingsFragment();
                UpdateGroupRequest group = getGroupMember().getGroup();
                if (group == null) {
                    Intrinsics.throwNpe();
                }

                fragment.setRequest(group);
                // The success callback sets the group again, which fetches and shows the saved values.
                fragment.setOnSuccess(new Function0() {
                    @Override
                    public final Object invoke() {
                        getViewModel().getGroup().setValue(getViewModel().getGroup().getValue());
                        return Unit.INSTANCE;
                    }
                });
                Fragment parent = getParentFragment();
                // The edit screen is started through the parent home fragment; with any other
                // parent the tap does nothing.
                if (!(parent instanceof GroupHomeFragment)) {
                    parent = null;
                }

                GroupHomeFragment homeFragment = (GroupHomeFragment) parent;

                if (homeFragment != null) {
                    homeFragment.start(fragment);
                }

            }
        });
        UpdateGroupRequest group = this.groupMember.getGroup();
        if (group == null) {
            Intrinsics.throwNpe();
        }
        // Seeding the group here starts the first details fetch through the group observer once
        // the view is active; a membership without a group throws instead.
        viewModel.getGroup().setValue(group);
        // A null admin value becomes false.
        viewModel.getIsAdmin().setValue(Intrinsics.areEqual(this.groupMember.getAdmin(), true));
    }

    /**
     * Throws when setGroupMember was never called.
     */
    public final GroupMemberBasicResponse getGroupMember() {
        GroupMemberBasicResponse member = this.groupMember;
        if (member == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupMember");
        }
        return member;
    }

    public final void setGroupMember(GroupMemberBasicResponse groupMember) {
        Intrinsics.checkParameterIsNotNull(groupMember, "<set-?>");
        this.groupMember = groupMember;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Throws if called before onCreateView has set the binding, which the observers and listeners
     * rely on.
     */
    public final FragmentGroupInfoBinding getBinding() {
        FragmentGroupInfoBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding;
    }

    public final GroupInfoViewModel getViewModel() {
        GroupInfoViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return currentViewModel;
    }

    /**
     * Looks a view up under the fragment's root once and serves later calls for the same id from
     * the map; a stored null counts as a miss, and null is returned while there is no view root.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here means a view from the destroyed layout is never returned for a
        // later one.
        this.clearViewCache();
    }
}
