/*
 * Runs the client against two processes of stubs/Agent.java, one serving /services/json/echo and
 * /custom/other and one serving only /services/json/echo. Each reply carries the answering agent's
 * port, so the port in a reply shows which agent answered. Both agents start once per class and
 * are shared by every test.
 */
package com.ibm.wsspi.xd.agent.client;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's jobs against the stand-in agent of stubs/, started as the README starts it
 */
public class AgentClientTest {

    /**
     * Keeps each started process so stopAgents can destroy them all.
     */
    private static final List<Process> agents = new ArrayList<>();

    private static int port, newPort;

    /** Starts the stand-in on a free port serving the paths; returns the port it prints */
    private static int startAgent(String... paths) throws IOException {
        // Port 0 lets the system pick a free port.
        List<String> command = new ArrayList<>(List.of("java", "stubs/Agent.java", "0"));
        command.addAll(List.of(paths));
        Process agent = new ProcessBuilder(command).start();
        agents.add(agent);
        // Blocks until the stub prints "Agent listening on port N". The text after the last space
        // is the bound port, so "Agent listening on port 51234" gives 51234.
        String line = new BufferedReader(new InputStreamReader(agent.getInputStream())).readLine();
        return Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
    }

    @BeforeClass
    public static void startAgents() throws IOException {
        port = startAgent("/services/json/echo", "/custom/other");
        // The second agent lacks /custom/other, so only the first can answer that path.
        newPort = startAgent("/services/json/echo");
    }

    @AfterClass
    public static void stopAgents() {
        agents.forEach(Process::destroy);
    }

    @Test
    public void mainPrintsTheService() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AgentClient.main(new String[] {"localhost", "" + port, "echo"});
        } finally {
            System.setOut(out);
        }
        // The echo reply comes from the first agent, so it carries that agent's port.
        assertEquals("Srevice obtained={\"service\":\"echo\",\"port\":" + port + "}\n", printed.toString());
        assertThrows(NumberFormatException.class, () -> AgentClient.main(new String[] {"localhost", "x", "echo"}));
    }

    @Test
    public void lookupServiceUsesTheJsonPath() throws IOException {
        AgentClient client = AgentClient.createClient("localhost", port, "/custom/");
        assertTrue(client.lookupService("other").toString().contains("\"other\""));
        // The stub answers 404 for /custom/echo, and URL.openStream reports that as an
        // IOException.
        assertThrows(IOException.class, () -> client.lookupService("echo"));
    }

    @Test
    public void traceRecordsRequestsWithTheFirstSettingsOnly() throws IOException {
        File trace = File.createTempFile("agenttrace", ".log"), ignored = new File(trace + ".ignored");
        AgentClient.initialize(true, "com.ibm.ws.xd.agent.*=all", trace.getPath());
        // Expects these second trace settings to be ignored once initialize has run.
        AgentClient.createClient("localhost", port, true, "x.*=all", ignored.getPath()).lookupService("echo");
        // HttpRemoteNode logs each GET at FINE, which the "all" level lets through to the trace
        // file.
        assertTrue(Files.readString(trace.toPath()).contains(":" + port + "/services/json/echo"));
        assertFalse(ignored.exists());
    }

    @Test
    public void reCreateNodeMovesToTheNewPortAtTheDefaultPath() throws IOException {
        AgentClient client = AgentClient.createClient("localhost", port, "/custom/");
        client.reCreateNode(newPort);
        assertEquals(newPort, client.getPort());
        // Only the second agent puts newPort in its reply, and a /custom/ path would get a 404
        // there.
        assertTrue(client.lookupService("echo").toString().contains("\"port\":" + newPort));
    }
}
