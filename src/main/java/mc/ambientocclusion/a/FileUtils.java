package mc.ambientocclusion.a;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * File IO utilities.
 */
public final class FileUtils {

    /**
     * UTF-8 is one of the charsets every Java platform must support, so this lookup does not fail.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Copies an InputStream to a file.  Closes the InputStream after
     * the copy is complete.
     */
    public static void copyToFile(
            InputStream input,
            File out,
            Charset charset) throws IOException {
        // Reads line by line, so each line ending in the input, "\n" or "\r\n", is rewritten as
        // the platform separator, and a final separator is always added: "a\r\nb" becomes "a",
        // separator, "b", separator.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, charset));
        try {
            BufferedWriter writer = openWriter(out, charset);
            try {
                String line;
                while (null != (line = reader.readLine())) {
                    writer.write(line);
                    writer.newLine();
                }
                // Closed here first, so that a failed final flush is thrown, not swallowed.
                writer.close();
            } finally {
                closeQuietly(writer);
            }
        } finally {
            // The outer finally closes the input even when the output file cannot be opened.
            closeQuietly(reader);
        }
    }

    /**
     * Opens a file, loads it and closes it.  The given charset is
     * only used to decode the characters in the file.
     */
    public static String readFile(File file, Charset charset) throws IOException {
        return readStream(openInput(file), charset);
    }

    /**
     * Downloads a URL and returns the entire contents as a string.
     */
    public static String readUrl(URL url, Charset charset) throws IOException {
        return readStream(openUrl(url), charset);
    }

    /**
     * Reads a BufferedInputStream into a String and closes the stream.
     */
    private static String readStream(BufferedInputStream in, Charset charset) throws IOException {
        try {
            // 64 is only the starting capacity; the buffer grows to hold the whole stream.
            StringWriter writer = new StringWriter(64);
            copyChars(new InputStreamReader(in, charset), writer);
            return writer.toString();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies all data from one FILE to another FILE.
     */
    public static long copyFile(File in, File out) throws IOException {
        return copyStreamToFile(openInput(in), out);
    }

    /**
     * Copies all data from one STREAM to another FILE.  An existing
     * file will be overwritten.
     */
    public static long copyStreamToFile(BufferedInputStream in, File out) throws IOException {
        // The input is closed even if opening the output fails; an existing output file is
        // truncated, not appended to.
        try {
            BufferedOutputStream fos = openOutput(out);
            try {
                long count = copyStream(in, fos);
                // Closed here first, so that a failed final flush is thrown, not swallowed.
                fos.close();
                return count;
            } finally {
                closeQuietly(fos);
            }
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies all bytes from an input STREAM to an output STREAM.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        // Neither stream is closed here, so the caller owns both. Returns the total byte count,
        // which is 0 for an empty input.
        byte[] buffer = new byte[4096];
        int read;
        long count = 0;
        while (-1 != (read = input.read(buffer))) {
            output.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * Copies all characters from one READER to another WRITER.
     */
    private static long copyChars(Reader reader, Writer writer) throws IOException {
        // Counts chars, not bytes; readStream ignores the count.
        char[] buffer = new char[4096];
        int read;
        long count = 0;
        while (-1 != (read = reader.read(buffer))) {
            writer.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * Opens a file for writing.  Creates all missing parent
     * directories if needed.
     */
    public static BufferedOutputStream openOutput(File file) throws FileNotFoundException {
        File parent;
        // The result of mkdirs is not checked; if the folders cannot be made, the FileOutputStream
        // constructor fails with FileNotFoundException. A file with no parent path goes in the
        // working directory.
        if (null != (parent = file.getParentFile()) && !parent.exists()) {
            parent.mkdirs();
        }
        return new BufferedOutputStream(new FileOutputStream(file, false));
    }

    private static BufferedInputStream openInput(File file) throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file));
    }

    /**
     * Opens a URL stream for reading.  The stream should be closed
     * when done to release any associated system resources.
     */
    public static BufferedInputStream openUrl(URL url) throws IOException {
        return new BufferedInputStream(url.openStream());
    }

    public static BufferedReader openReader(File file, Charset charset) throws FileNotFoundException {
        return new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
    }

    /**
     * Goes through openOutput, so missing parent folders are created; openReader creates nothing.
     */
    public static BufferedWriter openWriter(File file, Charset charset) throws FileNotFoundException {
        return new BufferedWriter(new OutputStreamWriter(openOutput(file), charset));
    }

    /**
     * Closes a stream, ignoring null streams and exceptions.  This is
     * a shortcut that prevents having to use try/catch all over the
     * place.
     */
    public static void closeQuietly(Closeable in) {
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        try {
            if (null == in) {
                return;
            }
            in.close();
        } catch (IOException exc) {
        }
    }

}
