/*
 * Turns the result of applying a voucher or coupon into a Resource on
 * owner.bookingOverrideLiveData. A network failure, an invalid body, or a body that ResponseMapper
 * rejects all post the same error message.
 */
package dashboard.viewmodel

import app.auth2.ApiResponse
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.ApplyVoucherCouponResponse
import app.resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OverrideCallback(val owner: BookingDataStore) : Callback<ApiResponse<ApplyVoucherCouponResponse>> {

    override fun onFailure(call: Call<ApiResponse<ApplyVoucherCouponResponse>>, t: Throwable) {
        owner.bookingOverrideLiveData.postValue(Resource.error(msg = "Error with the request"))
    }

    override fun onResponse(call: Call<ApiResponse<ApplyVoucherCouponResponse>>, response: Response<ApiResponse<ApplyVoucherCouponResponse>>) {
        // ResponseMapper is passed as the body condition, so a parsed body whose success flag is
        // false yields null here and then the error.
        val data = response.getValidBodyWithCallback(dataResponseConditions = ResponseMapper)?.let { Resource.success(data = it) } ?: Resource.error(msg = "Error with the request")
        owner.bookingOverrideLiveData.postValue(data)
    }

    object ResponseMapper : (ApplyVoucherCouponResponse) -> Boolean {
        /**
         * Accepts a body only when its success flag is true.
         */
        override fun invoke(response: ApplyVoucherCouponResponse) = response.success
    }

}
