/*
 * Extends Application and holds two public static Facebook client references that any code can
 * read or set, next to helpers that read a whole file into memory. readBytes(String) wraps the
 * name in a File and opens it, and readStreamBytes copies the stream through a buffered reader in
 * 1024-byte chunks. A missing file, a read error and an empty file all give null, so callers must
 * check for null rather than for an empty array.
 */
package com.ralnevio.ui.sharediary.facebook;

import android.app.Application;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

public class FaceBookUtility extends Application{

    public static Facebook facebook;
    public static AsyncFacebookRunner asyncRunner;

	static {
		new Hashtable<>();
	}

    public static byte[] readBytes(String filename) 
    {
        File file = new File(filename);
        byte[] buffer = readBytes(file);
        return buffer;
    }
    
    private static byte[] readBytes(File file) 
    {
        byte[] buffer = null;
        
        try 
        {
			// A missing file is swallowed here and buffer stays null.
			FileInputStream fi = new FileInputStream(file);
			buffer = readStreamBytes(fi);            
		}
		catch (FileNotFoundException e) 
		{
		}
		return buffer;

    }
	
	private static byte[] readStreamBytes(FileInputStream in)
	{
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(in);

        int ch;
        byte[] buffer = null;
        try 
        {
            byte[] ba = new byte[1024];

            // read reports how many bytes it filled, and only that count is copied; a 2500-byte
            // file takes reads of 1024, 1024 and 452, then gets -1.
            while ((ch = bis.read(ba)) != -1)
            {
                byteStream.write(ba, 0, ch);
            }

            buffer = byteStream.toByteArray();
            // An empty file yields null rather than a zero-length array.
            if (buffer.length == 0)
            {
                buffer = null;
            }
            byteStream.close();
            bis.close();
        }
        catch (IOException e) 
        {
        }
        finally
        {
        	// The finally block closes both streams again so they are released when read throws;
        	// closing a stream that is already closed has no effect.
        	try
        	{
        		byteStream.close();
        	}
        	catch (IOException e2) 
        	{
			}
        	try
        	{
        		bis.close();
        	}
        	catch (IOException e2) 
        	{
			}
        }
        return buffer;
	}
}
