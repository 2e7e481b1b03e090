/*
 * Maps a layout resource id and its inflated root view to the binding class for that layout, for
 * the data binding runtime. A static table turns each R.layout id into a local number from 1 to
 * 44. getDataBinder looks that number up and requires a tag on the root view. It then compares the
 * tag with the one string expected for that layout and constructs the matching binding with the
 * given component. The View[] variant runs the same lookup and tag check but never builds a
 * binding. collectDependencies returns the base adapters library's mapper so the runtime can
 * consult it too.
 */
package com.cylelia.cddriver;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.binding.CarsFragmentBindingImpl;
import com.cylelia.cddriver.binding.ContactsFragmentBindingImpl;
import com.cylelia.cddriver.binding.CreateAccountBindingImpl;
import com.cylelia.cddriver.binding.DriverBookingRequestsBindingImpl;
import com.cylelia.cddriver.binding.EditGroupSettingsBindingImpl;
import com.cylelia.cddriver.binding.EditProfileInformationBindingImpl;
import com.cylelia.cddriver.binding.FragmentEmailVerificationBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupActivitiesBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupAddMemberBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupBookingsBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupHomeBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupInfoBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupMembersBindingImpl;
import com.cylelia.cddriver.binding.FragmentGroupsBindingImpl;
import com.cylelia.cddriver.binding.FragmentHomeBindingImpl;
import com.cylelia.cddriver.binding.InternalCustomersBindingImpl;
import com.cylelia.cddriver.binding.SimpleLoginBindingImpl;
import com.cylelia.cddriver.binding.MapsBindingImpl;
import com.cylelia.cddriver.binding.MyBookingsBindingImpl;
import com.cylelia.cddriver.binding.NewBookingBindingImpl;
import com.cylelia.cddriver.binding.NewCarBindingImpl;
import com.cylelia.cddriver.binding.CreateGroupBinding;
import com.cylelia.cddriver.binding.NewInternalCustomerBinding;
import com.cylelia.cddriver.binding.ProfileBindingImpl;
import com.cylelia.cddriver.binding.SelectGroupBindingImpl;
import com.cylelia.cddriver.binding.FragmentTitleBindingImpl;
import com.cylelia.cddriver.binding.UpdateCommercialLicenseBindingImpl;
import com.cylelia.cddriver.binding.UpdateDispatchedBookingPercentageBindingImpl;
import com.cylelia.cddriver.binding.UpdateLicenseFragmentBindingImpl;
import com.cylelia.cddriver.binding.UserProfileBindingImpl;
import com.cylelia.cddriver.binding.ItemDriverResponseBindingImpl;
import com.cylelia.cddriver.binding.AdapterDriverBindingImpl;
import com.cylelia.cddriver.binding.GroupLogItemBinding;
import com.cylelia.cddriver.binding.GroupMemberDetailBinding;
import com.cylelia.cddriver.binding.InternalCustomerDetailBinding;
import com.cylelia.cddriver.binding.BookingDetailBinding;
import com.cylelia.cddriver.binding.CountryStateDetailBinding;
import com.cylelia.cddriver.binding.AdapterItemGroupBindingImpl;
import com.cylelia.cddriver.binding.AllocationDetailBinding;
import com.cylelia.cddriver.binding.FragmentBookingDetailsBindingImpl;
import com.cylelia.cddriver.binding.FragmentBookingSelectInternalCustomersBindingImpl;
import com.cylelia.cddriver.binding.MainActivityBindingImpl;
import com.cylelia.cddriver.binding.CarBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout ids and values are this class's local case numbers 1 to 44. The initial
   * capacity of 44 equals the number of puts below, so the array does not need to grow while the
   * static block fills it.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(44);

  static {
    // Filled once, when the class loads. Adding a layout takes two steps: a put here with the next
    // free number, and a case with that same number in getDataBinder. A put with no matching case
    // makes that layout reach the final return null.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.adapter_car, 2);
    layoutIds.put(R.layout.adapter_driver, 3);
    layoutIds.put(R.layout.adapter_group_activity, 4);
    layoutIds.put(R.layout.adapter_group_member, 5);
    layoutIds.put(R.layout.adapter_internal_customer, 6);
    layoutIds.put(R.layout.adapter_item_booking, 7);
    layoutIds.put(R.layout.adapter_item_country_state, 8);
    layoutIds.put(R.layout.adapter_item_group, 9);
    layoutIds.put(R.layout.adapter_item_group_allocation, 10);
    layoutIds.put(R.layout.fragment_booking_details, 11);
    layoutIds.put(R.layout.fragment_booking_select_internal_customers, 12);
    layoutIds.put(R.layout.fragment_bookings, 13);
    layoutIds.put(R.layout.fragment_cars, 14);
    layoutIds.put(R.layout.fragment_contacts, 15);
    layoutIds.put(R.layout.fragment_create_account, 16);
    layoutIds.put(R.layout.fragment_driver_booking_requests, 17);
    layoutIds.put(R.layout.fragment_edit_group_settings, 18);
    layoutIds.put(R.layout.fragment_edit_profile_information, 19);
    layoutIds.put(R.layout.fragment_email_verification, 20);
    layoutIds.put(R.layout.fragment_group_activities, 21);
    layoutIds.put(R.layout.fragment_group_add_member, 22);
    layoutIds.put(R.layout.fragment_group_bookings, 23);
    layoutIds.put(R.layout.fragment_group_home, 24);
    layoutIds.put(R.layout.fragment_group_info, 25);
    layoutIds.put(R.layout.fragment_group_members, 26);
    layoutIds.put(R.layout.fragment_groups, 27);
    layoutIds.put(R.layout.fragment_home, 28);
    layoutIds.put(R.layout.fragment_internal_customers, 29);
    layoutIds.put(R.layout.fragment_login, 30);
    layoutIds.put(R.layout.fragment_maps, 31);
    layoutIds.put(R.layout.fragment_my_bookings, 32);
    layoutIds.put(R.layout.fragment_new_booking, 33);
    layoutIds.put(R.layout.fragment_new_car, 34);
    layoutIds.put(R.layout.fragment_new_group, 35);
    layoutIds.put(R.layout.fragment_new_internal_customer, 36);
    layoutIds.put(R.layout.fragment_profile, 37);
    layoutIds.put(R.layout.fragment_select_group_to_dispatch, 38);
    layoutIds.put(R.layout.fragment_title, 39);
    layoutIds.put(R.layout.fragment_update_commercial_license, 40);
    layoutIds.put(R.layout.fragment_update_dispatched_percentage, 41);
    layoutIds.put(R.layout.fragment_update_license, 42);
    layoutIds.put(R.layout.fragment_user_profile, 43);
    layoutIds.put(R.layout.item_driver_response, 44);
  }

  /**
   * Returns the binding for a single-root layout, or null for a layout id this table does not
   * know. It throws when the root view has no tag or when the tag does not name the expected
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.fragment_home maps to 28, so a root tagged "layout/fragment_home_0" yields
    // a FragmentHomeBindingImpl. A layout id absent from the table gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // 0 is what SparseIntArray.get returns for a missing key, which is why local numbers start at
    // 1. Ids from other modules skip straight to the null return.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so any registered layout whose root lacks a tag fails
      // with RuntimeException, whether or not it has a case below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException.
      // equals is called on the string literal, so a tag of another type simply fails the match
      // instead of causing a ClassCastException.
      switch(localizedLayoutId) {
        // activity_main maps to MainActivityBindingImpl.
        // MainActivity casts this result to MainActivityBinding, so that cast depends on the type
        // relation between these two classes.
        case  1: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          // Reached when the layout id is known but the root carries a different tag, for example
          // a view inflated from another layout; the message includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // adapter_car builds CarBindingImpl, while fragment_cars in case 14 builds
        // CarsFragmentBindingImpl. Class names here do not follow layout names, so find a layout's
        // binding class by its case, not by its name.
        case  2: {
          if("layout/adapter_car_0".equals(tag)) {
            return new CarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_car is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/adapter_driver_0".equals(tag)) {
            return new AdapterDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_driver is invalid. Received: " + tag);
        }
        // Cases 4 to 8 and 10 construct classes without the Impl suffix, such as
        // GroupLogItemBinding for adapter_group_activity. Callers that cast the result must use
        // these exact types.
        case  4: {
          if("layout/adapter_group_activity_0".equals(tag)) {
            return new GroupLogItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_activity is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/adapter_group_member_0".equals(tag)) {
            return new GroupMemberDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_member is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/adapter_internal_customer_0".equals(tag)) {
            return new InternalCustomerDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_internal_customer is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/adapter_item_booking_0".equals(tag)) {
            return new BookingDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_booking is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/adapter_item_country_state_0".equals(tag)) {
            return new CountryStateDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_country_state is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/adapter_item_group_0".equals(tag)) {
            return new AdapterItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_group is invalid. Received: " + tag);
        }
        // adapter_item_group_allocation builds AllocationDetailBinding, while the similarly named
        // adapter_item_group in case 9 builds AdapterItemGroupBindingImpl.
        case  10: {
          if("layout/adapter_item_group_allocation_0".equals(tag)) {
            return new AllocationDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_group_allocation is invalid. Received: " + tag);
        }
        // Only the tag ending in _0 is accepted, so a root tagged with any other suffix, such as
        // _1, for this layout reaches the throw below.
        case  11: {
          if("layout/fragment_booking_details_0".equals(tag)) {
            return new FragmentBookingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking_details is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_booking_select_internal_customers_0".equals(tag)) {
            return new FragmentBookingSelectInternalCustomersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking_select_internal_customers is invalid. Received: " + tag);
        }
        // Case 14 follows case 12 directly. Local number 13, given to fragment_bookings in the
        // table, has no case in this switch.
        case  14: {
          if("layout/fragment_cars_0".equals(tag)) {
            return new CarsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cars is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_contacts_0".equals(tag)) {
            return new ContactsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_create_account_0".equals(tag)) {
            return new CreateAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_account is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_driver_booking_requests_0".equals(tag)) {
            return new DriverBookingRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_driver_booking_requests is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/fragment_edit_group_settings_0".equals(tag)) {
            return new EditGroupSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_group_settings is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/fragment_edit_profile_information_0".equals(tag)) {
            return new EditProfileInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile_information is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_email_verification_0".equals(tag)) {
            return new FragmentEmailVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_group_activities_0".equals(tag)) {
            return new FragmentGroupActivitiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_activities is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_group_add_member_0".equals(tag)) {
            return new FragmentGroupAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_add_member is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/fragment_group_bookings_0".equals(tag)) {
            return new FragmentGroupBookingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_bookings is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/fragment_group_home_0".equals(tag)) {
            return new FragmentGroupHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_home is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/fragment_group_info_0".equals(tag)) {
            return new FragmentGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_info is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/fragment_group_members_0".equals(tag)) {
            return new FragmentGroupMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_members is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/fragment_groups_0".equals(tag)) {
            return new FragmentGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_groups is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // The three internal-customer layouts map to unrelated names: this one to
        // InternalCustomersBindingImpl, adapter_internal_customer in case 6 to
        // InternalCustomerDetailBinding, and fragment_new_internal_customer in case 36 to
        // NewInternalCustomerBinding.
        case  29: {
          if("layout/fragment_internal_customers_0".equals(tag)) {
            return new InternalCustomersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_internal_customers is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/fragment_login_0".equals(tag)) {
            return new SimpleLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/fragment_maps_0".equals(tag)) {
            return new MapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maps is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/fragment_my_bookings_0".equals(tag)) {
            return new MyBookingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_bookings is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/fragment_new_booking_0".equals(tag)) {
            return new NewBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_booking is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/fragment_new_car_0".equals(tag)) {
            return new NewCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_car is invalid. Received: " + tag);
        }
        // fragment_new_group builds CreateGroupBinding, and case 36 builds
        // NewInternalCustomerBinding; both lack the Impl suffix that most cases here use.
        case  35: {
          if("layout/fragment_new_group_0".equals(tag)) {
            return new CreateGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_group is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/fragment_new_internal_customer_0".equals(tag)) {
            return new NewInternalCustomerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_internal_customer is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/fragment_select_group_to_dispatch_0".equals(tag)) {
            return new SelectGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_group_to_dispatch is invalid. Received: " + tag);
        }
        // fragment_title creates FragmentTitleBindingImpl, while fragment_login in case 30 creates
        // SimpleLoginBindingImpl.
        case  39: {
          if("layout/fragment_title_0".equals(tag)) {
            return new FragmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_title is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/fragment_update_commercial_license_0".equals(tag)) {
            return new UpdateCommercialLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_commercial_license is invalid. Received: " + tag);
        }
        case  41: {
          if("layout/fragment_update_dispatched_percentage_0".equals(tag)) {
            return new UpdateDispatchedBookingPercentageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_dispatched_percentage is invalid. Received: " + tag);
        }
        // fragment_update_license builds UpdateLicenseFragmentBindingImpl, whose name has a
        // Fragment part that UpdateCommercialLicenseBindingImpl in case 40 does not.
        case  42: {
          if("layout/fragment_update_license_0".equals(tag)) {
            return new UpdateLicenseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_license is invalid. Received: " + tag);
        }
        case  43: {
          if("layout/fragment_user_profile_0".equals(tag)) {
            return new UserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
        }
        // item_driver_response creates ItemDriverResponseBindingImpl, and fragment_booking_details in
        // case 11 creates a different class.
        case  44: {
          if("layout/item_driver_response_0".equals(tag)) {
            return new ItemDriverResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_driver_response is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table, or when its local number has no case in the
    // switch, as with 13.
    return null;
  }

  /**
   * Multi-view variant. It returns null for a null or empty array and checks the tag of the first
   * view only. Its switch has no cases, so each call either returns null or throws for a missing
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // Null and empty arrays both return before the table is consulted, so views[0] below never
    // indexes an empty array.
    if (views == null) {
      return null;
    }
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] must carry a tag; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is handled here, so a registered layout whose first view is tagged still ends in
      // the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Builds a new list on every call, sized for its single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because this class has the same simple name as the
    // library mapper it adds.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
