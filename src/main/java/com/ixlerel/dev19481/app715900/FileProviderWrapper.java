/*
 * A FileProvider subclass with no members of its own, so it behaves exactly like FileProvider.
 */
package com.ixlerel.dev19481.app715900;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
