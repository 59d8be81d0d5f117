/*
 * Holds the networking constants: four base addresses chosen once at class load from an optional
 * server override, an int id, a preference key for the session token, and endpoint segments. The
 * base addresses end in a slash and the segments carry no leading slash, so joining a base and a
 * segment needs no extra separator.
 */
package com.lanlenex.humanaclubapp.Networking;

@SuppressWarnings("WeakerAccess")
public class Constants {

    public static final int CUSTOMER_SUPPORT_ID = 999999;
    /**
     * The system property humanaclub.server, e.g. "http://127.0.0.1:8080/", points every host below
     * at that server; unset, the given addresses stay.
     */
    private static final String SERVER = System.getProperty("humanaclub.server");
    /**
     * SERVER is read once when Constants is initialized, so setting the property afterwards leaves
     * every field below unchanged. With an override, IMAGES_URL and PROFILE_IMAGES_URL are the
     * server value itself, while the other two append a suffix; the override must end in a slash,
     * since a value of "host" would give "hostapi/".
     */
    public static final String IMAGES_URL = SERVER != null ? SERVER : "https://admin.club-portal.example/";
    /**
     * The default keeps a host separate from IMAGES_URL, but with an override both use the same
     * server and differ only by the "api/" suffix.
     */
    public static final String CHANGE_PROFILE_IMAGE_URL = SERVER != null ? SERVER + "api/" : "https://club-portal.example/api/";
    public static final String PROFILE_IMAGES_URL = SERVER != null ? SERVER : "https://club-portal.example/";
    /**
     * Base for the segments below: for an override ending in "/", URL_HOST becomes that value plus
     * "api/v1/", so "login" appended to it ends in "api/v1/login".
     */
    public static final String URL_HOST = SERVER != null ? SERVER + "api/v1/" : "https://api.club-portal.example/api/v1/";
    /**
     * Endpoint segments below are bare names without slashes; most end in _PATH, but CITYES,
     * CHANGE_PROFILE_IMAGE, SET_DEVICE_TOKEN, UPLOAD_CHECK, GET_ALL_CHECKS and UPLOAD_PROMO do
     * not.
     */
    public static final String Authentication_PATH = "login";
    /**
     * The path it holds is "services".
     */
    public static final String CITYES = "services";
    public static final String GET_CATEGORIES_PATH = "categories";
    public static final String SINGLE_PRODUCT_PATH = "product";
    public static final String GET_MULTIPLE_PRODUCTS_PATH = "products";
    public static final String CURRENT_USER_PATH = "me";
    public static final String GET_REQUESTS_PATH = "get-request";
    public static final String CHECK_IF_DOCTOR_EXISTS_PATH = "doctor-check";
    public static final String GET_DOCTOR_POINTS_PATH = "bonus-points";
    public static final String ADD_PRESCRIPTION_TO_PATIENT_PATH = "store-prescription";
    public static final String GET_DOCTOR_PRESCRIPTION_PATH = "prescriptions";
    public static final String GET_PRIVATE_PRESCRIPTIONS_PATH = "my-prescriptions";
    public static final String GET_CHAT_PATH = "get-chat";
    public static final String GET_ORDER_COLLECTION_PATH = "order-history";
    public static final String GET_PAYMENT_DETAILS_PATH = "payment-details";
    public static final String GET_PARTICULAR_ORDER_HISTORY_PATH = "order-details";
    public static final String ADD_PRODUCT_TO_CART_PATH = "add-cart";
    public static final String GET_WHOLE_CART_PATH = "cart";
    public static final String REMOVE_PRODUCT_FROM_CART_PATH = "remove-cart";
    /**
     * Not an endpoint: TokenManager uses this string as the SharedPreferences key under which the
     * session token is stored, read and removed.
     */
    public static final String SESSION_TOKEN_NAME = "SESSION_TOKEN_NAME";
    public static final String UPDATE_CART_PATH = "update-cart";
    public static final String EMPTY_CART_PATH = "empty-cart";
    public static final String REGISTRATION_PATH = "register";
    public static final String SEND_OTP_PATH = "send-verification-code";
    public static final String VERIFY_OTP_PATH = "phone-verify-code";
    public static final String SEND_PATIENT_REQUEST_PATH = "send-patient-request";
    public static final String GET_FUTURE_PATIENTS_PATH = "my-future-patients";
    public static final String ACCEPT_REQUEST_PATH = "accept-request";
    public static final String SEND_RESET_PASSWORD_REQUEST_PATH = "reset-password";
    public static final String CONFIRM_RESET_PASSWORD_PATH = "confirm-reset-password";
    public static final String CHANGE_PHONE_NUMBER_PATH = "update-phone";
    public static final String CHANGE_PASSWORD_PATH = "change-password";
    public static final String LOG_OUT_PATH = "logout";
    public static final String SEARCH_PATIENTS_PATH = "search-patient";
    public static final String DECLINE_REQUEST_PATH = "decline-request";
    public static final String SEND_MESSAGE_PATH = "send-message";
    public static final String UPDATE_USER_STATUS_PATH = "update-user-status";
    public static final String REVIEW_DOCTOR_PATH = "review-doctor";
    public static final String GET_DOCTOR_REVIEW_PATH = "doctor-reviews";
    public static final String GET_SINGLE_PRESCRIPTION_PATH = "prescription";
    public static final String ADD_COMMENT_PATH = "create-comment";
    public static final String PAYMENT_TAPPED_PATH = "payment";
    public static final String CHANGE_PROFILE_IMAGE = "upload-profile-image";
    public static final String WITHDRAW_COINS_PATH = "withdraw-coins";
    public static final String SET_DEVICE_TOKEN = "set-device-token";
    public static final String RATE_DOCTOR_PATH = "rate-doctor";
    public static final String LIKE_BLOG_PATH = "like";
    public static final String ALL_BLOG_PATH = "blogs";
    public static final String ALL_OFFERS_PATH = "offers";
    public static final String SINGLE_BLOG_PATH = "blog";
    public static final String UPLOAD_CHECK = "upload-check";
    public static final String GET_ALL_CHECKS = "checks";
    public static final String UPLOAD_PROMO = "use-doctor-promo-code";
}
