/*
 * Declares a URL-keyed disk cache. Each stream from newOutputStream is handed back to
 * completeOutput with a success flag, and getInputStream reads an entry.
 */
package com.lemon.faceu.sdk.commoninterface;

import com.lemon.faceu.sdk.utils.Wrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IDiskCache
{
    public OutputStream newOutputStream(final String url) throws IOException;

    public void completeOutput(final OutputStream os, final boolean success) throws IOException;

    public String getCacheIdentity();

    public InputStream getInputStream(final String url, final Wrapper.WLong length);
}
