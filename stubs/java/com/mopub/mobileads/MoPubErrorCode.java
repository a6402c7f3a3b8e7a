/*
 * Stand-in for the MoPub SDK's ad error codes (not served): the codes the project and its
 * custom events pass or receive.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode
{
	ADAPTER_CONFIGURATION_ERROR,
	NETWORK_INVALID_STATE,
	NETWORK_NO_FILL
}
