package com.bralevo.middle.push.ezpush.sdk.gson.response;

/**
 * Reply to an EzPush call; callers only need it to arrive, so nothing of its body is read.
 */
public class UpdateTagsResponse {
}
