/*
 * Provides top-level extension helpers for views, images, styled text, logging, colors,
 * navigation, file handling, dates and Retrofit responses. Most resource, toast and conversion
 * helpers read SolreTorApplication.instance instead of taking a context. The only shared state is
 * typefaceCache: getCachedTypeface fills it, and applyTypeface and createIconFont read from it.
 * The response helpers build on each other: getValidBody filters a Retrofit response,
 * getValidBodyWithCallback adds ApiResponse unwrapping on top of it, and executeSafely and
 * parseErrorBody turn exceptions into null.
 */
@file:JvmName("AppExtensionsKt")

package app.util

import com.solretor.talkspaceapp.dashboard.currentDashboard
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper as AppCompatContextThemeWrapper
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateFormatter
import app.auth2.ApiResponse
import app.matching.ui.ButtonOutlineProvider
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Shared cache of typefaces, keyed by the hash that getCachedTypeface computes from family and
 * style; only getCachedTypeface writes to it.
 */
@JvmField
val typefaceCache = SparseArray<Typeface>()

fun <T : View> RecyclerView.ViewHolder.findViewInHolder(id: Int): T {
	return itemView.findViewById(id)
}

@JvmOverloads
fun TextView.applyTypeface(fontFamily: String = "sans-serif-medium", style: Int = Typeface.NORMAL) {
    // Goes through the shared cache, so repeated calls with the same family and style reuse one
    // Typeface object.
    typeface = getCachedTypeface(fontFamily, style)
}

fun Context.findActivity(): AppCompatActivity? {
	// Unwraps one level of theme wrapper only; for the application context it falls back to the
	// dashboard activity that currentDashboard holds.
	return when (this) {
		is AppCompatActivity -> this
		is ContextThemeWrapper -> baseContext as AppCompatActivity
		is AppCompatContextThemeWrapper -> baseContext as AppCompatActivity
		is SolreTorApplication -> currentDashboard
		else -> null
	}
}

// get the activity if fragment is currently attached / alive or null if not
fun Fragment.findFragmentActivity(): FragmentActivity? {
	val ctx = activity
	return when {
		// A fragment whose activity is finishing or destroyed gets null, the same as a detached
		// fragment.
		ctx?.isActivityAlive() == true -> ctx
		else -> null
	}
}

fun Uri.getFileInfoFromContent(): FileNameAndSize? {
	// Queries every column through the application's ContentResolver; a null cursor means the
	// provider had nothing to return.
	val cursor: Cursor? = SolreTorApplication.instance.applicationContext.contentResolver.query(this, null, null, null, null)
	var result: FileNameAndSize?
	if (cursor != null) {
		// The result of moveToFirst is not checked, so an empty cursor ends in the catch branch
		// below.
		cursor.moveToFirst()
		// Any exception while reading the name or size columns yields null, and the cursor is
		// closed on both paths.
		try {
			val name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
			val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
			val size = cursor.getLong(sizeIndex)
			cursor.close()
			result = FileNameAndSize(name, size)

		} catch (e: Exception) {
			cursor.close()
			result = null
		}
	} else {
		result = null
	}
	return result
}

fun Uri.getFileInfoFromPath(): FileNameAndSize? {
	// Returns null only when the Uri has no path; File.length gives 0 for a file that does not
	// exist, so a missing file still yields a result with size 0.
	return path?.let {
		val file = File(it)
		val fileName = file.name
		val fileSize = file.length()
		FileNameAndSize(fileName, fileSize)
	}
}

inline fun <reified T : Fragment?> Context.findDashboardFragment(): T? {
	// Returns null unless the context resolves to a DashboardNavHostActivity whose current
	// fragment is of type T.
	return (findActivity() as? DashboardNavHostActivity)?.currentFragment as? T
}

fun Fragment.getParentFragmentManagerSafe(): FragmentManager? {
	return try {
		// throws when the fragment is not associated with a fragment manager
		this.parentFragmentManager

	} catch (e: IllegalStateException) {
		null
	}

}

fun Uri.getFileInfo(): FileNameAndSize? {
	// Content Uris go through the ContentResolver and file Uris read the path directly; a null or
	// https scheme tries the path first and falls back to the resolver; any other scheme gives
	// null.
	return when (scheme) {
		ContentResolver.SCHEME_CONTENT -> getFileInfoFromContent()
		ContentResolver.SCHEME_FILE -> getFileInfoFromPath()
		null, "https" -> getFileInfoFromPath() ?: getFileInfoFromContent()
		else -> null
	}
}

