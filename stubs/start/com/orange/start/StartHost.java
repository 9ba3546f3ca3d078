/*
 * Part of the start stand-in (stubs/): runs the app in Robolectric, the host, with the stand-in
 * server up, and plays a script of lines (see README). Not a test: Start runs it.
 */
package com.orange.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class, qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer.get();
        String script = System.getProperty("start.script", "");
        List<String> lines = script.isEmpty() ? Arrays.asList("screen")
                : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        Phone phone = new Phone().launch();
        for (String line : lines) {
            phone.run(line);
        }
    }
}
