// Stand-in for the remote agent, which this project does not hold: answers a GET of each PATH given
// with a JSON of the service name and its own port, else 404. Run: java stubs/Agent.java PORT PATH...
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

public class Agent {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        int port = server.getAddress().getPort();
        List<String> paths = List.of(args).subList(1, args.length);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("{\"service\":\"" + path.substring(path.lastIndexOf('/') + 1)
                    + "\",\"port\":" + port + "}").getBytes("UTF-8");
            boolean served = paths.contains(path);
            exchange.sendResponseHeaders(served ? 200 : 404, served ? body.length : -1);
            if (served)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Agent listening on port " + port);
    }
}
