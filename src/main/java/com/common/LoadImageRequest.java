package com.common;

/**
 * One queued image load in Utils.LoadImage; the queue holds each image id at most once.
 */
class LoadImageRequest {
	int imageId;
}
