/*
 * Renders one persisted setting as three black 12 sp text lines: the key with its type and logout
 * note, its default, and its current value. The same three lines are also built once as plain
 * text, so tapping the row copies exactly what is shown.
 */
package app.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.deeplink.PersistedValue
import app.util.copyToClipboard

internal class SettingItemRenderer(private val setting: PersistedValue<*>) {

  @Suppress("ktlint:standard:function-naming")
  @Composable
  operator fun LazyItemScope.invoke() {
    val value = setting.getOrDefault()

    // The label comes from the runtime class of the resolved value, not from a declared type; any
    // Set reads as StringSet, and anything unmatched reads as ???.
    val type = when (value) {
      is Boolean -> "Boolean"
      is Double -> "Double"
      is Float -> "Float"
      is Int -> "Int"
      is Long -> "Long"
      is String -> "String"
      is Set<*> -> "StringSet"
      else -> "???"
    }

    // Shows the literal "null" when nothing is stored for the key, even though a default exists.
    val curValue = if (setting.contains()) setting.getOrDefault().toString() else "null"
    // The suffix is added for any persistent value other than true.
    val clearedOnLogout = when (setting.persistent) {
      true -> ""
      else -> " - keep on logout"
    }
    // An empty default would otherwise render as a blank line, so it is spelled out.
    val defVal = setting.defaultValue.toString().ifEmpty { "<Empty String>" }
    // Example: key "theme", an Int default of 0, nothing stored and persistent false give "theme -
    // Int - keep on logout", "Default: 0" and "null".
    val lines = "${setting.key} - $type$clearedOnLogout" +
      "\nDefault: $defVal" +
      "\n$curValue"

    Column(
      modifier = Modifier
        .padding(horizontal = 2.dp, vertical = 4.dp)
        .fillMaxWidth()
        .clickable {
          lines.copyToClipboard()
        },
    ) {
      Text(
        buildAnnotatedString {
          withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
            append(setting.key)
          }
          withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
            append(" - $type$clearedOnLogout")
          }
        },
      )
      Text(
        buildAnnotatedString {
          withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
            append("Default: $defVal")
          }
        },
      )
      Text(
        buildAnnotatedString {
          withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
            append(curValue)
          }
        },
      )
    }
  }
}
