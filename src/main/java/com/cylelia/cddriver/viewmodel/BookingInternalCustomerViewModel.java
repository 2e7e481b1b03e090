/*
 * Loads the current driver's internal customers from the API and exposes them, together with
 * loading and error state, as LiveData. loadCustomers sets loading to true and starts an
 * authenticated request. Its completion listener clears loading, then publishes either the result
 * list with a null error, or an empty list with the exception's message.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class BookingInternalCustomerViewModel extends ViewModel {
   private MutableLiveData<List<InternalCustomerResponse>> customers;
   private MutableLiveData<Boolean> loading;
   private MutableLiveData<String> error;

   public final MutableLiveData<List<InternalCustomerResponse>> getCustomers() {
      return this.customers;
   }

   public final MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }

   public final MutableLiveData<String> getError() {
      return this.error;
   }

   public BookingInternalCustomerViewModel() {
      this.customers = new MutableLiveData();
      MutableLiveData initialLoading = new MutableLiveData();
      initialLoading.setValue(false);
      this.loading = initialLoading;
      this.error = new MutableLiveData();
   }

   /**
    * Asks for customers of owner type Driver for the stored driver id and passes null, false, 0
    * and 20 through as the remaining arguments. Each call starts a new request, so if two are
    * pending the listener that completes last sets the final values.
    */
   public final void loadCustomers() {
      this.loading.setValue(true);
      ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().getInternalCustomers(CustomerOwnerType.Driver, ApiAuthProvider.INSTANCE.getDriverId(), null, false, 0, 20), null, 1, null).addOnCompleteListener(new OnCompleteListener() {
         @Override
         public final void onComplete(Task it) {
            // Loading is cleared before either branch, so it reads false even if the failure
            // branch throws below.
            BookingInternalCustomerViewModel.this.getLoading().setValue(false);
            if(it.isSuccessful()) {
               ((MutableLiveData)BookingInternalCustomerViewModel.this.getCustomers()).setValue(it.getResult());
               BookingInternalCustomerViewModel.this.getError().setValue(null);
            } else {
               // On failure the list is reset to empty, never left null. If the task has no
               // exception, or the exception's message is null, throwNpe raises a
               // NullPointerException inside the listener after the list has been emptied.
               BookingInternalCustomerViewModel.this.getCustomers().setValue(CollectionsKt.emptyList());
               MutableLiveData<String> errorData = BookingInternalCustomerViewModel.this.getError();
               Exception exception = it.getException();
               if(exception == null) {
                  Intrinsics.throwNpe();
               }

               String message = exception.getMessage();
               if(message == null) {
                  Intrinsics.throwNpe();
               }

               errorData.setValue(message);
            }

         }
      });
   }
}
