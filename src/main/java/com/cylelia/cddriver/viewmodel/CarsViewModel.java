/*
 * Provides a paged list of cars from CarPagingSource through the Paging library, plus loading and
 * error LiveData that follow whichever source the factory created most recently. loadCars must run
 * before getCars, which otherwise throws. retry invalidates the current source, so the paged list
 * obtains a new one and switchMap moves loading and error over to it.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.CarResponse;
import com.cylelia.cddriver.paging.CarPagingSource;

public final class CarsViewModel extends ViewModel {
   private final CarPagingSource.CarPagingSourceFactory dataSourceFactory = new CarPagingSource.CarPagingSourceFactory();
   private final LiveData<Boolean> loading;
   private final LiveData<String> error;
   public LiveData<PagedList<CarResponse>> pagedCars;

   /**
    * Throws UninitializedPropertyAccessException when loadCars has not yet assigned pagedCars.
    */
   public final LiveData<PagedList<CarResponse>> getCars() {
      LiveData<PagedList<CarResponse>> cars = this.pagedCars;
      if(cars == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ownerCarsData");
      }

      return cars;
   }

   public final LiveData<Boolean> getLoading() {
      return this.loading;
   }

   public final LiveData<String> getError() {
      return this.error;
   }

   public CarsViewModel() {
      // Follow the state of whichever data source the factory created last
      LiveData switched = Transformations.switchMap(this.dataSourceFactory.getLatestSource(), LoadingState.INSTANCE);
      this.loading = switched;
      switched = Transformations.switchMap(this.dataSourceFactory.getLatestSource(), ErrorMessage.INSTANCE);
      this.error = switched;
   }

   public final void loadCars() {
      // Each page holds 20 items and the first load also asks for 20. The next page is fetched
      // when the user is within 10 items of the loaded end. Placeholders are off, so the list
      // holds only loaded items.
      PagedList.Config config = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(20).setPrefetchDistance(10).setInitialLoadSizeHint(20).build();
      // Each call builds a fresh LiveData, so after calling loadCars again an observer of an
      // earlier getCars result must resubscribe to see the new list.
      LiveData built = (new LivePagedListBuilder(this.dataSourceFactory, config)).build();
      this.pagedCars = built;
   }

   public final void retry() {
      // Does nothing while the factory has not yet created a source.
      CarPagingSource source = (CarPagingSource)this.dataSourceFactory.getLatestSource().getValue();
      if(source != null) {
         source.invalidate();
      }

   }
}
