/*
 * Stand-in for the AdMob 6.x SDK's common type of ads (not served): what listeners are told about.
 */
package com.google.ads;

public interface Ad
{
}
