/*
 * Declares every backend endpoint the app calls as a Retrofit method, and ApiClient.apiService
 * supplies the implementation. Each method only builds a Call, and nothing is sent until the
 * caller runs it, for example through enqueue with an ApiCallback or through toTaskWithAuth. Query
 * parameters become URL parameters, and a null value leaves its parameter out. @Body objects are
 * written by the Gson converter set up in ApiClient.
 */
package com.cylelia.cddriver.ws

import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.CarOwnerType
import com.cylelia.cddriver.entity.CarResponse
import com.cylelia.cddriver.entity.CustomerOwnerType
import com.cylelia.cddriver.entity.Driver
import com.cylelia.cddriver.entity.InternalCustomerResponse
import com.cylelia.cddriver.entity.NewCarRequest
import com.cylelia.cddriver.entity.booking.BookingBasicResponse
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse
import com.cylelia.cddriver.entity.booking.DriverRequestResponse
import com.cylelia.cddriver.entity.booking.NewBookingRequest
import com.cylelia.cddriver.entity.booking.UpdateBookingRequest
import com.cylelia.cddriver.entity.driver.DriverBasicResponse
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse
import com.cylelia.cddriver.entity.driver.NewDriverRequest
import com.cylelia.cddriver.entity.driver.UpdateDriverBasicProfileRequest
import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse
import com.cylelia.cddriver.entity.group.GroupLogBasicResponse
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse
import com.cylelia.cddriver.entity.group.TakeBookingRequest
import com.cylelia.cddriver.entity.group.UpdateGroupRequest
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import java.math.BigDecimal

/**
 * The backend's calls. Every answer is a BaseResponse envelope; pages are counted from 0.
 */
interface ApiService {

    // Drivers and accounts

    @POST("drivers")
    fun createDriver(@Body request: NewDriverRequest): Call<BaseResponse<DriverDetailsResponse>>

    /**
     * Looks a driver up by the uid string rather than by the numeric id. The result has the same
     * type as getDriverDetails.
     */
    @GET("drivers/byFirebaseUid")
    fun getDriverByFirebaseUid(@Query("uid") uid: String): Call<BaseResponse<DriverDetailsResponse>>

    @GET("drivers/details")
    fun getDriverDetails(@Query("userId") userId: Long): Call<BaseResponse<DriverDetailsResponse>>

    /**
     * deviceType has a Kotlin default, so Kotlin callers may leave it out. Java callers and
     * Retrofit always see three parameters.
     */
    @POST("drivers/deviceToken")
    fun registerDeviceToken(@Query("uid") uid: String,
                            @Query("fcmToken") fcmToken: String,
                            @Query("deviceType") deviceType: String = "Android"): Call<BaseResponse<Any>>

    /**
     * Sends the same uid and fcmToken pair that registerDeviceToken takes.
     */
    @POST("drivers/logout")
    fun logout(@Query("uid") uid: String, @Query("fcmToken") fcmToken: String): Call<BaseResponse<Any>>

    /**
     * This is the only list call here whose position parameter is named offset rather than page.
     * query is non-null, so it is sent even when it is empty.
     */
    @GET("drivers/searchActive")
    fun searchActiveDriversExceptMe(@Query("query") query: String,
                                    @Query("driverId") driverId: Long,
                                    @Query("offset") offset: Int,
                                    @Query("size") size: Int): Call<BaseResponse<List<Driver>>>

    /**
     * A null sortBy leaves sortBy out of the URL. includeAll is sent as true or false.
     */
    @GET("drivers/notInGroup")
    fun getDriversNotInGroup(@Query("groupId") groupId: Long,
                             @Query("sortBy") sortBy: String?,
                             @Query("includeAll") includeAll: Boolean,
                             @Query("page") page: Int,
                             @Query("size") size: Int): Call<BaseResponse<List<DriverBasicResponse>>>

    /**
     * Uses the same path, HTTP method and body type as updateDriverBasicProfile, so the two calls
     * send identical requests.
     */
    @PUT("drivers/profile")
    fun updateDriverProfile(@Body request: UpdateDriverBasicProfileRequest): Call<BaseResponse<Any>>

