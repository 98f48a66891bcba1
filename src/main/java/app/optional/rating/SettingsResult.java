/*
 * Gson data holder for the "channel" and "market" JSON fields, exposed only through getters;
 * toString prints both values in single quotes for logging.
 */
package app.optional.rating;

import com.google.gson.annotations.SerializedName;

public class SettingsResult {
    /**
     * JSON keys are bound by these annotations, so renaming the Java fields keeps parsing intact.
     */
    @SerializedName("channel")
    private String channel;
    @SerializedName("market")
    private String market;

    public String getChannel() {
        return channel;
    }

    public String getMarket() {
        return market;
    }

    @Override
    public String toString() {
        return "SettingsResult{" +
                "channel='" + channel + '\'' +
                ", market='" + market + '\'' +
                '}';
    }
}
