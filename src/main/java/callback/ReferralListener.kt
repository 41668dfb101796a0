package callback

import android.content.Intent
import com.solretor.talkspaceapp.common.pojo.LanvoVexData

/** The refer-a-friend screen as the referral sharer reports to it. */
interface ReferralListener {
    fun onReferralData(data: LanvoVexData)

    fun startShareIntent(intent: Intent)

    fun onShareError(errorCode: Int)
}
