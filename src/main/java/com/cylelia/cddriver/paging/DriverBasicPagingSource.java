package com.cylelia.cddriver.paging;

import android.arch.lifecycle.o;

import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Positional source of drivers not in the group identified by driverId. The key is a zero-based
 * page index.
 */
public final class DriverBasicPagingSource extends android.arch.b.f<Integer, DriverBasicResponse> {
   private final long driverId;
   private final String sortKey;
   private final boolean includeAll;
   private final o<Boolean> loading;
   private final o<String> errorMessage;

   public DriverBasicPagingSource(long driverId, String sortKey, boolean includeAll) {
      this.driverId = driverId;
      this.sortKey = sortKey;
      this.includeAll = includeAll;
      o<Boolean> loading = new o<>();
      loading.a(Boolean.FALSE);
      this.loading = loading;
      this.errorMessage = new o<>();
   }

   public final o<Boolean> getLoading() {
      return this.loading;
   }

   public final o<String> getErrorMessage() {
      return this.errorMessage;
   }

   /**
    * The initial load clears the error, marks loading, and always requests page 0. The loading
    * flag is reset in finally whether or not the call succeeds.
    */
   @Override
   public void a(android.arch.b.f.e_2<Integer> params, android.arch.b.f.c_2<Integer, DriverBasicResponse> callback) {
      this.loading.a(Boolean.TRUE);
      this.errorMessage.a((String)null);

      try {
         // All three stored filters are passed to every request, so the initial and later pages
         // stay consistent.
         BaseResponse response = ApiCallExtensionsKt.fetchResponse(ApiClient.INSTANCE.getApiService().getDriversNotInGroup(this.driverId, this.sortKey, this.includeAll, 0, params.a));
         List data = response != null ? (List)response.getData() : null;
         if (data == null) {
            data = CollectionsKt.emptyList();
         }

         Long count = response != null ? response.getTotalCount() : null;
         // A missing total becomes 0, and larger counts are truncated by the int cast.
         int total = count != null ? (int)count.longValue() : 0;
         // A full first page means page 1 may follow
         callback.a(data, 0, total, (Integer)null, (data.size() == params.a) ? Integer.valueOf(1) : null);
      } catch (Exception exc) {
         // The callback is not invoked on failure, and the message is exposed through
         // errorMessage.
         this.errorMessage.a(exc.getMessage());
         Crashlytics.logException(exc);
      } finally {
         this.loading.a(Boolean.FALSE);
      }

   }

   @Override
   public void a(android.arch.b.f.f_2<Integer> params, android.arch.b.f.a_2<Integer, DriverBasicResponse> callback) {
      // Nothing is loaded before the initial page
   }

   /**
    * Fetches page key + 1 only when the current page is full. Exceptions are logged and otherwise
    * swallowed.
    */
   @Override
   public void b(android.arch.b.f.f_2<Integer> params, android.arch.b.f.a_2<Integer, DriverBasicResponse> callback) {
      try {
         ApiService apiService = ApiClient.INSTANCE.getApiService();
         long driverId = this.driverId;
         String sortKey = this.sortKey;
         boolean includeAll = this.includeAll;
         Object key = params.a;
         List data = ApiCallExtensionsKt.fetchData(apiService.getDriversNotInGroup(driverId, sortKey, includeAll, ((Number)key).intValue(), params.b));
         if (data == null) {
            data = CollectionsKt.emptyList();
         }

         callback.a(data, data.size() == params.b ? Integer.valueOf(((Number)params.a).intValue() + 1) : null);
      } catch (Exception exc) {
         Crashlytics.logException(exc);
      }

   }

   public static final class DriverBasicPagingSourceFactory extends android.arch.b.d_2.a_2<Integer, DriverBasicResponse> {
      private long driverId;
      private String sortKey;
      private boolean includeAll;
      private final o<DriverBasicPagingSource> latestSource;

      /**
       * A change takes effect only for sources created after it. The current source keeps the
       * driverId it was built with until it is invalidated.
       */
      public final void setDriverId(long driverId) {
         this.driverId = driverId;
      }

      public final o<DriverBasicPagingSource> getLatestSource() {
         return this.latestSource;
      }

      /**
       * Each invalidation builds a new source from the factory's current settings and republishes
       * it through latestSource.
       */
      @Override
      public android.arch.b.d_2<Integer, DriverBasicResponse> a() {
         DriverBasicPagingSource source = new DriverBasicPagingSource(this.driverId, this.sortKey, this.includeAll);
         this.latestSource.a(source);
         return source;
      }

      public DriverBasicPagingSourceFactory() {
         // By default, drivers are sorted by first then last name, with driverId 0 and includeAll
         // false.
         this(0L, "firstName,lastName", false);
      }

      public DriverBasicPagingSourceFactory(long driverId, String sortKey, boolean includeAll) {
         this.driverId = driverId;
         this.sortKey = sortKey;
         this.includeAll = includeAll;
         this.latestSource = new o<>();
      }
   }
}
