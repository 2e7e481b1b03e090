/*
 * Shows a group member's driver photo and full name. The constructor maps six slots (the root,
 * photo and nameText found by tag, and the points, type and status views found by ID), then
 * schedules a first pass. setMember, directly or through setVariable with id 3, stores the member,
 * raises flag 0x1 and requests a rebind. executeBindings walks from member to driver, reads the
 * picture URL and name, and hands them to loadImage and setText; pointsText, typeText and
 * statusText are not written by this class.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;

public class GroupMemberDetailBinding extends GroupMemberItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 5 come from IDs; slots 1 and 2 are located by tag, which is why only photo
        // and nameText have their tags cleared.
        sViewsWithIds.put(R.id.tvMemberPoints, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
    }
    // views
    private final RelativeLayout mboundView0;

    public GroupMemberDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GroupMemberDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows GroupMemberItemBinding's constructor: slot 1 becomes photo, slot 2
        // nameText, then the three ID-mapped text views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.photo.setTag(null);
        // The root is a RelativeLayout and has no field in the superclass, so it is kept here.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 alone passes the 0x3 test, so the first pass reads whatever member is
                // set, null included.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 selects member; the cast throws ClassCastException if the object is not a
        // GroupMemberBasicResponse.
        if (3 == variableId) {
            setMember((GroupMemberBasicResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMember(GroupMemberBasicResponse member) {
        this.member = member;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String driverFullName = null;
        DriverBasicResponse driver = null;
        java.lang.String driverProfilePictureUrl = null;
        com.cylelia.cddriver.entity.group.GroupMemberBasicResponse member = this.member;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no member, driver stays null and both strings stay null.
                if (member != null) {
                    // read member.driver
                    driver = member.getDriver();
                }


                // For a driver with a picture URL and a name, those two values are passed on; for
                // a null driver, loadImage and setText each receive null.
                if (driver != null) {
                    // read member.driver.profilePictureUrl
                    driverProfilePictureUrl = driver.getProfilePictureUrl();
                    // read member.driver.fullName
                    driverFullName = driver.getFullName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Image loading goes through the app's ViewBindingAdapters.loadImage with the URL
            // string.
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.loadImage(this.photo, driverProfilePictureUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, driverFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): null
    flag mapping end*/
}
