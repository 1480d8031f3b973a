/*
 * Tests UploadFile.UploadFile against a local HttpServer. Before each test, the server is set to
 * keep each request body and reply with the text in answer, and a 3000-byte temporary file is
 * written. After each test the server stops. The tests check the multipart body byte by byte, and
 * that only a reply of 0 counts as success.
 */
package com.alterel.hpsharelib.base.util.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class UploadFileTest {
    private HttpServer server;
    /**
     * Written on the server's handler thread, then read by the test thread once the upload
     * returns.
     */
    private volatile byte[] received;
    /**
     * Volatile because the handler thread reads it while a test changes it between uploads.
     */
    private volatile String answer = "0\n";
    private File file;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url reads the real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received = exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        file = File.createTempFile("upload", ".log");
        file.deleteOnExit();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // write keeps only the low 8 bits, so the file is 0 to 255 repeated, covering every byte
        // value, CR and LF among them.
        for (int i = 0; i < 3000; i++) {
            bytes.write(i);
        }
        Files.write(file.toPath(), bytes.toByteArray());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void fileBytesArriveInTheMultipartBodyAndZeroMeansSuccess() throws Exception {
        assertTrue(UploadFile.UploadFile("crash.log", url(), file));
        // The body must start with exactly this: the boundary, a form field named filename with
        // the given name, and the blank line before the data.
        String head = "--7d51e5840296\r\nContent-Disposition: form-data; name=\"filename\"; "
                + "filename=\"crash.log\"\r\n\r\n";
        byte[] expectedHead = head.getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(expectedHead, Arrays.copyOf(received, expectedHead.length));
        byte[] content = Files.readAllBytes(file.toPath());
        assertArrayEquals(content, Arrays.copyOfRange(received, expectedHead.length,
                expectedHead.length + content.length));
        byte[] tail = "\r\n--7d51e5840296--\r\n".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(tail, Arrays.copyOfRange(received, received.length - tail.length, received.length));
        // Shows that the first copy of the closing boundary starts exactly where the file bytes
        // end.
        assertTrue(indexOf(received, tail) == expectedHead.length + content.length);
    }

    @Test
    public void anyOtherAnswerOrNoServerIsFailure() {
        answer = "1\n";
        assertFalse(UploadFile.UploadFile("crash.log", url(), file));
        // An empty reply is also a failure, not only a reply other than 0.
        answer = "";
        assertFalse(UploadFile.UploadFile("crash.log", url(), file));
        String gone = url();
        // With the server stopped, the connection fails, and the upload must return false.
        server.stop(0);
        assertFalse(UploadFile.UploadFile("crash.log", gone, file));
    }
}
