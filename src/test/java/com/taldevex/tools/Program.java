package com.taldevex.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One of the programs started as its own JVM in a folder, as its start command starts it, with
 * a keyboard that answers its prompts.
 */
class Program
{
	private final Process m_process;
	/**
	 * A StringBuffer, because the pump thread appends while the test thread searches it.
	 */
	private final StringBuffer m_output = new StringBuffer();
	private final OutputStream m_keyboard;
	private final Thread m_pump;

	Program(File dir, String mainClass, String... args) throws IOException
	{
		// The child uses the same java and class path as the test JVM.
		List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(List.of(args));
		// Errors are merged into the output that waitFor searches.
		m_process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		m_keyboard = m_process.getOutputStream();
		m_pump = new Thread(() -> {
			try (InputStream in = m_process.getInputStream())
			{
				byte[] buffer = new byte[4096];
				// Reading stops at end of stream (-1); the buffer is never empty, so 0 is never
				// returned.
				for (int n; (n = in.read(buffer)) > 0;)
					m_output.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
			}
			catch (IOException ended)
			{
			}
		});
		// A daemon, so a pump still reading a live process cannot keep the test JVM running.
		m_pump.setDaemon(true);
		m_pump.start();
	}

	/** Waits until the program has printed the text, then types the line. */
	Program answer(String text, String line) throws Exception
	{
		waitFor(text);
		return type(line);
	}

	/** Types the lines. */
	Program type(String... lines) throws IOException
	{
		for (String line : lines)
			m_keyboard.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		m_keyboard.flush();
		return this;
	}

	/** Waits until the output holds the text, at most 60 seconds, and returns the output. */
	String waitFor(String text) throws InterruptedException
	{
		// 600 polls of 100 ms give the 60 seconds.
		for (int i = 0; i < 600 && m_output.indexOf(text) < 0; i++)
			Thread.sleep(100);
		if (m_output.indexOf(text) < 0)
			throw new AssertionError("no \"" + text + "\" in:\n" + m_output);
		return m_output.toString();
	}

	/** Ends the input, waits for the program to end and returns all it printed. */
	String finish() throws Exception
	{
		// Closing the input gives the program end of input, so a session that never types EXIT
		// still ends.
		m_keyboard.close();
		if (!m_process.waitFor(60, TimeUnit.SECONDS))
		{
			m_process.destroyForcibly();
			throw new AssertionError("still running:\n" + m_output);
		}
		// The pump may still hold the last output after the process ends.
		m_pump.join(10000);
		return m_output.toString();
	}

	int exitCode()
	{
		// Throws while the process is still running; call it after finish.
		return m_process.exitValue();
	}
}
