/*
 * Callback that receives the position of a tapped photo so it can be opened.
 */
package com.ixlerel.dev19481.app715900;

public interface PhotoClickListener {
    void openContent(int position);
}
