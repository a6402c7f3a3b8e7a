package com.galvarex;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** The engine stand-in's report lines written since this object was made (file ENGINE_LOG). */
public final class EngineLog
{
	private static final Path FILE = Paths.get(System.getenv("ENGINE_LOG"));
	private final long start = size();

	private static long size()
	{
		try
		{
			return Files.exists(FILE) ? Files.size(FILE) : 0;
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public List<String> lines()
	{
		try
		{
			if (!Files.exists(FILE))
				return new ArrayList<String>();
			byte[] all = Files.readAllBytes(FILE);
			String text = new String(all, (int) start, all.length - (int) start, StandardCharsets.UTF_8);
			List<String> lines = new ArrayList<String>();
			for (String line : text.split("\n"))
				if (!line.isEmpty())
					lines.add(line);
			return lines;
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Lines that start with the prefix, in order. */
	public List<String> matching(String prefix)
	{
		List<String> found = new ArrayList<String>();
		for (String line : lines())
			if (line.startsWith(prefix))
				found.add(line);
		return found;
	}

	/**
	 * Waits up to five seconds, running the main looper, for count lines that start with the
	 * prefix, and returns the last of them.
	 */
	public String await(String prefix, int count)
	{
		for (int i = 0; i < 500; i++)
		{
			ShadowLooper.idleMainLooper();
			List<String> found = matching(prefix);
			if (found.size() >= count)
				return found.get(count - 1);
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		fail("engine never got " + prefix + " x" + count + "; it got " + lines());
		return null;
	}

	public String await(String prefix)
	{
		return await(prefix, 1);
	}
}
