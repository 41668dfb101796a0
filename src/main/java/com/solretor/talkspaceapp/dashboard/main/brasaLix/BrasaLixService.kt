package com.solretor.talkspaceapp.dashboard.main.brasaLix

import app.auth2.ApiResponse
import app.brasalix.WelcomeVideoData
import xf.b_2
import zf.f_2
import zf.o_2
import zf.s_2

interface BrasaLixService {
    /**
     * Lists the welcome video items for the client.
     */
    @f_2("/v2/clients/{clientId}/cms-items")
    fun getBrasaLix(@s_2("clientId") clientId: Int): b_2<ApiResponse<MutableList<WelcomeVideoData>>>

    /**
     * Marks one item viewed for the client; no response body is read.
     */
    @o_2("/v2/clients/{clientId}/cms-items/{cmsId}/viewed")
    fun setWelcomeVideoViewed(@s_2("clientId") clientId: Int, @s_2("cmsId") cmsId: Int): b_2<Unit>

}
