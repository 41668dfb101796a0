package com.solretor.talkspaceapp.liveVideo;

import devicetoken.DeviceTokenRequest;

import xf.b_2;

import zf.a_2;
import zf.o_2;

/**
 * Sends a device token request to the v2/deviceTokens endpoint.
 */
public interface LiveVideoServiceV2 {
    @o_2("v2/deviceTokens")
    b_2<Object> sendDeviceToken(@a_2 DeviceTokenRequest request);
}
