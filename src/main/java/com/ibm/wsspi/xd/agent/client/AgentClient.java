/*
 * Builds clients that reach a remote agent node by host and port, and looks services up through
 * that node. The first factory call launches the runtime manager with an HTTP outbound plan and
 * optional trace settings, then sets a static flag so later factory calls skip that step. Each
 * client keeps its node, host and port. reCreateNode replaces the node for a new port on the same
 * host. A command-line entry point connects and prints one looked-up service.
 */
package com.ibm.wsspi.xd.agent.client;

import com.ibm.ws.xd.agent.runtime.Launcher;
import com.ibm.ws.xd.agent.runtime.RuntimeInfo;
import com.ibm.wsspi.xd.agent.node.Node;
import com.ibm.wsspi.xd.agent.node.NodeFactory;

import java.io.IOException;
import java.util.Properties;

/**
 * A client to the Agent
 */

public class AgentClient {

    /** node */
    protected Node node;

    /** port */
    protected int _port;

    /** host */
    protected String _host;

    /**
     * Shared by all clients; it is set only after initialize has launched the runtime.
     */
    private static boolean initialized = false;

    
    public static AgentClient createClient(String host, int port) {
        
        return createClient(host, port, null);
    }
    
    public static AgentClient createClient(String host, int port, String json) { 
        
        // With the default, tracing is off, so the spec and file passed here never reach the
        // properties.
        if (!initialized) 
            initialize(false, "com.ibm.ws.xd.agent.*=all", "agenttrace.log");

        // A null path falls back to the default JSON service path.
        if (null == json) 
            json = "/services/json/";
        
        Node node = createNode(host, port, json);
        
        AgentClient client = new AgentClient();
        client.node = node;
        client._host = host;
        client._port = port;
        
        return client;
    }


    /**
     * Reuses the stored host for both host arguments and passes true where createNode passes the
     * JSON path. The new node replaces the client's own, so later lookups use the new port.
     */
    public Node reCreateNode(int newPort)
    {
                _port = newPort;
 
                node =
                        NodeFactory
                                .getNodeFactory()
                                .createRemoteNode(
                                                _host, _host, "" + newPort, true);

                return node;
    }


    private static Node createNode(String host, int port, String json) {
        
        // The port is turned into text, so 9080 becomes "9080".
        return NodeFactory.getNodeFactory().createRemoteNode(host, host, ""+port, json);
    }

    /**
     * Creates a remote agent client for the given host and port.
     * By default it does not use NIO but uses HTTP based communication.  
     * @param host
     * @param port
     * @param traceEnabled
     * @param traceSpec
     * @param traceFile
     * @return
     */
    public static AgentClient createClient(String host, int port, boolean traceEnabled,
            String traceSpec, String traceFile) {
        // Once the runtime is up, the trace arguments here are ignored.
        if (!initialized)
            initialize(traceEnabled, traceSpec, traceFile);
        return createClient(host, port, null);
    }
    
    
    public static void initialize(boolean traceEnabled, String tracespec, String traceFile) {
        
        Properties props = new Properties();
        props.setProperty("plan","com.ibm.wsspi.xd.agent.client.HttpOutboundPlan");
        
        if (traceEnabled)
        {
            props.setProperty("traceEnabled","true");
            // A null spec or file leaves that property unset.
            if (tracespec != null)
                props.setProperty("traceSpec", tracespec);
            
            if (traceFile != null)
                props.setProperty("traceFile", traceFile);
        }
        
        // Whether the runtime runs standalone comes from RuntimeInfo.
        Launcher.launchRuntimeManager(props, RuntimeInfo.instance().isStandAlone(),false);
                
        initialized = true;
    }

    public Object lookupService(String name) throws IOException {
        
        return node.getService(name);
    }

    public int getPort() {
        return _port;
    }

    
    public String getHost() {
        return _host;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("AgentClient: host: ");
        sb.append(_host);
        sb.append(" port: ");
        sb.append(_port);
        sb.append(" node: " );
        sb.append(node);
        return sb.toString();
    }
    
    /**
     * Expects the host, port and service name in that order. Fewer than three arguments throws
     * ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
     */
    public static void main(String[] args) throws Exception {
        String host = args[0];
        String port = args[1];
        
        String serviceName = args[2];
                     
        AgentClient client = createClient(host, Integer.parseInt(port));
        Object service = client.lookupService(serviceName);
        System.out.println("Srevice obtained="+service);
    }
}
