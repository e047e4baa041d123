/*
 * Sets up optional java.util.logging trace from the properties, then installs an instance of the
 * class named by the plan property as the process-wide NodeFactory. Trace setup comes first so the
 * launch message can reach the trace file.
 */
package com.ibm.ws.xd.agent.runtime;

import com.ibm.wsspi.xd.agent.node.NodeFactory;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.*;

/**
 * Starts the agent runtime: its trace and the node factory of its plan
 */
public class Launcher {

    private static final Logger logger = Logger.getLogger(Launcher.class.getName());

    /** traceSpec is "component.*=level", such as "com.ibm.ws.xd.agent.*=all" */
    public static void launchRuntimeManager(Properties props, boolean standAlone, boolean option) {
        try {
            if ("true".equals(props.getProperty("traceEnabled"))) {
                // Splitting on "=" turns "com.ibm.ws.xd.agent.*=all" into the logger pattern and
                // the level name.
                String[] spec = props.getProperty("traceSpec", "com.ibm.ws.xd.agent.*=all").split("=");
                // Dropping ".*" leaves the package logger, whose handler also gets records from
                // loggers below it, such as HttpRemoteNode's.
                Logger component = Logger.getLogger(spec[0].replace(".*", ""));
                Handler handler = new FileHandler(props.getProperty("traceFile", "agenttrace.log"));
                handler.setFormatter(new SimpleFormatter());
                component.addHandler(handler);
                component.setLevel(Level.parse(spec[1].toUpperCase()));
            }
            logger.fine("launchRuntimeManager standAlone=" + standAlone + " option=" + option);
            // The plan class needs a no-argument constructor, as HttpOutboundPlan has.
            NodeFactory.setNodeFactory((NodeFactory) Class.forName(props.getProperty("plan"))
                    .getDeclaredConstructor().newInstance());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
