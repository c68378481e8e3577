/*
 * Stand-in for the app's REST backend (test/development only): the in-memory records it keeps —
 * the catalogue read from seed.json (stub/server/seed.json on the class path) and the per-user
 * state (accounts, addresses, contacts, cart, orders, points, sign-ins, recharges, messages).
 * Field names of the catalogue classes are the keys of seed.json.
 */
package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Only static nested record classes live here. The private constructor keeps Model itself from
 * being instantiated, and the package-private fields are read and written directly, with no
 * getters or checks.
 */
final class Model {
    private Model() {
    }

    // ---------------------------------------------------------------- catalogue (seed.json) ----

    static final class Seed {
        /**
         * Seed has no field initializers, so every list and nested object stays null until the
         * loader fills it from seed.json.
         */
        String customer_service_mobile;
        AppVersion app_version;
        Pop pop;
        Shop shop;
        List<Region> regions;
        List<ServiceCategory> service_categories;
        List<Service> services;
        List<GoodCategory> good_categories;
        List<Good> goods;
        List<Tour> tours;
        List<String> cancel_reasons;
        List<RechargePreset> recharge_presets;
        List<IdName> feedback_types;
        List<String> education_levels;
        List<IdName> medical_cases;
        List<Waiter> waiters;
        List<Integer> sign_integral;
        /**
         * Like every catalogue price, the rate is kept as a decimal string. Turning it into
         * BigDecimal (as ServiceOrder.compensation is) keeps arithmetic exact, with no double
         * rounding.
         */
        String cancel_compensation_rate;
        int invite_integral;
        /**
         * These two limits are in seconds, while SmsCode keeps expiresAt and sentAt as bare longs.
         * Adding one to the other needs both in the same unit, e.g. 60 seconds becomes 60000 if
         * the clock is in milliseconds.
         */
        int sms_code_ttl_seconds;
        int sms_resend_seconds;
    }

    static final class AppVersion {
        String version;
        int is_force_update;
        String update_content;
        String download_url;
    }

    static final class Pop {
        int pop_status;
        String pop_image;
        int pop_type;
        int pop_id;
    }

    static final class Shop {
        String free;
        String pick_address;
        String open_time;
        String close_time;
    }

    static final class Region {
        String code;
        String name;
        /**
         * Regions nest through children with no depth limit in this type. A lookup by code has to
         * walk the tree, and a leaf may have children null or empty.
         */
        List<Region> children;
    }

    static final class ServiceCategory {
        int id;
        String name;
    }

    static final class SubRef {
        /**
         * server_id is a bare int, so nothing here checks that a Service with that id exists.
         * price and cost_price are strings, like the parent Service's prices.
         */
        int server_id;
        String price;
        String cost_price;
    }

    static final class Service {
        int id;
        int category_id;
        String name;
        String image;
        String price;
        String discount_price;
        int calculation_type;
        String value;
        String extra_value;
        String extra_price;
        String discount_extra_price;
        String summary;
        String detail;
        int appointment_days;
        int service_hours;
        int is_group_server;
        /**
         * status starts at 1 for a Service built with new. All other int fields start at 0 and all
         * references start at null.
         */
        int status = 1;
        List<SubRef> sub_server;
    }

    static final class GoodCategory {
        int id;
        String name;
    }

    static final class Good {
        int id;
        int category_id;
        String name;
        String price;
        String discount_price;
        String integral;
        int limit;
        int special;
        int cancel;
        String top_image;
        String end_image;
        String detail;
    }

    static final class Tour {
        int id;
        String name;
        String price;
        String discount_price;
        String integral;
        int stock;
        int limit;
        int mstock;
        int end_in_days;
        int cancel_in_days;
        String top_image;
        String end_image;
        String summary;
        String tag;
        String detail;
    }

    static final class RechargePreset {
        int id;
        String price;
        int send;
    }

    static final class IdName {
        int id;
        String name;
    }

