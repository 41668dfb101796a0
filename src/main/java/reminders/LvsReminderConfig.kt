package reminders

import app.experiment.ExperimentData

// The intro live-session reminder's configuration is the user's experiment assignment: in the
// experiment or not, and the variant naming how it shows ("banner" or "fullscreen").
typealias LvsReminderConfig = ExperimentData

fun ExperimentData.isEnabled(): Boolean = isUserInExperiment
fun ExperimentData.displayType(): String? = variantName
