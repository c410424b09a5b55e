/*
 * Sends named usage events with small parameter bundles to Firebase Analytics through one static
 * client. initialize must run first, because it sets the shared firebaseAnalytics field that every
 * track method reaches through logEvent; before that call, logEvent dereferences null. Each track
 * method builds a Bundle from AnalyticsContract keys. The methods that report an outcome turn an
 * AnalyticsResult code into a text value through getResultValue. AnalyticsContract holds the event
 * names and parameter keys, and AnalyticsResult limits the result codes callers may pass.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntDef;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class Analytics {
    /**
     * Null until initialize is called, and shared by every track method, since all of them are
     * static.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds no state of its own; it lets callers write Analytics.INSTANCE.trackX, which still
     * calls the static methods.
     */
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {}

    public static void initialize(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Single exit point for every event; a null params bundle sends the event with no parameters.
     */
    private static void logEvent(String event, Bundle params) {
        firebaseAnalytics.logEvent(event, params);
    }

    /**
     * Maps a result code to its text: PREMIUM (4) gives "premium_required", SUCCESS (1) gives
     * "success", and every other value, ERROR (2) included, falls through to "error".
     */
    private static String getResultValue(@AnalyticsResult int result) {
        return result == AnalyticsResult.PREMIUM
                ? AnalyticsContract.SUCCESS_RESULT_PREMIUM
                : result == AnalyticsResult.SUCCESS ? AnalyticsContract.SUCCESS_RESULT_SUCCESS : AnalyticsContract.SUCCESS_RESULT_ERROR;
    }

    public static void trackLogin(String session) {
        Bundle bundle = new Bundle();
        bundle.putString("session", session);
        logEvent(AnalyticsContract.EVENT_LOGIN, bundle);
    }

    public static void trackEdit(@AnalyticsResult int result) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.SUCCESS_PARAMETER, getResultValue(result));
        logEvent(AnalyticsContract.EVENT_EDIT, bundle);
    }

    public static void trackNotification(String name, boolean important) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.EVENT_PARAMETER_ITEM_NAME, name);
        bundle.putBoolean(AnalyticsContract.EVENT_ITEM_VARIANT, important);
        logEvent(AnalyticsContract.EVENT_NOTIFICATION, bundle);
    }

    public static void trackLogout() {
        logEvent(AnalyticsContract.EVENT_LOGOUT, null);
    }

    public static void trackShare() {
        logEvent(AnalyticsContract.EVENT_SHARE, null);
    }

    public static void trackShowMap() {
        logEvent(AnalyticsContract.EVENT_SHOW_MAP, null);
    }

    public static void trackAddTrip(@AnalyticsResult int result) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.SUCCESS_PARAMETER, getResultValue(result));
        logEvent(AnalyticsContract.EVENT_ADD_TRIP, bundle);
    }

    public static void trackAddTripQuick(@AnalyticsResult int result) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.SUCCESS_PARAMETER, getResultValue(result));
        logEvent(AnalyticsContract.EVENT_QUICK_ACTION, bundle);
    }

    public static void trackBottomTab(String screen) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.EVENT_PARAMETER_SCREEN_NAME, screen);
        logEvent(AnalyticsContract.EVENT_BOTTOM_TAB, bundle);
    }

    public static void trackThemeChange(@AnalyticsResult int result) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.SUCCESS_PARAMETER, getResultValue(result));
        logEvent(AnalyticsContract.EVENT_CHANGE_THEME, bundle);
    }

    public static void trackThemeClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.EVENT_PARAMETER_ITEM_NAME, name);
        logEvent(AnalyticsContract.EVENT_CLICK_THEME, bundle);
    }

    /**
     * The error message key is written only when error is non-null, so a sign-up without error
     * text carries just method and success.
     */
    public static void trackSignUp(String provider, @AnalyticsResult int result, String error) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.PARAM_METHOD, provider);
        if (error != null) {
            bundle.putString(AnalyticsContract.ERROR_MESSAGE_PARAMETER, error);
        }
        bundle.putString(AnalyticsContract.SUCCESS_PARAMETER, getResultValue(result));
        logEvent(AnalyticsContract.EVENT_SIGN_UP, bundle);
    }

    /**
     * Shorthand for a successful sign-up with no error text.
     */
    public static void trackSignUp(String provider) {
        trackSignUp(provider, AnalyticsResult.SUCCESS, null);
    }

    public static void trackSignUp(String provider, @AnalyticsResult int result) {
        trackSignUp(provider, result, null);
    }

    /**
     * Logs the same navigation_drawer event as trackDrawerScreen, but with no screen_name
     * parameter.
     */
    public static void trackDrawerOpened() {
        new Bundle();
        logEvent(AnalyticsContract.EVENT_MAIN_MENU, null);
    }

    /**
     * Shares its event name with trackDrawerOpened; the screen_name parameter is what tells the
     * two apart.
     */
    public static void trackDrawerScreen(String screen) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsContract.EVENT_PARAMETER_SCREEN_NAME, screen);
        logEvent(AnalyticsContract.EVENT_MAIN_MENU, bundle);
    }
}

/**
 * Event names and parameter keys sent by Analytics; they are package-private, so only code in this
 * package reads them directly.
 */
final class AnalyticsContract {
    /**
     * Key under which outcome-reporting events store the value from getResultValue; the same text
     * "success" is also one of its values, SUCCESS_RESULT_SUCCESS.
     */
    static final String SUCCESS_PARAMETER = "success";

    static final String SUCCESS_RESULT_SUCCESS = "success";
    static final String SUCCESS_RESULT_PREMIUM = "premium_required";
    static final String SUCCESS_RESULT_ERROR = "error";
    static final String ERROR_MESSAGE_PARAMETER = "error_message";

    static final String EVENT_PARAMETER_SCREEN_NAME = "screen_name";
    static final String EVENT_PARAMETER_ITEM_NAME = "item_name";

    static final String EVENT_SHOW_MAP = "show_map";
    static final String EVENT_BOTTOM_TAB = "bottom_tab";

    static final String EVENT_LOGOUT = "logout";
    static final String EVENT_LOGIN = "login";
    static final String EVENT_SHARE = "share";


    static final String EVENT_ADD_TRIP = "add_trip";
    static final String EVENT_EDIT = "edit";

    static final String EVENT_QUICK_ACTION = "add_trip_quick";
    static final String EVENT_MAIN_MENU = "navigation_drawer";
    static final String EVENT_SIGN_UP = "sign_up";
    static final String EVENT_NOTIFICATION = "notification";
    static final String EVENT_CHANGE_THEME = "change_theme";
    static final String EVENT_CLICK_THEME = "click_theme";
    static final String EVENT_ITEM_VARIANT = "item_variant";

    static final String PARAM_METHOD = "method";

    private AnalyticsContract() {}
}

@IntDef({AnalyticsResult.SUCCESS, AnalyticsResult.ERROR, AnalyticsResult.PREMIUM})
@interface AnalyticsResult {
    int SUCCESS = 1;
    int ERROR = 2;
    int PREMIUM = 4;
}