    static final class Waiter {
        int id;
        String name;
        String avatar;
        String phone;
    }

    // ------------------------------------------------------------------------ runtime state ----

    static final class SmsCode {
        String code;
        /**
         * used is a separate flag from the two times, so a code can count as spent while expiresAt
         * is still in the future.
         */
        long expiresAt;
        long sentAt;
        boolean used;
    }

    static final class User {
        int id;
        String mobile;
        /**
         * Text fields start as empty strings rather than null, so a fresh User serializes with ""
         * values. invite_code and create_time have no initializer and stay null until set.
         */
        String name = "";
        String avatar = "";
        int sex;
        String birthdate = "";
        String area = "";
        String province_code = "";
        String city_code = "";
        String area_code = "";
        String address = "";
        String address_latitude = "";
        String address_longitude = "";
        String house_number = "";
        /**
         * balance starts at BigDecimal.ZERO, so it can be added to at once without a null check,
         * while integral is a plain int count.
         */
        BigDecimal balance = BigDecimal.ZERO;
        int integral;
        int status = 1;
        int information_perfect;
        String invite_code;
        String be_invite_code = "";
        String create_time;
    }

    static final class Address {
        int id;
        /**
         * Runtime records point at each other by int ids (userId, goodId, orderId…) rather than
         * object references. Removing a record leaves ids elsewhere that no longer resolve.
         */
        int userId;
        String name = "";
        String mobile = "";
        String province_code = "";
        String city_code = "";
        String area_code = "";
        String address = "";
        String address_longitude = "";
        String address_latitude = "";
        String house_number = "";
        /**
         * Nothing in this type ties the three flags together or limits them to one address per
         * user. Any such limit has to be kept by the code that sets them.
         */
        int is_default;
        int is_server_default;
        int is_good_default;
    }

    static final class Contact {
        int id;
        int userId;
        String name = "";
        String mobile = "";
        String cardID = "";
        int is_urgent;
    }

    static final class CartLine {
        int id;
        int userId;
        int goodId;
        int num;
    }

    /** integral_type > 0: points earned (1 sign-in … 6 system); 0: points spent with consume_type 1..4. */
    static final class PointEntry {
        int id;
        int userId;
        int consume_type;
        int integral_type;
        int integral;
        /**
         * Link fields that an entry does not use keep the int default 0.
         */
        int recharge_id;
        int sign_id;
        int server_id;
        int good_id;
        int tour_id;
        String create_time;
    }

    static final class SignRecord {
        int id;
        int userId;
        String date;
        int continuous;
        int integral;
    }

    static final class Recharge {
        int id;
        int userId;
        /**
         * price has no initializer and is null until set, unlike the ServiceOrder amounts, which
         * start at BigDecimal.ZERO.
         */
        BigDecimal price;
        int send;
        int pay_type;
        int status; // 0 pending, 1 paid
        String out_trade_no;
        String create_time;
        String recharge_time = "";
    }

    static final class Message {
        int id;
        int userId;
        int orderId;
        String image;
        String content;
        String create_time;
        int is_read;
    }

    static final class FeedbackEntry {
        int id;
        int userId;
        int typeId;
        String content;
        String create_time;
    }

