/*
 * Single no-argument callback signalling the channel splash has finished.
 */
package com.orange.sdk.listener;

public interface ChannelSplashListener {
	
	void channelSplashFinish();
}
