/*
 * Drives the plug-in through the stubbed server with console-style lines and checks what it prints
 * to System.out. Every test starts with alice, an operator, having saved her 40 held diamonds as
 * /kit. The config lives in a temporary folder, so a second server built on that folder reads back
 * what was saved.
 */
package com.dallaria.itemcommands;

import static org.junit.Assert.*;

import java.io.*;
import java.util.List;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ItemCommandsTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;

    // An operator saves 40 diamonds as /kit.
    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out));
        server = new Server(folder.getRoot());
        run("alice op", "alice holds DIAMOND 40", "alice /itemcommand set Kit");
    }

    private List<String> run(String... lines) throws Exception {
        // Cleared first, so only the output of these lines is returned.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString().lines().toList();
    }

    // Alice's /kit tops up her stack, not the saved copy; 58 kits overfill bob.
    @Test
    public void givesSavedItem() throws Exception {
        assertEquals(List.of("[bob] Unknown command."), run("alice /kit", "bob /kit now"));
        for (int i = 0; i < 57; i++) {
            run("bob /KIT");
        }
        // Bob's 36 slots hold 2304 diamonds: 57 kits of 40 give 2280, and the 58th brings the
        // total to 2320, so 16 are dropped.
        assertEquals(List.of("Dropped 16 DIAMOND at Location[]"), run("bob /kit"));
    }

    @Test
    public void removesForGood() throws Exception {
        run("alice /itemcommand set gift", "alice /itemcommand set a.b", "alice /itemcommand remove KIT");
        // A fresh server on the same folder reloads config.yml, so the removal must already have
        // been written to disk.
        server.disablePlugin(server.getPlugin());
        server = new Server(folder.getRoot());
        // After the restart /kit is gone, while /gift and /a.b each give 40 diamonds: 80 in all,
        // which fills one stack of 64 with 16 over.
        assertEquals(List.of("[bob] Unknown command.", "bob carries [64 DIAMOND, 16 DIAMOND]"),
                run("bob /kit", "bob /gift", "bob /a.b", "bob inventory"));
    }

    @Test
    public void showsUsage() throws Exception {
        assertEquals(3, run("alice /itemcommand").size());
        assertEquals(run("alice /itemcommand"), run("alice /itemcommand list"));
    }

    @Test
    public void refuses() throws Exception {
        // Outputs are matched to refusals by index. "holds AIR 0" prints nothing, so the seventh
        // refusal belongs to the last line.
        List<String> said = run("console /itemcommand", "bob /itemcommand", "alice /itemcommand set", "alice /itemcommand set k!t",
                "alice /itemcommand set itemcommand", "alice /itemcommand remove x", "alice holds AIR 0", "alice /itemcommand set x");
        List<String> refusals = List.of("Only players", "permission", "Usage", "Invalid", "cannot", "not exist", "holding");
        for (int i = 0; i < refusals.size(); i++) {
            assertTrue(said.get(i).contains(refusals.get(i)));
        }
    }
}
