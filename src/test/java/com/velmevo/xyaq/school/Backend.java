package com.velmevo.xyaq.school;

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
import java.util.stream.Stream;

/** Runs the backend stand-in (stubs/server) on a free local port, on a copy of its sample data. */
public class Backend implements Closeable {
    public final String url;
    private final Path dir;
    private final Process process;

    public Backend() throws IOException {
        dir = Files.createTempDirectory("backend");
        Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve("data").resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to); else Files.copy(f, to);
            }
        }
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/StubServer.java", "0", dir.resolve("data").toString()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening on ")) throw new IOException("backend did not start: " + line);
        url = "http://127.0.0.1:" + line.substring("listening on ".length()).trim();
    }

    /** Answers path (e.g. "/api/user/chooseIphone") with json from now on. */
    public void answer(String path, String json) throws IOException {
        Path f = dir.resolve("data" + path + ".json");
        Files.createDirectories(f.getParent());
        Files.write(f, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests received so far, one JSON line each. */
    public List<String> requests() throws IOException {
        Path log = dir.resolve("requests.log");
        return Files.exists(log) ? Files.readAllLines(log, StandardCharsets.UTF_8) : new ArrayList<>();
    }

    /** Lets the main looper and the app's background requests run until done() holds (or 10 s pass). */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Override
    public void close() {
        process.destroy();
    }
}
