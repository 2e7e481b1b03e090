/*
 * Base binding for the group info screen. It keeps references to the header, name, description and
 * status texts, and to ten point inputs running from minus five to plus five. It also holds two
 * availability switches, a leave button, a scroll view, a progress bar, a toolbar and the
 * GroupInfoViewModel the subclass binds against. The static inflate methods build an instance from
 * the fragment_group_info layout, and the subclass decides which views follow the view model and
 * how.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.group.GroupInfoViewModel;

public abstract class FragmentGroupInfoBinding extends ViewDataBinding {

    // views
    public final TextView statusText;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView headerText;
    public final EditText pointPlus4Input;
    public final Switch switchBidAvailable;
    public final Button btnLeaveGroup;
    public final EditText pointMinus5Input;
    public final EditText pointPlus5Input;
    public final EditText pointPlus3Input;
    public final EditText pointMinus3Input;
    public final EditText pointPlus2Input;
    public final EditText pointMinus2Input;
    public final EditText pointPlus1Input;
    public final EditText pointMinus1Input;
    public final Switch switchFcfsAvailable;
    public final LinearLayout llPoints;
    public final EditText pointMinus4Input;
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    public final View toolbar;
    // variables
    protected GroupInfoViewModel mViewModel;

    /**
     * The subclass must pass these parameters in exactly this order. Ten EditTexts and four
     * TextViews share types, so a swapped argument still compiles but wires the wrong view to the
     * field.
     */
    protected FragmentGroupInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView headerText
        , Button btnLeaveGroup
        , LinearLayout llPoints
        , NestedScrollView scrollView
        , EditText pointMinus1Input
        , EditText pointMinus2Input
        , EditText pointMinus3Input
        , EditText pointMinus4Input
        , EditText pointMinus5Input
        , EditText pointPlus1Input
        , EditText pointPlus2Input
        , EditText pointPlus3Input
        , EditText pointPlus4Input
        , EditText pointPlus5Input
        , ProgressBar progressBar
        , Switch switchBidAvailable
        , Switch switchFcfsAvailable
        , View toolbar
        , TextView statusText
        , TextView nameText
        , TextView descriptionText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.btnLeaveGroup = btnLeaveGroup;
        this.llPoints = llPoints;
        this.scrollView = scrollView;
        this.pointMinus1Input = pointMinus1Input;
        this.pointMinus2Input = pointMinus2Input;
        this.pointMinus3Input = pointMinus3Input;
        this.pointMinus4Input = pointMinus4Input;
        this.pointMinus5Input = pointMinus5Input;
        this.pointPlus1Input = pointPlus1Input;
        this.pointPlus2Input = pointPlus2Input;
        this.pointPlus3Input = pointPlus3Input;
        this.pointPlus4Input = pointPlus4Input;
        this.pointPlus5Input = pointPlus5Input;
        this.progressBar = progressBar;
        this.switchBidAvailable = switchBidAvailable;
        this.switchFcfsAvailable = switchFcfsAvailable;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
    }

    /**
     * FragmentGroupInfoBindingImpl stores the model in mViewModel, sets its own dirty bit and
     * schedules a rebind. mViewModel stays null until the first call.
     */
    public abstract void setViewModel(GroupInfoViewModel viewModel);

    /**
     * Uses DataBindingUtil's process-wide default component, so adapters from a specific
     * DataBindingComponent apply only through the four-argument overload.
     */
    public static FragmentGroupInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentGroupInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding registered for it. The cast
        // holds as long as that layout maps to this type or a subclass, and with attachToRoot true
        // the new view is added to root.
        return (FragmentGroupInfoBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_group_info, root, attachToRoot, bindingComponent);
    }

}
