/*
 * Shows a title and a description by passing both unchanged to TextContent.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

@Composable
fun TitledTextContent(
    title: String,
    description: String,
) = TextContent(
    title = title,
    description = description
)
