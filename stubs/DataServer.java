// Stand-in for the data server that the program asks for its rows. It is not that server: it
// serves the rows of one data file, on localhost only. Run: java stubs/DataServer.java FILE PORT
//
// GET /data?start=MS&end=MS (or ?minutes=N) [&live=true] sends the file's header line, then its
// rows whose time lies in the window (start <= time < end), tab-separated, UTF-8. With live=true it
// waits half a second before each row. The end of the stream ends the data set.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DataServer {
    public static void main(String[] args) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/data", exchange -> send(exchange, lines));
        server.start();
        System.out.println("Serving " + args[0] + " on http://localhost:" + args[1] + "/data");
    }

    static void send(HttpExchange exchange, List<String> lines) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : (raw == null) ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], (kv.length > 1) ? kv[1] : "");
        }
        long end = Long.parseLong(query.getOrDefault("end", String.valueOf(System.currentTimeMillis())));
        long start = query.containsKey("start") ? Long.parseLong(query.get("start")) : end - Long.parseLong(query.getOrDefault("minutes", "60")) * 60000L;
        boolean live = "true".equals(query.get("live"));
        exchange.getResponseHeaders().set("Content-Type", "text/tab-separated-values; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            write(out, lines.get(0));
            for (String line : lines.subList(1, lines.size())) {
                long time = Long.parseLong(line.substring(0, line.indexOf('\t')));
                if (time < start || time >= end)
                    continue;
                if (live)
                    Thread.sleep(500);
                write(out, line);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void write(OutputStream out, String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
