/*
 * Starts TyServer.java in a separate JVM on TcpClient.PORT, passing a temporary log file that
 * requests() later reads back. The constructor blocks until the server's first output line says it
 * is listening, and close() stops the process and waits for it to exit.
 */
package com.velmevo.xyaq.school;

import com.velmevo.xyaq.school.TY.netconnect.TcpClient;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Runs the Tianyan camera server stand-in (stubs/server/TyServer.java) on the port the app dials. */
public class TyCamera implements Closeable {
    private final Path log;
    private final Process process;

    public TyCamera() throws IOException {
        log = Files.createTempFile("ty", ".log");
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/TyServer.java", String.valueOf(TcpClient.PORT), log.toString()).redirectErrorStream(true).start();
        // stderr is merged into stdout, so a startup error lands in this first line and in the
        // exception text.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening on ")) throw new IOException("camera server did not start: " + line);
    }

    /** The frames received so far, one JSON line each: {"cmd":"0x01","loginId":0,"data":{...}}. */
    public List<String> requests() throws IOException {
        return Files.exists(log) ? Files.readAllLines(log, StandardCharsets.UTF_8) : new ArrayList<>();
    }

    @Override
    public void close() {
        process.destroy();
        try {
            // Waiting for exit frees the port before another instance starts; an interrupt is
            // re-flagged, not swallowed.
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
