package com.cylelia.cddriver.paging;

import android.arch.lifecycle.o;

import com.cylelia.cddriver.entity.booking.DriverRequestResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Positional source of dispatch requests for the signed-in user. The key is a zero-based page
 * index.
 */
public final class DriverRequestPagingSource extends android.arch.b.f<Integer, DriverRequestResponse> {
   private final long driverId;
   private final String sortKey;

   private final o<Boolean> loading;
   private final o<String> errorMessage = new o<>();

   public o<Boolean> getLoading() {
      return loading;}

   public o<String> getErrorMessage() {
      return errorMessage;
   }

   /**
    * The error is reset before each initial load, so a stale message does not outlive a retry.
    */
   @Override
   public void a(android.arch.b.f.e_2<Integer> params, android.arch.b.f.c_2<Integer, DriverRequestResponse> callback) {
      loading.a(Boolean.TRUE);
      // Clears any error left by a previous attempt.
      this.errorMessage.a((String)null);

      try {
         // Requests use the authenticated user id. The stored driverId and sortKey are not passed
         // to the service.
         BaseResponse result = ApiCallExtensionsKt.fetchResponse(ApiClient.INSTANCE.getApiService().getDispatchRequests(ApiAuthProvider.INSTANCE.getUserId(), 0, params.a));
         List data = result != null ? (List) result.getData() : null;
         if (data == null) {
            data = CollectionsKt.emptyList();}

         Long total = result != null ? result.getTotalCount() : null;
         // A null total count becomes 0, and the long total is truncated to int.
         int totalCount = result != null && total != null ? (int) total.longValue() : 0;
         // A full first page means page 1 may follow
         callback.a(data, 0, totalCount, (Integer)null, (data.size() == params.a) ? 1 : null);
      } catch (Exception exc) {
         // A failed initial load never calls the callback, so the list stays empty until the
         // source is invalidated.
         this.errorMessage.a(exc.getMessage());
         Crashlytics.logException(exc);
      } finally {
         loading.a(Boolean.FALSE);
      }
   }

   @Override
   public void a(android.arch.b.f.f_2<Integer> params, android.arch.b.f.a_2<Integer, DriverRequestResponse> callback) {
      // Nothing is loaded before the initial page
   }

   /**
    * The next page key is offered only after a full page, so a short or empty page ends paging.
    * Errors here are only logged.
    */
   @Override
   public void b(android.arch.b.f.f_2<Integer> params, android.arch.b.f.a_2<Integer, DriverRequestResponse> callback) {
      try {
         ApiService apiService = ApiClient.INSTANCE.getApiService();
         long ownerId = ApiAuthProvider.INSTANCE.getUserId();
         Object key = params.a;
         // The key is the page index produced by the previous load, starting at 1 after page 0.
         List data = ApiCallExtensionsKt.fetchData(apiService.getDispatchRequests(ownerId, ((Number)key).intValue(), params.b));
         if (data == null) {
            data = CollectionsKt.emptyList();}

         callback.a(data, ((data.size() == params.b)) ? (((Number)params.a).intValue() + 1) : null);
      } catch (Exception exc) {
         Crashlytics.logException(exc);
      }

   }

   public DriverRequestPagingSource(long driverId, String sortKey) {
      this.driverId = driverId;
      this.sortKey = sortKey;
      o<Boolean> loading = new o<>();
      loading.a(Boolean.FALSE);
      this.loading = loading;
   }

   /**
    * Each created source is published to latestSource so the UI can observe its state.
    */
   public static final class DriverRequestPagingSourceFactory extends android.arch.b.d_2.a_2<Integer, DriverRequestResponse> {
      private long driverId;
      private String sortKey;
      private final o<DriverRequestPagingSource> latestSource;

      public final o<DriverRequestPagingSource> getLatestSource() {
         return latestSource;
      }

      @Override
      public android.arch.b.d_2<Integer, DriverRequestResponse> a() {
         DriverRequestPagingSource source = new DriverRequestPagingSource(driverId, sortKey);
         latestSource.a(source);
         return source;
      }

      public DriverRequestPagingSourceFactory() {
         // A driverId of 0 and a sort on booking.id are the defaults.
         this(0L, "booking.id");
      }

      public DriverRequestPagingSourceFactory(long driverId, String sortKey) {
         this.driverId = driverId;
         this.sortKey = sortKey;
         this.latestSource = new o<>();
      }
   }
}
