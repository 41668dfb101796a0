package app.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.util.getColor
import app.util.getString
import com.solretor.talkspaceapp.R

/**
 * Fixed label lambdas for the debug menu. Each one draws centered 10sp text.
 */
class ComposableSingletons {
    companion object {
        @JvmField
        val instance: ComposableSingletons = ComposableSingletons()

        /**
         * This is the only label whose color comes from a resource; the others are plain black.
         */
        @JvmField
        var logOutLabel: @Composable () -> Unit = {
            Text(
                text = getString(R.string.Log_out),
                color = Color(getColor(R.color.solretor_red)),
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var invalidateTokenLabel: @Composable () -> Unit = {
            Text(
                text = getString(R.string.Invalidate_Token),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var expireAccessTokenLabel: @Composable () -> Unit = {
            Text(
                text = getString(R.string.Expire_Access_Token),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var remoteConfigLabel: @Composable () -> Unit = {
            Text(
                text = getString(R.string.Remote_Config_Variables),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        /**
         * This text is a literal, not a string resource. The "\n" splits it across two lines.
         */
        @JvmField
        var dataStoreLabel: @Composable () -> Unit = {
            Text(
                text = "DataStore\nVariables",
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var clearIntroLabel: @Composable () -> Unit = {
            Text(
                text = getString(R.string.Clear_Intro_LVS_Reminders),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