fun String.uniqueFileName(directory: File?): String {
	if (directory == null) return this
	// With no dot, basename is the whole name and extension is empty; for "archive.tar.gz",
	// basename is "archive.tar" and extension is ".gz".
	val basename = this.substringBeforeLast(".")
	val extension = if (this.contains(".")) "." + this.substringAfterLast(".") else ""
	var newName = basename + extension
	var fileCounter = 0
	// Adds a counter suffix until no file of that name exists: if "photo.jpg" and "photo (1).jpg"
	// exist, the result is "photo (2).jpg".
	while (File(directory, newName).exists()) {
		val suffix = if (++fileCounter == 0) "" else " ($fileCounter)"
		newName = basename + suffix + extension
	}
	return newName
}

fun ImageView.loadImage(
	data: Any?,
	@DrawableRes placeholder: Int = 0,
	@DrawableRes error: Int = 0,
	isCircle: Boolean = false,
	priority: Priority = Priority.NORMAL,
	listener: RequestListener<Drawable>? = null,
	cacheSignature: Boolean = false,
	transformation: Transformation<Bitmap>? = null,
	clipParentImageViewSize: Boolean = false
) {
	// Options are applied in this order: centerCrop, circleCrop, then the custom transformation,
	// followed by placeholder, error and priority.
	var requestOptions = RequestOptions()
	if (clipParentImageViewSize) {
		requestOptions = requestOptions.centerCrop()
	}
	if (isCircle) {
		requestOptions = requestOptions.circleCrop()
	}
	transformation?.let {
		requestOptions = requestOptions.transform(it)
	}
	// A resource id of 0 means no placeholder or error drawable is set.
	if (placeholder != 0) {
		requestOptions = requestOptions.placeholder(placeholder)
	}
	if (error != 0) {
		requestOptions = requestOptions.error(error)
	}
	requestOptions = requestOptions.priority(priority)
	if (cacheSignature) {
		// A signature taken from the current time changes the cache key on every call, so earlier
		// cached results are not reused.
		requestOptions = requestOptions.signature(ObjectKey(System.currentTimeMillis().toString()))
	}

	val builder = Glide.with(context)
		.load(data)
		.apply(requestOptions)

	// The builder is not reassigned here, so the listener is attached to the same request that is
	// loaded below.
	listener?.let {
		builder.listener(it)
	}

	builder.into(this)
}

fun ImageView.loadProfileImage(
	url: String,
	priority: Priority = Priority.HIGH,
	listener: RequestListener<Drawable>? = null
) {
	// Profile images are always circle-cropped and use the person placeholder for both the loading
	// state and the error state.
	loadImage(url, R.drawable.ic_person_placeholder, R.drawable.ic_person_placeholder, true, priority, listener)
}

fun View.setGone() {
	visibility = View.GONE
}

fun Int.inflate4(parent: ViewGroup, attachToRoot: Boolean = false): View {
	// Builds an inflater from the parent's context and delegates to inflate.
	return inflate(parent, LayoutInflater.from(parent.context), attachToRoot)
}

@JvmOverloads
fun Int.inflate(parent: ViewGroup, layoutInflater: LayoutInflater = LayoutInflater.from(parent.context), attachToRoot: Boolean = false): View {
	return layoutInflater.inflate(this, parent, attachToRoot)
}

fun View.setInvisible() {
	visibility = View.INVISIBLE
}

fun Activity.isActivityAlive(): Boolean {
	// Activities that are finishing or destroyed count as not alive, which callers use to skip
	// work on dead screens.
	return (!isFinishing && !isDestroyed)
}

fun Fragment?.isFragmentAlive(): Boolean {
	// Null, not-added and detached fragments all count as not alive.
	return this != null && this.isAdded && !this.isDetached
}

fun String?.truncate(maxLength: Int, ellipsize: String? = null): String {
	return when {
		// A null receiver gives the literal text "NULL", not an empty string.
		this == null -> "NULL"
		this.length > maxLength -> {
			val temp = this.substring(0, maxLength)
			// The ellipsis is appended after the cut, so "abcdef".truncate(3, "...") gives
			// "abc...", which is longer than maxLength.
			temp + ellipsize.orEmpty()
		}
		else -> this
	}
}

