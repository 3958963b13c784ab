/*
 * Wraps a regular file with helpers to read and write text, line lists, properties, JSON and byte
 * copies. Streams are opened through getInputStream or getOutputStream, which look up the server's
 * file access API by reflection and fall back to plain NIO streams when its classes or methods
 * cannot be found. The line-editing methods read the whole file with readFileLines, change the
 * lines in memory and rewrite it in one pass with writeFileLines. Directory creation is refused.
 */
package com.me.devicemanagement.framework.utility.file;

import com.me.devicemanagement.framework.utility.function.ThrowableConsumer;
import com.me.devicemanagement.framework.utility.properties.Propertiex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;

import org.json.JSONObject;

public class FileX extends AbstractFileX<FileX> {
	
	public FileX(File file) {
		super(file);
	}
	
	public FileX(String pathname) {
		super(pathname);
	}
	
	public FileX(String parent, String child) {
		super(parent, child);
	}
	
	public FileX(File parent, String child) {
		super(parent, child);
	}
	
	public FileX(URI uri) {
		super(uri);
	}
	
	@Deprecated
	@Override
	public boolean mkdir() {
		throw new UnsupportedOperationException("Should not use mkdir for file");
	}
	
	@Deprecated
	@Override
	public boolean mkdirs() {
		throw new UnsupportedOperationException("Should not use mkdirs for file");
	}
	
	public Propertiex readAsProperties() throws IOException {
		try (InputStream is = getInputStream()) {
			Propertiex properties = new Propertiex();
			properties.load(is);
			return properties;
		}
	}
	
	public void write(String content) throws IOException {
		// On the fallback path Files.newOutputStream creates the file or truncates it, so the
		// content is replaced.
		write(osr -> osr.write(content));
	}
	
	public <X extends Exception> void write(ThrowableConsumer<OutputStreamWriter, X> writer) throws IOException, X {
		// Text is encoded in the platform default charset; closing the writer also closes the
		// stream from getOutputStream.
		try (OutputStreamWriter osr = new OutputStreamWriter(getOutputStream())) {
			writer.accept(osr);
			osr.flush();
		}
	}
	
	public void writeProperties(Properties properties) throws IOException {
		writeProperties(properties, null);
	}
	
	public void writeProperties(Properties properties, String comment) throws IOException {
		Properties stringProperties = new Properties();
		// Values become strings because Properties.store casts every entry to String; keys are
		// copied unchanged, so a non-String key still fails there.
		properties.forEach((key, value) -> stringProperties.put(key, value instanceof String ? value : value.toString()));
		try (OutputStream outputStream = getOutputStream()) {
			stringProperties.store(outputStream, comment);
		}
	}
	
	/**
	 * Lines are joined with "\n" and no trailing newline, as writeFileLines writes them; empty file
	 * gives "".
	 */
	public String read() throws IOException {
		try (InputStream stream = getInputStream()) {
			try (Scanner scanner = new Scanner(stream)) {
				StringBuilder fileContent = new StringBuilder();
				while (scanner.hasNextLine()) {
					fileContent.append(scanner.nextLine());
					if (scanner.hasNextLine()) {
						fileContent.append("\n");
					}
				}
				return fileContent.toString();
			}
		}
	}
	
	public JSONObject readAsJSONObject() throws IOException {
		// Invalid JSON text makes the JSONObject constructor throw its unchecked JSONException.
		return new JSONObject(read());
	}
	
	public void pasteTo(FileX toFile) throws IOException {
		pasteTo(toFile, 1024 * 1024);
	}
	
	public void pasteTo(FileX toFile, int bufferSize) throws IOException {
		// Creates the target when missing and stops with FileNotFoundException if that fails,
		// before any stream is opened.
		if (!(toFile.exists() || toFile.createNewFile())) {
			throw new FileNotFoundException("Unable to create file " + toFile.getLocation());
		}
		toFile.requiresExist();
		
		try (InputStream is = getInputStream()) {
			try (OutputStream os = toFile.getOutputStream()) {
				byte buffer[] = new byte[bufferSize];
				int len;
				// The loop ends when read returns -1 at end of stream, or 0, so a bufferSize of 0
				// copies nothing.
				while (0 < (len = is.read(buffer))) {
					os.write(buffer, 0, len);
				}
			}
		}
	}
	
	public List<String> readFileLines() throws IOException {
		List<String> lines = new LinkedList<>();
		try (InputStream stream = getInputStream()) {
			try (Scanner scanner = new Scanner(stream)) {
				while (scanner.hasNextLine()) {
					lines.add(scanner.nextLine());
				}
			}
		}
		return lines;
	}
	
	public void writeFileLines(List<String> list) throws IOException {
		boolean isFirst = true;
		// Opens the file with FileWriter rather than getOutputStream, truncating it; lines are
		// joined with \n and no trailing newline, so [a, b] is written as a\nb and an empty list
		// leaves an empty file.
		try (FileWriter fileWriter = new FileWriter(this, false)) {
			for (String line : list) {
				if (!isFirst) {
					fileWriter.write("\n");
				}
				else {
					isFirst = false;
				}
				fileWriter.write(line);
				fileWriter.flush();
			}
		}
	}
	
