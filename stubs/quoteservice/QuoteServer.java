/*
 * Stand-in for the Yahoo Finance web services the app calls (the currency quote service read by
 * RateFetcher and the chart image service of ChartUrlBuilder), which these machines cannot reach.
 * This is not the real service: a small local HTTP server, used as the JVM's HTTP proxy, that
 * answers quotes from a local rate table and charts with a plain generated PNG.
 */
package quoteservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class QuoteServer {

    private static final String QUOTE_PATH = "/webservice/v1/symbols/allcurrencies/quote";

    private static final String CHART_PATH = "/z";

    private final File table;

    private final HttpServer server;

    private final byte[] chart;

    private final List<String> requests = new ArrayList<String>();

    private QuoteServer(File table, HttpServer server) throws IOException {
        this.table = table;
        this.server = server;
        this.chart = makeChart();
    }

    /**
     * Starts serving on 127.0.0.1. Port 0 picks any free port. The table is read again on each
     * quote request.
     */
    public static QuoteServer start(File table, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final QuoteServer quoteServer = new QuoteServer(table, server);
        server.createContext("/", exchange -> quoteServer.handle(exchange));
        server.start();
        return quoteServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request URI is absolute, so only its path is used for routing.
        synchronized (requests) {
            requests.add(exchange.getRequestURI().toString());
        }
        String path = exchange.getRequestURI().getPath();

        try {
            if (QUOTE_PATH.equals(path)) {
                String json;
                try {
                    json = makeQuotes();
                } catch (IOException e) {
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (CHART_PATH.equals(path)) {
                // Not image/png: URL.getContent() would then return an image producer instead of
                // the InputStream the app expects.
                send(exchange, 200, "application/octet-stream", chart);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * One resource per table line, symbol CODE + "=X" and the price as a string.
     */
    private String makeQuotes() throws IOException {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"list\":{\"resources\":[");
        boolean first = true;
        for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int equals = line.indexOf('=');
            if (equals < 0) {
                throw new IOException("Bad rate line: " + line);
            }
            String code = line.substring(0, equals).trim();
            String price = line.substring(equals + 1).trim();

            if (!first) {
                builder.append(',');
            }
            first = false;
            builder.append("{\"resource\":{\"fields\":{\"symbol\":\"");
            builder.append(quote(code)).append("=X\",\"price\":\"");
            builder.append(quote(price)).append("\"}}}");
        }
        builder.append("]}}");
        return builder.toString();
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * A 200x100 white image with one blue diagonal line, drawn pixel by pixel so no display is
     * needed.
     */
    private static byte[] makeChart() throws IOException {
        int width = 200;
        int height = 100;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
            image.setRGB(x, height - 1 - x * (height - 1) / (width - 1), 0x0000FF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Arguments: rate table file, port. Prints the port; the server thread keeps the JVM running.
     */
    public static void main(String[] args) throws IOException {
        QuoteServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println(server.getPort());
    }
}
