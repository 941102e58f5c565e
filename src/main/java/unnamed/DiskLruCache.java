package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The disk store behind DiskCache: each entry holds two values, kept as the files key.0 and key.1
 * in one directory. A journal records the entries written whole and the ones removed, so a reopened
 * store knows them again; past maxSize the least recently used entries are dropped on flush.
 */
public final class DiskLruCache implements Closeable {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int VALUE_COUNT = 2;

    private final File directory;
    private final File journalFile;
    private final long maxSize;
    private long size = 0;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    /** Open while the store is; null once it is closed. */
    public Writer journalWriter;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
    }

    /** Opens the store in directory, reading back what its journal holds. */
    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, maxSize);
        if (cache.journalFile.exists()) {
            BufferedReader reader = new BufferedReader(new FileReader(cache.journalFile));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(" ");
                    if (parts.length == 2 + VALUE_COUNT && parts[0].equals("CLEAN")) {
                        Entry entry = cache.entry(parts[1]);
                        cache.size -= entry.length();
                        for (int i = 0; i < VALUE_COUNT; i++) {
                            entry.lengths[i] = Long.parseLong(parts[2 + i]);
                        }
                        entry.readable = true;
                        cache.size += entry.length();
                    } else if (parts.length == 2 && parts[0].equals("REMOVE") && cache.entries.containsKey(parts[1])) {
                        cache.size -= cache.entries.remove(parts[1]).length();
                    }
                }
            } finally {
                reader.close();
            }
        }
        directory.mkdirs();
        cache.journalWriter = new FileWriter(cache.journalFile, true);
        return cache;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads a value written as one line of text, such as a length. */
    public static String readLengthLine(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), UTF_8).trim();
        } finally {
            in.close();
        }
    }

    private Entry entry(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        }
        return entry;
    }

    private void checkOpen() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** An editor for key, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkOpen();
        Entry entry = entry(key);
        if (entry.editor != null) {
            return null;
        }
        entry.editor = new Editor(this, entry);
        return entry.editor;
    }

    /** The values of key, or null when it holds none written whole. */
    public synchronized Snapshot get(String key) throws IOException {
        checkOpen();
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[VALUE_COUNT];
        try {
            for (int i = 0; i < VALUE_COUNT; i++) {
                ins[i] = new FileInputStream(entry.file(i, false));
            }
        } catch (IOException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            throw e;
        }
        return new Snapshot(ins);
    }

    /** Whether key holds values written whole. */
    public synchronized boolean contains(String key) {
        checkOpen();
        Entry entry = entries.get(key);
        return entry != null && entry.readable;
    }

    public synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.editor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < VALUE_COUNT; i++) {
            File dirty = entry.file(i, true);
            if (success && dirty.exists()) {
                File clean = entry.file(i, false);
                clean.delete();
                dirty.renameTo(clean);
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
            }
        }
        entry.editor = null;
        if (success) {
            entry.readable = true;
            journalWriter.write("CLEAN " + entry.key + " " + entry.lengths[0] + " " + entry.lengths[1] + "\n");
        } else if (!entry.readable) {
            entries.remove(entry.key);
        }
    }

    /** Removes key and its files; false when it holds nothing or is being edited. */
    public synchronized boolean remove(String key) throws IOException {
        checkOpen();
        Entry entry = entries.get(key);
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < VALUE_COUNT; i++) {
            entry.file(i, false).delete();
        }
        size -= entry.length();
        entries.remove(key);
        journalWriter.write("REMOVE " + key + "\n");
        return true;
    }

    /** Drops least recently used entries past maxSize and writes the journal out. */
    public synchronized void flush() throws IOException {
        checkOpen();
        Iterator<Map.Entry<String, Entry>> it = new ArrayList<Map.Entry<String, Entry>>(entries.entrySet()).iterator();
        while (size > maxSize && it.hasNext()) {
            remove(it.next().getKey());
        }
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter != null) {
            flush();
            journalWriter.close();
            journalWriter = null;
        }
    }

    public final class Entry {
        public final String key;
        final long[] lengths = new long[VALUE_COUNT];
        boolean readable;
        Editor editor;

        Entry(String key) {
            this.key = key;
        }

        File file(int index, boolean dirty) {
            return new File(directory, key + "." + index + (dirty ? ".tmp" : ""));
        }

        long length() {
            return lengths[0] + lengths[1];
        }
    }

    /** An open edit of one entry; hasErrors is set once a write to it has failed. */
    public static final class Editor {
        public final DiskLruCache cache;
        public final Entry entry;
        public boolean hasErrors;

        Editor(DiskLruCache cache, Entry entry) {
            this.cache = cache;
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FilterOutputStream(new FileOutputStream(entry.file(index, true))) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    try {
                        out.write(b, off, len);
                    } catch (IOException e) {
                        hasErrors = true;
                        throw e;
                    }
                }
            };
        }
    }

    /** The values of one entry, as streams that the caller closes. */
    public static final class Snapshot {
        public final InputStream[] ins;

        Snapshot(InputStream[] ins) {
            this.ins = ins;
        }
    }
}
