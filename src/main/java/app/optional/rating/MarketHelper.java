/*
 * Returns the app-store package name chosen by a switch on a fixed string key, starting from an
 * empty default.
 */
package app.optional.rating;

public class MarketHelper {
    public static String getMarketPackage() {
        String market = "";
        switch ("i18n") {
            case "i18n":
                market = "";
                break;
            case "i18nToutiao":
                market = "com.android.vending";
                break;
        }
        return market;
    }
}
