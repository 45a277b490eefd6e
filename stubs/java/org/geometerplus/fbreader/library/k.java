// Stand-in for the reader engine's library (org.geometerplus.*): the shelf's books in order, kept in
// a small text store (one "id<TAB>path" line a book) so that they survive runs of the app.
package org.geometerplus.fbreader.library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class k {
	private final File store;
	private final ArrayList<Book> books = new ArrayList<Book>();
	private long nextId = 1;

	protected k(File store) {
		this.store = store;
		if (!store.exists())
			return;
		try (BufferedReader reader = new BufferedReader(new FileReader(store))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] parts = line.split("\t", 2);
				long id = Long.parseLong(parts[0]);
				books.add(new Book(id, parts[1]));
				nextId = Math.max(nextId, id + 1);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized ArrayList e() {
		return new ArrayList<Book>(books);
	}

	public synchronized List b() {
		List<Long> ids = new ArrayList<Long>();
		for (Book book : books)
			ids.add(book.f());
		return ids;
	}

	/**
	 * Keeps the books whose ids are given, in the order given.
	 */
	public synchronized void a(List ids) {
		ArrayList<Book> kept = new ArrayList<Book>();
		for (Object id : ids)
			for (Book book : books)
				if (id.equals(book.f()))
					kept.add(book);
		books.clear();
		books.addAll(kept);
		save();
	}

	public synchronized void m(long id) {
		for (Book book : books)
			if (book.f() == id) {
				books.remove(book);
				break;
			}
		save();
	}

	/**
	 * Puts the book at the given path at the front of the list, as a reader does with a book it opens.
	 */
	public synchronized Book open(String path) {
		Book found = null;
		for (Book book : books)
			if (book.File.getPath().equals(path))
				found = book;
		if (found == null)
			found = new Book(nextId++, path);
		books.remove(found);
		books.add(0, found);
		save();
		return found;
	}

	private void save() {
		try (FileWriter writer = new FileWriter(store)) {
			for (Book book : books)
				writer.write(book.f() + "\t" + book.File.getPath() + "\n");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
