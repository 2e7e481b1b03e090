/*
 * Maps a CarPagingSource to that source's own error-message LiveData. CarsViewModel's switchMap
 * uses it to follow the error of each new source the factory creates.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.CarPagingSource;

final class ErrorMessage implements Function {
   public static final ErrorMessage INSTANCE = new ErrorMessage();

   public final MutableLiveData<String> getErrorMessage(CarPagingSource source) {
      return source.getErrorMessage();
   }

   @Override
   public Object apply(Object input) {
      return getErrorMessage((CarPagingSource) input);
   }

   ErrorMessage() {
   }
}
