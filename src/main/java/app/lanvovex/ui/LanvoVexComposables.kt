/*
 * Holds a composable lambda that draws the share_with_friends string, resolved through getString3,
 * as white 20sp text in the font createIconFont builds for sans-serif-medium, padded 61dp
 * horizontally and 13.5dp vertically.
 */
package app.lanvovex.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solretor.talkspaceapp.R
import app.util.createIconFont
import app.util.getString3

object LanvoVexComposables {

    val buttonContent: @Composable () -> Unit = { Text(text = R.string.share_with_friends.getString3(), color = Color.White, fontSize = (20f).sp, fontFamily = createIconFont("sans-serif-medium"), modifier = Modifier.padding(horizontal = 61.dp,
        vertical = 13.5.dp)
    ) }
}
