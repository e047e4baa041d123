package com.ibm.ws.xd.agent.runtime;

/**
 * What kind of process the agent runtime runs in
 */
public class RuntimeInfo {

    /**
     * Created eagerly; instance() always returns this same object.
     */
    private static final RuntimeInfo INSTANCE = new RuntimeInfo();

    public static RuntimeInfo instance() {
        return INSTANCE;
    }

    /** Always true: this project holds client processes only, no server runtime */
    public boolean isStandAlone() {
        return true;
    }
}
