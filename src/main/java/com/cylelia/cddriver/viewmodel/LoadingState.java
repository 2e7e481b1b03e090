/*
 * Maps a CarPagingSource to that source's own loading LiveData. CarsViewModel's switchMap uses it
 * so its loading value follows each new source.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.CarPagingSource;

final class LoadingState implements Function {
   public static final LoadingState INSTANCE = new LoadingState();

   public final MutableLiveData<Boolean> getLoading(CarPagingSource source) {
      return source.getLoading();
   }

   @Override
   public Object apply(Object input) {
      return getLoading((CarPagingSource) input);
   }

   LoadingState() {
   }
}
