/*
 * Banner states, telling whether an ad is held and whether a refresh or request is pending.
 */
package com.galvarex;

enum BannerAdState {
    IDLE_NO_AD,
    REFRESH_QUEUED_NO_AD,
    WAITING_ON_REQUEST,
    REFRESH_QUEUED_WITH_AD
}
