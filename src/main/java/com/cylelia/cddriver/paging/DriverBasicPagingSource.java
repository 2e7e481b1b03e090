package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Page-keyed source of drivers not in the group identified by groupId. The key is a zero-based
 * page index.
 */
public final class DriverBasicPagingSource extends android.arch.paging.PageKeyedDataSource<Integer, DriverBasicResponse> {
   private final long groupId;
   private final String sortKey;
   private final boolean includeAll;
   private final MutableLiveData<Boolean> loading;
   private final MutableLiveData<String> errorMessage;
   private int pageSize;

   public DriverBasicPagingSource(long groupId, String sortKey, boolean includeAll) {
      this.groupId = groupId;
      this.sortKey = sortKey;
      this.includeAll = includeAll;
      MutableLiveData<Boolean> loading = new MutableLiveData<>();
      loading.postValue(Boolean.FALSE);
      this.loading = loading;
      this.errorMessage = new MutableLiveData<>();
   }

   public final MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }

   /**
    * The initial load clears the error, marks loading, and always requests page 0. The loading
    * flag is reset in finally whether or not the call succeeds.
    */
   @Override
   public void loadInitial(android.arch.paging.PageKeyedDataSource.LoadInitialParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadInitialCallback<Integer, DriverBasicResponse> callback) {
      pageSize = params.requestedLoadSize;
      this.loading.postValue(Boolean.TRUE);
      this.errorMessage.postValue((String)null);

      try {
         // All three stored filters are passed to every request, so the initial and later pages
         // stay consistent.
         BaseResponse response = ApiCallExtensionsKt.execute(ApiClient.INSTANCE.getApiService().getDriversNotInGroup(this.groupId, this.sortKey, this.includeAll, 0, params.requestedLoadSize));
         List data = response != null ? (List)response.getData() : null;
         if (data == null) {
            data = CollectionsKt.emptyList();
         }

         Long count = response != null ? response.getTotalCount() : null;
         // A missing total becomes 0, and larger counts are truncated by the int cast.
         int total = count != null ? (int)count.longValue() : 0;
         // A full first page means page 1 may follow
         callback.onResult(data, 0, total, (Integer)null, (data.size() == params.requestedLoadSize) ? Integer.valueOf(1) : null);
      } catch (Exception exc) {
         // The callback is not invoked on failure, and the message is exposed through
         // errorMessage.
         this.errorMessage.postValue(exc.getMessage());
         Crashlytics.logException(exc);
      } finally {
         this.loading.postValue(Boolean.FALSE);
      }

   }

   @Override
   public void loadBefore(android.arch.paging.PageKeyedDataSource.LoadParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadCallback<Integer, DriverBasicResponse> callback) {
      // Nothing is loaded before the initial page
   }

   /**
    * Fetches page key + 1 only when the current page is full. Exceptions are logged and their
    * message is posted to errorMessage.
    */
   @Override
   public void loadAfter(android.arch.paging.PageKeyedDataSource.LoadParams<Integer> params, android.arch.paging.PageKeyedDataSource.LoadCallback<Integer, DriverBasicResponse> callback) {
      // Every page is as large as the first, so that page k starts where page k - 1 ended.
      params = new LoadParams<>(params.key, pageSize);
      try {
         ApiService apiService = ApiClient.INSTANCE.getApiService();
         long groupId = this.groupId;
         String sortKey = this.sortKey;
         boolean includeAll = this.includeAll;
         Object key = params.key;
         List data = ApiCallExtensionsKt.unwrapBody(apiService.getDriversNotInGroup(groupId, sortKey, includeAll, ((Number)key).intValue(), params.requestedLoadSize));
         if (data == null) {
            data = CollectionsKt.emptyList();
         }

         callback.onResult(data, data.size() == params.requestedLoadSize ? Integer.valueOf(((Number)params.key).intValue() + 1) : null);
      } catch (Exception exc) {
         Crashlytics.logException(exc);
         errorMessage.postValue(exc.getMessage());
      }

   }

   public static final class DriverBasicPagingSourceFactory extends android.arch.paging.DataSource.Factory<Integer, DriverBasicResponse> {
      private long groupId;
      private String sortKey;
      private boolean includeAll;
      private final MutableLiveData<DriverBasicPagingSource> latestSource;

      /**
       * A change takes effect only for sources created after it. The current source keeps the
       * groupId it was built with until it is invalidated.
       */
      public final void setGroupId(long groupId) {
         this.groupId = groupId;
      }

      public final MutableLiveData<DriverBasicPagingSource> getLatestSource() {
         return this.latestSource;
      }

      /**
       * Each invalidation builds a new source from the factory's current settings and republishes
       * it through latestSource.
       */
      @Override
      public android.arch.paging.DataSource<Integer, DriverBasicResponse> create() {
         DriverBasicPagingSource source = new DriverBasicPagingSource(this.groupId, this.sortKey, this.includeAll);
         this.latestSource.postValue(source);
         return source;
      }

      public DriverBasicPagingSourceFactory() {
         // By default, drivers are sorted by first then last name, with groupId 0 and includeAll
         // false.
         this(0L, "firstName,lastName", false);
      }

      public DriverBasicPagingSourceFactory(long groupId, String sortKey, boolean includeAll) {
         this.groupId = groupId;
         this.sortKey = sortKey;
         this.includeAll = includeAll;
         this.latestSource = new MutableLiveData<>();
      }
   }
}
