/*
 * Gson model for the response's data payload; doc defaults to an empty string.
 */
package app.optional.rating

import com.google.gson.annotations.SerializedName

internal class RatingContent {
    @SerializedName("doc")
    val doc: String = ""
}
