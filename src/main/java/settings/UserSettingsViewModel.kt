package settings

import androidx.lifecycle.LiveData
import app.core.FlagViewModel

// The user's chat settings (read receipts) are held by the flag view model.
typealias UserSettingsViewModel = FlagViewModel

/** Emits when the read-receipts setting changes, so the chat redraws its marks */
val FlagViewModel.chatSettingsChanged: LiveData<Boolean> get() = flagLiveData
