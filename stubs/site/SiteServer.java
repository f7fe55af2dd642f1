// Replacement for the skins web site, which can't be had here: a small HTTP proxy on 127.0.0.1 that
// answers a request for http://HOST/PATH?QUERY with the file FOLDER/HOST/PATH?QUERY (index.html for a
// folder), and 404 for what the folder lacks. The app's URLs stay as written: the JVM's
// http.proxyHost and http.proxyPort point them here. Run alone: java -cp target/classes
// site.SiteServer FOLDER PORT
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class SiteServer {
    private final HttpServer server;

    public SiteServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new SiteServer(new File(args[0]), Integer.parseInt(args[1]));
    }

    /** Sends this JVM's plain HTTP requests through this server. */
    public void proxyThisJvm() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        File file = new File(new File(folder, String.valueOf(uri.getHost())), path);
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
