/*
 * Sends one multipart POST to the root path of the base URL of whichever Retrofit instance creates
 * it. The request carries named form fields followed by a file part.
 */
package com.solretor.talkspaceapp.common.message;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadMessageService {

  /**
   * Retrofit writes multipart parts in parameter order, so the file part is always last in the
   * body, after every named form field.
   */
  @Multipart
  @POST("/") Call<ResponseBody> postFileToServer(@Part("X-amz-date") RequestBody x_amz_date,
      @Part("X-amz-credential") RequestBody x_amz_credential,
      @Part("Content-Type") RequestBody content_type,
      @Part("X-amz-algorithm") RequestBody x_amz_algorithm, @Part("key") RequestBody key,
      @Part("policy") RequestBody policy, @Part("X-amz-signature") RequestBody x_amz_signature,
      @Part("acl") RequestBody acl,
      @Part("success_action_status") RequestBody success_action_status,
      @Part("X-amz-expires") RequestBody x_amz_expires,
      @Part MultipartBody.Part file);
}