	public void replaceLines(String existingLine, String newLine) throws IOException {
		// Every line equal to existingLine as a whole, case-sensitively, is replaced; a file with
		// no match is still rewritten, which drops any trailing newline.
		List<String> lines = readFileLines();
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).equals(existingLine)) {
				lines.set(i, newLine);
			}
		}
		writeFileLines(lines);
	}
	
	public void replaceLines(Predicate<String> filter, Function<String, String> provider) throws IOException {
		List<String> lines = readFileLines();
		List<String> updatedLines = new ArrayList<>(lines.size());
		for (String line : lines) {
			if (filter.test(line)) {
				String newLine = provider.apply(line);
				updatedLines.add(newLine);
			}
			else {
				updatedLines.add(line);
			}
		}
		writeFileLines(updatedLines);
	}
	
	/**
	 * Keeps the start and end lines of each block and replaces everything between them with one
	 * line from provider. Lines of a block whose end is never found are written back unchanged.
	 */
	public void replaceLinesWithin(Predicate<String> startTokenEvaluator, BiPredicate<String, String> endTokenEvaluator,
			BiFunction<String, String, String> provider) throws IOException {
		List<String> oldLines = readFileLines();
		List<String> updatedLines = new ArrayList<>(oldLines.size());
		
		boolean started = false, ended = false;
		String startToken = null, endToken = null;
		int blockStart = 0;
		for (String line : oldLines) {
			// A new block opens only while none is open; the start line is also tested as an end
			// just below.
			if (!started && startTokenEvaluator.test(line)) {
				started = true;
				startToken = line;
				// Remembers where the start line will land in updatedLines so the whole block can
				// be cut out when its end arrives.
				blockStart = updatedLines.size();
			}
			if (started) {
				// endTokenEvaluator receives the start line and the current line; when the start
				// line itself also ends the block, the output holds it twice, as start, new line,
				// start.
				if (endTokenEvaluator.test(startToken, line)) {
					ended = true;
					endToken = line;
				}
			}
			if (started && ended) {
				String newLine = provider.apply(startToken, endToken);
				
				// Removes the start line and inner lines already copied, so A, S, x, E, B with S
				// and E as bounds becomes A, S, provider(S, E), E, B.
				updatedLines.subList(blockStart, updatedLines.size()).clear();
				updatedLines.add(startToken);
				updatedLines.add(newLine);
				updatedLines.add(endToken);
				
				started = false;
				ended = false;
				startToken = null;
				endToken = null;
			}
			else {
				updatedLines.add(line);
			}
		}
		writeFileLines(updatedLines);
	}
	
	public InputStream getInputStream() throws IOException {
		try {
			// Looks up the file access API through the static getFileAccessAPI and asks it for a
			// stream on the absolute path.
			Object fileAccessAPI = Class.forName("com.me.devicemanagement.framework.server.factory.ApiFactoryProvider").getMethod("getFileAccessAPI").invoke(null);
			return (InputStream) Class.forName("com.me.devicemanagement.framework.server.fileaccess.FileAccessAPI").getMethod("getInputStream", String.class).invoke(fileAccessAPI, this.getAbsolutePath());
		}
		catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException ignored) {
			// file access API not usable, read the file directly
			return Files.newInputStream(toPath());
		}
		catch (InvocationTargetException e) {
			// The file access API failed, so its error is reported rather than bypassed.
			if (e.getCause() instanceof IOException) {
				throw (IOException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		}
		catch (RuntimeException e) {
			// Runtime failures in this path, such as a failed cast of the returned object, pass
			// through unwrapped.
			throw e;
		}
		catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			throw new RuntimeException(e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public OutputStream getOutputStream() throws IOException {
		try {
			Object fileAccessAPI = Class.forName("com.me.devicemanagement.framework.server.factory.ApiFactoryProvider").getMethod("getFileAccessAPI").invoke(null);
			// Here the API answers with a map and the stream is read from its outputstream key; a
			// map without that key gives null.
			HashMap<String, Object> hashMap = (HashMap<String, Object>) Class.forName("com.me.devicemanagement.framework.server.fileaccess.FileAccessAPI").getMethod("getOutputStream", String.class).invoke(fileAccessAPI, this.getAbsolutePath());
			return (OutputStream) hashMap.get("outputstream");
		}
		catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException ignored) {
			// file access API not usable, write the file directly
			return Files.newOutputStream(toPath());
		}
		catch (InvocationTargetException e) {
			// The file access API failed, so its error is reported rather than bypassed.
			if (e.getCause() instanceof IOException) {
				throw (IOException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns false both when the file is absent and when delete fails, so the result alone does
	 * not tell the two apart.
	 */
	public boolean deleteIfExists() {
		if (exists()) {
			return delete();
		}
		return false;
	}
}
