/*
 * Gson model of the server reply; isSuccess holds only when code is 0 and message is exactly
 * "success".
 */
package app.optional.rating

import com.google.gson.annotations.SerializedName

internal class RatingResponse {
    @SerializedName("code")
    private var code = 0

    @SerializedName("message")
    private var message = ""

    @SerializedName("data")
    val data: RatingContent? = null

    val isSuccess: Boolean
        get() = code == 0 && "success" == message
}
