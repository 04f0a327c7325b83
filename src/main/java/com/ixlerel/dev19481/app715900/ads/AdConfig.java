/*
 * Names the banner ad units; AdLoader passes the constant's name to the network.
 */
package com.ixlerel.dev19481.app715900.ads;

/**
 * The ad units a screen asks for: the default banner, or the one placed beside content.
 */
public enum AdConfig {
    DEFAULT, CONTENT_AD_UNIT
}
