package com.ibm.wsspi.xd.agent.node;

import java.io.IOException;

/**
 * A node of the agent, serving its services by name
 */
public interface Node {

    /**
     * HttpRemoteNode returns the body as a String, throwing IOException on failure.
     */
    Object getService(String name) throws IOException;
}
