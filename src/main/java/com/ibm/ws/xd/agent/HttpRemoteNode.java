package com.ibm.ws.xd.agent;

import com.ibm.wsspi.xd.agent.node.Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Logger;

/**
 * A remote node whose services are read by an HTTP GET of its service path and their name
 */
public class HttpRemoteNode implements Node {

    private static final Logger logger = Logger.getLogger(HttpRemoteNode.class.getName());

    /** service path URL */
    private final String url;

    public HttpRemoteNode(String url) {
        this.url = url;
    }

    /** The body the agent answers; an HTTP error status throws IOException */
    public Object getService(String name) throws IOException {
        // Logged at FINE, so it shows only when the trace level admits FINE, as "all" does.
        logger.fine("GET " + url + name);
        try (InputStream in = new URL(url + name).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Override
    public String toString() {
        return "HttpRemoteNode " + url;
    }
}
