/*
 * Callback reporting whether channel initialization succeeded or failed.
 */
package com.orange.sdk.listener;

public interface ChannelInitFirstListener {
	
	void channelInit(boolean success);
}
