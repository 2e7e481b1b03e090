/*
 * Loads the cars owned by the driver whose id comes from ApiAuthProvider, one page at a time, for
 * the Paging library. The key is a zero-based page index sent to the API together with a page
 * size. loadInitial fetches page 0, remembers its size in pageSize and reports the server's total.
 * loadAfter reuses that size for each later key and offers key + 1 only after a full page.
 * Failures in either load are logged and posted to errorMessage, and loadInitial also brackets its
 * call with loading. The nested factory builds a new source with the same sort and include options
 * on each create call and posts it to latestSource.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.entity.CarOwnerType;
import com.cylelia.cddriver.entity.CarResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CarPagingSource extends android.arch.paging.PageKeyedDataSource<Integer, CarResponse> {
   private final String sortKey;
   private final boolean includeAll;

   private final MutableLiveData<Boolean> loading;
   private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
   /**
    * Written by loadInitial and read by every loadAfter call, so it stays 0 until loadInitial has
    * run.
    */
   private int pageSize;

   public MutableLiveData<Boolean> getLoading() {
      return loading;}

   public MutableLiveData<String> getErrorMessage() {
      return errorMessage;
   }

   @Override
   public void loadInitial(android.arch.paging.PageKeyedDataSource.LoadInitialParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadInitialCallback<Integer, CarResponse> callback) {
      // The library's first request can be larger than later ones, so this size is saved here and
      // loadAfter replaces its own requested size with it.
      pageSize = params.requestedLoadSize;
      // postValue rather than setValue, because the load may run off the main thread.
      loading.postValue(Boolean.TRUE);

      try {
         // Asks for page 0 of CarOwnerType.Driver cars for the ApiAuthProvider driver id, sorted
         // by sortKey, with the requested size as the count.
         BaseResponse result = ApiCallExtensionsKt.execute(ApiClient.INSTANCE.getApiService().getOwnerCars(CarOwnerType.Driver, ApiAuthProvider.INSTANCE.getDriverId(), sortKey, includeAll, 0, params.requestedLoadSize));
         List data = result != null ? (List) result.getData() : null;
         // A null response or null data both become an empty list, so the size check below still
         // works, and an empty first page offers no next key.
         if (data == null) {
            data = CollectionsKt.emptyList();}

         Long total = result != null ? result.getTotalCount() : null;
         // A missing total counts as 0; a total above Integer.MAX_VALUE would wrap when narrowed
         // to int.
         int totalCount = result != null && total != null ? (int) total.longValue() : 0;
         // A full first page means page 1 may follow
         callback.onResult(data, 0, totalCount, (Integer)null, (data.size() == params.requestedLoadSize) ? 1 : null);
      } catch (Exception exc) {
         // No result reaches the callback on failure; the exception goes to Crashlytics and its
         // message to errorMessage for observers.
         Crashlytics.logException(exc);
         errorMessage.postValue(exc.getMessage());
      } finally {
         // Runs after success and failure alike, so loading always returns to false.
         loading.postValue(Boolean.FALSE);
      }
   }

   @Override
   public void loadBefore(android.arch.paging.PageKeyedDataSource.LoadParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadCallback<Integer, CarResponse> callback) {
      // Nothing is loaded before the initial page
   }

   /**
    * Loads the page after the given key, offering key + 1 only when the page came back full.
    * Failures are logged and surfaced through errorMessage.
    */
   @Override
   public void loadAfter(android.arch.paging.PageKeyedDataSource.LoadParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadCallback<Integer, CarResponse> callback) {
      // Every page is as large as the first, so that page k starts where page k - 1 ended.
      params = new LoadParams<>(params.key, pageSize);
      try {
         ApiService apiService = ApiClient.INSTANCE.getApiService();
         CarOwnerType ownerType = CarOwnerType.Driver;
         long ownerId = ApiAuthProvider.INSTANCE.getDriverId();
         String sortBy = sortKey;
         boolean includeAll = this.includeAll;
         Object key = params.key;
         // Sends the key as the page index with pageSize as the count: with pageSize 20, key 2
         // requests page 2 at size 20, and 20 items back offer key 3, while fewer end paging.
         List data = ApiCallExtensionsKt.unwrapBody(apiService.getOwnerCars(ownerType, ownerId, sortBy, includeAll, ((Number)key).intValue(), params.requestedLoadSize));
         if (data == null) {
            data = CollectionsKt.emptyList();}

         callback.onResult(data, ((data.size() == params.requestedLoadSize)) ? (((Number)params.key).intValue() + 1) : null);
      } catch (Exception exc) {
         Crashlytics.logException(exc);
         errorMessage.postValue(exc.getMessage());
      }

   }

   public CarPagingSource() {
      // By default cars are sorted by make then model, with includeAll false.
      this("make,model", false);
   }

   public CarPagingSource(String sortKey, boolean includeAll) {
      this.sortKey = sortKey;
      this.includeAll = includeAll;
      MutableLiveData<Boolean> loading = new MutableLiveData<>();
      // Posted rather than set, so observers see false once the main thread handles it.
      loading.postValue(Boolean.FALSE);
      this.loading = loading;
   }

   /**
    * The library calls create again after each invalidation, and each new source carries the
    * factory's sortKey and includeAll.
    */
   public static final class CarPagingSourceFactory extends android.arch.paging.DataSource.Factory<Integer, CarResponse> {
      private final String sortKey;
      private final boolean includeAll;
      private final MutableLiveData<CarPagingSource> latestSource;

      public final MutableLiveData<CarPagingSource> getLatestSource() {
         return latestSource;
      }

      @Override
      public android.arch.paging.DataSource<Integer, CarResponse> create() {
         CarPagingSource source = new CarPagingSource(sortKey, includeAll);
         // Posting each new source lets observers move their loading and errorMessage observers to
         // the source the list is now using.
         latestSource.postValue(source);
         return source;
      }

      public CarPagingSourceFactory() {
         this("make,model", false);
      }

      public CarPagingSourceFactory(String sortKey, boolean includeAll) {
         this.sortKey = sortKey;
         this.includeAll = includeAll;
         this.latestSource = new MutableLiveData<>();
      }
   }
}
