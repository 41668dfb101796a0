/*
 * Shows one photo in a plain ImageView created in code. The image path comes from the "ts_photo"
 * argument, and a default drawable is shown when that argument is absent. With no arguments at
 * all, nothing is loaded.
 */
package app.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.util.loadImage
import com.solretor.talkspaceapp.R
import java.io.File

class PhotoPreviewFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = ImageView(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            val photoUri = getString("ts_photo")

            // The source is either a drawable resource id or a File, and loadImage takes both.
            val source: Any = when (photoUri) {
                null -> R.drawable.ic_photo_preview_default
                else -> File(photoUri)
            }

            // Clip the image preview to the parent ImageView's borders
            (view as? ImageView)?.loadImage(source, clipParentImageViewSize = true)
        }
    }

    /**
     * Only calls through to the base class.
     */
    override fun onStart() {
        super.onStart()
    }

    /**
     * Only calls through to the base class.
     */
    override fun onStop() {
        super.onStop()
    }

}