    @PUT("drivers/profile")
    fun updateDriverBasicProfile(@Body request: UpdateDriverBasicProfileRequest): Call<BaseResponse<Any>>

    @Multipart
    @POST("drivers/profilePicture")
    fun uploadProfilePicture(@Part("driverId") driverId: RequestBody,
                             @Part image: MultipartBody.Part): Call<BaseResponse<Any>>

    /**
     * image may be null. In that case Retrofit sends no file part, and only the number and expiry
     * date go out. The date's text format is whatever the caller writes into its RequestBody.
     */
    @Multipart
    @POST("drivers/license")
    fun updateLicense(@Part("driverId") driverId: RequestBody,
                      @Part("licenseNumber") licenseNumber: RequestBody,
                      @Part("expiryDate") expiryDate: RequestBody,
                      @Part image: MultipartBody.Part?): Call<BaseResponse<Any>>

    /**
     * Takes the same parts as updateLicense and handles a null image the same way, but posts to a
     * different path.
     */
    @Multipart
    @POST("drivers/commercialLicense")
    fun updateCommercialLicense(@Part("driverId") driverId: RequestBody,
                                @Part("licenseNumber") licenseNumber: RequestBody,
                                @Part("expiryDate") expiryDate: RequestBody,
                                @Part image: MultipartBody.Part?): Call<BaseResponse<Any>>

    // Bookings

    @GET("bookings")
    fun getBookings(@Query("driverId") driverId: Long,
                    @Query("statuses") statuses: String?,
                    @Query("sortBy") sortBy: String?,
                    @Query("ascending") ascending: Boolean,
                    @Query("page") page: Int,
                    @Query("size") size: Int): Call<BaseResponse<List<BookingBasicResponse>>>

    @GET("bookings/details")
    fun getBookingDetails(@Query("bookingId") bookingId: Long): Call<BaseResponse<BookingDetailsResponse>>

    /**
     * The body is a NewBookingRequest built through its setters and addLocation. A request that
     * never received a stop has a null locations list.
     */
    @POST("bookings")
    fun addBooking(@Body request: NewBookingRequest): Call<BaseResponse<Any>>

    @PUT("bookings")
    fun updateBooking(@Body request: UpdateBookingRequest): Call<BaseResponse<Any>>

