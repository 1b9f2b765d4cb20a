package com.solvevia.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * GameMaker-style text files.
 */
public class FileReaderTest {

	//Text written and closed is read back line for line
	@Test
	public void readsBackWhatWasWritten() {
		// An absolute path in the working directory; the test overwrites the same file on every
		// run.
		String path = new File("filereader.txt").getAbsolutePath();
		FileReader out = FileReader.file_text_open_write(path);
		out.file_text_write_text("first line\n");
		out.file_text_write_text("second line\n");
		// Closed before it is opened for reading, so all written text is in the file.
		FileReader.file_text_close(out);

		FileReader in = FileReader.file_text_open_read(path);
		// Lines come back without their newline.
		assertEquals("first line", in.file_text_read_line());
		assertEquals("second line", in.file_text_read_line());
		in.file_text_close();
	}

	//A missing file can't be opened for reading
	@Test
	public void missingFileGivesNull() {
		// Opening a missing file for reading gives null, not an exception.
		assertNull(FileReader.file_text_open_read(new File("no such file.txt").getAbsolutePath()));
	}
}
