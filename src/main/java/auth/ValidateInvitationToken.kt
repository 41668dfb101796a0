/*
 * Checks an invitation token and reports the result through viewModel.tokenLiveData. validate
 * reads a user path from the token's payload, asks the auth service to check the partner
 * invitation with the token as bearer credential, and maps the outcome to INVALID, VALID or
 * EXPIRED.
 */
package auth

import app.chat2.InvitationToken
import app.util.executeSafely
import app.util.fromJson
import app.util.parseErrorBody
import app.util.postValue
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel
import signup.SignUpPresenter.ErrorResponse
import java.util.Base64

class ValidateInvitationToken(
    private val invitationToken: String,
    private val viewModel: FirstTimeExperienceViewModel
) {

    fun validate() {
        try {
            // Split the token into parts
            val parts = invitationToken.split(".")
            // A token with no dot, such as "abc", splits into one part and has no payload, so it
            // is INVALID before any network call.
            if (parts.size < 2) {
                viewModel.tokenLiveData.postValue(FirstTimeExperienceViewModel.TokenValidationResult(
                        FirstTimeExperienceViewModel.TokenValidationResult.TokenStatus.INVALID
                    )
                )
                return
            }

            // Decode the Base64 encoded part (the body of the JWT)
            val decodedBytes = Base64.getUrlDecoder().decode(parts[1])
            val decodedString = String(decodedBytes)

            val invitationResponse = decodedString.fromJson(InvitationToken::class.java)
            // The first resource's path is used as the user id; a null or empty resources list
            // throws, and the catch below turns that into INVALID.
            val userId = invitationResponse.resources!![0].path
            var response = viewModel.authService.checkPartnerInvitation(userId, "Bearer $invitationToken").executeSafely()

            // A null from executeSafely means no response was obtained, and that counts as
            // INVALID, not EXPIRED.
            if (response == null) {
                viewModel.tokenLiveData.postValue(FirstTimeExperienceViewModel.TokenValidationResult(
                        FirstTimeExperienceViewModel.TokenValidationResult.TokenStatus.INVALID
                    )
                )
                return
            }

            // Only a 400 whose error body says "invalid" is INVALID; a 400 with any other message
            // falls through to the else branch and becomes EXPIRED.
            if (response.code() == 400) {
                val data: ErrorResponse? = response.parseErrorBody(ErrorResponse::class.java)
                if (data?.errorMessage == "invalid") {
                    viewModel.tokenLiveData.postValue(FirstTimeExperienceViewModel.TokenValidationResult(
                            FirstTimeExperienceViewModel.TokenValidationResult.TokenStatus.INVALID
                        )
                    )
                    return
                }
            }
            if (response?.isSuccessful() == true) {
                // The email may be null if the body or its data is missing; VALID is posted either
                // way.
                val email = response.body()?.data?.getEmailAddress()
                viewModel.tokenLiveData.postValue(FirstTimeExperienceViewModel.TokenValidationResult(
                        FirstTimeExperienceViewModel.TokenValidationResult.TokenStatus.VALID, email
                    )
                )
                return
            } else {
                viewModel.tokenLiveData.postValue(FirstTimeExperienceViewModel.TokenValidationResult(
                        FirstTimeExperienceViewModel.TokenValidationResult.TokenStatus.EXPIRED
                    )
                )
                return
            }
        } catch (_: Exception) {
            viewModel.tokenLiveData.postValue(FirstTimeExperienceViewModel.TokenValidationResult(
                    FirstTimeExperienceViewModel.TokenValidationResult.TokenStatus.INVALID
                )
            )
        }
    }
}
