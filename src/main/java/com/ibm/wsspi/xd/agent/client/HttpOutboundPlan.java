package com.ibm.wsspi.xd.agent.client;

import com.ibm.ws.xd.agent.HttpRemoteNode;
import com.ibm.wsspi.xd.agent.node.Node;
import com.ibm.wsspi.xd.agent.node.NodeFactory;

/**
 * The plan whose nodes talk HTTP to the agent
 */
public class HttpOutboundPlan extends NodeFactory {

    @Override
    public Node createRemoteNode(String host, String nodeName, String port, String json) {
        return new HttpRemoteNode("http://" + host + ":" + port + json);
    }
}
