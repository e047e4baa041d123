package com.ibm.wsspi.xd.agent.node;

/**
 * Creates nodes; the runtime installs the one its plan names
 */
public abstract class NodeFactory {

    /**
     * Null until setNodeFactory runs, and getNodeFactory returns it as it is.
     */
    private static NodeFactory factory;

    public static NodeFactory getNodeFactory() {
        return factory;
    }

    public static void setNodeFactory(NodeFactory nodeFactory) {
        factory = nodeFactory;
    }

    public abstract Node createRemoteNode(String host, String nodeName, String port, String json);

    /** json true: the default service path "/services/json/"; false: the root */
    public Node createRemoteNode(String host, String nodeName, String port, boolean json) {
        // Both paths end in "/" because the node appends the service name directly.
        return createRemoteNode(host, nodeName, port, json ? "/services/json/" : "/");
    }
}