@JvmOverloads
fun String?.log(
	priority: Int = Log.DEBUG,
	tag: String = "Testing",
	enableFirebaseCrashlytics: Boolean = false,
	throwable: Throwable? = null
) {
	// The Crashlytics log does not depend on the build type; logcat output below is written only
	// in debuggable builds.
	if (enableFirebaseCrashlytics) {
		FirebaseCrashlytics.getInstance().log(
			"$tag: $this"
		)
	}
	if (SolreTorApplication.instance.isDebuggable) {
		// Keeps the logcat tag to at most 23 characters.
		val tagLed23 = tag.truncate(23)
		// only info, warning and assert levels reach logcat
		when (priority) {
			Log.INFO -> Log.i(tagLed23, this ?: "null", throwable)
			Log.WARN -> Log.w(tagLed23, this ?: "null", throwable)
			Log.ASSERT -> Log.wtf(tagLed23, this ?: "null", throwable)
		}
	}
}

/** Logs like [log]; [report] also sends the line to Crashlytics. */
@JvmName("logReport")
fun String?.log(priority: Int = Log.DEBUG, tag: String = "Testing", report: Boolean): Unit =
	log(priority, tag, enableFirebaseCrashlytics = report)

/** Logs [message] under [uppercaseLabel]; [isError] logs it as an error. */
fun log(message: String?, uppercaseLabel: String = "Testing", showColours: Boolean = false, isError: Boolean = false): Unit =
	message.log(if (isError) Log.ERROR else Log.DEBUG, uppercaseLabel)

