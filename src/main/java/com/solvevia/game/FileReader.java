/*
 * Wraps text file access in a handle whose methods return status strings or null instead of
 * throwing. The static open methods build a chain of file stream, data stream and buffered reader
 * or writer, store its parts in the fields, and return the handle, or null when the file cannot be
 * opened. Callers then read lines or write text through the handle and finish with
 * file_text_close.
 */
package com.solvevia.game;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileReader {

    /**
     * The open methods set only one side: a read handle has br, fstream and in, and a write handle
     * has bw, fostream and out.
     */
    private BufferedReader br;
    private BufferedWriter bw;
    private FileInputStream fstream;
    private DataInputStream in;
    private FileOutputStream fostream;
    private DataOutputStream out;

    public FileReader(BufferedReader br) {
        this.br = br;

    }

    public FileReader(BufferedReader br, BufferedWriter bw) {
        this.br = br;
        this.bw = bw;
    }

    public FileReader(BufferedWriter bw) {
        this.bw = bw;
    }

    public FileReader() {
    }

    /**
     * Returns an empty string on success and a message otherwise; text stays buffered in bw until
     * the writer is flushed or closed.
     */
    public String file_text_write_text(String string) {
        try {
            if (bw == null) {
                return "File is not opened for writing";
            } else {
                bw.write(string);
            }
            return "";
        } catch (Exception e) {
            return "ERROR WRITING TEXT";
        }
    }

    /**
     * Passes readLine's null through at end of file; returns an empty string when there is no
     * reader or reading fails.
     */
    public String file_text_read_line() {
        try {
            if (br == null) {
                return "";
            } else {
                System.out.println(br);
                System.out.println(fstream);
                return br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Closes each stored stream in turn; an exception from any close ends the method silently.
     */
    public void file_text_close() {
        try {
            if (br != null) br.close();
            bw.close();
            fstream.close();
            in.close();
            fostream.close();
            out.close();
        } catch (Exception e) {
        }
    }

    public static void file_text_close(FileReader file) {
        file.file_text_close();
    }

    /**
     * Returns null if the path is missing, is not a regular file, or cannot be opened.
     */
    public static FileReader file_text_open_read(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (!file.isFile()) {
            return null;
        }

        try {
            FileInputStream fstream = new FileInputStream(path);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            FileReader fr = new FileReader(br);
            // Keeps the inner streams so file_text_close can reach them.
            fr.setRead(fstream, in);
            return fr;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * FileOutputStream creates the file or truncates an existing one, so earlier content is lost.
     */
    public static FileReader file_text_open_write(String path) {
        try {
            FileOutputStream fostream = new FileOutputStream(path);
            DataOutputStream out = new DataOutputStream(fostream);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));

            FileReader file = new FileReader(bw);
            file.setWrite(fostream, out);
            return file;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private void setWrite(FileOutputStream fostream, DataOutputStream out) {
        this.fostream = fostream;
        this.out = out;
    }

    private void setRead(FileInputStream fstream, DataInputStream in) {
        this.fstream = fstream;
        this.in = in;
    }
}
