/*
 * Declares the Retrofit calls used for chat messages: fetching a thread's replies, posting a text
 * message, preparing and locating media, and a raw file download. Each method only builds a Call,
 * which the caller must execute or enqueue to send the request.
 */
package com.solretor.talkspaceapp.common.message;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.common.pojo.SolretorResponse;

import model.ThreadRequest;
import app.chat.model.SendFileRequest;
import app.chat.model.SendMediaRequest;
import app.chat.model.SendMessageRequest;

import app.network2.Envelope;

import response.ChatResponseBody;
import response.MediaPreUploadResponse;
import response.MediaUrlResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for chat messages. Every POST wraps its request in an Envelope and gets back
 * a SolretorResponse.
 */
public interface MessageService {

  /**
   * Go by the endpoint, not the method name: it posts a ThreadRequest to getAllRepliesForThread
   * and gets a ChatResponseBody back.
   */
  @POST("method/getAllRepliesForThread") Call<SolretorResponse<ChatResponseBody>> getAllMessagesFromId(
      @Body Envelope<ThreadRequest> body);

  @POST("method/postMessage") Call<SolretorResponse<ChatRoomMessage>> postMessage(
      @Body Envelope<SendMessageRequest> body);

  /**
   * Takes a SendFileRequest and returns a MediaPreUploadResponse, whose content is defined by the
   * server.
   */
  @POST("method/mediaPreUpload") Call<SolretorResponse<MediaPreUploadResponse>> mediaPreUpload(
      @Body Envelope<SendFileRequest> body);

  @POST("method/getMediaMessageUrl") Call<SolretorResponse<MediaUrlResponse>> getMediaMessageUrl(
      @Body Envelope<SendMediaRequest> body);

  @Streaming @GET Call<ResponseBody> downloadFile(@Url String fileUrl);
}
