/*
 * Compresses and decompresses strings and byte arrays with gzip in memory, decompresses data only
 * when it carries the gzip header, and extracts a zip file into a directory. The byte and string
 * helpers report failure by printing the stack trace and returning null, while unzipFile throws
 * IOException. closeQuietly is the shared cleanup helper and never throws.
 */
package com.garrilix.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utility class for GZip/Zip operations.
 * 
 */
public class GzipZipUtil {
	/**
	 * gzip on a String, returns a byte array that represents the compressed
	 * string.
	 */
	public static byte[] gzipCompressString(String stringToCompress,
			String encoding) {
		// An unsupported encoding name raises UnsupportedEncodingException, which is an
		// IOException, so null is returned.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzipOS = new GZIPOutputStream(output);
			gzipOS.write(stringToCompress.getBytes(encoding));
			// close() finishes the gzip stream and writes its trailer, which is why output is read
			// only after it.
			gzipOS.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return output.toByteArray();
	}

	/**
	 * Returns null for null, empty or corrupt gzip input. Data that doesn't start with the gzip
	 * magic, including any one-byte array, is returned as the same array, unchanged.
	 */
	public static byte[] gunzipIfGzipped(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		ByteArrayOutputStream output = null;
		GZIPInputStream gzipInput = null;
		ByteArrayInputStream input = null;
		try {
			output = new ByteArrayOutputStream();
			input = new ByteArrayInputStream(data);
			// check if it is a GZIP stream by looking at the first 2 bytes
			int magic = data.length < 2 ? 0 : (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
			if (magic != GZIPInputStream.GZIP_MAGIC) {
				return data;
			}
			gzipInput = new GZIPInputStream(input);
			byte[] buf = new byte[256];
			for (int r; (r = gzipInput.read(buf)) >= 0;)
				output.write(buf, 0, r);

			// The return value is taken before finally runs, so closing output afterwards doesn't
			// affect it.
			return output.toByteArray();
		} catch (Exception ignore) {
			ignore.printStackTrace();
		} finally {
			closeQuietly(output);
			closeQuietly(gzipInput);
			closeQuietly(input);
		}
		return null;
	}
	/**
	 * gzip on a byte array, returns a byte array that represents a compressed
	 * gzip stream.
	 */
	public static byte[] gzipCompress(byte[] data) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzipOS = new GZIPOutputStream(output);
			gzipOS.write(data);
			gzipOS.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return output.toByteArray();
	}

	/**
	 * Null or empty input gives null. Data with no valid gzip header, or with corrupt content,
	 * also gives null instead of an exception.
	 */
	public static String gzipDecompressToString(byte[] data, String encoding) {
		if (data == null || data.length == 0) {
			return null;
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ByteArrayInputStream is = new ByteArrayInputStream(data);
		GZIPInputStream gzipInputStream = null;

		try {
			gzipInputStream = new GZIPInputStream(is);
			int len = 0;
			byte[] buf = new byte[256];
			while ((len = gzipInputStream.read(buf)) >= 0) {
				output.write(buf, 0, len);
			}
			gzipInputStream.close();
			return output.toString(encoding);
		} catch (IOException e) {
			closeQuietly(gzipInputStream);
			closeQuietly(is);
			closeQuietly(output);
		}

		return null;
	}

	/**
	 * Entry names are appended to descDir unchanged, so descDir needs a trailing separator.
	 * "/data/out/" with entry "img/a.png" gives "/data/out/img/a.png", while "/data/out" gives
	 * "/data/outimg/a.png", which the containment check rejects. An entry outside descDir stops
	 * extraction with an IOException, and files written before it stay in place.
	 */
	public static void unzipFile(File zipFile, String descDir)
			throws IOException {
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				String zipEntryName = entry.getName();
				InputStream in = null;
				BufferedOutputStream out = null;
				try {
					in = zip.getInputStream(entry);

					// 指定解压后的文件夹+当前zip文件的名称
					String outPath = (descDir + zipEntryName).replace('\\', '/');
					// Both paths are compared in canonical form, so entries that climb out of
					// descDir with ".." are refused before anything is written.
					if (!isInsideDir(pathFile, new File(outPath))) {
						throw new IOException("Zip entry outside target dir: " + zipEntryName);
					}
					// 判断路径是否存在,不存在则创建文件路径
					File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
					if (!file.exists()) {
						file.mkdirs();
					}
					// 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
					if (new File(outPath).isDirectory()) {
						// continue still runs the finally block, which closes the entry's input
						// stream.
						continue;
					}

					out = new BufferedOutputStream(new FileOutputStream(outPath));
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					out.flush();
				} finally {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				}
			}
		} finally {
			zip.close();
		}
	}

	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// A separator is added to the base before the prefix test, so a sibling such as
		// "/data/outer" doesn't count as inside "/data/out".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}

	/**
	 * Returns true for null or a successful close, and false when close threw, so callers can
	 * ignore cleanup errors.
	 */
	public static boolean closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}
}
