/*
 * Builds a debug-only panel that lists user, therapist and room details plus the app version. The
 * constructor turns the optional data source and room into a list of titled sections, always
 * three, and puts a single "???" row in place of any section whose source is null. content() draws
 * each section as a tappable block that copies that section's text form to the clipboard. It ends
 * with a right-aligned version line that copies itself when tapped.
 */
package app.chatroom

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat2.DashboardRoom
import app.compose.host.ComposeContentHost
import app.data.ChatRoomDataSource
import app.util.copyToClipboard
import com.solretor.talkspaceapp.SolreTorApplication

class RoomInfoScreen(context: Context, room: DashboardRoom?, user: ChatRoomDataSource?) :
    ComposeContentHost(context) {
    /**
     * One labelled value; the value may be null and then prints as "null" in toString.
     */
    class InfoRow(val title: String, val value: Any?) {
        override fun toString() = "$title: $value"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoRow) return false

            if (title != other.title) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }
    }

    class InfoSection(val title: String, val rowArrayList: ArrayList<InfoRow>) {
        /**
         * Example: title "User" with rows ID=5 and Pseudonym=x gives ".: User :.\nID:
         * 5\nPseudonym: x". Rows are separated by newlines with none at the end, and an empty list
         * leaves only the header line and its newline.
         */
        override fun toString() = buildString {
            append(".: ")
            append(title)
            append(" :.\n")

            rowArrayList.forEachIndexed { index, row ->
                if (index > 0)
                    append("\n")

                append(row.toString())
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoSection) return false

            if (title != other.title) return false
            if (rowArrayList != other.rowArrayList) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + rowArrayList.hashCode()
            return result
        }
    }

    /**
     * Filled in init; content() draws the sections in this order.
     */
    val sections = arrayListOf<InfoSection>()

    /**
     * Shown only when the application reports a debuggable build and the base class would also
     * show it.
     */
    override fun isVisible() =
        SolreTorApplication.instance.isDebuggable && super.isVisible()

    init {
        // A null user yields a single "???" row rather than an empty section, so the block is
        // still drawn and can still be copied.
        sections.add(InfoSection("User", if (user == null) arrayListOf(
            InfoRow("???", "???")
        ) else arrayListOf(
            InfoRow("ID", user.id),
            InfoRow("E-mail", user.email),
            InfoRow("Pseudonym",user.pseudonym),
        )))

        // Without a room, both the Therapist and Room sections get a "???" placeholder, so the
        // screen keeps the same three sections.
        if (room == null) {
            sections.add(InfoSection("Therapist", arrayListOf(
                InfoRow("???", "???")
            )))

            sections.add(InfoSection("Room", arrayListOf(
                InfoRow("???", "???")
            )))
        } else {
            sections.add(InfoSection("Therapist", arrayListOf(
                InfoRow("ID", room.typeId),
                InfoRow("Name", room.therapistFullName2),
                InfoRow("Type", room.avatarUrl),
            )))

            // An empty notes string is shown as "None" rather than a blank value.
            sections.add(InfoSection("Room", arrayListOf(
                InfoRow("ID", room.roomId),
                InfoRow("Type", room.roomType),
                InfoRow("Status", room.roomStatusCode),
                InfoRow("Is EAP", room.hasNewContent),
                InfoRow("Primary Client ID", room.sessionCount),
                InfoRow("Expiration Date", room.notes.takeIf { it.isNotEmpty() } ?: "None"),
            )))
        }
    }

    @Composable
    override fun content() {
        sections.forEachIndexed { index, section ->
            Column(modifier = Modifier.fillMaxWidth().clickable {
                // Copies text in the same shape as the block on screen, labelled with the section
                // title.
                section.toString().copyToClipboard(label = section.title)
            }.padding(top = if (index == 0) 0.dp else 12.dp)
                .background(Color(0f, 0f, 0f, 0.05f))
                .padding(2.dp)) {
                Text(text = buildAnnotatedString {
                    withStyle(ParagraphStyle(textAlign = TextAlign.Center)) {
                        withStyle(SpanStyle(color = Color.Black, fontSize = 13.sp, fontWeight = FontWeight.Medium)) {
                            append(".: ${section.title} :.")
                        }
                    }
                }, modifier = Modifier.fillMaxWidth())
                section.rowArrayList.forEach { row ->
                    Text(text = buildAnnotatedString {
                        withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Medium)) {
                            append("${row.title}: ")
                        }
                        withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Light)) {
                            // A null value shows as the text "null".
                            append(row.value.toString())
                        }
                    })
                }
            }
        }

        // The version line comes after all sections and reads the name and code from the
        // application instance.
        val application = SolreTorApplication.instance
        val versionText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Light)) {
                append("Version ${application.versionName} ")
            }
            withStyle(SpanStyle(color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Medium)) {
                append("(${application.versionCode})")
            }
        }
        // remember, keyed on versionText, keeps the same click lambda across recompositions until
        // the text changes; a tap copies the plain string with its styling dropped.
        Text(text = versionText, modifier = Modifier.fillMaxWidth().clickable(onClick = remember(versionText) {
            { versionText.text.copyToClipboard(label = "Version") }
        }).padding(top = 4.dp), textAlign = TextAlign.End)
    }
}
