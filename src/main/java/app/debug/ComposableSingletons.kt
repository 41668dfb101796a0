/*
 * Supplies composable lambdas that each draw one small centered label for a debug action: log out,
 * invalidating a token, expiring the access token, remote config variables, DataStore variables
 * and clearing intro reminders. Every label uses 10sp text. Five labels read their text from
 * string resources through getString3, and the DataStore label uses a literal. Because the lambdas
 * are @JvmField vars on the companion, callers read them as plain static fields and can also
 * reassign them.
 */
package app.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.util.color
import app.util.getString3
import com.solretor.talkspaceapp.R

class ComposableSingletons {
    companion object {
        @JvmField
        val instance: ComposableSingletons = ComposableSingletons()

        /**
         * The log out label is the only one not drawn in black. The value from color(...) goes
         * into Color(Int), so it must be a packed ARGB integer.
         */
        @JvmField
        var logOutLabel: @Composable () -> Unit = {
            Text(
                text = R.string.Log_out.getString3(),
                color = Color(color(R.color.solretor_red)),
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var invalidateTokenLabel: @Composable () -> Unit = {
            Text(
                text = R.string.Invalidate_Token.getString3(),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var expireAccessTokenLabel: @Composable () -> Unit = {
            Text(
                text = R.string.Expire_Access_Token.getString3(),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        @JvmField
        var remoteConfigLabel: @Composable () -> Unit = {
            Text(
                text = R.string.Remote_Config_Variables.getString3(),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }

        /**
         * This label uses a literal instead of a string resource. The "\n" splits it into two
         * lines, and TextAlign.Center centers each line.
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
                text = R.string.Clear_Intro_LVS_Reminders.getString3(),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