fun SpannableStringBuilder.appendStyledText(
	text: CharSequence,
	bold: Boolean = false,
	italic: Boolean = false,
	color: Int? = null,
	sizeInDp: Float? = null,
	clickableSpan: ClickableSpan? = null
): SpannableStringBuilder {
	// Spans cover only the newly appended range, from the old length to the new length.
	val startIndex = length
	append(text)
	val endIndex = length

	if (bold) {
		// EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting these styles.
		setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
	if (italic) {
		setSpan(StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
	color?.let {
		setSpan(ForegroundColorSpan(it), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
	sizeInDp?.let {
		// The size is converted from dp to whole pixels and passed with dip set to false, so the
		// span treats it as pixels.
		setSpan(AbsoluteSizeSpan(it.toFloat().dpToPxInt(), false), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
	clickableSpan?.let {
		setSpan(it, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
	return this
}

fun View.setMargins(
	start: Int? = null,
	top: Int? = null,
	end: Int? = null,
	bottom: Int? = null,
	requestLayoutAfterSet: Boolean = false
) {
	(layoutParams as? ViewGroup.MarginLayoutParams)?.let {
		// Any side left null keeps its current margin; if the layout params are not
		// MarginLayoutParams, the method does nothing.
		it.setRelativeMargins(
			start ?: (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
			top ?: (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
			end ?: (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
			bottom ?: (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
		)
		// Reassigning the params hands the edited object back to the view.
		layoutParams = it

		if (requestLayoutAfterSet) {
			requestLayout()
		}
	}
}

/** The form that names relative margins; the margins above are always set relative. */
fun View.setMargins(relative: Boolean, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
	setMargins(start, top, end, bottom)

fun View.setMargins(margin: Int, requestLayoutAfterSet: Boolean = false) {
	// Uses the same value for all four sides.
	setMargins(margin, margin, margin, margin, requestLayoutAfterSet)
}

fun ViewGroup.MarginLayoutParams.setRelativeMargins(
	start: Int = marginStart,
	top: Int = topMargin,
	end: Int = marginEnd,
	bottom: Int = bottomMargin
) {
	// Writes start and end rather than left and right, so the margins follow the layout direction.
	marginStart = start
	topMargin = top
	marginEnd = end
	bottomMargin = bottom
}

/**
 * Resolves a color resource id to an ARGB int through the application context.
 */
fun color(@ColorRes id: Int) = ContextCompat.getColor(SolreTorApplication.instance, id)

fun createColorDrawable(colorResourceOrValue: Int): ColorDrawable {
	return ColorDrawable(color(colorResourceOrValue))
}

fun createColorFilter(colorResourceOrValue: Int, mode: PorterDuff.Mode = PorterDuff.Mode.MULTIPLY, resolveColor: Boolean = true): PorterDuffColorFilter {
	// When resolveColor is true, the int is treated as a color resource id; when false, it is used
	// directly as an ARGB value.
	val result = if (resolveColor) color(colorResourceOrValue) else colorResourceOrValue
	return PorterDuffColorFilter(result, mode)
}

fun Int.getColor() = color(this)

fun Int.createColorFilter(mode: PorterDuff.Mode = PorterDuff.Mode.MULTIPLY) = createColorFilter(this, mode)

// posts to the backing MutableLiveData
fun <T> LiveData<T>.postValue(newValue: T) {
	// Throws ClassCastException unless the LiveData is really a MutableLiveData; postValue
	// delivers the value on the main thread later.
	asMutableLiveData().postValue(newValue)
}

fun <T> LiveData<T>.asMutableLiveData(): MutableLiveData<T> {
	return this as MutableLiveData<T>
}

fun NavController.navigateSafely(@IdRes destinationId: Int, bundle: Bundle? = null, navOptions: NavOptions? = null, destinationExtras: Navigator.Extras? = null) {
	// Looks for the action on the current destination first, then on the graph; if neither has it,
	// nothing happens.
	val action = currentDestination?.getAction(destinationId) ?: graph.getAction(destinationId)

	action?.also { target ->
		if (currentDestination?.id != target.destinationId) {
			// Skips navigation when the action leads to the destination already shown, so repeated
			// taps do not stack duplicates.
			navigate(destinationId, bundle, navOptions, destinationExtras)
		}
	}
}

fun String.parseDate(
	incomingFormat: String = "yyyy-MM-dd HH:mm:ss.SSS"
): Date {
	// Remove any 'T' and 'Z' characters if present
	val cleanDateString = this.replace("T", " ").replace("Z", "")

	// Try to parse with the given format
	val simpleDateFormat = SimpleDateFormat(incomingFormat, Locale.US).apply {
		// The input is read as UTC whatever the device zone is; a null result or a ParseException
		// gives the current time instead.
		timeZone = TimeZone.getTimeZone("UTC")
	}

	return try {
		simpleDateFormat.parse(cleanDateString) ?: Date()
	} catch (e: ParseException) {
		Date()
	}
}

fun ResponseBody.writeBodyToFile(destinationFile: File): Boolean {
	val outputStream: OutputStream
	try {
		// Returns false without touching the body if the destination cannot be opened.
		outputStream = FileOutputStream(destinationFile)
	} catch (e: FileNotFoundException) {
		return false
	}
	val inputStream: InputStream = this.byteStream()

	try {
		// Copies in 4096-byte chunks until read returns -1 at end of stream.
		val fileReader = ByteArray(4096)

		while (true) {
			val read = inputStream.read(fileReader)

			if (read == -1) {
				break
			}

			outputStream.write(fileReader, 0, read)
		}

		outputStream.flush()

		return true
	} catch (e: IOException) {
		return false
	} finally {
		// Both streams are closed whether the copy succeeded or threw.
		inputStream.close()
		outputStream.close()
	}
}

fun View.setPaddingValues(
	start: Int = paddingStart,
	top: Int = paddingTop,
	end: Int = paddingEnd,
	bottom: Int = paddingBottom
) {
	// Any side not passed keeps its current padding, because the defaults read the view's present
	// values.
	setPadding(
		start,
		top,
		end,
		bottom
	)
}

fun getDrawable(id: Int): Drawable? = AppCompatResources.getDrawable(
	SolreTorApplication.instance.applicationContext,
	id
)

fun LottieAnimationView.playAnimationInfinite(startFrame: Int, endFrame: Int) {
	setMinAndMaxFrame(startFrame, endFrame)
	// INFINITE makes the animation loop between the chosen frames until it is stopped.
	repeatCount = ValueAnimator.INFINITE
	playAnimation()
}

fun LottieAnimationView.playAnimationInfinite() {
	repeatCount = ValueAnimator.INFINITE
	playAnimation()
}

fun LottieAnimationView.playAnimationOnce(startFrame: Int, endFrame: Int) {
	setMinAndMaxFrame(startFrame, endFrame)
	// A repeat count of 0 plays the frame range once.
	repeatCount = 0
	playAnimation()
}

fun Long.formatFileSize(minFileFormat: Int = 0): String {
	// minFileFormat scales the input by powers of 1024, so 1 treats the value as KB, 2 as MB, and
	// so on.
	val size = (this * 1024.0.pow(minFileFormat).toLong()).toDouble()
	val unit = 1024.0
	var divisor = 1.0
	var suffixIndex = 0
	// Divides by 1024 while the integer part is above 1024: 1536 becomes 1.5 and index 1, giving
	// "1.5 KB", but exactly 1024 stays "1,024.0 B" in an English locale.
	while ((size / divisor).toInt() > 1024 && suffixIndex <= 8) {
		divisor *= unit
		suffixIndex++
	}
	val humanFileSize = arrayOf(
		"B",
		"KB",
		"MB",
		"GB",
		"TB",
		"PB",
		"EB",
		"ZB",
		"YB"
	)
	val whole = size / divisor
	// The single decimal is truncated, not rounded: 1.99 gives 9.
	val remainder = ((whole - whole.toInt()) * 10).toInt()
	// An index past the table shows "??"; the grouping of the whole part follows the default
	// locale.
	return "${NumberFormat.getInstance().format(whole.toInt())}.$remainder ${humanFileSize.getOrNull(suffixIndex) ?: "??"}"
}

/**
 * Returns null when the family cannot be created; otherwise wraps the cached Typeface as a Compose
 * FontFamily.
 */
fun String.createIconFont(): FontFamily? = getCachedTypeface(this, Typeface.NORMAL)?.let {
	FontFamily(it)
}

fun Float.spToPx(): Float {
	return TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_SP,
		this,
		SolreTorApplication.instance.resources.displayMetrics
	)
}

fun String.formatDate(
	formatAsTimeSinceUpdate: Boolean = false,
	incomingFormat: String = "yyyy-MM-dd HH:mm:ss.SSS",
	timeZone: (Date) -> TimeZone = { TimeZone.getDefault() },
	useShortFormat: Boolean = false
): String {
	// The date is first parsed as UTC through parseDate, so unparsable input formats as the
	// current time.
	val date = this.parseDate(incomingFormat = incomingFormat)
	return if (useShortFormat) {
		// The short form is always English month names, such as "Mar 4, 2021"-style output in the
		// device zone.
		val format = SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
		val dateAsString = format.format(date)
		dateAsString
	} else {
		// The long form is handled entirely by DateFormatter, with formatAsTimeSinceUpdate passed
		// through.
		DateFormatter.formatDate(date, formatAsTimeSinceUpdate)
	}
}

// Get a valid body from a response or null
fun <T> Response<T>.getValidBody(
	additionalResponseConditions: Response<T>.() -> Boolean = { true },
	bodyConditions: T.() -> Boolean = { true }
): T? {
	// A response must be successful and meet the extra condition; the body is then returned only
	// if it is non-null and meets bodyConditions.
	return takeIf {
		it.isSuccessful() && it.additionalResponseConditions()
	}?.body()
		?.takeIf(bodyConditions)
}

fun <T> Response<ApiResponse<T>>.getValidBodyWithCallback(
	additionalResponseConditions: Response<ApiResponse<T>>.() -> Boolean = { true },
	bodyConditions: ApiResponse<T>.() -> Boolean = { true },
	dataResponseConditions: T.() -> Boolean = { true },
	callback: ((Response<ApiResponse<T>>, ApiResponse<T>, T) -> Unit)? = null
): T? {
    var result: T? = null

    getValidBody(
                additionalResponseConditions = additionalResponseConditions,
                bodyConditions = bodyConditions
            )?.let { body ->
            body.data?.takeIf(dataResponseConditions)?.let { y ->
                callback?.invoke(this, body, y)
                // The callback runs before the result is set, and only when the data is non-null
                // and passes dataResponseConditions.
                result = y
            }
        }

	return result
}

fun <T> String.fromJson(clazz: Class<T>): T {
	// Each call creates a new Gson instance.
	return Gson().fromJson(this, clazz)
}

fun Int.getQuantityString2(quantity: Int, vararg args: Any): String {
	return SolreTorApplication.instance.resources.getQuantityString(this, quantity, *args)
}

fun String.copyToClipboard() = copyToClipboard(label = "clipLabel")

fun String.copyToClipboard(context: Context = SolreTorApplication.instance.applicationContext, label: String) {
	val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	// The clip is set first, then a toast confirms it with the copied text.
	clipboard.setPrimaryClip(ClipData.newPlainText(label, this))
	"Copied $this".showToast()
}

fun Int.getString3(): String {
	return SolreTorApplication.instance.resources.getString(this)
}

fun Float.toRadians(): Double {
	return Math.toRadians(this.toDouble())
}

fun Int.getString2(vararg args: Any?): String {
	return SolreTorApplication.instance.resources.getString(this, *args)
}

fun getCachedTypeface(family: String, style: Int): Typeface? {
	// typefaces are cached by family and style instead of being created on every call
	val key = family.hashCode() * 31 + style
	// Typefaces that cannot be created are not cached, so they are retried on the next call.
	return typefaceCache.get(key)
		?: Typeface.create(family, style)?.apply {
			typefaceCache.put(key, this)
		}
}

@JvmOverloads
/** Shows [text] as a toast. */
@JvmName("showToastText")
fun showToast(text: String, context: Context = SolreTorApplication.instance.applicationContext, duration: Int = Toast.LENGTH_SHORT): Unit =
	text.showToast(context, duration)

@JvmOverloads
fun String.showToast(context: Context = SolreTorApplication.instance.applicationContext, duration: Int = Toast.LENGTH_SHORT) {
	// Uses the application context by default, so callers need no activity.
	Toast.makeText(context, this, duration).show()
}

fun View.applyCardElevation(
	elevationInDp: Float = 10f
) {
	// A transparent background is set before the outline provider is attached.
	background = ColorDrawable(Color.TRANSPARENT)
	val appResources = SolreTorApplication.instance.resources
	appResources.displayMetrics.run {
		outlineProvider = ButtonOutlineProvider(
			appResources,
			0.9f,
			1f,
			(-density.roundToInt()),
			true
		)
		// Converts dp to pixels with the screen density: 10 dp at density 3 gives 30 px.
		elevation = elevationInDp * density
	}
}

@JvmOverloads
fun <T : ViewModel> Class<T>.getViewModel(
	fragment: Fragment,
	getSharedViewModelFromParentActivityScope: Boolean = false
): T = if (getSharedViewModelFromParentActivityScope) {
	// The shared scope uses the fragment's activity and throws "Invalid Activity" when the
	// fragment has none.
	getViewModelFromActivity(fragment.activity)
} else {
	// Scoped to the fragment itself, so the ViewModel lasts only as long as that fragment.
	ViewModelProvider(fragment).get(this)
}

fun <T : ViewModel> Class<T>.getViewModelFromActivity(activity: FragmentActivity?): T = activity?.let {
	ViewModelProvider(it).get(this)
} ?: throw Exception("Invalid Activity")

fun View.setVisible() {
	visibility = View.VISIBLE
}

fun View.setVisibleIf(
	condition: () -> Boolean,
	isVisible: Boolean = true,
	onVisible: (View.() -> Unit)? = null,
	onInvisible: (View.() -> Unit)? = null
) {
	// When the condition is false, isVisible true hides the view with GONE and false hides it with
	// INVISIBLE; the callback runs before the new visibility is assigned.
	visibility = when {
		condition() -> {
			onVisible?.invoke(this)
			View.VISIBLE
		}

		else -> {
			onInvisible?.invoke(this)
			if (isVisible) View.GONE else View.INVISIBLE
		}
	}
}

fun Float.dpToPx(): Float {
	return TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP,
		this,
		SolreTorApplication.instance.resources.displayMetrics
	)
}

fun View.setWidth(width: Int) {
	val lp = layoutParams
	// Reassigning the params makes the view pick up the new width; this expects layoutParams to be
	// already set.
	lp.width = width
	layoutParams = lp
}

fun Float.dpToPxInt(): Int {
	// Truncates toward zero, so 1.9 px becomes 1.
	return dpToPx().toInt()
}

fun <T> Response<*>.parseErrorBody(clazz: Class<T>): T? = try {
	// Returns null when there is no error body or when Gson cannot parse it into the class.
	errorBody()?.charStream()?.let { Gson().fromJson(it, clazz) }
} catch (e: Exception) {
	null
}

fun <T> Call<T>.executeSafely(): Response<T>? = try {
	// Runs the call synchronously on the current thread; any exception is logged and turned into
	// null.
	execute()
} catch (e: Exception) {
	e.toString().log(tag = "execute() catch")
	null
}
