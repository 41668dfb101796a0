/*
 * When the delete dialog is confirmed, it deletes the shown media file and rescans its path so the
 * media store drops it. It then removes the entry at the pager's current position and refreshes
 * the adapter. Once no media remain, it clicks the camera button.
 */
package app.camera

import android.content.DialogInterface
import android.media.MediaScannerConnection
import android.view.View
import com.solretor.talkspaceapp.dashboard.photo.CameraXGalleryFragment
import java.io.File

class DeleteMediaClickListener(private val mediaFile: File, private val view: View, private val fragment: CameraXGalleryFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        mediaFile.delete()
        MediaScannerConnection.scanFile(view.context, arrayOf(mediaFile.absolutePath), null, null)
        // The list index must match the pager position for the right entry to go.
        fragment.mediaList.removeAt(fragment.viewPager.currentItem)
        fragment.viewPager.adapter?.notifyDataSetChanged()
        if (fragment.mediaList.isEmpty()) fragment.cameraButton?.performClick()
    }
}
