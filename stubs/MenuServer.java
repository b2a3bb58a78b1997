/*
 * Stand-in for the school's menu service, which cannot be had here. Run from the project's root:
 * java stubs/MenuServer.java [port]   (8080 by default, where AppConstants.BASE_URL points)
 * GET .../getMenuForAndroid/{SchoolId} answers that school's entries from stubs/menus/{SchoolId}.json,
 * or Success false with no entries for a school that has no file there.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class MenuServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getMenuForAndroid/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path menu = Path.of("stubs", "menus", path.substring(path.lastIndexOf('/') + 1) + ".json");
            boolean known = Files.isRegularFile(menu);
            String result = known ? Files.readString(menu) : "[]";
            byte[] body = ("{\"getMenuForAndroidResult\":{\"Success\":" + known + ",\"Result\":" + result + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Menu service stand-in on http://localhost:" + port + "/getMenuForAndroid/{SchoolId}");
    }
}
