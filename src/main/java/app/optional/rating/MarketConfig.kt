package app.optional.rating

import com.google.gson.annotations.SerializedName

/**
 * Store the praise dialog sends the player to, and where feedback goes.
 */
class MarketConfig(
    @SerializedName("market_package") private val marketPackage: String,
    @SerializedName("feedback_url") private val feedbackUrl: String,
    @SerializedName("type") private val type: Int
)
