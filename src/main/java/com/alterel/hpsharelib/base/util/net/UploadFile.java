/*
 * Posts one file to a URL as a single-part multipart/form-data request. The body is written by
 * hand: an opening boundary line, a Content-Disposition header carrying the given file name, a
 * blank line, the raw file bytes, then the closing boundary. Success means the first response
 * line, trimmed, is exactly "0". Any exception gives false, and a connection that was opened is
 * disconnected in finally.
 */
package com.alterel.hpsharelib.base.util.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UploadFile {
	/**
	 * Must be the same in the Content-Type header and in the delimiter lines written into the
	 * body, or the server cannot split the part.
	 */
	private static final String BOUNDARY_PART = "7d51e5840296";
	public static boolean UploadFile(String fileName, String actionUrl,
			File file) {
		DataInputStream input = null;
		HttpURLConnection connection = null;
		try {
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			URL url = new URL(actionUrl);
			connection = (HttpURLConnection) url
					.openConnection();

			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY_PART);
			connection
					.setRequestProperty("User-Agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");

			DataOutputStream output = new DataOutputStream(
					connection.getOutputStream());

			output.writeBytes("--" + BOUNDARY_PART + "\r\n");
			// This header is encoded as UTF-8 so a non-ASCII file name keeps its characters.
			// writeBytes keeps only the low byte of each char and is used here only for ASCII
			// text.
			output.write(("Content-Disposition: form-data; "
					+ "name=\"filename\"; " + "filename=\"" + fileName + "\""
					+ "\r\n").getBytes(StandardCharsets.UTF_8));
			output.writeBytes("\r\n");

			output.flush();

			try (FileInputStream fileInputStream = new FileInputStream(file)) {
				int readLen = 0;
				// Copies the file in chunks of up to 1024 bytes; read returns -1 at end of file,
				// which ends the loop.
				while ((readLen = fileInputStream.read(buffer, 0, bufferSize)) > 0) {
					output.write(buffer, 0, readLen);
				}
			}

			output.writeBytes("\r\n");
			output.writeBytes("--" + BOUNDARY_PART + "--" + "\r\n");
			output.flush();
			output.close();

			input = new DataInputStream(connection.getInputStream());
			String result = input.readLine();
			boolean success = false;
			// Any other reply counts as failure, for example "1" or an empty body, where readLine
			// gives null.
			if (result == null || !result.trim().equals("0")) {
				success = false;
			} else {
				success = true;
			}
			input.close();

			return success;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}

}
