// Part of the stand-in for the CD Driver booking backend (see BackendServer): everything the
// backend keeps, in memory, and the rules of each call. Callers hold the Store's lock (one call at
// a time). Answers are Gson trees whose member names are the app's entity field names.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {

    enum Status { Active, DriverOnWay, PickedUp, Completed, DriverCancelled, OwnerCancelled, CustomerCancelled, Arrived }

    enum Allocation {
        OwnerDriver, CompanyBooking_AllocationRequired, CompanyBooking_DriverAllocation_Pending,
        CompanyBooking_DriverAllocation_Allocated, GroupAllocation_Pending, GroupAllocation_Allocated,
        DirectDispatch_Allocated, DirectDispatch_Pending
    }

    enum PaymentType { Cash, Card, Docket, Account, CabCharge, EftposFivePercent, EftposTenPercent }

    enum CustomerType { Internal, App, QuickBooking }

    enum PricingType { Distance, Hourly }

    enum DispatchType { FCFS, Bid }

    /** A refused call: the HTTP status and the text the app shows. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One page of a list and the number of rows of the whole list. */
    static final class Page {
        final JsonArray rows;
        final long total;

        Page(JsonArray rows, long total) {
            this.rows = rows;
            this.total = total;
        }
    }

    /** An uploaded picture, served at files/<id>. */
    static final class Picture {
        final byte[] bytes;
        final String type;

        Picture(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A multipart part: a file (fileName set) or a text field. */
    static final class Part {
        final String fileName;
        final String type;
        final byte[] bytes;

        Part(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, java.nio.charset.StandardCharsets.UTF_8).trim();
        }
    }

    static final class Account {
        String uid, email, password;
        boolean verified;
        long driverId;
        final Map<String, String> deviceTokens = new LinkedHashMap<>();
    }

    static final class Driver {
        long id;
        String uid, firstName, lastName, email, phoneNumber, dateOfBirth, profilePictureUrl;
        String licenseNumber, licenseExpiryDate, licenseImage;
        // The commercial licence is kept apart; no answer carries it.
        String commercialLicenseNumber, commercialLicenseExpiryDate, commercialLicenseImage;
        Integer dispatchedCarBookingPercentage;
        Long associatedCountryStateId;
        boolean active = true;
        // Kept by the office (no app call sets them): see setOfficeRecord.
        String address, taxNumber, licenseIssueDate;
        Integer experience;
    }

    static final class Car {
        long id, ownerId;
        String ownerType, registrationNumber, make, model, color;
        Long vehicleTypeId;
        Integer year, noOfPassengers;
        boolean active = true, defaultCar;
    }

    static final class Customer {
        long id, ownerId;
        String ownerType, firstName, lastName, phoneNumber, email;
        boolean deleted;
    }

    static final class Booking {
        long id, ownerId;
        String ownerType;
        CustomerType customerType;
        Long customerId, driverId, vehicleTypeId;
        Status status = Status.Active;
        Allocation allocation = Allocation.OwnerDriver;
        String notes, notesForDriver, bookingDateTime, driverArrivalTime, tripStartTime, tripEndTime;
        BigDecimal estimatedPrice, tollCost, parkingCost, additionalCost, totalCost;
        JsonArray locations = new JsonArray();
        PaymentType paymentType;
        PricingType pricingType;
        boolean customerPaid;
        GroupAllocation groupAllocation;
    }

    static final class Group {
        long id;
        Long adminId;
        String name, description;
        final Integer[] p = new Integer[5], n = new Integer[5];
        boolean fcfsAvailable, bidAvailable;
    }

    static final class Member {
        long groupId, driverId;
        boolean admin;
        String driverStatus = "Active";
        int driverPoints;
        String joinedDateTime;
    }

    static final class GroupAllocation {
        long id, bookingId, groupId, dispatcherId;
        DispatchType dispatchType;
        final Set<Long> bidders = new LinkedHashSet<>();
        boolean open = true;
    }

    static final class LogEntry {
        long id, groupId;
        Long bookingId;
        String activity, doneBy, doneTo, time;
    }

    static final class DispatchRequest {
        String id;
        long bookingId, ownerId, targetDriverId;
    }

    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter ZONED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The vehicle types the app offers (NewBookingFragment.carTypeIds, in spinner order). */
    private static final Map<Long, String> VEHICLE_TYPES = new LinkedHashMap<>();

    static {
        VEHICLE_TYPES.put(7L, "Sedan");
        VEHICLE_TYPES.put(8L, "Station Wagon");
        VEHICLE_TYPES.put(19L, "SUV");
        VEHICLE_TYPES.put(31L, "People Mover");
        VEHICLE_TYPES.put(20L, "Luxury Sedan");
        VEHICLE_TYPES.put(28L, "Maxi Taxi");
    }

    final String baseUrl;

    private final Map<String, Account> accountsByUid = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> verificationCodes = new HashMap<>();
    private final Map<Long, Driver> drivers = new LinkedHashMap<>();
    private final Map<Long, Car> cars = new LinkedHashMap<>();
    private final Map<Long, Customer> customers = new LinkedHashMap<>();
    private final Map<Long, Booking> bookings = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final Map<Long, GroupAllocation> allocations = new LinkedHashMap<>();
    private final List<LogEntry> logs = new ArrayList<>();
    private final Map<String, DispatchRequest> requests = new LinkedHashMap<>();
    private final Map<Long, Picture> pictures = new HashMap<>();
    private long lastDriverId, lastCarId, lastCustomerId, lastBookingId, lastGroupId, lastAllocationId,
            lastLogId, lastRequestId, lastPictureId;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---------------------------------------------------------------- sign-in (auth/*)

    Account accountForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    JsonObject signIn(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        Account account = accountByEmail(email);
        if (account == null || password == null || !account.password.equals(password)) {
            throw new Refused(401, "The email address or the password is wrong");
        }
        String token = randomText(24);
        // Tokens here never expire. They are dropped only with the whole store at stop(), unlike
        // Firebase ID tokens, which expire after an hour.
        tokens.put(token, account);
        return obj("uid", account.uid, "idToken", token, "email", account.email, "emailVerified", account.verified);
    }

    JsonObject user(Account caller) {
        return obj("uid", caller.uid, "email", caller.email, "emailVerified", caller.verified);
    }

    /** Prints the verification link to stdout, as the mail would carry it. */
    JsonObject sendEmailVerification(Account caller) {
        String code = randomText(16);
        verificationCodes.put(code, caller);
        System.out.println("Verification mail to " + caller.email + ": " + baseUrl + "auth/verify?code=" + code);
        System.out.flush();
        return new JsonObject();
    }

    String verify(String code) {
        Account account = code == null ? null : verificationCodes.get(code);
        if (account == null) {
            throw new Refused(400, "This verification link is not valid.");
        }
        // The code stays in verificationCodes after use, so the same link verifies again each time
        // it is opened, unlike a Firebase action code, which works only once.
        account.verified = true;
        return "Your email address " + account.email + " is verified. You can go back to the app.";
    }

    // ---------------------------------------------------------------- drivers and accounts

    JsonObject createDriver(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw refused("An email address and a password are required");
        }
        email = email.trim();
        if (accountByEmail(email) != null) {
            throw refused("An account with the email address " + email + " already exists");
        }
        Driver driver = new Driver();
        driver.id = ++lastDriverId;
        driver.uid = "uid-" + randomText(10);
        driver.firstName = str(body, "firstName");
        driver.lastName = str(body, "lastName");
        driver.email = email;
        driver.phoneNumber = str(body, "phoneNumber");
        driver.associatedCountryStateId = lng(body, "associatedCountryStateId");
        drivers.put(driver.id, driver);
        Account account = new Account();
        account.uid = driver.uid;
        account.email = email;
        account.password = password;
        account.driverId = driver.id;
        accountsByUid.put(account.uid, account);
        return driverDetails(driver);
    }

    JsonObject getDriverByFirebaseUid(String uid) {
        Account account = accountsByUid.get(uid);
        if (account == null) {
            throw new Refused(404, "No driver is registered for this user");
        }
        return driverDetails(drivers.get(account.driverId));
    }

    JsonObject getDriverDetails(long userId) {
        return driverDetails(driver(userId));
    }

    Object registerDeviceToken(Account caller, String uid, String fcmToken, String deviceType) {
        ownAccount(caller, uid).deviceTokens.put(fcmToken, deviceType);
        return null;
    }

    Object logout(Account caller, String uid, String fcmToken) {
        ownAccount(caller, uid).deviceTokens.remove(fcmToken);
        return null;
    }

    Page searchActiveDriversExceptMe(String query, long driverId, int offset, int size) {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Driver driver : drivers.values()) {
            if (!driver.active || driver.id == driverId) {
                continue;
            }
            String text = (fullName(driver) + " " + driver.phoneNumber + " " + driver.email).toLowerCase(Locale.ROOT);
            if (text.contains(needle)) {
                rows.add(driverBasic(driver));
            }
        }
        return slice(rows, offset, size);
    }

    Page getDriversNotInGroup(long groupId, String sortBy, boolean includeAll, int page, int size) {
        group(groupId);
        List<JsonObject> rows = new ArrayList<>();
        for (Driver driver : drivers.values()) {
            if ((includeAll || driver.active) && member(groupId, driver.id) == null) {
                rows.add(driverBasic(driver));
            }
        }
        return page(rows, sortBy, true, page, size);
    }

    /** updateDriverProfile and updateDriverBasicProfile: the non-null fields of the request. */
    Object updateDriverProfile(Account caller, JsonObject body) {
        Long id = lng(body, "id");
        Driver driver = driver(id == null ? caller.driverId : id);
        if (driver.id != caller.driverId) {
            throw refused("You can only change your own profile");
        }
        String dateOfBirth = str(body, "dateOfBirth");
        Integer percentage = integer(body, "dispatchedCarBookingPercentage");
        if (percentage != null && (percentage < 0 || percentage > 100)) {
            throw refused("The dispatched booking percentage must be between 0 and 100");
        }
        if (dateOfBirth != null) {
            driver.dateOfBirth = date(dateOfBirth, "The date of birth");
        }
        String firstName = str(body, "firstName");
        String lastName = str(body, "lastName");
        String phoneNumber = str(body, "phoneNumber");
        if (firstName != null) {
            driver.firstName = firstName;
        }
        if (lastName != null) {
            driver.lastName = lastName;
        }
        if (phoneNumber != null) {
            driver.phoneNumber = phoneNumber;
        }
        if (percentage != null) {
            driver.dispatchedCarBookingPercentage = percentage;
        }
        return null;
    }

    Object uploadProfilePicture(Account caller, Map<String, Part> parts) {
        Driver driver = ownDriver(caller, partLong(parts, "driverId"));
        Part image = parts.get("image");
        if (image == null || image.bytes.length == 0) {
            throw refused("No picture was sent");
        }
        driver.profilePictureUrl = keepPicture(image);
        return null;
    }

    /** updateLicense (the licence the profile shows) and, when commercial, updateCommercialLicense. */
    Object updateLicense(Account caller, Map<String, Part> parts, boolean commercial) {
        Driver driver = ownDriver(caller, partLong(parts, "driverId"));
        Part number = parts.get("licenseNumber");
        Part expiry = parts.get("expiryDate");
        if (number == null || number.text().isEmpty() || expiry == null || expiry.text().isEmpty()) {
            throw refused("The licence number and the expiry date are required");
        }
        String expiryDate = date(expiry.text(), "The expiry date");
        Part image = parts.get("image");
        String picture = image != null && image.bytes.length > 0 ? keepPicture(image) : null;
        if (commercial) {
            driver.commercialLicenseNumber = number.text();
            driver.commercialLicenseExpiryDate = expiryDate;
            driver.commercialLicenseImage = picture != null ? picture : driver.commercialLicenseImage;
            return null;
        }
        driver.licenseNumber = number.text();
        driver.licenseExpiryDate = expiryDate;
        driver.licenseImage = picture != null ? picture : driver.licenseImage;
        return null;
    }

    Picture picture(long id) {
        return pictures.get(id);
    }

    // ---------------------------------------------------------------- bookings

    Page getBookings(long driverId, String statuses, String sortBy, boolean ascending, int page, int size) {
        Set<Status> wanted = null;
        if (statuses != null && !statuses.trim().isEmpty()) {
            wanted = new LinkedHashSet<>();
            for (String name : statuses.split(",")) {
                if (!name.trim().isEmpty()) {
                    wanted.add(parse(Status.class, name.trim(), "booking status"));
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Booking booking : bookings.values()) {
            boolean mine = isOwner(booking, driverId) || Long.valueOf(driverId).equals(booking.driverId);
            if (mine && (wanted == null || wanted.contains(booking.status))) {
                rows.add(bookingBasic(booking));
            }
        }
        return page(rows, sortBy, ascending, page, size);
    }

    JsonObject getBookingDetails(long bookingId) {
        return bookingDetails(booking(bookingId));
    }

    JsonObject addBooking(Account caller, JsonObject body) {
        String ownerType = str(body, "ownerType");
        Long ownerId = lng(body, "ownerId");
        if (!"Driver".equals(ownerType) || ownerId == null || ownerId != caller.driverId) {
            throw refused("A booking can only be created for yourself as its owner");
        }
        Booking booking = new Booking();
        booking.ownerType = ownerType;
        booking.ownerId = ownerId;
        setCustomer(booking, str(body, "customerType"), lng(body, "customerId"));
        booking.vehicleTypeId = lng(body, "carTypeId");
        booking.bookingDateTime = dateTime(str(body, "bookingDateTime"));
        booking.notes = str(body, "notes");
        booking.notesForDriver = str(body, "notesForDriver");
        booking.paymentType = optional(PaymentType.class, str(body, "paymentType"), "payment type");
        booking.pricingType = optional(PricingType.class, str(body, "pricingType"), "pricing type");
        booking.estimatedPrice = decimal(body, "price");
        booking.locations = locations(body.get("locations"));
        booking.driverId = ownerId;
        booking.id = ++lastBookingId;
        bookings.put(booking.id, booking);
        return bookingDetails(booking);
    }

    Object updateBooking(Account caller, JsonObject body) {
        Long id = lng(body, "id");
        if (id == null) {
            throw refused("The booking to update is missing");
        }
        Booking booking = booking(id);
        mustOwn(booking, caller.driverId, "edit it");
        mustBeIn(booking, "edited", Status.Active, Status.DriverOnWay, Status.PickedUp);
        String customerType = str(body, "customerType");
        if (customerType != null) {
            setCustomer(booking, customerType, lng(body, "customerId"));
        }
        String bookingDateTime = str(body, "bookingDateTime");
        if (bookingDateTime != null) {
            booking.bookingDateTime = dateTime(bookingDateTime);
        }
        if (body.has("locations") && !body.get("locations").isJsonNull()) {
            booking.locations = locations(body.get("locations"));
        }
        PaymentType paymentType = optional(PaymentType.class, str(body, "paymentType"), "payment type");
        PricingType pricingType = optional(PricingType.class, str(body, "pricingType"), "pricing type");
        Long vehicleTypeId = lng(body, "bookingVehicleTypeId");
        BigDecimal price = decimal(body, "estimatedPrice");
        if (paymentType != null) {
            booking.paymentType = paymentType;
        }
        if (pricingType != null) {
            booking.pricingType = pricingType;
        }
        if (vehicleTypeId != null) {
            booking.vehicleTypeId = vehicleTypeId;
        }
        if (price != null) {
            booking.estimatedPrice = price;
        }
        if (body.has("notes")) {
            booking.notes = str(body, "notes");
        }
        if (body.has("notesForDriver")) {
            booking.notesForDriver = str(body, "notesForDriver");
        }
        return null;
    }

    Object startBooking(Account caller, long bookingId, long driverId) {
        Booking booking = assignedBooking(caller, bookingId, driverId);
        mustBeIn(booking, "started", Status.Active);
        booking.status = Status.DriverOnWay;
        return null;
    }

    Object markDriverArrived(Account caller, long bookingId, long driverId) {
        Booking booking = assignedBooking(caller, bookingId, driverId);
        mustBeIn(booking, "marked as arrived", Status.DriverOnWay);
        booking.status = Status.Arrived;
        booking.driverArrivalTime = now();
        return null;
    }

    Object pickUpBooking(Account caller, long bookingId, long driverId) {
        Booking booking = assignedBooking(caller, bookingId, driverId);
        mustBeIn(booking, "marked as picked up", Status.Arrived);
        booking.status = Status.PickedUp;
        booking.tripStartTime = now();
        return null;
    }

    Object completeBooking(Account caller, long bookingId, long driverId) {
        Booking booking = assignedBooking(caller, bookingId, driverId);
        mustBeIn(booking, "completed", Status.PickedUp);
        booking.status = Status.Completed;
        booking.tripEndTime = now();
        booking.customerPaid = false;
        return null;
    }

    Object markNoShow(Account caller, long bookingId) {
        Booking booking = assignedBooking(caller, bookingId, caller.driverId);
        mustBeIn(booking, "marked as a no-show", Status.DriverOnWay, Status.Arrived);
        booking.status = Status.CustomerCancelled;
        return null;
    }

    Object cancelBooking(Account caller, long bookingId, long driverId) {
        Booking booking = assignedBooking(caller, bookingId, driverId);
        mustBeIn(booking, "cancelled", Status.Active, Status.DriverOnWay, Status.Arrived, Status.PickedUp, Status.Completed);
        booking.status = Status.DriverCancelled;
        return null;
    }

    Object retractBooking(Account caller, long bookingId, long driverId) {
        self(caller, driverId);
        Booking booking = booking(bookingId);
        mustOwn(booking, driverId, "retract it");
        mustBeIn(booking, "retracted", Status.Active);
        if (!dispatched(booking)) {
            throw refused("Booking " + bookingId + " isn't dispatched, so there is nothing to retract");
        }
        GroupAllocation allocation = booking.groupAllocation;
        if (allocation != null && (allocation.open || booking.allocation == Allocation.GroupAllocation_Allocated)) {
            allocation.open = false;
            log(allocation.groupId, GroupLogActivity.BookingRetracted, bookingId, driverId, null);
        }
        requests.values().removeIf(request -> request.bookingId == bookingId);
        backToOwner(booking);
        return null;
    }

    Object returnBooking(Account caller, long bookingId, long driverId) {
        Booking booking = assignedBooking(caller, bookingId, driverId);
        if (isOwner(booking, driverId)) {
            throw refused("Booking " + bookingId + " is your own: retract it instead of returning it");
        }
        mustBeIn(booking, "returned", Status.Active);
        if (!dispatched(booking)) {
            throw refused("Booking " + bookingId + " wasn't dispatched to you, so it can't be returned");
        }
        backToOwner(booking);
        return null;
    }

    Object deleteBooking(Account caller, long bookingId, long driverId) {
        self(caller, driverId);
        Booking booking = booking(bookingId);
        mustOwn(booking, driverId, "delete it");
        if (booking.status != Status.Active || booking.allocation != Allocation.OwnerDriver) {
            throw refused("Booking " + bookingId + " can only be deleted while it is Active and not dispatched");
        }
        bookings.remove(bookingId);
        return null;
    }

    Object finalizePayment(Account caller, long bookingId, long driverId, BigDecimal price, BigDecimal additionalCost,
                           BigDecimal parkingCost, BigDecimal tollCost, String paymentType) {
        self(caller, driverId);
        Booking booking = booking(bookingId);
        if (!isOwner(booking, driverId) && !Long.valueOf(driverId).equals(booking.driverId)) {
            throw refused("Only the booking's driver or owner can finalize its payment");
        }
        mustBeIn(booking, "paid", Status.Completed);
        if (booking.customerPaid) {
            throw refused("The payment of booking " + bookingId + " is already finalized");
        }
        booking.paymentType = parse(PaymentType.class, paymentType, "payment type");
        booking.estimatedPrice = price;
        booking.additionalCost = additionalCost;
        booking.parkingCost = parkingCost;
        booking.tollCost = tollCost;
        booking.totalCost = price.add(additionalCost).add(parkingCost).add(tollCost);
        booking.customerPaid = true;
        return null;
    }

    Object dispatchToGroup(Account caller, long bookingId, long groupId, long driverId, String dispatchType) {
        self(caller, driverId);
        Booking booking = dispatchable(bookingId, driverId);
        DispatchType type = parse(DispatchType.class, dispatchType, "dispatch type");
        Group group = group(groupId);
        activeMember(group, driverId);
        if (type == DispatchType.FCFS ? !group.fcfsAvailable : !group.bidAvailable) {
            throw refused("Group " + group.name + " doesn't take " + type + " bookings");
        }
        GroupAllocation allocation = new GroupAllocation();
        allocation.id = ++lastAllocationId;
        allocation.bookingId = bookingId;
        allocation.groupId = groupId;
        allocation.dispatcherId = driverId;
        allocation.dispatchType = type;
        allocations.put(allocation.id, allocation);
        booking.groupAllocation = allocation;
        booking.allocation = Allocation.GroupAllocation_Pending;
        booking.driverId = null;
        log(groupId, type == DispatchType.FCFS ? GroupLogActivity.DispatchedFcfsBooking : GroupLogActivity.DispatchedBidBooking,
                bookingId, driverId, null);
        return null;
    }

    Object directDispatchBooking(Account caller, long ownerId, long targetDriverId, long bookingId) {
        self(caller, ownerId);
        Booking booking = dispatchable(bookingId, ownerId);
        Driver target = driver(targetDriverId);
        if (target.id == ownerId) {
            throw refused("You can't dispatch a booking to yourself");
        }
        if (!target.active) {
            throw refused(fullName(target) + " isn't an active driver");
        }
        DispatchRequest request = new DispatchRequest();
        request.id = "DR" + (++lastRequestId);
        request.bookingId = bookingId;
        request.ownerId = ownerId;
        request.targetDriverId = targetDriverId;
        requests.put(request.id, request);
        booking.allocation = Allocation.DirectDispatch_Pending;
        booking.driverId = null;
        return null;
    }

    Page getDispatchRequests(long userId, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (DispatchRequest request : requests.values()) {
            if (request.targetDriverId == userId) {
                Booking booking = bookings.get(request.bookingId);
                rows.add(obj("id", request.id, "bookingOwnerName", fullName(drivers.get(request.ownerId)),
                        "dispatchedBooking", booking == null ? null : bookingDetails(booking)));
            }
        }
        return page(rows, null, true, page, size);
    }

    Object directDispatchAction(Account caller, String requestId, long driverId, boolean accept) {
        self(caller, driverId);
        DispatchRequest request = requests.get(requestId);
        if (request == null) {
            throw refused("This booking request is no longer open");
        }
        if (request.targetDriverId != driverId) {
            throw refused("This booking request isn't addressed to you");
        }
        Booking booking = booking(request.bookingId);
        requests.remove(requestId);
        if (accept) {
            booking.allocation = Allocation.DirectDispatch_Allocated;
            booking.driverId = driverId;
        } else {
            backToOwner(booking);
        }
        return null;
    }

    Object takeBooking(Account caller, JsonObject body) {
        Long bookingId = lng(body, "bookingId");
        Long driverId = lng(body, "driverId");
        if (bookingId == null || driverId == null) {
            throw refused("The booking and the driver are required");
        }
        self(caller, driverId);
        Booking booking = booking(bookingId);
        GroupAllocation allocation = booking.groupAllocation;
        if (booking.allocation != Allocation.GroupAllocation_Pending || allocation == null || !allocation.open) {
            throw refused("Booking " + bookingId + " is no longer offered in a group");
        }
        Group group = group(allocation.groupId);
        activeMember(group, driverId);
        if (isOwner(booking, driverId)) {
            throw refused("Booking " + bookingId + " is your own booking");
        }
        if (allocation.dispatchType == DispatchType.FCFS) {
            allocation.open = false;
            booking.allocation = Allocation.GroupAllocation_Allocated;
            booking.driverId = driverId;
            log(group.id, GroupLogActivity.TookFcfsBooking, bookingId, driverId, null);
        } else if (allocation.bidders.remove(driverId)) {
            log(group.id, GroupLogActivity.RemovedBid, bookingId, driverId, null);
        } else {
            allocation.bidders.add(driverId);
            log(group.id, GroupLogActivity.PerformedBid, bookingId, driverId, null);
        }
        return null;
    }

    // ---------------------------------------------------------------- cars

    Page getOwnerCars(String ownerType, long ownerId, String sortBy, boolean includeAll, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (Car car : cars.values()) {
            if (car.ownerType.equals(ownerType) && car.ownerId == ownerId && (includeAll || car.active)) {
                rows.add(obj("id", car.id, "registrationNumber", car.registrationNumber,
                        "vehicleType", vehicleType(car.vehicleTypeId), "make", car.make, "model", car.model,
                        "color", car.color, "year", car.year, "noOfPassengers", car.noOfPassengers,
                        "defaultCar", car.defaultCar));
            }
        }
        return page(rows, sortBy, true, page, size);
    }

    Object createCar(Account caller, JsonObject body) {
        Long ownerId = lng(body, "ownerId");
        if (!"Driver".equals(str(body, "ownerType")) || ownerId == null || ownerId != caller.driverId) {
            throw refused("A car can only be added for yourself as its owner");
        }
        String registration = str(body, "registrationNumber");
        if (registration == null || registration.trim().isEmpty()) {
            throw refused("The registration number is required");
        }
        Car car = new Car();
        car.id = ++lastCarId;
        car.ownerType = "Driver";
        car.ownerId = ownerId;
        car.registrationNumber = registration.trim();
        car.vehicleTypeId = lng(body, "vehicleTypeId");
        car.make = str(body, "make");
        car.model = str(body, "model");
        car.color = str(body, "color");
        car.year = integer(body, "year");
        car.noOfPassengers = integer(body, "noOfPassengers");
        cars.put(car.id, car);
        return null;
    }

    Object deactivateCar(Account caller, long driverId, long carId) {
        Car car = ownCar(caller, driverId, carId);
        car.active = false;
        car.defaultCar = false;
        return null;
    }

    Object setDriverDefaultCar(Account caller, long driverId, long carId) {
        Car car = ownCar(caller, driverId, carId);
        for (Car other : cars.values()) {
            if (other.ownerType.equals(car.ownerType) && other.ownerId == car.ownerId) {
                other.defaultCar = false;
            }
        }
        car.defaultCar = true;
        return null;
    }

    // ---------------------------------------------------------------- internal customers

    /** getCustomers and getInternalCustomers. */
    Page getCustomers(String ownerType, long ownerId, String sortBy, boolean ascending, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (Customer customer : customers.values()) {
            if (!customer.deleted && customer.ownerType.equals(ownerType) && customer.ownerId == ownerId) {
                rows.add(customer(customer));
            }
        }
        return page(rows, sortBy, ascending, page, size);
    }

    JsonObject addInternalCustomer(Account caller, JsonObject body) {
        Long ownerId = lng(body, "ownerId");
        if (!"Driver".equals(str(body, "ownerType")) || ownerId == null || ownerId != caller.driverId) {
            throw refused("A customer can only be added to your own list");
        }
        String firstName = str(body, "firstName");
        if (firstName == null || firstName.trim().isEmpty()) {
            throw refused("The customer's first name is required");
        }
        Customer customer = new Customer();
        customer.id = ++lastCustomerId;
        customer.ownerType = "Driver";
        customer.ownerId = ownerId;
        customer.firstName = firstName.trim();
        customer.lastName = str(body, "lastName");
        customer.phoneNumber = str(body, "phoneNumber");
        customer.email = str(body, "email");
        customers.put(customer.id, customer);
        return customer(customer);
    }

    Object deleteInternalCustomer(Account caller, long userId, long customerId) {
        self(caller, userId);
        Customer customer = customers.get(customerId);
        if (customer == null || customer.deleted) {
            throw refused("Customer " + customerId + " was not found");
        }
        if (!"Driver".equals(customer.ownerType) || customer.ownerId != userId) {
            throw refused("Only the customer's owner can delete it");
        }
        customer.deleted = true;
        return null;
    }

    // ---------------------------------------------------------------- groups

    enum GroupLogActivity {
        DispatchedFcfsBooking, DispatchedBidBooking, PerformedBid, TookFcfsBooking, TookBidBooking, AddedNewMember,
        RemovedMember, TemporarilyBlockedMember, BookingRetracted, UnblockedMember, RemovedBid
    }

    /** getGroupsOfDriver (type null), getFcfsGroupsOfDriver and getBidGroupsOfDriver. */
    JsonArray groupsOfDriver(long driverId, DispatchType type) {
        JsonArray rows = new JsonArray();
        for (Member member : members) {
            Group group = groups.get(member.groupId);
            if (member.driverId == driverId && (type == null || (type == DispatchType.FCFS ? group.fcfsAvailable : group.bidAvailable))) {
                rows.add(member(member));
            }
        }
        return rows;
    }

    JsonObject getGroupDetails(long groupId) {
        return group(group(groupId));
    }

    /** createGroup: POST groups, the caller becomes admin. */
    JsonObject createGroup(Account caller, JsonObject body) {
        String name = str(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw refused("The group's name is required");
        }
        Group group = new Group();
        group.id = ++lastGroupId;
        group.adminId = caller.driverId;
        group.name = name.trim();
        setGroupFields(group, body);
        groups.put(group.id, group);
        Member member = new Member();
        member.groupId = group.id;
        member.driverId = caller.driverId;
        member.admin = true;
        member.joinedDateTime = stamp();
        members.add(member);
        return group(group);
    }

    Object updateGroup(Account caller, JsonObject body) {
        Long id = lng(body, "id");
        if (id == null) {
            throw refused("The group to update is missing");
        }
        Group group = group(id);
        admin(group, caller.driverId);
        String name = str(body, "name");
        if (name != null && name.trim().isEmpty()) {
            throw refused("The group's name can't be empty");
        }
        if (name != null) {
            group.name = name.trim();
        }
        setGroupFields(group, body);
        return null;
    }

    Page getGroupAllocations(long groupId, long driverId, String sortBy, boolean ascending, int page, int size) {
        group(groupId);
        List<JsonObject> rows = new ArrayList<>();
        for (GroupAllocation allocation : allocations.values()) {
            Booking booking = bookings.get(allocation.bookingId);
            if (allocation.groupId == groupId && allocation.open && booking != null) {
                rows.add(obj("id", allocation.id, "dispatcher", driverBasic(drivers.get(allocation.dispatcherId)),
                        "booking", bookingBasic(booking), "dispatchType", allocation.dispatchType,
                        "bidderCount", allocation.bidders.size(),
                        "currentGroupMemberBid", allocation.bidders.contains(driverId)));
            }
        }
        return page(rows, sortBy, ascending, page, size);
    }

    Page getGroupLogs(long groupId, String sortBy, boolean ascending, int page, int size) {
        group(groupId);
        List<JsonObject> rows = new ArrayList<>();
        for (LogEntry entry : logs) {
            if (entry.groupId == groupId) {
                rows.add(obj("id", entry.id, "bookingId", entry.bookingId, "activity", entry.activity,
                        "doneByDriverName", entry.doneBy, "doneToDriverName", entry.doneTo,
                        "activityDateTime", entry.time));
            }
        }
        return page(rows, sortBy, ascending, page, size);
    }

    Page getGroupMembers(long groupId, String sortBy, boolean ascending, int page, int size) {
        group(groupId);
        List<JsonObject> rows = new ArrayList<>();
        for (Member member : members) {
            if (member.groupId == groupId) {
                rows.add(member(member));
            }
        }
        return page(rows, sortBy, ascending, page, size);
    }

    Object selfLeaveGroup(Account caller, long userId, long groupId) {
        self(caller, userId);
        Group group = group(groupId);
        Member member = member(groupId, userId);
        if (member == null) {
            throw refused("You are not a member of group " + group.name);
        }
        if (member.admin) {
            throw refused("An admin can't leave the group");
        }
        leave(member);
        return null;
    }

    Object addGroupAdmin(Account caller, long driverId, long groupId, long userId) {
        Member member = adminAction(caller, userId, groupId, driverId);
        if (member.admin) {
            throw refused(fullName(drivers.get(driverId)) + " is already an admin");
        }
        member.admin = true;
        return null;
    }

    Object removeGroupAdmin(Account caller, long driverId, long groupId, long userId) {
        Member member = adminAction(caller, userId, groupId, driverId);
        if (!member.admin) {
            throw refused(fullName(drivers.get(driverId)) + " is not an admin");
        }
        if (driverId == userId) {
            throw refused("You can't remove your own admin role");
        }
        member.admin = false;
        return null;
    }

    Object addGroupMember(Account caller, long userId, long groupId, long driverId) {
        self(caller, userId);
        Group group = group(groupId);
        admin(group, userId);
        Driver driver = driver(driverId);
        if (member(groupId, driverId) != null) {
            throw refused(fullName(driver) + " is already a member of group " + group.name);
        }
        Member member = new Member();
        member.groupId = groupId;
        member.driverId = driverId;
        member.joinedDateTime = stamp();
        members.add(member);
        log(groupId, GroupLogActivity.AddedNewMember, null, userId, driverId);
        return null;
    }

    Object removeGroupMember(Account caller, long userId, long groupId, long driverId) {
        Member member = adminAction(caller, userId, groupId, driverId);
        if (driverId == userId) {
            throw refused("You can't remove yourself from the group");
        }
        leave(member);
        log(groupId, GroupLogActivity.RemovedMember, null, userId, driverId);
        return null;
    }

    Object tempBlockGroupMember(Account caller, long userId, long groupId, long driverId) {
        Member member = adminAction(caller, userId, groupId, driverId);
        if (driverId == userId) {
            throw refused("You can't block yourself");
        }
        if (!"Active".equals(member.driverStatus)) {
            throw refused(fullName(drivers.get(driverId)) + " is already blocked");
        }
        member.driverStatus = "BlockedTemporarilyByAdmin";
        log(groupId, GroupLogActivity.TemporarilyBlockedMember, null, userId, driverId);
        return null;
    }

    Object unblockGroupMember(Account caller, long userId, long groupId, long driverId) {
        Member member = adminAction(caller, userId, groupId, driverId);
        if ("Active".equals(member.driverStatus)) {
            throw refused(fullName(drivers.get(driverId)) + " is not blocked");
        }
        member.driverStatus = "Active";
        log(groupId, GroupLogActivity.UnblockedMember, null, userId, driverId);
        return null;
    }

    // ---------------------------------------------------------------- rules shared by the calls

    static Refused refused(String message) {
        return new Refused(400, message);
    }

    /** Read-only, for tests: the device tokens of the account with this email. */
    java.util.List<String> deviceTokens(String email) {
        Account account = accountByEmail(email);
        return account == null ? java.util.Collections.emptyList() : new ArrayList<>(account.deviceTokens.keySet());
    }

    /** For tests: the driver's record the office keeps (address, tax number, experience, licence issue date). */
    void setOfficeRecord(String email, String address, String taxNumber, Integer experience, String licenseIssueDate) {
        Driver driver = drivers.get(accountByEmail(email).driverId);
        driver.address = address;
        driver.taxNumber = taxNumber;
        driver.experience = experience;
        driver.licenseIssueDate = date(licenseIssueDate, "The licence issue date");
    }

    private Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accountsByUid.values()) {
            if (account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    private Account ownAccount(Account caller, String uid) {
        if (!caller.uid.equals(uid)) {
            throw refused("You can only change the device tokens of your own account");
        }
        return caller;
    }

    /** The id a call acts for must be the signed-in driver's. */
    private static void self(Account caller, long driverId) {
        if (caller.driverId != driverId) {
            throw refused("You can only do this as yourself");
        }
    }

    private Driver driver(long id) {
        Driver driver = drivers.get(id);
        if (driver == null) {
            throw refused("Driver " + id + " was not found");
        }
        return driver;
    }

    private Driver ownDriver(Account caller, long driverId) {
        self(caller, driverId);
        return driver(driverId);
    }

    private Car ownCar(Account caller, long driverId, long carId) {
        self(caller, driverId);
        Car car = cars.get(carId);
        if (car == null || !car.active) {
            throw refused("Car " + carId + " was not found");
        }
        if (!"Driver".equals(car.ownerType) || car.ownerId != driverId) {
            throw refused("Only the car's owner can change it");
        }
        return car;
    }

    private Booking booking(long id) {
        Booking booking = bookings.get(id);
        if (booking == null) {
            throw refused("Booking " + id + " was not found");
        }
        return booking;
    }

    private static boolean isOwner(Booking booking, long driverId) {
        return "Driver".equals(booking.ownerType) && booking.ownerId == driverId;
    }

    private static void mustOwn(Booking booking, long driverId, String action) {
        if (!isOwner(booking, driverId)) {
            throw refused("Only the owner of booking " + booking.id + " can " + action);
        }
    }

    private static void mustBeIn(Booking booking, String action, Status... allowed) {
        if (!Arrays.asList(allowed).contains(booking.status)) {
            throw refused("Booking " + booking.id + " is " + booking.status + ", so it can't be " + action);
        }
    }

    private Booking assignedBooking(Account caller, long bookingId, long driverId) {
        self(caller, driverId);
        Booking booking = booking(bookingId);
        if (booking.driverId == null || booking.driverId != driverId) {
            throw refused("Only the driver assigned to booking " + bookingId + " can do this");
        }
        return booking;
    }

    private Booking dispatchable(long bookingId, long ownerId) {
        Booking booking = booking(bookingId);
        mustOwn(booking, ownerId, "dispatch it");
        if (booking.status != Status.Active || booking.allocation != Allocation.OwnerDriver) {
            throw refused("Booking " + bookingId + " can only be dispatched while it is Active and not dispatched yet");
        }
        return booking;
    }

    private static boolean dispatched(Booking booking) {
        return booking.allocation == Allocation.GroupAllocation_Pending || booking.allocation == Allocation.GroupAllocation_Allocated
                || booking.allocation == Allocation.DirectDispatch_Pending || booking.allocation == Allocation.DirectDispatch_Allocated;
    }

    private void backToOwner(Booking booking) {
        if (booking.groupAllocation != null) {
            booking.groupAllocation.open = false;
        }
        booking.allocation = Allocation.OwnerDriver;
        booking.driverId = booking.ownerId;
    }

    private void setCustomer(Booking booking, String customerType, Long customerId) {
        booking.customerType = customerType == null ? CustomerType.QuickBooking : parse(CustomerType.class, customerType, "customer type");
        booking.customerId = null;
        if (booking.customerType == CustomerType.Internal) {
            Customer customer = customerId == null ? null : customers.get(customerId);
            if (customer == null || customer.deleted || customer.ownerId != booking.ownerId) {
                throw refused("Select one of your customers for this booking");
            }
            booking.customerId = customerId;
        }
    }

    private static JsonArray locations(JsonElement element) {
        if (element == null || !element.isJsonArray()) {
            throw refused("A booking needs a pick-up and a drop-off location");
        }
        boolean pickUp = false, dropOff = false;
        for (JsonElement location : element.getAsJsonArray()) {
            String type = location.isJsonObject() ? str(location.getAsJsonObject(), "locationType") : null;
            pickUp |= "PickUp".equals(type);
            dropOff |= "DropOff".equals(type);
        }
        if (!pickUp || !dropOff) {
            throw refused("A booking needs a pick-up and a drop-off location");
        }
        return element.getAsJsonArray().deepCopy();
    }

    private Group group(long id) {
        Group group = groups.get(id);
        if (group == null) {
            throw refused("Group " + id + " was not found");
        }
        return group;
    }

    private Member member(long groupId, long driverId) {
        for (Member member : members) {
            if (member.groupId == groupId && member.driverId == driverId) {
                return member;
            }
        }
        return null;
    }

    private void activeMember(Group group, long driverId) {
        Member member = member(group.id, driverId);
        if (member == null) {
            throw refused("You are not a member of group " + group.name);
        }
        if (!"Active".equals(member.driverStatus)) {
            throw refused("You are blocked in group " + group.name);
        }
    }

    private void admin(Group group, long driverId) {
        Member member = member(group.id, driverId);
        if (member == null || !member.admin) {
            throw refused("Only an admin of group " + group.name + " can do this");
        }
    }

    /** An admin (userId) acting on a member (driverId) of the group: returns that member. */
    private Member adminAction(Account caller, long userId, long groupId, long driverId) {
        self(caller, userId);
        Group group = group(groupId);
        admin(group, userId);
        Member member = member(groupId, driverId);
        if (member == null) {
            throw refused(fullName(driver(driverId)) + " is not a member of group " + group.name);
        }
        return member;
    }

    private void leave(Member member) {
        members.remove(member);
        for (GroupAllocation allocation : allocations.values()) {
            if (allocation.groupId == member.groupId) {
                allocation.bidders.remove(member.driverId);
            }
        }
    }

    private static void setGroupFields(Group group, JsonObject body) {
        String description = str(body, "description");
        Boolean fcfs = bool(body, "fcfsAvailable");
        Boolean bid = bool(body, "bidAvailable");
        if (description != null) {
            group.description = description;
        }
        if (fcfs != null) {
            group.fcfsAvailable = fcfs;
        }
        if (bid != null) {
            group.bidAvailable = bid;
        }
        for (int i = 0; i < 5; i++) {
            Integer p = integer(body, "p" + (i + 1));
            Integer n = integer(body, "n" + (i + 1));
            if (p != null) {
                group.p[i] = p;
            }
            if (n != null) {
                group.n[i] = n;
            }
        }
    }

    private void log(long groupId, GroupLogActivity activity, Long bookingId, long doneBy, Long doneTo) {
        LogEntry entry = new LogEntry();
        entry.id = ++lastLogId;
        entry.groupId = groupId;
        entry.bookingId = bookingId;
        entry.activity = activity.name();
        entry.doneBy = fullName(drivers.get(doneBy));
        entry.doneTo = doneTo == null ? null : fullName(drivers.get(doneTo));
        entry.time = stamp();
        logs.add(entry);
    }

    private String keepPicture(Part image) {
        long id = ++lastPictureId;
        pictures.put(id, new Picture(image.bytes, image.type == null ? "image/jpeg" : image.type));
        return baseUrl + "files/" + id;
    }

    private static long partLong(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        try {
            return Long.parseLong(part.text());
        } catch (RuntimeException e) {
            throw refused("The part " + name + " must be a number");
        }
    }

    // ---------------------------------------------------------------- answers (entity shapes)

    private static String fullName(Driver driver) {
        return driver == null ? null : driver.firstName + " " + driver.lastName;
    }

    private static String vehicleType(Long id) {
        return id == null ? null : VEHICLE_TYPES.getOrDefault(id, "Vehicle type " + id);
    }

    /** DriverBasicResponse (also read as entity.Driver). */
    private static JsonObject driverBasic(Driver driver) {
        if (driver == null) {
            return null;
        }
        return obj("id", driver.id, "firebaseUid", driver.uid, "firstName", driver.firstName, "lastName", driver.lastName,
                "email", driver.email, "phoneNumber", driver.phoneNumber, "profilePictureUrl", driver.profilePictureUrl);
    }

    /** DriverDetailsResponse. */
    private static JsonObject driverDetails(Driver driver) {
        return obj("id", driver.id, "firstName", driver.firstName, "lastName", driver.lastName,
                "fullName", fullName(driver), "email", driver.email, "phoneNumber", driver.phoneNumber,
                "dateOfBirth", driver.dateOfBirth, "profilePictureUrl", driver.profilePictureUrl,
                "licenseNumber", driver.licenseNumber, "licenseExpiryDate", driver.licenseExpiryDate,
                "licenseImage", driver.licenseImage,
                "dispatchedCarBookingPercentage", driver.dispatchedCarBookingPercentage,
                "address", driver.address, "taxNumber", driver.taxNumber, "experience", driver.experience,
                "licenseIssueDate", driver.licenseIssueDate);
    }

    /** InternalCustomerResponse. */
    private static JsonObject customer(Customer customer) {
        return obj("id", customer.id, "firstName", customer.firstName, "lastName", customer.lastName,
                "phoneNumber", customer.phoneNumber, "email", customer.email);
    }

    /** UpdateGroupRequest, with the number of bookings waiting on the group's wall. */
    private JsonObject group(Group group) {
        int pending = 0;
        for (GroupAllocation allocation : allocations.values()) {
            if (allocation.groupId == group.id && allocation.open) {
                pending++;
            }
        }
        JsonObject answer = obj("id", group.id, "adminId", group.adminId, "name", group.name,
                "description", group.description, "fcfsAvailable", group.fcfsAvailable,
                "bidAvailable", group.bidAvailable, "pendingBookingsCount", pending);
        for (int i = 0; i < 5; i++) {
            answer.add("p" + (i + 1), json(group.p[i]));
            answer.add("n" + (i + 1), json(group.n[i]));
        }
        return answer;
    }

    /** GroupMemberBasicResponse. */
    private JsonObject member(Member member) {
        return obj("driver", driverBasic(drivers.get(member.driverId)), "group", group(groups.get(member.groupId)),
                "driverPoints", member.driverPoints, "joinedDateTime", member.joinedDateTime,
                "admin", member.admin, "driverStatus", member.driverStatus);
    }

    private static JsonObject payment(Booking booking) {
        return obj("paymentType", booking.paymentType, "customerPaid", booking.customerPaid);
    }

    /** BookingBasicResponse. */
    private JsonObject bookingBasic(Booking booking) {
        Long shownDriver = booking.driverId;
        if (booking.allocation == Allocation.DirectDispatch_Pending) {
            for (DispatchRequest request : requests.values()) {
                if (request.bookingId == booking.id) {
                    shownDriver = request.targetDriverId;
                }
            }
        }
        String groupName = null;
        if (booking.groupAllocation != null && (booking.allocation == Allocation.GroupAllocation_Pending
                || booking.allocation == Allocation.GroupAllocation_Allocated)) {
            groupName = groups.get(booking.groupAllocation.groupId).name;
        }
        return obj("id", booking.id, "ownerType", booking.ownerType, "ownerId", booking.ownerId,
                "ownerName", fullName(drivers.get(booking.ownerId)), "status", booking.status,
                "allocationStatus", booking.allocation, "bookingVehicleTypeName", vehicleType(booking.vehicleTypeId),
                "bookingDateTime", booking.bookingDateTime, "estimatedPrice", booking.estimatedPrice,
                "notes", booking.notes, "groupUniqueName", groupName,
                "driverName", shownDriver == null ? null : fullName(drivers.get(shownDriver)),
                "payment", payment(booking), "locations", booking.locations.deepCopy());
    }

    /** BookingDetailsResponse. */
    private JsonObject bookingDetails(Booking booking) {
        Customer customer = booking.customerId == null ? null : customers.get(booking.customerId);
        return obj("id", booking.id, "ownerType", booking.ownerType, "ownerId", booking.ownerId,
                "customerType", booking.customerType, "customerId", booking.customerId,
                "customer", customer == null ? null : customer(customer), "status", booking.status,
                "allocationStatus", booking.allocation,
                "driver", booking.driverId == null ? null : driverBasic(drivers.get(booking.driverId)),
                "notes", booking.notes, "notesForDriver", booking.notesForDriver,
                "bookingVehicleTypeName", vehicleType(booking.vehicleTypeId), "bookingDateTime", booking.bookingDateTime,
                "driverArrivalTime", booking.driverArrivalTime, "tripStartTime", booking.tripStartTime,
                "tripEndTime", booking.tripEndTime, "estimatedPrice", booking.estimatedPrice,
                "tollCost", booking.tollCost, "parkingCost", booking.parkingCost,
                "additionalCost", booking.additionalCost,
                // Until the payment is finalized the total is the estimated price (no extra costs yet).
                "totalCost", booking.totalCost != null ? booking.totalCost : booking.estimatedPrice,
                "locations", booking.locations.deepCopy(), "payment", payment(booking));
    }

    // ---------------------------------------------------------------- lists, JSON and values

    /** Sorts by the comma-separated property paths of sortBy (e.g. "driver.firstName,driver.lastName"). */
    static Page page(List<JsonObject> rows, String sortBy, boolean ascending, int page, int size) {
        if (sortBy != null && !sortBy.trim().isEmpty()) {
            Comparator<JsonObject> order = null;
            for (String path : sortBy.split(",")) {
                Comparator<JsonObject> next = (a, b) -> compare(at(a, path.trim()), at(b, path.trim()));
                order = order == null ? next : order.thenComparing(next);
            }
            rows.sort(ascending ? order : order.reversed());
        }
        if (page < 0 || size < 0) {
            throw refused("page and size can't be negative");
        }
        return slice(rows, (long) page * size, size);
    }

    private static Page slice(List<JsonObject> rows, long offset, int size) {
        if (offset < 0 || size < 0) {
            throw refused("offset and size can't be negative");
        }
        JsonArray answer = new JsonArray();
        for (long i = offset; i < rows.size() && i < offset + size; i++) {
            answer.add(rows.get((int) i));
        }
        return new Page(answer, rows.size());
    }

    private static JsonElement at(JsonObject row, String path) {
        JsonElement element = row;
        for (String name : path.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(name);
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    /** Numbers by value, text ignoring case, missing values last. */
    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        return a.toString().compareToIgnoreCase(b.toString());
    }

    static JsonObject obj(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.add((String) namesAndValues[i], json(namesAndValues[i + 1]));
        }
        return object;
    }

    private static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Enum) {
            return new JsonPrimitive(((Enum<?>) value).name());
        }
        return new JsonPrimitive(value.toString());
    }

    static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static Long lng(JsonObject object, String name) {
        try {
            String text = str(object, name);
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw refused(name + " must be a whole number");
        }
    }

    private static Integer integer(JsonObject object, String name) {
        Long value = lng(object, name);
        return value == null ? null : value.intValue();
    }

    private static BigDecimal decimal(JsonObject object, String name) {
        try {
            String text = str(object, name);
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw refused(name + " must be a number");
        }
    }

    private static Boolean bool(JsonObject object, String name) {
        String text = str(object, name);
        return text == null ? null : Boolean.valueOf(text.trim());
    }

    static <E extends Enum<E>> E parse(Class<E> type, String name, String what) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name == null ? "" : name.trim())) {
                return constant;
            }
        }
        throw refused("Unknown " + what + ": " + name);
    }

    private static <E extends Enum<E>> E optional(Class<E> type, String name, String what) {
        return name == null ? null : parse(type, name, what);
    }

    private static String date(String text, String what) {
        try {
            return LocalDate.parse(text.trim()).toString();
        } catch (RuntimeException e) {
            throw refused(what + " must be a date like 2025-12-31");
        }
    }

    private static String dateTime(String text) {
        if (text == null) {
            throw refused("The booking's date and time are required");
        }
        try {
            return LocalDateTime.parse(text.trim()).format(LOCAL);
        } catch (RuntimeException e) {
            throw refused("The booking's date and time must look like 2025-03-05T09:05:00");
        }
    }

    private static String now() {
        return LocalDateTime.now().format(LOCAL);
    }

    private static String stamp() {
        return ZonedDateTime.now().format(ZONED);
    }

    private static String randomText(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder text = new StringBuilder();
        for (byte b : random) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
