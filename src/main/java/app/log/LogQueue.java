/*
 * Treats a Paper book as a persistent first-in, first-out queue of strings stored under keys
 * "log-N".
 */
package app.log;

import com.esotericsoftware.kryo.KryoException;

import io.paperdb.Book;
import io.paperdb.Paper;

public class LogQueue
{
	private final Book book;

	public LogQueue()
	{
		this(Paper.book("log"));
	}

	/**
	 * Example: after three pushes and one poll, counter is 3 and pointer is 2, giving 3 - (2 - 1)
	 * = 2 pending entries.
	 */
	public long pendingCount()
	{
		// "pointer" is the index of the next entry to read and starts at 1
		return book.read("counter", 0L) - (book.read("pointer", 1L) - 1);
	}

	public String peek()
	{
		String key = "log-" + book.read("pointer", 1L);

		if (book.exist(key))
			return book.read(key);

		return null;
	}

	public String poll()
	{
		long pointer = book.read("pointer", 1L);
		String key = "log-" + pointer;

		// On an empty queue the entry is absent, so poll returns null without moving pointer.
		if (book.exist(key))
		{
			String event = book.read(key);

			book.delete(key);
			book.write("pointer", pointer + 1);

			return event;
		}

		return null;
	}

	public void push(String payload)
	{
		long counter = 1 + book.read("counter", 0L);
		String key = "log-" + counter;

		// The payload is written before the counter, so a KryoException while writing it leaves
		// the counter unchanged and the next push reuses the same index.
		try
		{
			book.write(key, payload);
			book.write("counter", counter);
		}
		catch (KryoException e)
		{
			e.getMessage();
		}
	}

	public LogQueue(Book book)
	{
		this.book = book;
	}
}
