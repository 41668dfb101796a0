/*
 * Fetches one room's user prompts through the view model's API and posts them to
 * participantsLiveData only when the call chain yields a non-null result.
 */
package app.chatroom

import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue

class UserPromptFetchCoroutine(private val vm: ChatMediaViewModel, private val roomId: Int) {
    operator fun invoke() {
        val userPromptsList = vm.roomServiceNodeApis.getUserPrompts(roomId).executeSafely()?.getValidBodyWithCallback(dataResponseConditions = { isNotEmpty() })

        userPromptsList?.let { vm.participantsLiveData.postValue(it) }
    }
}
