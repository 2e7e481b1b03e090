/*
 * Pages through the dispatch requests for the driver id held by ApiAuthProvider, fetched from the
 * API service with a zero-based page index and a page size. loadInitial clears errorMessage, sets
 * loading while it fetches page 0, remembers its size in pageSize and reports the server's total.
 * loadAfter reuses that size for each later key and offers the next key only after a full page.
 * The nested factory builds a new source on each create call and publishes it through
 * latestSource, so observers can reach the current source's loading and errorMessage.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.entity.booking.DriverRequestResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DriverRequestPagingSource extends android.arch.paging.PageKeyedDataSource<Integer, DriverRequestResponse> {
   private final long driverId;
   private final String sortKey;

   private final MutableLiveData<Boolean> loading;
   private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
   /**
    * Set by loadInitial and read by loadAfter, so it stays 0 until the first load has run.
    */
   private int pageSize;

   public MutableLiveData<Boolean> getLoading() {
      return loading;}

   public MutableLiveData<String> getErrorMessage() {
      return errorMessage;
   }

   @Override
   public void loadInitial(android.arch.paging.PageKeyedDataSource.LoadInitialParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadInitialCallback<Integer, DriverRequestResponse> callback) {
      // The first request size may differ from later ones, so it is kept here and loadAfter uses
      // it in place of its own.
      pageSize = params.requestedLoadSize;
      loading.postValue(Boolean.TRUE);
      // Clearing the message before the fetch keeps an error from an earlier attempt from
      // lingering once a fresh load starts.
      this.errorMessage.postValue((String)null);

      try {
         // Asks for page 0 with the requested size as the count; only the driver id from
         // ApiAuthProvider is sent.
         BaseResponse result = ApiCallExtensionsKt.execute(ApiClient.INSTANCE.getApiService().getDispatchRequests(ApiAuthProvider.INSTANCE.getDriverId(), 0, params.requestedLoadSize));
         List data = result != null ? (List) result.getData() : null;
         // Null response or null data becomes an empty list, which also makes the full-page check
         // below offer no next key.
         if (data == null) {
            data = CollectionsKt.emptyList();}

         Long total = result != null ? result.getTotalCount() : null;
         // Without a response or total the count is 0; a total beyond Integer.MAX_VALUE would wrap
         // when narrowed to int.
         int totalCount = result != null && total != null ? (int) total.longValue() : 0;
         // A full first page means page 1 may follow
         callback.onResult(data, 0, totalCount, (Integer)null, (data.size() == params.requestedLoadSize) ? 1 : null);
      } catch (Exception exc) {
         // On failure the callback is never given a result; the message goes to errorMessage and
         // the exception to Crashlytics.
         this.errorMessage.postValue(exc.getMessage());
         Crashlytics.logException(exc);
      } finally {
         // Runs on every exit from the try, so loading never stays true after a load ends.
         loading.postValue(Boolean.FALSE);
      }
   }

   @Override
   public void loadBefore(android.arch.paging.PageKeyedDataSource.LoadParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadCallback<Integer, DriverRequestResponse> callback) {
      // Nothing is loaded before the initial page
   }

   /**
    * The next page key is offered only after a full page, so a short or empty page ends paging.
    * Errors here are logged and posted to errorMessage.
    */
   @Override
   public void loadAfter(android.arch.paging.PageKeyedDataSource.LoadParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadCallback<Integer, DriverRequestResponse> callback) {
      // Every page is as large as the first, so that page k starts where page k - 1 ended.
      params = new LoadParams<>(params.key, pageSize);
      try {
         ApiService apiService = ApiClient.INSTANCE.getApiService();
         long ownerId = ApiAuthProvider.INSTANCE.getDriverId();
         Object key = params.key;
         // Key 1 with pageSize 25 asks for page 1 at size 25; 25 items back offer key 2, while 24
         // or fewer end paging.
         List data = ApiCallExtensionsKt.unwrapBody(apiService.getDispatchRequests(ownerId, ((Number)key).intValue(), params.requestedLoadSize));
         if (data == null) {
            // An empty list here still goes to the callback, with no next key, which closes the
            // list.
            data = CollectionsKt.emptyList();}

         callback.onResult(data, ((data.size() == params.requestedLoadSize)) ? (((Number)params.key).intValue() + 1) : null);
      } catch (Exception exc) {
         Crashlytics.logException(exc);
         errorMessage.postValue(exc.getMessage());
      }

   }

   public DriverRequestPagingSource(long driverId, String sortKey) {
      this.driverId = driverId;
      this.sortKey = sortKey;
      MutableLiveData<Boolean> loading = new MutableLiveData<>();
      // Posted rather than set, so the false value reaches observers once the main thread handles
      // it.
      loading.postValue(Boolean.FALSE);
      this.loading = loading;
   }

   /**
    * Each source created keeps the driverId and sortKey the factory held at that moment.
    */
   public static final class DriverRequestPagingSourceFactory extends android.arch.paging.DataSource.Factory<Integer, DriverRequestResponse> {
      private long driverId;
      private String sortKey;
      private final MutableLiveData<DriverRequestPagingSource> latestSource;

      public final MutableLiveData<DriverRequestPagingSource> getLatestSource() {
         return latestSource;
      }

      @Override
      public android.arch.paging.DataSource<Integer, DriverRequestResponse> create() {
         DriverRequestPagingSource source = new DriverRequestPagingSource(driverId, sortKey);
         // Publishes the source the library will now load from, so observers can rebind to its
         // loading and errorMessage.
         latestSource.postValue(source);
         return source;
      }

      public DriverRequestPagingSourceFactory() {
         // Defaults to driverId 0 and the sort key booking.id.
         this(0L, "booking.id");
      }

      public DriverRequestPagingSourceFactory(long driverId, String sortKey) {
         this.driverId = driverId;
         this.sortKey = sortKey;
         this.latestSource = new MutableLiveData<>();
      }
   }
}
