/*
 * Downloads a tree of files and directories from a service on local port 44000 into targetDir. It
 * writes a short 4355 and the request string, then reads entries until the path "[|end" arrives.
 * For each entry it either creates a directory or streams a file in chunks of up to 8192 bytes.
 * Each local path must pass isInside before anything is created. The result is the local path
 * built from the first entry, or null if any step failed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class FileSyncClient
{
    public static String downloadFiles(String request, String targetDir)
    {
        Socket socket = null;
        boolean failed = false;
        String realPath = null;
        FileOutputStream fileOut = null;
        try
        {
            // A null host makes Socket connect to the loopback address; each read times out after
            // 5000 ms.
            socket = new Socket((String)null, 44000);
            socket.setSoTimeout(5000);
        }
        catch (IOException e)
        {
            // A failed connect leaves socket null. Its first use below then throws, and the outer
            // catch turns that into a null result.
            e.getMessage();
        }
        try
        {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            // The header is a two-byte 4355, then the request in writeUTF's length-prefixed
            // modified UTF-8.
            out.writeShort(4355);
            out.writeUTF(request);
            out.flush();
            // Each entry: a path, a flag that is true for files, and for files the length followed by the content
            while (true)
            {
                byte[] buffer = new byte[8192];
                String remotePath = in.readUTF();
                if ((remotePath != null) && (remotePath.trim().equals("[|end")))
                {
                    in.close();
                    out.close();
                    socket.close();
                    break;
                }
                String localPath = null;
                boolean isFile = in.readBoolean();
                if (!isFile)
                {
                    // Directory entries keep only their last segment with its leading slash, e.g.
                    // "/a/b/dir" becomes "/dir".
                    int slash = remotePath.lastIndexOf("/");
                    localPath = remotePath.substring(slash);
                }
                else
                {
                    // File entries keep the parent folder and the file name, e.g. "/a/b/c.txt"
                    // becomes "/b", a separator, then "c.txt".
                    int slash = remotePath.lastIndexOf("/");
                    String fileName = remotePath.substring(slash + 1);
                    int parentEnd = remotePath.lastIndexOf("/");
                    String parentPath = remotePath.substring(0, parentEnd);
                    int parentSlash = parentPath.lastIndexOf("/");
                    localPath = parentPath.substring(parentSlash) + File.separator + fileName;
                }
                String filePath = new String(targetDir + File.separator + localPath);
                // Only the first entry's local path is remembered, and it is what the method
                // returns.
                if (realPath == null)
                    realPath = new String(targetDir + File.separator + localPath);
                File file = new File(filePath);
                // An entry whose canonical path leaves targetDir aborts the whole download, and
                // the method then returns null.
                if (!isInside(new File(targetDir + File.separator), file))
                {
                    failed = true;
                    throw new IOException("Entry outside target directory: " + remotePath);
                }
                if (isFile)
                {
                    if (!file.exists())
                        file.createNewFile();
                    // FileOutputStream truncates an existing file, so a repeated download
                    // overwrites it from the start.
                    fileOut = new FileOutputStream(file);
                    // Each file entry carries its byte length as a long, followed by exactly that
                    // many content bytes.
                    long length = in.readLong();
                    int received = 0;
                    while (true)
                    {
                        int remaining = (int)length - received;
                        if (remaining < 0)
                            failed = true;
                        int read = 0;
                        if (remaining != 0)
                        {
                            // Reads never cross into the next entry; for example, a 20000-byte
                            // file takes at most 8192, 8192 and 3616 bytes, possibly split into
                            // smaller reads.
                            if (remaining > 8192)
                                read = in.read(buffer, 0, 8192);
                            else
                                read = in.read(buffer, 0, remaining);
                            fileOut.write(buffer, 0, read);
                            received = received + read;
                            continue;
                        }
                        else
                        {
                            // Once the remaining count reaches zero, the file is closed and the
                            // next entry's path is read.
                            fileOut.close();
                            break;
                        }
                    }
                }
                else if (!file.exists())
                    file.mkdirs();
            }
        }
        catch (Exception e)
        {
            e.getMessage();
            // Any error, including a read timeout or the isInside rejection, marks the download as
            // failed, so the caller gets null.
            failed = true;
        }
        finally
        {
            // Closes whatever is still open when an error interrupts a file or the entry loop.
            try
            {
                if (fileOut != null)
                    fileOut.close();
            }
            catch (IOException e)
            {
                e.getMessage();
            }
            try
            {
                if (socket != null)
                    socket.close();
            }
            catch (IOException e)
            {
                e.getMessage();
            }
        }
        if (!failed)
     return realPath;
     return null;
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check. The base
     * gets a trailing separator, so a sibling such as /data/target2 does not match /data/target.
     * The base itself also counts as inside.
     */
    private static boolean isInside(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }
}