    /**
     * This call and the next three share one shape: a booking id and a driver id, both sent as
     * query parameters with no body.
     */
    @POST("bookings/start")
    fun startBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("bookings/driverArrived")
    fun markDriverArrived(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("bookings/pickUp")
    fun pickUpBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("bookings/complete")
    fun completeBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    /**
     * Unlike the calls around it, this sends only the booking id and no driverId.
     */
    @POST("bookings/noShow")
    fun markNoShow(@Query("bookingId") bookingId: Long): Call<BaseResponse<Any>>

    @POST("bookings/cancel")
    fun cancelBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("bookings/retract")
    fun retractBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("bookings/return")
    fun returnBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("bookings/delete")
    fun deleteBooking(@Query("bookingId") bookingId: Long, @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    /**
     * Each BigDecimal is turned into query text with toString(), so its scale is kept: 12.5 with
     * scale 2 goes out as 12.50. paymentType is sent as the enum's toString(), which is its
     * constant name unless the enum overrides it.
     */
    @POST("bookings/finalizePayment")
    fun finalizePayment(@Query("bookingId") bookingId: Long,
                        @Query("driverId") driverId: Long,
                        @Query("price") price: BigDecimal,
                        @Query("additionalCost") additionalCost: BigDecimal,
                        @Query("parkingCost") parkingCost: BigDecimal,
                        @Query("tollCost") tollCost: BigDecimal,
                        @Query("paymentType") paymentType: BookingPaymentType): Call<BaseResponse<Any>>

    /**
     * dispatchType is free text, and this signature does not limit which values can be sent.
     */
    @POST("bookings/dispatchToGroup")
    fun dispatchToGroup(@Query("bookingId") bookingId: Long,
                        @Query("groupId") groupId: Long,
                        @Query("driverId") driverId: Long,
                        @Query("dispatchType") dispatchType: String): Call<BaseResponse<Any>>

    /**
     * The parameter names differ from the other booking calls: this one takes ownerId and
     * targetDriverId instead of driverId.
     */
    @POST("bookings/directDispatch")
    fun directDispatchBooking(@Query("ownerId") ownerId: Long,
                              @Query("targetDriverId") targetDriverId: Long,
                              @Query("bookingId") bookingId: Long): Call<BaseResponse<Any>>

    /**
     * Unlike the other booking actions, this sends a JSON body instead of query parameters.
     */
    @POST("bookings/take")
    fun takeBooking(@Body request: TakeBookingRequest): Call<BaseResponse<Any>>

    /**
     * Paged with page and size, and keyed by userId rather than driverId.
     */
    @GET("dispatchRequests")
    fun getDispatchRequests(@Query("userId") userId: Long,
                            @Query("page") page: Int,
                            @Query("size") size: Int): Call<BaseResponse<List<DriverRequestResponse>>>

    /**
     * requestId is passed as a String, unlike the Long bookingId and driverId. accept false sends
     * accept=false.
     */
    @POST("dispatchRequests/action")
    fun directDispatchAction(@Query("requestId") requestId: String,
                             @Query("driverId") driverId: Long,
                             @Query("accept") accept: Boolean): Call<BaseResponse<Any>>

    // Cars

    @GET("cars")
    fun getOwnerCars(@Query("ownerType") ownerType: CarOwnerType,
                     @Query("ownerId") ownerId: Long,
                     @Query("sortBy") sortBy: String?,
                     @Query("includeAll") includeAll: Boolean,
                     @Query("page") page: Int,
                     @Query("size") size: Int): Call<BaseResponse<List<CarResponse>>>

    /**
     * The answer is typed BaseResponse<Any>, so callers get no typed car back.
     */
    @POST("cars")
    fun createCar(@Body request: NewCarRequest): Call<BaseResponse<Any>>

    @POST("cars/deactivate")
    fun deactivateCar(@Query("driverId") driverId: Long, @Query("carId") carId: Long): Call<BaseResponse<Any>>

    @POST("cars/setDefault")
    fun setDriverDefaultCar(@Query("driverId") driverId: Long, @Query("carId") carId: Long): Call<BaseResponse<Any>>

    // Internal customers

    @GET("customers")
    fun getCustomers(@Query("ownerType") ownerType: CustomerOwnerType,
                     @Query("ownerId") ownerId: Long,
                     @Query("sortBy") sortBy: String?,
                     @Query("ascending") ascending: Boolean,
                     @Query("page") page: Int,
                     @Query("size") size: Int): Call<BaseResponse<List<InternalCustomerResponse>>>

    /**
     * Uses the same path and parameters as getCustomers, so the two calls send the same request.
     */
    @GET("customers")
    fun getInternalCustomers(@Query("ownerType") ownerType: CustomerOwnerType,
                             @Query("ownerId") ownerId: Long,
                             @Query("sortBy") sortBy: String?,
                             @Query("ascending") ascending: Boolean,
                             @Query("page") page: Int,
                             @Query("size") size: Int): Call<BaseResponse<List<InternalCustomerResponse>>>

    /**
     * The body comes from NewInternalCustomerViewModel, whose request already carries owner type
     * Driver and the signed-in driver's id.
     */
    @POST("customers")
    fun addInternalCustomer(@Body request: NewInternalCustomerRequest): Call<BaseResponse<Any>>

    /**
     * Sends both ids as query parameters with no body, unlike addInternalCustomer.
     */
    @POST("customers/delete")
    fun deleteInternalCustomer(@Query("userId") userId: Long, @Query("customerId") customerId: Long): Call<BaseResponse<Any>>

    // Groups

    @GET("groups/ofDriver")
    fun getGroupsOfDriver(@Query("driverId") driverId: Long): Call<BaseResponse<List<GroupMemberBasicResponse>>>

    /**
     * This call and getBidGroupsOfDriver return the same element type as getGroupsOfDriver but
     * from separate paths, so the caller picks the subset by choosing which method to call.
     */
    @GET("groups/fcfsOfDriver")
    fun getFcfsGroupsOfDriver(@Query("driverId") driverId: Long): Call<BaseResponse<List<GroupMemberBasicResponse>>>

    @GET("groups/bidOfDriver")
    fun getBidGroupsOfDriver(@Query("driverId") driverId: Long): Call<BaseResponse<List<GroupMemberBasicResponse>>>

    /**
     * The details come back as UpdateGroupRequest, the same type that updateGroup and createGroup
     * send, so a fetched group can be edited and posted back.
     */
    @GET("groups/details")
    fun getGroupDetails(@Query("groupId") groupId: Long): Call<BaseResponse<UpdateGroupRequest>>

    @PUT("groups")
    fun updateGroup(@Body request: UpdateGroupRequest): Call<BaseResponse<Any>>

    /**
     * Takes the same body type as updateGroup; POST and PUT on the same path tell a create from an
     * update.
     */
    @POST("groups")
    fun createGroup(@Body request: UpdateGroupRequest): Call<BaseResponse<Any>>

    /**
     * Takes a driverId besides the group, unlike getGroupLogs and getGroupMembers.
     */
    @GET("groups/allocations")
    fun getGroupAllocations(@Query("groupId") groupId: Long,
                            @Query("driverId") driverId: Long,
                            @Query("sortBy") sortBy: String?,
                            @Query("ascending") ascending: Boolean,
                            @Query("page") page: Int,
                            @Query("size") size: Int): Call<BaseResponse<List<GroupAllocationBasicResponse>>>

    @GET("groups/logs")
    fun getGroupLogs(@Query("groupId") groupId: Long,
                     @Query("sortBy") sortBy: String?,
                     @Query("ascending") ascending: Boolean,
                     @Query("page") page: Int,
                     @Query("size") size: Int): Call<BaseResponse<List<GroupLogBasicResponse>>>

    @GET("groups/members")
    fun getGroupMembers(@Query("groupId") groupId: Long,
                        @Query("sortBy") sortBy: String?,
                        @Query("ascending") ascending: Boolean,
                        @Query("page") page: Int,
                        @Query("size") size: Int): Call<BaseResponse<List<GroupMemberBasicResponse>>>

    /**
     * Sends only the leaving user and the group.
     */
    @POST("groups/leave")
    fun selfLeaveGroup(@Query("userId") userId: Long, @Query("groupId") groupId: Long): Call<BaseResponse<Any>>

    @POST("groups/admins/add")
    fun addGroupAdmin(@Query("driverId") driverId: Long,
                      @Query("groupId") groupId: Long,
                      @Query("userId") userId: Long): Call<BaseResponse<Any>>

    @POST("groups/admins/remove")
    fun removeGroupAdmin(@Query("driverId") driverId: Long,
                         @Query("groupId") groupId: Long,
                         @Query("userId") userId: Long): Call<BaseResponse<Any>>

    @POST("groups/members/add")
    fun addGroupMember(@Query("userId") userId: Long,
                       @Query("groupId") groupId: Long,
                       @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("groups/members/remove")
    fun removeGroupMember(@Query("userId") userId: Long,
                          @Query("groupId") groupId: Long,
                          @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    /**
     * This call and unblockGroupMember take the same three query parameters as the member add and
     * remove calls.
     */
    @POST("groups/members/tempBlock")
    fun tempBlockGroupMember(@Query("userId") userId: Long,
                             @Query("groupId") groupId: Long,
                             @Query("driverId") driverId: Long): Call<BaseResponse<Any>>

    @POST("groups/members/unblock")
    fun unblockGroupMember(@Query("userId") userId: Long,
                           @Query("groupId") groupId: Long,
                           @Query("driverId") driverId: Long): Call<BaseResponse<Any>>
}