    static final class ServiceOrder {
        int id;
        int userId;
        int serverId;
        int addressId;
        String address = "";
        String address_longitude = "";
        String address_latitude = "";
        String appointment_time = "";
        String remark = "";
        int dispatch_type;
        BigDecimal amount = BigDecimal.ZERO;       // pay_able_fee
        BigDecimal originalPrice = BigDecimal.ZERO;
        BigDecimal extraAmount = BigDecimal.ZERO;
        /**
         * A new ServiceOrder starts at status 7, whereas GoodOrder and TourOrder start at 0
         * (unpaid by their own comments).
         */
        int status = 7;
        int pay_type;
        /**
         * paid is kept beside status and pay_time, so code reading payment state should look at
         * this flag, not infer it from status.
         */
        boolean paid;
        String out_trade_no;
        String create_time;
        String pay_time = "";
        String distribution_time = "";
        String depart_time = "";
        String begin_time = "";
        String accomplish_time = "";
        String expect_completion_time = "";
        String cancel_time = "";
        String cancel_reason = "";
        BigDecimal compensation = BigDecimal.ZERO;
        int waiter_id;
        String waiter_name = "";
        String waiter_avatar = "";
        String waiter_phone = "";
        String waiter_origin_longitude = "";
        String waiter_origin_latitude = "";
        String current_location_longitude = "";
        String current_location_latitude = "";
        int assess_status;
        int assess_type;
        String assess_content = "";
        /**
         * The list starts empty, not null, so images can be appended to a new order at once.
         */
        List<String> assess_images = new ArrayList<String>();
        // margin (proportional billing, calculation_type 4)
        int margin_log_id;
        /**
         * Margin data links both ways by id: margin_log_id here names a MarginLog, and that log's
         * orderId names this order. Both sides must change together.
         */
        int is_margin;
        String margin_value = "";
        String margin_price = "";
        int is_after_payment;
    }

    static final class MarginLog {
        int id;
        int orderId;
        String value;
        /**
         * price has no initializer and is null until set, while value stays a string like the
         * order's margin_value.
         */
        BigDecimal price;
        boolean paid;
        String pay_time = "";
    }

    static final class GoodItem {
        int goodId;
        int num;
        /**
         * The line keeps its own copies of the price strings beside goodId, so its prices need not
         * follow later edits to the Good.
         */
        String price;
        String discount_price;
        String integral;
    }

    static final class CancelRequest {
        int status = 1; // 1 under review, 2 approved, 3 rejected
        String cancel_reason = "";
        String create_time = "";
        String cancel_time = "";
    }

    static final class GoodOrder {
        int id;
        int userId;
        /**
         * items starts as an empty list; a GoodOrder holds one GoodItem per good bought.
         */
        List<GoodItem> items = new ArrayList<GoodItem>();
        BigDecimal amount = BigDecimal.ZERO;
        int integral;
        int order_type;
        String name = "";
        String mobile = "";
        String address = "";
        String pick_address = "";
        String remark = "";
        int status; // 0 unpaid, 1 paid, 2 shipped, 3 completed, 4 closed
        int pay_type;
        boolean fromCart;
        String out_trade_no;
        String create_time;
        String pay_time = "";
        /**
         * cancel has no initializer, so an order with no cancellation request has it null, and
         * readers must check before using it.
         */
        CancelRequest cancel;
        BigDecimal orderPriceTotal = BigDecimal.ZERO;
    }

    static final class TourOrder {
        int id;
        int userId;
        int tourId;
        int tour_num;
        /**
         * contactIds starts empty and holds Contact ids, not Contact objects, so each entry has to
         * be looked up again.
         */
        List<Integer> contactIds = new ArrayList<Integer>();
        BigDecimal amount = BigDecimal.ZERO;
        int integral;
        String remark = "";
        int status; // 0 unpaid, 1 paid, 2 travelled / finished, 3 closed
        int pay_type;
        String out_trade_no;
        String create_time;
        String pay_time = "";
        CancelRequest cancel;
        BigDecimal orderPriceTotal = BigDecimal.ZERO;
    }

    /** A price-difference (补差) record created by staff; paid by scanning its QR code. */
    static final class PriceDiff {
        int id;
        String kind; // "good" or "tour"
        /**
         * Which table orderId refers to depends on kind: with "good" it is a GoodOrder id, with
         * "tour" a TourOrder id.
         */
        int orderId;
        int userId;
        /**
         * amount has no initializer and is null until the record is filled in.
         */
        BigDecimal amount;
        boolean paid;
        int pay_type;
        String qr;
        String create_time;
        String pay_time = "";
    }
}
