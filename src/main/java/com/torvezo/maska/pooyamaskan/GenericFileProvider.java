/*
 * Adds nothing to FileProvider and serves content URIs exactly as it does.
 */
package com.torvezo.maska.pooyamaskan;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
