/*
 * Shows the default rating prompt with the app's icon and name. The constructor builds the views,
 * and show, dismiss and the two button clicks are reported to the single registered callback.
 * setTitle can later replace the prompt text.
 */
package app.optional.rating

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R

internal class RatingDialog(context: Context) : Dialog(context, R.style.gsdk_rating_Dialog), View.OnClickListener {

    private var callback: IRatingViewCallback? = null

    init {
        setContentView(R.layout.gsdk_rating_default_dialog)
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false)
        initViews()
    }

    fun setCallback(callback: IRatingViewCallback?) {
        this.callback = callback
    }

    private fun initViews() {
        val iconAppView = findViewById<ImageView>(R.id.icon_app)
        iconAppView.setImageDrawable(getAppIcon(context))
        val dialogTitleView = findViewById<TextView>(R.id.dialog_title)
        dialogTitleView.text = context.getString(R.string.gsdk_rating_content, getAppName(context))
        val cancelBtn = findViewById<Button>(R.id.cancel)
        cancelBtn.setOnClickListener(this)
        val submitBtn = findViewById<Button>(R.id.submit)
        submitBtn.setOnClickListener(this)
    }

    private fun getAppName(context: Context): String {
        // Any failure, including a missing or non-string label resource, yields an empty name
        // instead of an exception.
        return try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getPackageInfo(context.packageName, 0).applicationInfo
            context.resources.getString(applicationInfo.labelRes)
        } catch (e: Exception) {
            ""
        }
    }

    private fun getAppIcon(context: Context): Drawable? {
        // Only a missing package is caught; the icon is then null and the image view stays empty.
        return try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            packageManager.getApplicationIcon(applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    override fun show() {
        super.show()
        // The callback runs after the window is shown, so the controller sees onShow on every show
        // call.
        callback?.onShow()
    }

    override fun dismiss() {
        super.dismiss()
        callback?.onDismiss()
    }

    override fun onClick(v: View?) {
        // Cancel dismisses before notifying, while submit notifies first, so the market jump
        // starts while the dialog is still open.
        if (v === findViewById<View>(R.id.cancel)) {
            dismiss()
            callback?.onCancelBtnClick()
        } else if (v === findViewById<View>(R.id.submit)) {
            callback?.onSubmitBtnClick()
            dismiss()
        }
    }

    /**
     * Sets the layout's own title view, not the window title that Dialog.setTitle(CharSequence)
     * sets; a String argument resolves to this overload.
     */
    fun setTitle(title: String) {
        val dialogTitleView = findViewById<TextView>(R.id.dialog_title)
        dialogTitleView.text = title
    }
}
